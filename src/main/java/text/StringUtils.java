package text;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when both are non-null and equal. */
    public static boolean isMatch(String a, String b) {
        return a != null && a.equals(b);
    }
}
