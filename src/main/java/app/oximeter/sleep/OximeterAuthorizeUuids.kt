package app.oximeter.sleep

import java.util.UUID

/**
 * Characteristics of the fingertip oximeters' authorize exchange (KS frames). Values chosen here,
 * as for OximeterUuids.
 */
object OximeterAuthorizeUuids {
    @JvmField
    val UUID_WRITE_OXIMETER_AUTHORIZE: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
    @JvmField
    val UUID_NOTIFY_OXIMETER_AUTHORIZE: UUID = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb")
}
