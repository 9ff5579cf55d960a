/*
 * Builds one 300 ms linear animator that fades the view's alpha from startAlpha (0 by default) up
 * to fully opaque.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * 透明度渐变动画
 */
class AlphaFadeAnimator(
    private val startAlpha: Float = 0f
) : AnimatorFactory {

    override fun createAnimators(view: View?): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        animator.duration = 300L
        animator.interpolator = LinearInterpolator()
        // A one-element array is returned because the AnimatorFactory contract returns an array.
        return arrayOf(animator)
    }

    companion object
}
