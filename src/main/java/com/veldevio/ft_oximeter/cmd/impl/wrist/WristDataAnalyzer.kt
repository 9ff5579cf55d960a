/*
 * Turns a wrist device's sleep-record dump into oxygen-analysis reports. assembleAndAnalyze joins
 * the received chunks into one Netty buffer, and parseSegments splits it at header and timestamp
 * frames into WristHistory objects. Each history is a list of WristStepRecord byte ranges with
 * start and end times; ranges are then closed and timed, and suspect timestamps are rewritten.
 * analyzeSegments drops short or already-stored histories and runs one SleepOxygenAnalyzer thread
 * per remaining history, fed by feedSegmentData. A shared atomic counter forwards a single result
 * to the listener once every history is accounted for.
 */
package com.veldevio.ft_oximeter.cmd.impl.wrist

import app.ble.scan.ByteUtils
import app.convert.DateUtils2
import app.data.repository.DeviceDbManager
import app.oximeter.sleep.RecordListener
import app.oximeter.sleep.SleepOxygenAnalyzer
import app.oximeter.sleep.WristHistory
import app.oximeter.sleep.WristPacketParser
import app.oximeter.sleep.WristSleepStatusRecord
import app.oximeter.sleep.WristStepRecord
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_ble.device.BleDeviceController
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import app.log.AppLogger
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import com.veldevio.lib_cmd.ks.oximeter.wrist.WristSleepRecord

/**
 * 手腕数据分析器
 *
 * @param controller BLE Controller
 */
