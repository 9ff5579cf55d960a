/*
 * Holds string resource ids reached through res.R, since the class sits in package resources, each
 * named as its resource, in a class that can't be instantiated. Package strings has a different
 * StringRes2, so the import decides which one a caller gets.
 */
package resources;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    public static final int count_format = res.R.string.count_format;
    public static final int duration_format = res.R.string.duration_format;
    public static final int float_format = res.R.string.float_format;
    public static final int oximeter_abnormal = res.R.string.oximeter_abnormal;
    public static final int oximeter_current_data = res.R.string.oximeter_current_data;
    public static final int oximeter_history_title = res.R.string.oximeter_history_title;
    public static final int oximeter_normal = res.R.string.oximeter_normal;
    /**
     * Each level has its own id: three for perfusion, four for signal, very_low included.
     */
    public static final int perfusion_high = res.R.string.perfusion_high;
    public static final int perfusion_low = res.R.string.perfusion_low;
    public static final int perfusion_medium = res.R.string.perfusion_medium;
    public static final int search_filter = res.R.string.search_filter;
    public static final int signal_level_high = res.R.string.signal_level_high;
    public static final int signal_level_low = res.R.string.signal_level_low;
    public static final int signal_level_medium = res.R.string.signal_level_medium;
    public static final int signal_level_very_low = res.R.string.signal_level_very_low;
    public static final int span_ratio_format = res.R.string.span_ratio_format;

    private StringRes2() {
    }
}
