package app.oximeter.sleep

import java.util.UUID

/**
 * Characteristics of the wrist 6200: data notifications and the configuration write. Values chosen
 * here (16-bit ids in the Bluetooth base UUID).
 */
object BleUuids {
    @JvmField
    val UUID_NOTIFY_DATA: UUID = UUID.fromString("0000cff1-0000-1000-8000-00805f9b34fb")
    @JvmField
    val UUID_WRITE_CONFIG: UUID = UUID.fromString("0000cff2-0000-1000-8000-00805f9b34fb")
}
