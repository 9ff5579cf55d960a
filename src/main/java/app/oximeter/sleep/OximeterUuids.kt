package app.oximeter.sleep

import java.util.UUID

/**
 * Characteristics of the fingertip 6100 (also the 6120's version channel): live person-sign and
 * pleth reads, and the command write. The device documents are not in the code: the values are
 * 16-bit ids in the Bluetooth base UUID, chosen here.
 */
object OximeterUuids {
    @JvmField
    val readData: UUID = UUID.fromString("0000cdf1-0000-1000-8000-00805f9b34fb")
    @JvmField
    val readPleth: UUID = UUID.fromString("0000cdf2-0000-1000-8000-00805f9b34fb")
    @JvmField
    val write: UUID = UUID.fromString("0000cdf3-0000-1000-8000-00805f9b34fb")
    @JvmField
    val UUID_WRITE: UUID = write

    fun write(): UUID = write
}
