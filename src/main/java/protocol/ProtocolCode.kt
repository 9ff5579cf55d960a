package protocol

/**
 * Tags of the wrist 6200's device-info entries (tag byte, then the value): a one-byte status
 * (the protocol version in the shake-hand reply), a two-byte version and a length-prefixed text
 * (the serial number). Tag values are the ones this project chose; the device document is needed.
 */
object ProtocolCode {
    const val codeStatus: Byte = 0x01
    const val codeVersion: Byte = 0x02
    const val codeText: Byte = 0x03

    fun protocolVersion(): Byte = codeStatus
    fun firmwareVersion(): Byte = codeVersion
    fun serialNumber(): Byte = codeText
}
