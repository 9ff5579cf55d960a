/*
 * Every public method passes its arguments to one of two private toast methods: text goes straight
 * to Toast, and a resource id is first resolved through the context. Apart from the two showLong
 * methods, which pass Toast.LENGTH_LONG, methods without a duration use Toast.LENGTH_SHORT, and
 * the duration overloads pass theirs through unchanged.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts: every variant takes a context and either a string resource id or a text, and
 * optionally a Toast duration. A null context or text shows nothing.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /**
     * Both guards return quietly, so callers need no null checks; Toast.makeText still needs a
     * thread with a Looper.
     */
    private static void toast(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    /**
     * The context is checked before getText, which would fail on null. getText keeps styled text
     * and throws for an unknown id.
     */
    private static void toast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        toast(context, context.getText(resId), duration);
    }

    public static void show(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void show(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * showToast mirrors show, overload for overload.
     */
    public static void showToast(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        toast(context, resId, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * showRes, showTextRes, showToastRes and showShort(int) each do what show(context, resId)
     * does.
     */
    public static void showRes(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextRes(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        toast(context, text, duration);
    }

    /**
     * showError shows the text as a short toast, the same as showText, with no styling of its own.
     */
    public static void showError(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_SHORT);
    }

    /**
     * These two are the only methods that pass LENGTH_LONG without the caller giving a duration.
     */
    public static void showLong(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        toast(context, resId, Toast.LENGTH_LONG);
    }
}
