package res;

/** Window animations the code of this package names through AnimRes2 (the platform's fades). */
public final class AnimRes2 {
    public static final int enter = android.R.anim.fade_in;
    public static final int exit = android.R.anim.fade_out;

    private AnimRes2() {
    }
}
