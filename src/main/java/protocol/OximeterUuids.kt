package protocol

import java.util.UUID

/**
 * Characteristics of the fingertip 6120: measure notifications, battery, configuration, pleth and
 * the setting write. Values chosen here (16-bit ids in the Bluetooth base UUID).
 */
object OximeterUuids {
    private val measureData = UUID.fromString("0000cef1-0000-1000-8000-00805f9b34fb")
    private val power = UUID.fromString("0000cef2-0000-1000-8000-00805f9b34fb")
    private val config = UUID.fromString("0000cef3-0000-1000-8000-00805f9b34fb")
    private val pleth = UUID.fromString("0000cef4-0000-1000-8000-00805f9b34fb")
    private val write = UUID.fromString("0000cef5-0000-1000-8000-00805f9b34fb")

    fun measureData(): UUID = measureData
    fun power(): UUID = power
    fun config(): UUID = config
    fun pleth(): UUID = pleth
    fun write(): UUID = write
}
