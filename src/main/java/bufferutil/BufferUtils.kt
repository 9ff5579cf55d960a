package bufferutil

import okio.Buffer
import okio.Options
import okio.Segment
import okio.asUtf8ToByteArray

/** Lowercase hex digits as UTF-8 bytes. */
internal val HEX_DIGIT_BYTES = "0123456789abcdef".asUtf8ToByteArray()

/**
 * [newline] must be the index of a '\n' in this buffer. For "ab\r\n" it is 3, so two chars are
 * read and two bytes skipped, giving "ab".
 */
internal fun Buffer.readUtf8Line(newline: Long): String {
  return when {
    // The > 0 check stops a '\n' at index 0 from reading index -1.
    newline > 0 && this[newline - 1] == '\r'.code.toByte() -> {
      // Read everything until '\r\n', then skip the '\r\n'.
      val result = readUtf8(newline - 1)
      this.skip(2L)
      result
    }
    else -> {
      // Read everything until '\n', then skip the '\n'.
      val result = readUtf8(newline)
      this.skip(1L) // '\n'
      result
    }
  }
}

/**
 * Walks the trie of [options] over the bytes of this buffer. Returns the index of the matched
 * option, or -2 if [selectTruncated] is set and the buffer ran out before the trie did.
 */
internal fun Buffer.selectPrefix(
  options: Options,
  selectTruncated: Boolean = false,
): Int {
  // An empty buffer matches nothing. With [selectTruncated] set, it counts as truncated.
  val head = this.head ?: return if (selectTruncated) -2 else -1

  var node: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  val trie = options.trie
  var triePos = 0
  var prefixIndex = -1

  navigateTrie@ while (true) {
    // Each trie node starts with two ints. The first is a negative scan length or a positive
    // choice count. The second is the option that ends here, or -1.
    val scanOrSelect = trie[triePos++]
    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    val next: Int

    // The node header is read before this check, so an option that ends exactly where the buffer
    // runs out is still recorded.
    if (node == null) {
      break@navigateTrie
    } else if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.

        val scanComplete = triePos == trieLimit
        if (pos == limit) {
          // Continue in the next segment; coming back to the head means the buffer is used up.
          node = node!!.next!!
          pos = node.pos
          data = node.data
          limit = node.limit
          if (node === head) {
            if (!scanComplete) {
              break@navigateTrie
            }
            node = null
          }
        }

        if (scanComplete) {
          // A next value of 0 or more is a result option. A negative one is the negated trie
          // position of the following node.
          next = trie[triePos]
          break
        }
      }
    } else {
      // Select: take one byte from the buffer, find a match in the trie, and branch there.
      val selectChoiceCount = scanOrSelect
      val byte = data[pos++].toInt() and 0xff
      val trieLimit = triePos + selectChoiceCount
      while (true) {
        if (triePos == trieLimit) return prefixIndex // No match.

        if (byte == trie[triePos]) {
          // Branch to the node indicated by the prefix index.
          next = trie[triePos + selectChoiceCount]
          break
        }
        triePos++
      }

      if (pos == limit) {
        // Continue in the next segment; coming back to the head means the buffer is used up.
        node = node!!.next!!
        pos = node.pos
        data = node.data
        limit = node.limit
        if (node === head) {
          node = null
        }
      }
    }

    if (next >= 0) {
      return next
    }

    // Continue with the trie node that follows this byte.
    triePos = -next
  }

  // The buffer was used up before the trie.
  if (selectTruncated) {
    return -2
  }
  return prefixIndex
}
