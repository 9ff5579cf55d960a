package bufferutil

import okio.Buffer
import okio.ByteString

/**
 * Returns the number of UTF-16 chars before code point number [limit] in the UTF-8 bytes [bs],
 * or -1 if a control character, a replacement character or malformed input comes first.
 */
internal fun utf8PrefixLength(bs: ByteArray, limit: Int): Int {
  return countUtf8Prefix(bs, limit)
}

/**
 * Accepts upper- and lowercase digits. Any other char throws IllegalArgumentException.
 */
internal fun hexValue(c: Char): Int = c.parseHexDigit()

private fun countUtf8Prefix(bs: ByteArray, limit: Int): Int {
  val length = bs.size
  var i = 0
  var charCount = 0
  var codePointCount = 0

  while (i < length) {
    val b0 = bs[i].toInt()
    // The decoded code point, or -1 if the bytes at i are malformed.
    var codePoint = -1
    var byteCount = 1

    when {
      b0 >= 0 -> {
        // 1 byte: 0xxxxxxx
        codePoint = b0
      }

      (b0 shr 5) == -2 -> {
        // 2 bytes: 110xxxxx 10xxxxxx
        if (i + 1 < length) {
          val b1 = bs[i + 1].toInt()
          if ((b1 and 0xc0) == 0x80) {
            // The xor cancels the sign-extended bits and the 10 marker. For example, C3 A9 decodes
            // to 0xE9.
            val decoded = (b0 shl 6) xor (b1 xor 0xf80)
            // Values below 0x80 are overlong encodings and are treated as malformed.
            if (decoded >= 0x80) {
              codePoint = decoded
              byteCount = 2
            }
          }
        }
      }

      (b0 shr 4) == -2 -> {
        // 3 bytes: 1110xxxx 10xxxxxx 10xxxxxx
        if (i + 2 < length) {
          val b1 = bs[i + 1].toInt()
          val b2 = bs[i + 2].toInt()
          if ((b1 and 0xc0) == 0x80 && (b2 and 0xc0) == 0x80) {
            val decoded = (b0 shl 12) xor (b2 xor 0xfffe1f80.toInt() xor (b1 shl 6))
            // Rejects overlong 3-byte forms and UTF-16 surrogate values.
            if (decoded >= 0x800 && decoded !in 0xd800..0xdfff) {
              codePoint = decoded
              byteCount = 3
            }
          }
        }
      }

      (b0 shr 3) == -2 -> {
        // 4 bytes: 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
        if (i + 3 < length) {
          val b1 = bs[i + 1].toInt()
          val b2 = bs[i + 2].toInt()
          val b3 = bs[i + 3].toInt()
          if ((b1 and 0xc0) == 0x80 && (b2 and 0xc0) == 0x80 && (b3 and 0xc0) == 0x80) {
            val decoded = (b0 shl 18) xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
            if (decoded <= 0x10ffff && decoded !in 0xd800..0xdfff && decoded >= 0x10000) {
              codePoint = decoded
              byteCount = 4
            }
          }
        }
      }
    }

    if (codePoint == -1) {
      // Malformed input ends the walk.
      return if (codePointCount == limit) charCount else -1
    }

    // The limit is checked before the control-character test, so a rejected code point sitting
    // right at the limit still returns the count.
    if (codePointCount == limit) {
      return charCount
    }

    // Line breaks pass. Other C0 and C1 controls, DEL and U+FFFD end the walk with -1.
    if (codePoint != '\n'.code && codePoint != '\r'.code &&
      (codePoint in 0..31 || codePoint in 127..159) || codePoint == 0xfffd
    ) {
      return -1
    }

    // Code points above U+FFFF need a surrogate pair, so a 4-byte sequence counts as 2 chars.
    charCount += if (codePoint < 0x10000) 1 else 2
    codePointCount++
    i += byteCount
  }
  return charCount
}

internal fun ByteString.commonWrite(
  buffer: Buffer,
  pos: Int,
  byteCount: Int,
) {
  buffer.write(h(), pos, byteCount)
}

private fun Char.parseHexDigit(): Int {
  return when (this) {
    in '0'..'9' -> this - '0'
    in 'a'..'f' -> this - 'a' + 10
    in 'A'..'F' -> this - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $this")
  }
}

/** Lowercase hex digits. */
internal val HEX_DIGIT_CHARS = charArrayOf(
  '0', '1', '2', '3', '4', '5', '6', '7',
  '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
)
