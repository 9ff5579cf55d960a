/*
 * Analyzes a stream of wrist oximeter samples on a worker thread and keeps one oxygen record and
 * its sleep conclusion up to date in the database. Producers call submitSample, and run() drains
 * the queue until stop() has been called and the queue is empty. It then hands the current record
 * to the listener. For each sample, run() adds elapsed time, splits it into stable and unstable
 * seconds by the gravity value, and runs one of two oxygen-drop detectors chosen by the sample
 * interval before persisting. The first sample with valid SpO2, PR and positive PI creates the
 * record, and later samples update its extremes, save it with a detail row, and refresh the
 * conclusion while the sleep flag is set.
 */
package app.oximeter.sleep

import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import app.data.repository.DeviceDbManager
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import app.log.AppLogger
import app.convert.DateUtils2

/**
 * 睡眠血氧数据分析器。
 *
 * 核心职责：
 * 1. 在后台线程中逐条分析队列中的血氧/脉率数据
 * 2. 统计平稳睡眠时间与不平稳时间
 * 3. 检测氧减事件
 * 4. 录制血氧记录到数据库（OximeterRecord + OximeterDetail）
 * 5. 更新睡眠分析结论（SleepConclusion）
 */
class SleepOxygenAnalyzer(
    private val device: DeviceDetail
) : Runnable {
    private val TAG = "6200"

    /** 历史记录：最近 60 条血氧值 */
    private val MAX_HISTORY_SIZE = 60
    /** 计算氧减事件时保留的血氧值个数上限 */
    private val STABLE_WINDOW = 10

    /** 期望数据间隔：1 秒 */
    private val EXPECTED_INTERVAL_MS = 1000

    /** 实际数据间隔（蓝牙数据可能每 N 秒一条） */
    private var actualIntervalMs = 1000

    // ---- 运行状态 ----

    /** 最近血氧值队列 */
    private val recentSpo2 = mutableListOf<Int>()

    /** 待处理数据队列（线程安全） */
    private val pendingSamples = ConcurrentLinkedQueue<WristSleepStatusRecord>()

    /** 是否仍在运行 */
    @Volatile
    private var running = true

    /** 当前活跃的睡眠记录 */
    private var sleepActive: OximeterRecord? = null

    /** 是否正在入睡 */
    private var sleepActive2 = false

    /** 氧减持续时间（秒） */
    private var dropDuration = 0

    /** 进入氧减前的血氧最大值 */
    private var preDropSpo2 = 0

    // ---- 睡眠数据统计 ----

    /** 是否处于氧减事件中 */
    private var inDrop = false
    /** 总时长（秒） */
    private var elapsedSeconds = 0L
    /** 总睡眠时间（秒） */
    private var asleepSeconds = 0
    /** 有效血氧样本数 */
    private var validSampleCount = 0

    /** 蓝牙断开计数 */
    private var btDisconnectCount = 0
    /** 不平稳时间（秒） */
    private var unstableSeconds = 0
    /** 总血氧值 */
    private var totalSpo2 = 0L
    /** 总脉率值 */
    private var totalPr = 0L
    /** 低于 90 血氧 触发次数 */
    private var lowSpo2Count = 0
    /** 氧减事件次数 */
    private var o2DropCount = 0

    /**
     * 接收待分析的数据，加入处理队列。
     *
     * @param sample 待分析的数据
     */
    fun submitSample(sample: WristSleepStatusRecord) {
        // The queue is non-blocking and lock-free, so this can be called from any thread while
        // run() is polling on another.
        pendingSamples.add(sample)
    }

    fun stop() {
        // run() reads this through the volatile field and still finishes the samples already
        // queued before it returns.
        running = false
    }

    /** 查询当前是否在睡眠中 */
    fun isSleepActive(): Boolean = sleepActive2

    /** 当前血氧下降持续时间（秒） */
    fun getDropDuration(): Int = dropDuration

    /** 设置数据实际间隔（蓝牙数据采样频率） */
    var sampleIntervalMs: Int
        get() = actualIntervalMs
        set(intervalMs) {
            // The value sets the seconds added per sample by integer division, so 2500 ms adds 2
            // and 500 ms adds 0. It also picks the drop detector: exactly 1000 uses
            // countOxygenDrop, and any other value uses detectOxygenDrop.
            actualIntervalMs = intervalMs
        }

    /** 设置当前是否在睡眠中 */
    fun setSleepActive(active: Boolean) {
        // updateConclusion runs only while this is true, so samples recorded before it is set
        // update the record but not its conclusion.
        sleepActive2 = active
    }

    /**
     * 分析核心逻辑。
     *
     * 流程概述：
     * 1. 从 pendingSamples 队列取数据，并按实际间隔累加总时长
     * 2. 根据体动值更新平稳/不平稳时间
     * 3. 氧减事件检测
     * 4. 记录血氧数据到数据库，并更新睡眠统计信息
     * 5. 停止且队列处理完后，通过回调返回记录
     */
    override fun run() {
        // The outer loop re-checks the queue immediately when it is empty; it ends only after
        // stop() and a fully drained queue.
        while (running || pendingSamples.size > 0) {
            // 处理所有待分析的数据
            while (pendingSamples.size > 0) {
                // 按实际间隔累加时间
                elapsedSeconds += (actualIntervalMs / 1000).toLong()

                // Elapsed time was added just before the poll, so a null poll still counts one
                // interval.
                val sample = pendingSamples.poll() ?: continue
                // 更新平稳/不平稳睡眠时间
                updateSleepTime(sample.gravity)
                // This uses the same threshold as updateSleepTime, so each logged sample is one
                // counted as unstable.
                if (sample.gravity > 1) {
                    AppLogger.log(TAG, "睡眠不平稳 = " + sample + " , " + "时间 = " + DateUtils2.formatDate(Date(sample.currentTimeMillis), "yyyy-MM-dd HH:mm:ss"))
                }

                // SpO2 outside 1..100, such as 0, is treated as missing and clears the drop state
                // instead of being compared.
                if (sample.spo2 in 1..100) {
                    // 血氧值有数据 → 执行血氧下降检测
                    if (actualIntervalMs == EXPECTED_INTERVAL_MS) {
                        countOxygenDrop(sample)
                    } else {
                        detectOxygenDrop(sample)
                    }
                } else {
                    // 血氧不合法 → 重置下降相关状态
                    resetDropState()
                }

                // 记录血氧数据到数据库
                recordSample(sample.spo2, sample.pr, sample.pi, sample.currentTimeMillis)
            }
        }

        // 分析完成：输出结论
        AppLogger.log(TAG, "睡眠不平稳时间 = " + unstableSeconds)
        // The listener receives null if no sample ever met the conditions to start a record.
        callback?.onRecordAnalyzed(sleepActive)
    }

    // ---- 重置方法 ----

    /** 血氧无效时，重置所有下降检测状态 */
    private fun resetDropState() {
        recentSpo2.clear()
        // A drop still open when invalid SpO2 arrives is counted whatever its duration, unlike
        // detectOxygenDrop, which requires more than 10 seconds.
        if (inDrop) {
            o2DropCount++
        }
        preDropSpo2 = 0
        dropDuration = 0
        inDrop = false
    }

    /** 根据与最近血氧最大值的差值检测进入/退出氧减事件 */
    private fun detectOxygenDrop(sample: WristSleepStatusRecord) {
        val spo2 = sample.spo2
        // Sorting a copy gives the history maximum in last[0] while recentSpo2 keeps its arrival
        // order.
        val last = ArrayList(recentSpo2)
        last.sortDescending()
        // With an empty history, the sample is only appended, so the first sample after a reset
        // can neither enter nor exit a drop.
        if (recentSpo2.size > 0) {
            if (inDrop) {
                // The drop exits once the value is within 3 of the pre-drop maximum: with a
                // maximum of 97, a reading of 94 exits, while 93 adds 5 seconds.
                if (preDropSpo2 - spo2 <= recoverThreshold) {
                    inDrop = false
                    // The duration starts at 5 and grows by 5 per sample that does not recover. It
                    // passes 10 only after two such samples.
                    if (dropDuration > 10) {
                        AppLogger.log(TAG, "氧减之前，血氧最大值" + preDropSpo2 + ",氧减退出血氧浓度" + spo2 + "，氧减持续时间" + dropDuration)
                        o2DropCount++
                    }
                    AppLogger.log(TAG, "退出氧减事件:" + DateUtils2.formatDate(Date(sample.currentTimeMillis), "yyyy-MM-dd HH:mm:ss"))
                    recentSpo2.clear()
                } else {
                    dropDuration += dropStepSeconds
                }
            } else if (last[0] - spo2 > recoverThreshold) {
                // The drop is entered when the value falls more than 3 below the history maximum,
                // for example 94 after a maximum of 98.
                preDropSpo2 = last[0]
                AppLogger.log(TAG, "进入氧减事件:" + DateUtils2.formatDate(Date(sample.currentTimeMillis), "yyyy-MM-dd HH:mm:ss"))
                inDrop = true
                dropDuration = 5
                recentSpo2.clear()
            }
        }
        // After either clear, the current value starts the new history.
        recentSpo2.add(spo2)
        // Removing at 60 keeps at most 59 values.
        if (recentSpo2.size >= MAX_HISTORY_SIZE) {
            recentSpo2.removeAt(0)
        }
    }

    /** 氧减检测步长：新数据到达时增加的秒数 */
    private val dropStepSeconds = 5



    /**
     * 氧减判定阈值：血氧比最大值低超过该值时进入氧减，回到该差值以内时退出氧减。
     */
    private val recoverThreshold = 3

    private var callback: RecordListener? = null

    fun setCallback(cb: RecordListener?) {
        this.callback = cb
    }

    /**
     * 血氧值下降计算次数
     */
    private fun countOxygenDrop(sample: WristSleepStatusRecord) {
        val spo2 = sample.spo2

        // The list is sorted in place, so from here on its order is by value. Index 0 is the
        // maximum and the last index is the minimum.
        recentSpo2.sortDescending()
        if (recentSpo2.size > 0) {
            // 比较与队列中最小血氧值的差距
            val lastSpo2 = recentSpo2[recentSpo2.size - 1]
            val diff = lastSpo2 - spo2
            // The new value must equal the current minimum or sit 1 below it. With a minimum of 95
            // and a maximum of 98, a reading of 94 gives diff 1 and diffMax 4, which counts an
            // event.
            if (diff >= 0 && diff < 2) {
                // 差距 < 2：比较与历史最大值的差距
                val diffMax = recentSpo2[0] - spo2
                if (diffMax >= 4) {
                    AppLogger.log(TAG, "计算氧减事件:" + DateUtils2.formatDate(Date(sample.currentTimeMillis), "yyyy-MM-dd HH:mm:ss"))
                    o2DropCount++
                    recentSpo2.clear()
                } else {
                    recentSpo2.add(spo2)
                }
            } else {
                // 差距 ≥ 2 或高于最小值：重置队列
                recentSpo2.clear()
                // A rise above the minimum or a fall of 2 or more restarts the history from this
                // value alone.
                recentSpo2.add(spo2)
            }
        } else {
            recentSpo2.add(spo2)
        }
        // The append came after the sort, so index 0 is still the largest value, and trimming at
        // 10 drops the current maximum.
        if (recentSpo2.size >= STABLE_WINDOW) {
            recentSpo2.removeAt(0)
        }
    }

    /**
     * 计算并更新平稳睡眠时间 asleepSeconds 与不平稳时间 unstableSeconds。
     * 算法：
     * - 参数 <= 1：计入平稳睡眠时间，且不超过总时长
     * - 参数 > 1：判定为不平稳 → unstableSeconds += actualIntervalMs / 1000
     */
    private fun updateSleepTime(durationSeconds: Int) {
        // The argument is the sample's gravity. The cap keeps asleep plus unstable seconds within
        // elapsed seconds: with elapsed 10, unstable 2 and asleep 8, adding 1 would reach 11, so
        // asleep is set to 8 and nothing is added.
        if (durationSeconds <= 1) {
            if (asleepSeconds + actualIntervalMs / 1000 + unstableSeconds > elapsedSeconds) {
                asleepSeconds = elapsedSeconds.toInt() - unstableSeconds
                return
            }
            asleepSeconds += actualIntervalMs / 1000
        } else {
            // Before the unstable interval is added, asleep seconds are trimmed so that the sum
            // still fits within elapsed seconds.
            if ((asleepSeconds + unstableSeconds + actualIntervalMs / 1000).toLong() > elapsedSeconds) {
                asleepSeconds = elapsedSeconds.toInt() - unstableSeconds - actualIntervalMs / 1000
            }
            unstableSeconds += actualIntervalMs / 1000
        }
    }

    /**
     * 实时数据保存
     */
    private fun recordSample(spo2: Int, pr: Int, pi: Float, currentTimeMillis: Long) {
        // The detail starts zeroed, and only values that pass the range checks below replace the
        // zeros.
        val detail = OximeterDetail()
        detail.spo2 = 0
        detail.pr = 0
        detail.pi = 0.0f
        detail.time = currentTimeMillis
        var active = sleepActive
        if (active != null) {
            detail.deviceCode = active.deviceMacAddress
            detail.deviceMacAddress = active.deviceMacAddress
            if (spo2 in 1..100) {
                validSampleCount++
                totalSpo2 += spo2
                if (active.spo2Max < spo2) {
                    active.spo2Max = spo2
                }
                // A stored minimum of 0 is treated as unset, so the first valid value always
                // replaces it.
                if (active.spo2Min > spo2 || active.spo2Min == 0) {
                    active.spo2Min = spo2
                }
                detail.spo2 = spo2
                active.setSPO2Last(spo2)
            }
            // PI extremes and last value are updated only when PR is in range, whatever PI itself
            // is.
            if (pr in 1..250) {
                totalPr += pr
                if (active.prMax < pr) {
                    active.prMax = pr
                }
                if (active.prMin > pr || active.prMin == 0) {
                    active.prMin = pr
                }
                if (active.piMax < pi) {
                    active.piMax = pi
                }
                if (active.piMin > pi || active.piMin == 0.0f) {
                    active.piMin = pi
                }
                detail.pr = pr
                detail.pi = pi
                active.prLast = pr
                active.piLast = pi
            }
            // lowSpo2Count is later stored as spo2LessThan90Second and used as the numerator of
            // o2Percent.
            if (spo2 >= 1 && spo2 < 90) {
                lowSpo2Count++
            }
            if (isSleepActive()) {
                updateConclusion(active, spo2, pr)
            }
            active.entTime = currentTimeMillis
            // The whole record and its conclusion are saved on every sample, and the id is taken
            // from the save's return value.
            active.id = DeviceDbManager.saveOximeterRecord(active, active.conclusion)
        } else if (spo2 in 1..100 && pr in 1..250 && pi > 0.0f) {
            detail.spo2 = spo2
            detail.pr = pr
            detail.pi = pi
            startNewRecord(spo2, pr, pi, currentTimeMillis)
        }
        // This re-reads the field because startNewRecord may have just set it, so the first
        // sample's detail is saved against the new record.
        val active2 = sleepActive
        if (active2 != null) {
            DeviceDbManager.saveOximeterDetail(active2, detail)
        }
    }


    /**
     * 创建新的 OximeterRecord 到数据库。
     */
    private fun startNewRecord(spo2: Int, pr: Int, pi: Float, currentTimeMillis: Long) {
        val record = OximeterRecord()
        // The first sample is counted here because recordSample's active-record branch does not
        // run for it.
        totalPr += pr
        totalSpo2 += spo2
        validSampleCount++

        // 设置设备信息
        record.deviceCode = device.serialNum
        record.deviceMacAddress = device.macAddress

        // 初始化血氧/脉率统计值
        record.spo2Max = spo2
        record.spo2Min = spo2
        record.prMax = pr
        record.prMin = pr
        record.piMax = pi
        record.piMin = pi
        record.prLast = pr
        record.setSPO2Last(spo2)
        record.piLast = pi

        record.deviceName = device.deviceName
        record.deviceModel = device.deviceModel
        record.startTime = currentTimeMillis
        record.entTime = currentTimeMillis

        // 设置用户ID
        val userId = HomeImpl.getInstance()?.currentMemberId
        // The user id comes from the current home member, then from the login patient id. If both
        // are null, the record keeps its default.
        if (userId != null) {
            record.userId = userId
        } else {
            val patientId = LoginImpl.getInstance()?.patientId
            if (patientId != null) {
                record.userId = patientId
            }
        }

        // 保存到数据库
        record.id = DeviceDbManager.insertOximeterRecord(record)

        // 更新设备状态：测量中
        OximeterServiceImpl.getInstance()?.setMeasureStatus(record.deviceMacAddress, true)

        sleepActive = record
    }

    /**
     * The score adds duration points, from 20 to 50, to ratio points, also from 20 to 50. For
     * example, 25200 s asleep out of 28800 s is 7 h and 87.5%, which gives 50 + 50 = 100.
     */
    private fun calcSleepScore(totalTime: Int, sleepTime: Int): Int {
        if (totalTime == 0 || sleepTime == 0) return 0
        var score = 0
        val sleepHours = sleepTime / 3600.0f
        if (sleepHours >= 7) {
            score = 50
        } else if (sleepHours >= 6) {
            score = 40
        } else if (sleepHours >= 5) {
            score = 30
        } else if (sleepHours < 5) {
            score = 20
        }
        val radio = sleepTime / totalTime.toFloat() * 100.0f
        if (radio >= 85) {
            return 50 + score
        }
        if (radio >= 75) {
            return 40 + score
        }
        if (radio >= 65) {
            return 30 + score
        }
        if (radio < 65) {
            return 20 + score
        }
        return score
    }

    /**
     * This is compared against total elapsed seconds, not sleep seconds.
     */
    private fun isSleepComplete(seconds: Long): Boolean {
        return seconds >= 14398
    }

    /**
     * 实时计算并存储睡眠分析结论。
     */
    private fun updateConclusion(
        active: OximeterRecord,
        spo2: Int,
        pr: Int,
    ) {
        // A record without a conclusion id gets a new conclusion, seeded from the current sample
        // and saved with the record. The sleep status is then set on the service.
        if (active.conclusionId == null) {
            val newConclusion = SleepConclusion()
            newConclusion.spo2Average = spo2
            newConclusion.prAverage = pr
            // 睡眠评分（临时用 0）
            newConclusion.sleepScore = 0
            // 血氧低于阈值百分比
            newConclusion.o2Percent = newConclusion.spo2LessThan90Second.toFloat() / validSampleCount * 100f
            DeviceDbManager.saveOximeterRecord(active, newConclusion)
            // 更新service中睡眠状态
            OximeterServiceImpl.getInstance()?.setSleepStatus(true)
        }
        // If the record exposes a conclusion, every field is rewritten from the running totals on
        // each call.
        val conclusion = active.conclusion
        if (conclusion != null) {
            // Averages use integer division, for example 9650 / 100 gives 96. validSampleCount is
            // at least 1 because startNewRecord counted the first sample.
            conclusion.spo2Average = (totalSpo2 / validSampleCount).toInt()
            conclusion.prAverage = (totalPr / validSampleCount).toInt()
            // o2Percent is the share of valid samples below 90: 5 out of 200 gives 2.5.
            conclusion.o2Percent = lowSpo2Count.toFloat() / validSampleCount.toFloat() * 100.0f
            conclusion.o2DropCount = o2DropCount
            // sleepTime is in whole minutes while stableTime keeps seconds, so 25230 seconds gives
            // 420.
            conclusion.sleepTime = (asleepSeconds + btDisconnectCount) / 60
            conclusion.totalTime = elapsedSeconds.toInt()
            conclusion.stableTime = asleepSeconds + btDisconnectCount
            conclusion.sleepScore = calcSleepScore(elapsedSeconds.toInt(), asleepSeconds + btDisconnectCount)
            conclusion.unstableTime  = unstableSeconds
            conclusion.totalSpo2 = totalSpo2
            conclusion.totalPr = totalPr
            conclusion.spo2LessThan90Second = lowSpo2Count
            conclusion.btDisconnectCount = btDisconnectCount
            conclusion.setIsComplete(isSleepComplete(elapsedSeconds))
        }
    }
}
