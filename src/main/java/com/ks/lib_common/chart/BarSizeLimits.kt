package com.ks.lib_common.chart

/**
 * These limits live in the companion object, so every user in the process shares them.
 */
abstract class BarSizeLimits {

    companion object BarSizeStepper {
        /** Initial value of [minSize]. */
        private const val DEFAULT_MIN_SIZE = 40

        /** Initial value of [maxSize]. */
        private const val DEFAULT_MAX_SIZE = 120

        var minSize = DEFAULT_MIN_SIZE

        var maxSize = DEFAULT_MAX_SIZE

        /**
         * Steps up from [maxSize] in increments of 10 until the result is at least [size],
         * stopping once it reaches 250.
         * @return The stepped-up value.
         */
        fun ceilToMaxSize(size: Int): Int {
            var ceil = maxSize
            // For example, with maxSize 120, a size of 135 gives 140 and a size of 300 gives 250.
            // A size at or below maxSize returns maxSize.
            while (ceil - size < 0 && ceil < 250) {
                ceil += 10
            }
            return ceil
        }

        /**
         * Steps down from [minSize] in decrements of 10 until the result is at most [size],
         * stopping once it is no longer positive.
         * @return The stepped-down value.
         */
        fun floorToMinSize(size: Int): Int {
            var floor = minSize
            // For example, with minSize 40, a size of 25 gives 20 and a size of -5 gives 0.
            while (size - floor < 0 && floor > 0) {
                floor -= 10
            }
            return floor
        }
    }
}
