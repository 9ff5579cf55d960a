package app.util2

/**
 * Distance (km) and calories (kcal) from a step count: stride = height × 0.415 (male) or
 * × 0.413 (female); calories = weight × distance × 1.036.
 */
object StepCalculator {
    fun getDistance(step: Int, male: Boolean, height: Int): Float {
        val stride = height * (if (male) 0.415f else 0.413f) / 100f
        return step * stride / 1000f
    }

    fun getCalorie(distance: Float, weight: Int): Float = weight * distance * 1.036f
}
