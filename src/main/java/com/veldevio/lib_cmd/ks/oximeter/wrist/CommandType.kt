package com.veldevio.lib_cmd.ks.oximeter.wrist

/**
 * Command codes of the wrist 6200.
 * KS frames (sleep store, type 1 model 2): the request cmd and the reply cmd are the same byte
 * (a sleep-switch reply reports the stop, a sync request is answered by sleep-data frames, the
 * shake-hand reply carries the device info); syncComplete ends a sync.
 * V1 frames ([len, key, data]): the reply keys of the configuration chain - the configure and the
 * reminder (clock) acks are the common result, the device-info reply carries the firmware
 * version, the time ack ends the device init (see protocol.CommandType).
 */
object CommandType {
    // KS sleep-store requests
    fun shakeHandCmd(): Int = 0x01
    fun sleepStatusCmd(): Int = 0x02
    fun sleepSwitchCmd(): Int = 0x03
    fun syncSleepRecordCmd(): Int = 0x04
    fun sleepRecordCmd(): Int = 0x05
    fun clearHistoryCmd(): Int = 0x06

    // KS sleep-store replies
    fun deviceInfo(): Int = shakeHandCmd()
    fun sleepStatus(): Int = sleepStatusCmd()
    fun stopSleep(): Int = sleepSwitchCmd()
    fun sleepData(): Int = syncSleepRecordCmd()
    fun sleepRecord(): Int = sleepRecordCmd()
    fun syncComplete(): Int = 0x07

    // V1 reply keys
    fun commonResult(): Int = protocol.CommandType.setConfigure()
    fun firmwareVersion(): Int = protocol.CommandType.deviceInfo()
    fun deviceInit(): Int = protocol.CommandType.time()
    val syncRemindCmd: Int
        get() = commonResult()
}
