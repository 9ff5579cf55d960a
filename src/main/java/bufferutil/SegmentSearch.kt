package bufferutil

import okio.SegmentedByteString

/**
 * Returns the index of `value` in `this`, if contained. Returns `-(i + 1)` if the array does not
 * contain `value`, where index `i` is the position at which `value` would be inserted in `this`.
 */
internal fun IntArray.binarySearch(
  value: Int,
  fromIndex: Int,
  toIndex: Int,
): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    // ushr keeps the midpoint correct even when low + high overflows Int.
    val mid = (low + high).ushr(1)
    val midVal = get(mid)
    when {
      midVal < value -> low = mid + 1
      midVal > value -> high = mid - 1
      else -> return mid
    }
  }
  return low.inv()
}

/** Returns the index of the segment that holds [pos]. */
internal fun SegmentedByteString.segment(pos: Int): Int {
  // This searches pos + 1 among the ascending end offsets. With offsets [3, 7], pos 2 hits 3 at
  // index 0, and pos 3 misses with insertion point 1.
  val i = directory.binarySearch(pos + 1, 0, segments.size)
  return if (i >= 0) i else i.inv()
}
