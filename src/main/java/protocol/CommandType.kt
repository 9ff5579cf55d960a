package protocol

/**
 * Item and key bytes of two device protocols: the 6866 concentrator's status items (sub-command
 * byte before each value in a KS frame, Byte) and the wrist 6200's V1 frame keys ([len, key, data],
 * Int). The device protocol documents are not in the code; the values are numbered in the order
 * the frames list them.
 */
object CommandType {
    // 6866 concentrator items
    fun version(): Byte = 0x01
    fun sn(): Byte = 0x02
    fun potency(): Byte = 0x03
    fun flow(): Byte = 0x04
    fun oxySwitch(): Byte = 0x05
    fun sleepMode(): Byte = 0x06
    fun voice(): Byte = 0x07
    fun timing(): Byte = 0x08
    fun singleTime(): Byte = 0x09
    fun timeSum(): Byte = 0x0A
    fun ccid(): Byte = 0x0B
    fun networkStatus(): Byte = 0x0C
    fun modelName(): Byte = 0x0D
    fun networkConfig(): Byte = 0x0E
    fun resetBle(): Byte = 0x0F

    // wrist 6200 V1 keys
    fun measure(): Int = 0x01
    fun wave(): Int = 0x02
    fun currentStep(): Int = 0x03
    fun deviceInfo(): Int = 0x04
    fun stepHistory(): Int = 0x05
    fun setClock(): Int = 0x06
    fun setConfigure(): Int = 0x07
    fun time(): Int = 0x08
}
