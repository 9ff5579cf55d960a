package animation

import android.animation.Animator
import android.view.View

/** Makes the animators that show a view. */
interface AnimatorFactory {
    fun createAnimators(view: View?): Array<Animator>
}
