package app.util2

import res.R

/**
 * The immunometer's models: the names a model may be stored under (its 1-based position in the
 * list is its number; a model not listed is stored by its number) and the picture of a model.
 */
object DeviceModels {

    /** No model is known by name yet, so every model is stored and read by its number. */
    @JvmField
    val MODEL: Array<String> = arrayOf()

    @JvmField
    val modelNames: Array<String> = MODEL

    /** Every model number shows the test reader's picture. */
    @JvmStatic
    fun getDeviceType(model: Int): Int = R.drawable.ic_device_lf
}
