/*
 * Builds command frames for the 6200 wrist oximeter and decodes its replies. Each builder call
 * sets key, and some also set data, then returns this so build can be chained. build prefixes a
 * length byte and the key. parse reads a length byte and a key, then fills only the fields for
 * that key, so fields from earlier replies stay set on a reused instance.
 */
package com.veldevio.lib_cmd.ks.oximeter.wrist

import android.util.Log
import app.ble.scan.ByteUtils
import app.oximeter.OximeterData
import com.veldevio.lib_cmd.ICommand
import com.veldevio.lib_cmd.ks.oximeter.PlethWave
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import app.log.AppLogger
import protocol.CommandType
import protocol.OximeterSettingInfo
import protocol.WristHistoryStep
import java.util.Calendar

class Wrist6200CmdTranslator : ICommand {
    /**
     * The payload for build, where null means a header-only frame. Only the builders that take
     * arguments set it, and nothing here clears it.
     */
    var data: ByteArray? = null
    /**
     * The command code that build sends; after parse it holds the code of the reply.
     */
    var key: Int = 0
    var hardVersion: String? = null
    var firmVersion: String? = null
    /**
     * The acknowledgement from a clock-setting reply, or from any three-byte reply with an
     * unlisted key.
     */
    var result = false

    var measureData: OximeterData? = null
    var motionState: Int? = null
    var currentStep: Int? = null
    var battery: Int? = null
    var waveData: PlethWave? = null

    /**
     * Filled by parseHistoryStep and never cleared here, so records accumulate across replies.
     */
    var historySteps = ArrayList<WristHistoryStep>()

    override fun parse(inData: ByteArray) {
        val buf = Unpooled.buffer(inData.size)
        buf.writeBytes(inData)

        val len = buf.readByte()      // 第一个字节为长度
        key = buf.readByte().toInt()

        if (key == CommandType.measure()) {           // 测量数据
            parseMeasureData(buf)
            // 当数据有步数时，需要解析步数和电量
            if (len >= 11) {
                parseWhenHasStepData(buf)
            }
        }

        else if (key == CommandType.wave()) {         // 脉搏波
            parseWave(buf)
        }

        else if (key == CommandType.currentStep()) {  // 步数
            parseWhenHasStepData(buf)
        }

        else if (key == CommandType.deviceInfo()) {   // 设备版本信息
            parseDeviceInfo(buf)
        }

        else if (key == CommandType.stepHistory()) {  // 历史步数
            parseHistoryStep(buf)
        }

        else if (key == CommandType.setClock()) {     // 设置闹钟
            result = buf.readByte() == 0x01.toByte()
        }

        else {
            if (len == 0x03.toByte()) {
                result = buf.readBoolean()
            }
        }
    }

    /**
     * 解析设备信息
     *
     * @param buf
     */
    private fun parseDeviceInfo(buf: ByteBuf) {
        // %02x renders each byte as two unsigned hex digits, and each digit becomes one version
        // part, e.g. hardware byte 0x12 gives 1.2.
        val hard = "%02x".format(buf.readByte())
        val mcu = "%02x".format(buf.readByte())
        val ble = "%02x".format(buf.readByte())

        val hardMain = hard.substring(0, 1)
        val hardSlave = hard.substring(1)
        hardVersion = String.format("%s.%s", hardMain, hardSlave)

        val mcuMain = mcu.substring(0, 1)
        val mcuSlave = mcu.substring(1)
        val bleMain = ble.substring(0, 1)
        // Firmware uses both MCU digits but only the high digit of the BLE byte: MCU 0x35 with BLE
        // 0x07 gives 3.5.0.
        firmVersion = String.format("%s.%s.%s", mcuMain, mcuSlave, bleMain)
    }

    /**
     * 解析历史步数
     * @param buf
     */
    private fun parseHistoryStep(buf: ByteBuf) {
        // Each record is six bytes: a 3-byte big-endian step count, then the year minus 2000, the
        // month and the day. For example, 00 27 10 means 10000 steps.
        while (buf.readableBytes() > 3) {
            val historyStep = buf.readUnsignedMedium()       // 3个字节为一个数据

            val year = buf.readUnsignedByte().toInt() + 2000
            val month = buf.readUnsignedByte().toInt()
            val day = buf.readUnsignedByte().toInt()

            val bean = WristHistoryStep(
                historyStep,
                year,
                month,
                day
            )

            // Counts outside 1..99999 are read past but not kept, so zero-step records drop out.
            if (historyStep in 1..99999) {
                historySteps.add(bean)
            }
        }
    }

    /**
     * 获取测量数据
     *
     * @param buf 数据缓冲
     */
    private fun parseMeasureData(buf: ByteBuf) {
        val spo2 = buf.readUnsignedByte().toInt()
        val pr = buf.readUnsignedByte().toInt()
        val i = buf.readUnsignedByte().toInt()
        val pi = buf.readUnsignedByte().toFloat() / 10
        val alarmAndBit = buf.readUnsignedByte().toInt()

        // Both flags are true when their bit is clear, e.g. 0x40 gives tl false and alarm true.
        val tl = alarmAndBit and 0x40 == 0x00
        val alarm = alarmAndBit and 0x80 == 0x00

        measureData = OximeterData(spo2, pr, i, pi, tl, alarm)

        // 运动状态值
        motionState = buf.readByte().toInt()
    }

