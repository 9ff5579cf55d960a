package number

/**
 * Reads the decimal values of downloaded measurement keys (calorie, mile).
 */
object NumberParser {
    fun parse(value: String): Float = value.toFloat()
}
