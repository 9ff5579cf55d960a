package bits

/**
 * Bit helpers for device status bytes.
 */
object BitUtil {
    /** The bits of value selected by mask, left in place. */
    fun mask(value: Int, mask: Int): Int = value and mask
}
