package cmdcode

/**
 * Command bytes of the fingertip 6100 frame [length, cmd, data]. The setting reply "02 04 01"
 * (length 2, cmd 4, result 1) fixes settingCode; the others are numbered beside it.
 */
object OximeterCmdCode {
    const val measureCode = 0x01
    const val plethCode = 0x02
    const val versionCode = 0x03
    const val settingCode = 0x04
    const val shutdownCode = 0x05

    // The same codes as results handed to CommandListener.onCmdSuccess/onCmdFailed.
    const val VERSION = versionCode
    const val PARAMETER = settingCode
    const val code = shutdownCode

    fun version(): Int = versionCode
    fun setting(): Int = settingCode
    fun settingCommand(): Int = settingCode
    fun saveCommand(): Int = settingCode
    fun setParameter(): Int = settingCode
    fun saveAlias(): Int = settingCode
    fun shutdownAlias(): Int = shutdownCode
}