    /**
     * 处理脉率产数据
     * @param buf 数据缓冲
     */
    private fun parseWave(buf: ByteBuf) {
        waveData = PlethWave()
        waveData!!.parse(buf.readBytes(buf.readableBytes()).array())
    }

    /**
     * 处理当数据有步数信息时
     * @param buf 数据缓冲
     */
    private fun parseWhenHasStepData(buf: ByteBuf) {
        // The step count is a 3-byte big-endian value, followed by one battery byte.
        currentStep = buf.readUnsignedMedium()
        battery = buf.readUnsignedByte().toInt()
    }

    fun setConfigure(configure: OximeterSettingInfo): Wrist6200CmdTranslator {
        key = CommandType.setConfigure()
        data = configure.build()
        return this
    }

    fun getDeviceInfo(): Wrist6200CmdTranslator {
        // Leaves data untouched, so on a fresh instance build sends just 02 followed by the key.
        key = CommandType.deviceInfo()
        return this
    }

    fun asyncTime(): Wrist6200CmdTranslator {
        key = CommandType.time()

        val buf = Unpooled.buffer(7)
        val c = Calendar.getInstance()
        // Only the years past 2000 are sent, so 2000 plus n gives n.
        var year = c.get(Calendar.YEAR) % 2000
        if (year < 0) {
            year = 23
        }

        val month = c[Calendar.MONTH] + 1
        val day = c[Calendar.DAY_OF_MONTH]
        val dayOfWeek = getWeekNumber(c[Calendar.DAY_OF_WEEK])
        val hour = c[Calendar.HOUR_OF_DAY]
        val minute = c[Calendar.MINUTE]
        val second = c[Calendar.SECOND]

        Log.d(
            "JustRush",
            "组装数据：年份 = $year， month = $month， day = $day" +
                "， dayOfWeek = $dayOfWeek"
        )

        buf.writeByte(year)
        buf.writeByte(month)
        buf.writeByte(day)
        buf.writeByte(dayOfWeek)
        buf.writeByte(hour)
        buf.writeByte(minute)
        buf.writeByte(second)

        data = buf.array()
        return this
    }

    /**
     * Maps Calendar's Sunday=1 through Saturday=7 to 0 through 6, so Sunday is sent as 0; any
     * other value also gives 0.
     */
    private fun getWeekNumber(week: Int): Int {
        return when (week) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            else -> 0
        }
    }

    /**
     * 异步获取当前步数，包括电量也会返回，在返回后需要将该信息缓存起来，
     * 以防止后面单独转换电量的丢失而造成不准确的提示
     *
     */
    fun asyncCurrentStep(): Wrist6200CmdTranslator {
        key = CommandType.currentStep()
        return this
    }

    fun asyncStepHistory(): Wrist6200CmdTranslator {
        key = CommandType.stepHistory()
        return this
    }

    /**
     * 添加当前手表的各个闹钟，传进来的是字符型例如"00:00"，然后转换成性能的，
     * 要求一定是七个闹钟
     *
     * @param clocks
     */
    fun addClock(clocks: List<String>): Wrist6200CmdTranslator {
        // Exactly seven entries fill the 14-byte payload, two bytes each.
        if (clocks.size != 7) {
            throw Exception("6200腕式下发的闹钟信息必须为7个，当前只有${clocks.size}个")
        }

        // key is set before the entries are parsed, so a failed entry leaves key changed while
        // data keeps its previous value.
        key = CommandType.setClock()
        val buf = Unpooled.buffer(14)

        // A malformed entry is printed and rethrown, so no alarm command is built from it.
        try {
            for (clock in clocks) {
                // An entry without a colon fails on index 1, and a non-numeric part fails in
                // toInt. Hour and minute each go out as one byte, e.g. "07:30" gives 07 1E.
                val timeStrings = clock.split(":")
                val hour = timeStrings[0]
                val minute = timeStrings[1]

                buf.writeByte(hour.toInt())
                buf.writeByte(minute.toInt())
            }
            data = buf.array()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        return this
    }

    override fun build(): ByteArray {
        var sendData: ByteArray? = null

        if (data != null) {
            // The length byte counts itself and the key, so a 7-byte time payload gives a 9-byte
            // frame starting with 09.
            val len = data!!.size + 2
            sendData = Unpooled.buffer(len)
                .writeByte(len).writeByte(key)
                .writeBytes(data).array()
        }

        if (sendData == null) {
            sendData = Unpooled.buffer(2)
                .writeByte(0x02)
                .writeByte(key)
                .array()
        }

        AppLogger.debug("JustRush", "app下发->${ByteUtils.toHexString(sendData)}")
        return sendData
    }
}