internal class WristDataAnalyzer(
    private val controller: BleDeviceController,
    private val viewModel: Oximeter6200ViewModel,
    private val analysisResultListener: RecordListener
) : AbstractWristAdapter(controller, viewModel, analysisResultListener) {

    /**
     * 最小监测时长， 10s
     * */
    private val minDurationMs = 10000
    /**
     * 有用数据前的 帧头标志
     * */
    private val headerFlag = 0xfc
    /**
     * 有用数据前的 记录时间 标志
     * */
    private val timestampFlag = 0xfa
    /**
     * Compared only with the last byte of the assembled buffer; on a match, the final range ends
     * prefixLength bytes before the buffer end instead of being found by scanning.
     */
    private val endFlag = 0xfb
    /**
     * 数据段起始索引相对于标志位置跳过的前缀长度
     * */
    private val prefixLength = 8
    /**
     * Width of one stored sample: unknown bytes are skipped in steps of this size, and byte spans
     * are divided by it to get sample counts, e.g. 400 bytes hold 100 samples.
     */
    private val bytesPerSample = 4
    /**
     * Segment end times whose year equals this are rewritten by needsTimestampRepair.
     */
    private val recordYear = 2023
    /**
     * 修复时间戳时相邻数据段之间的时间间隔
     * 30分
     * */
    private val segmentIntervalMs = 30 * 60 * 1000

    /**
     * 解析返回的数据
     * */
    private fun parseSegments(record: WristSleepRecord, buf: ByteBuf): ArrayList<WristHistory> {
        val segments = ArrayList<WristHistory>()
        // Collects timestamp frames seen before any header frame; kept only if no header frame
        // turns up at all.
        var pendingHistory: WristHistory? = null
        var currentHistory: WristHistory? = null

        while (buf.readableBytes() > 0) {
            // Peek at the marker and rewind, so the frame is parsed from its first byte and
            // startIndex is its position.
            val startIndex = buf.readerIndex()
            val marker = buf.readUnsignedByte()
            buf.readerIndex(startIndex)
            when (marker.toInt()) {
                // Each header frame starts a new history; its timestamp opens the first range.
                headerFlag -> {
                    currentHistory = WristHistory()
                    segments.add(currentHistory)
                    AppLogger.info(TAG, "帧头，创建新纪录")
                    handleTimeFrame(startIndex, buf, currentHistory)
                }
                timestampFlag -> {
                    when {
                        currentHistory != null -> {
                            handleTimeFrame(startIndex, buf, currentHistory)
                        }

                        pendingHistory != null -> {
                            handleTimeFrame(startIndex, buf, pendingHistory)
                            AppLogger.debug(TAG, "没有帧头的数据，抛弃时间戳")
                        }

                        else -> {
                            pendingHistory = WristHistory()
                            handleTimeFrame(startIndex, buf, pendingHistory)
                            AppLogger.debug(TAG, "没有帧头的数据，抛弃时间戳")
                        }
                    }
                }
                else -> {
                    buf.readBytes(bytesPerSample)
                }
            }
        }

        // Headerless data is kept only when no header exists and its first range does not start at
        // dataLength times bytesPerSample.
        if (pendingHistory != null && segments.size == 0 &&
            pendingHistory.records.size > 0 && pendingHistory.records.first().startInx != record.dataLength * bytesPerSample
        ) {
            segments.add(pendingHistory)
        }

        postProcessSegments(buf, segments)
        return filterRepairedSegments(segments)
    }

    /**
     * Closes the history's open range (endInx still 0) at this frame and counts the gap between
     * recorded time and stored samples as lost: if the times span 150 sample intervals but the
     * range holds 400 bytes, 150 − 100 = 50 samples are lost. A new range is then opened at this
     * time either way.
     */
    private fun handleTimeFrame(startIndex: Int, buf: ByteBuf, history: WristHistory) {
        val time = WristPacketParser.parseTime(buf)
        history.records.lastOrNull()?.takeIf { it.endInx == 0 }?.apply {
            endInx = startIndex
            endTime = time
            loseDataCount =
                ((endTime - startTime) / timeoutMillis - (endInx - startInx) / bytesPerSample).toInt()
            AppLogger.info(TAG, "丢失数据数量 = $loseDataCount , 数据段信息 -> $this")
        }
        appendSegmentItem(history, startIndex, time)
    }

    /**
     * endInx and endTime are left unset here; handleTimeFrame treats endInx 0 as open, and
     * finalizeSegmentTimes fills an endTime of 0.
     */
    private fun appendSegmentItem(history: WristHistory, startIndex: Int, time: Long) {
        val item = WristStepRecord().apply {
            startTime = time
            startInx = startIndex + prefixLength
        }
        AppLogger.info(TAG, "添加数据段记录 -> $item")
        history.records.add(item)
    }

    /**
     * Each kept history adds one to analyzedCount, either directly when skipped or through its
     * analyzer's callback. Only the call that brings the count to size reaches
     * analysisResultListener, so the outer listener gets the record of whichever history finishes
     * last, or null if that one was skipped.
     */
    private fun analyzeSegments(segments: ArrayList<WristHistory>, buf: ByteBuf) {
        // An empty list was already reported by fixSegmentEndIndexes.
        if (segments.isEmpty()) return
        val analyzedCount = AtomicInteger(0)
        val filtered = ArrayList<WristHistory>()
        segments.forEach {
            // Span is the last range's end minus the first range's start; anything under
            // minDurationMs is dropped.
            val duration = it.records.last().endTime - it.records.first().startTime
            if (duration < minDurationMs) {
                AppLogger.info(TAG, "过滤数据时长不够的数据,$it")
            } else {
                filtered.add(it)
            }
        }
        if (filtered.size == 0) {
            analysisResultListener.onRecordAnalyzed(null)
            return
        }
        val size = filtered.size
        for (history in filtered) {

            val firstItem = history.records.firstOrNull()

            //没有数据段时按数据重复处理
            val isReportExist = firstItem?.run {
                DeviceDbManager.hasOximeterRecordOnDay(startTime)
            } ?: true

            if (isReportExist) {
                AppLogger.debug(TAG, "数据重复")
                val done = analyzedCount.incrementAndGet()
                AppLogger.debug(TAG, "分析完成 ${done}, size = $size")
                if (size == done) {
                    AppLogger.info(TAG, "所有数据分析完成")
                    analysisResultListener.onRecordAnalyzed(null)
                }
                continue
            }

            AppLogger.info(TAG, "创建分析器")

            val analyzer = createAnalyzer(history,object : RecordListener {
                override fun onRecordAnalyzed(record: OximeterRecord?) {

                    val done = analyzedCount.incrementAndGet()
                    AppLogger.debug(TAG, "分析完成 ${done}, size = $size")
                    if (size == done) {
                        AppLogger.info(TAG, "所有数据分析完成")
                        analysisResultListener.onRecordAnalyzed(record)
                    }

                }
            })

            analyzer?.let {
                //分析器启动分线程
                Thread(it).start()
                AppLogger.info(TAG,"開始分析數據")
                val buf1 = buf.copy()
                feedSegmentData(buf1,history,it)
            } ?: let {
                //分析器是空（获取不到设备信息），按数据重复处理
                AppLogger.debug(TAG, "数据重复")
                val done = analyzedCount.incrementAndGet()
                AppLogger.debug(TAG, "分析完成 ${done}, size = $size")
                if (size == done) {
                    AppLogger.info(TAG, "所有数据分析完成")
                    analysisResultListener.onRecordAnalyzed(null)
                }
            }
        }
    }



    /**
     * Replays the ranges in order, stamping each sample timeoutMillis after the previous one from
     * the first range's startTime, so gaps between ranges are not kept. With interval k > 0, the
     * last valid sample is resubmitted with the next timestamp before every k-th sample, counted
     * across all ranges; k = 19 pads ahead of samples 19, 38, 57 and so on. An invalid sample ends
     * only the current range, and stop is called once at the end.
     */
    private fun feedSegmentData(buf:ByteBuf,history: WristHistory,listener:SleepOxygenAnalyzer) {
        //获取插值间距
        val interval = calcInterpolationInterval(history)

        //处理过的数据计数
        var index = 0
        //上一条有效数据
        var prev: WristSleepStatusRecord? = null
        //将初始时间赋给时间阅读器
        var timestamp = history.records.first().startTime
        //遍历数据段
        for (item in history.records) {
            //切换数据读取位置
            buf.readerIndex(item.startInx)
            //读取数据，直到数据段末端
            while (buf.readerIndex() < item.endInx) {
                //处理过的数据计数
                index++
                //是否需要插值
                if (interval > 0) {
                    if (index % interval == 0) {
                        if (prev != null) {
                            timestamp += timeoutMillis
                            prev.currentTimeMillis = timestamp
                            AppLogger.info(
                                TAG,
                                "补值间距${interval} ,插值 ->${
                                    DateUtils2.formatDate(
                                        Date(timestamp),
                                        "yyyy-MM-dd HH:mm:ss"
                                    )
                                }"
                            )
                            listener.submitSample(prev)
                        }
                    }
                }
                timestamp += timeoutMillis
                val record = WristPacketParser.parseSleepStatus(timestamp, buf)
                //判断数据是否有效
                if (!record.normalData) {
                    AppLogger.info(TAG, "读取到空白记录，跳出循环")
                    break
                } else {
                    AppLogger.info(TAG, "添加数据$record")
                    listener.submitSample(record)
                    prev = record.clone()
                }
            }
        }

        listener.stop()
    }


    /**
     * 计算补值间距
     * */
    private fun calcInterpolationInterval(history: WristHistory): Int {
        //获取数据开始时间（第一个数据段的开始时间）
        val timeStart = history.records.first().startTime
        //获取当前记录的监测时长， 单位为采样间隔
        val dateTotal = ((history.records.last().endTime - timeStart) / timeoutMillis).toInt()
        //丢失的数据样本
        var loss = 0
        //有结束时间的数据段数量
        var count = 0
        //累计丢失的样本数量
        for (item in history.records) {
            if (item.endTime == 0L) {
                continue
            }
            loss += item.loseDataCount
            count++
        }

        if (loss > 0) AppLogger.info(
            TAG,
            "总共丢失数据个数$loss ,总数据段数 = $count ,计算补值间距 ->${(dateTotal - (count + 1) * 2) / (loss + 1)}"
        )
        // Spreads the lost samples over the span minus two intervals per closed range. Example: a
        // 1000-interval span, 3 closed ranges and 49 lost samples give (1000 − 6) / 50 = 19 in
        // integer division. A result of 0 or less means no padding.
        return if (loss > 0) {
            (dateTotal - count * 2) / (loss + 1)
        } else {
            0
        }
    }

    /**
     * Scans four-byte words from the range start and ends the range just after the last word
     * before an all-0xFF word, or at the buffer end. If the first word is all 0xFF, the range is
     * empty and finalizeSegmentTimes removes it.
     */
    private fun findEndIndex(item: WristStepRecord, buf: ByteBuf) {
        buf.readerIndex(item.startInx)
        var endIndex = item.startInx
        while (buf.readableBytes() > 0) {
            val data = buf.readBytes(bytesPerSample).array()
            if (ByteUtils.bytesToHex(data).equals("FFFFFFFF", true)) {
                break
            }
            endIndex = buf.readerIndex()
        }
        item.endInx = endIndex
    }

    /**
     * Walks histories from last to first, so the returned list is reversed. All histories with no
     * rewritten time are kept; of the rewritten ones, only the last in original order survives,
     * carrying the times changed in place.
     */
    private fun filterRepairedSegments(segments: ArrayList<WristHistory>): ArrayList<WristHistory> {
        val filtered = ArrayList<WristHistory>()
        var hasRepairedSegment = false
        for (index in segments.indices.reversed()) {
            val history = segments[index]
            if (!needsTimestampRepair(history)) {
                AppLogger.info(TAG, "数据不需要修复")
                filtered.add(history)
                continue
            } else {
                if (!hasRepairedSegment) {
                    AppLogger.info(TAG, "数据修复，加入数据上传列表")
                    filtered.add(history)
                }
                hasRepairedSegment = true
            }
        }
        return filtered
    }

    /**
     * The base is the current time if the last range ends in recordYear, otherwise that end time.
     * Each range ending in recordYear moves to the base minus 30 minutes per later range, and its
     * start is set back by its sample count. With three such ranges, the ends become now, now − 30
     * min and now − 60 min.
     */
    private fun needsTimestampRepair(history: WristHistory): Boolean {
        var needsRepair = false
        val baseTime = recalculateTimestamp(0, history.records.last().endTime, history.records.size - 1, history.records.size)
        var currentBase = baseTime
        for (index in history.records.indices.reversed()) {
            val item = history.records[index]
            AppLogger.debug(TAG, "原始数据段信息：$item")
            val itemTime = item.endTime
            if (DateUtils2.yearOf(itemTime) == recordYear) {
                item.endTime = recalculateTimestamp(currentBase, itemTime, index, history.records.size)
                item.startTime = item.endTime - (item.endInx - item.startInx) / bytesPerSample * timeoutMillis
                needsRepair = true
            }
            AppLogger.debug(TAG, "修复后的数据段信息：$item")
        }
        return needsRepair
    }

    private fun postProcessSegments(buf: ByteBuf, segments: ArrayList<WristHistory>) {
        fixSegmentEndIndexes(buf, segments)
        finalizeSegmentTimes(segments)
    }

    /**
     * Each history's last range is closed at the marker of the next history's first frame. The
     * final range has no following frame, so it ends via endFlag or findEndIndex. An empty list is
     * reported to the listener as null here.
     */
    private fun fixSegmentEndIndexes(buf: ByteBuf, segments: ArrayList<WristHistory>) {
        for (position in 1 until segments.size) {
            val previous = segments[position - 1]
            val current = segments[position]
            val previousItem = previous.records.last()
            previousItem.endInx = current.records.first().startInx - prefixLength
            AppLogger.info(TAG, "重置上一个数据的末端索引  = $previousItem")
        }

        val theLastHistory = segments.lastOrNull()
        val theLastHistoryStep = theLastHistory?.records?.lastOrNull()
        if (theLastHistoryStep == null) {
            analysisResultListener.onRecordAnalyzed(null)
            return
        }

        // Rewinds to the marked index, 0 for a freshly built buffer, so readableBytes is the full
        // length.
        buf.resetReaderIndex()
        AppLogger.info(TAG, "总数据长度  = ${buf.readableBytes()}")
        val value = buf.getUnsignedByte(buf.readableBytes() - 1).toInt()
        if (value == endFlag) {
            theLastHistoryStep.endInx = buf.readableBytes() - prefixLength
        } else {
            findEndIndex(theLastHistoryStep, buf)
        }
        buf.resetReaderIndex()
        AppLogger.info(TAG, "theLastHistoryStep  = $theLastHistoryStep")
    }

    /**
     * Drops a trailing empty range, then times a still-open last range from its sample count: 400
     * bytes from startTime T end at T + 100 × timeoutMillis.
     */
    private fun finalizeSegmentTimes(segments: ArrayList<WristHistory>) {
        for (history in segments) {
            if (history.records.last().startInx == history.records.last().endInx) {
                history.records.removeAt(history.records.size - 1)
            }
            history.records.lastOrNull()?.takeIf { it.endTime == 0L }?.apply {
                endTime = startTime + (endInx - startInx) / bytesPerSample * timeoutMillis
                AppLogger.info(TAG, "当前末端索引为$endInx")
            }
        }
    }

    /**
     * Without a patient id or a latest device of type "5", this returns null, which
     * analyzeSegments counts as a duplicate. Sleep mode comes from isVersionSupported on the span
     * in sample intervals times retryCount.
     */
    private fun createAnalyzer(history: WristHistory, analysisResultListener: RecordListener): SleepOxygenAnalyzer? {
        val patientId = LoginImpl.getInstance()?.getPatientId()
        val device = patientId?.let { DeviceDbManager.findLatestDeviceByType(it, "5") }
        return device?.let {
            val startTime = history.records.first().startTime
            val duration = ((history.records.last().endTime - startTime) / timeoutMillis).toInt()
            SleepOxygenAnalyzer(it).apply {
                setSleepActive(isVersionSupported(duration.toLong() * retryCount))
                sampleIntervalMs = timeoutMillis
                setCallback(analysisResultListener)
            }
        } ?: let {
            AppLogger.info(TAG, "分析报告时，获取不到设备信息")
            null
        }
    }

    /**
     * Times outside recordYear are returned unchanged. The last index maps to the current clock
     * whatever baseTime is; index i maps to baseTime − (size − i − 1) × segmentIntervalMs.
     */
    private fun recalculateTimestamp(
        baseTime: Long,
        currentTime: Long,
        index: Int,
        size: Int
    ): Long {
        if (DateUtils2.yearOf(currentTime) == recordYear) {
            if (index == size - 1) {
                return System.currentTimeMillis()
            } else {
                val result = baseTime - (size - index - 1) * segmentIntervalMs
                AppLogger.info(
                    TAG,
                    "最后一个时间戳时间 = $baseTime，${
                        DateUtils2.formatMillis(
                        baseTime,
                        "yyyy-MM-dd HH:mm:ss")
                    }，原始时间为$currentTime：${
                        DateUtils2.formatMillis(
                        currentTime,
                        "yyyy-MM-dd HH:mm:ss")
                    },修复后的时间戳为$result，${
                        DateUtils2.formatMillis(
                        result,
                        "yyyy-MM-dd HH:mm:ss"
                    )}"
                )
                return result
            }
        }
        return currentTime
    }

    override fun handleResponse(sleepRecord: WristSleepRecord, receivedData: Array<ByteArray?>) {
        assembleAndAnalyze(sleepRecord, receivedData)
    }

    override fun getController(): BleDeviceController {
        return controller
    }

    /**
     * Queries again on every change, whether wornNow is true or false.
     */
    override fun onWornChanged(wornNow: Boolean) {
        querySleepRecord()
    }

    /**
     * A status byte triggers a query only while the inherited worn flag is set; its value is not
     * inspected.
     */
    override fun handleStatusByte(statusByte: Int) {
        if (worn) {
            querySleepRecord()
        }
    }

    private fun assembleAndAnalyze(record: WristSleepRecord, data: Array<ByteArray?>) {
        // Capacity starts at dataLength and grows if the chunks exceed it; null chunks are
        // skipped. The same buffer is parsed and then sampled, which is why the parsing steps
        // rewind it.
        val parsedData = Unpooled.buffer(record.dataLength)
        data.forEach { it?.let { b -> parsedData.writeBytes(b) } }
        val segments = parseSegments(record, parsedData)
        analyzeSegments(segments, parsedData)
    }

    fun getAnalysisResultListener(): RecordListener {
        return analysisResultListener
    }
}
