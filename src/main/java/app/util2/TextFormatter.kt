package app.util2

import android.text.Html
import android.text.Spanned
import java.util.Locale
import java.util.regex.Pattern

/**
 * Text formatting and input checks. Kotlin code calls TextFormatter.x(...); Java code calls
 * TextFormatter.Companion.x(...) or TextFormatter.INSTANCE.x(...), both the companion.
 * Numbers are formatted with Locale.US, so the text parses back with toFloat().
 */
class TextFormatter {

    /** HTML text helpers used by the chart marker. */
    object TextFormatUtils {
        @JvmStatic
        fun formatHtml(html: String?): Spanned = fromHtml(html)

        /** [value] with [digits] decimals, e.g. (1, 97.94f) gives "97.9". */
        @JvmStatic
        fun formatDecimal(digits: Int, value: Float): String =
            String.format(Locale.US, "%." + digits + "f", value)

        /** Two digits, e.g. 6 gives "06". */
        @JvmStatic
        fun formatTwoDigits(value: Int): String = twoDigits(value)

        @JvmStatic
        fun format(value: Int): String = twoDigits(value)

        /** One decimal, e.g. 3.04f gives "3.0" (chart value labels). */
        @JvmStatic
        fun formatFloat(value: Float): String = formatDecimal(1, value)

        /** Renders the HTML markup of a title string (e.g. sub/superscript units). */
        @JvmStatic
        fun decorate(html: String?): Spanned = fromHtml(html)
    }

    companion object {
        @JvmField
        val INSTANCE: Companion = this

        private val PHONE = Pattern.compile("^1\\d{10}$")
        private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        private val PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7E]{6,16}$")

        /** Renders the HTML markup of a string resource (bold, colour, line breaks). */
        fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

        fun format(html: String?): Spanned = fromHtml(html)

        /** Renders the HTML markup of a label string (e.g. sub/superscript units). */
        fun formatLabel(html: String?): Spanned = fromHtml(html)

        /** Two digits, e.g. 6 gives "06". */
        fun format(value: Int): String = twoDigits(value)

        /** One decimal, e.g. 3.04 gives "3.0". */
        fun format(value: Double): String = formatDecimal(value)

        fun twoDigits(value: Int): String = String.format(Locale.US, "%02d", value)

        fun formatTimeValue(value: Int): String = twoDigits(value)

        fun formatDecimal(value: Double): String = String.format(Locale.US, "%.1f", value)

        fun formatDecimal(value: Float): String = formatDecimal(value.toDouble())

        fun formatFlow(value: Double): String = formatDecimal(value)

        /** Mainland mobile number: 11 digits starting with 1. */
        fun isPhone(text: String?): Boolean = text != null && PHONE.matcher(text).matches()

        fun isEmail(text: String?): Boolean = text != null && EMAIL.matcher(text).matches()

        fun isValidEmail(text: String?): Boolean = isEmail(text)

        /** 6 to 16 printable ASCII characters holding at least one letter and one digit. */
        fun isPassword(text: String?): Boolean = text != null && PASSWORD.matcher(text).matches()

        fun isValidPassword(text: String?): Boolean = isPassword(text)
    }
}
