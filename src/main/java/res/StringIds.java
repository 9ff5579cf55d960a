/*
 * Holds string resource ids copied from R.string of package res, each constant named exactly as
 * its resource, in a class that can't be instantiated.
 */
package res;

/** Resource ids (string) the code of this package names through StringIds. */
public final class StringIds {
    public static final int device_not_connected = R.string.device_not_connected;
    public static final int dialog_title = R.string.dialog_title;
    public static final int month = R.string.month;
    public static final int oximeter_setting_title = R.string.oximeter_setting_title;
    /**
     * The format entries sit beside their title entries (pr_range, spo2_min, spo2_range) and the
     * two reset formats; the arguments each format takes are fixed by the string resources.
     */
    public static final int pr_range_format = R.string.pr_range_format;
    public static final int pr_range_title = R.string.pr_range_title;
    public static final int pr_reset_format = R.string.pr_reset_format;
    public static final int reset_message = R.string.reset_message;
    /**
     * Saving and shutting down each have separate success and failed strings.
     */
    public static final int save_failed = R.string.save_failed;
    public static final int save_success = R.string.save_success;
    public static final int shutdown_failed = R.string.shutdown_failed;
    public static final int shutdown_message = R.string.shutdown_message;
    public static final int shutdown_success = R.string.shutdown_success;
    public static final int spo2_min_format = R.string.spo2_min_format;
    public static final int spo2_min_title = R.string.spo2_min_title;
    public static final int spo2_range_format = R.string.spo2_range_format;
    public static final int spo2_range_title = R.string.spo2_range_title;
    public static final int spo2_reset_format = R.string.spo2_reset_format;
    public static final int tertiary_product_name = R.string.tertiary_product_name;
    public static final int week = R.string.week;

    private StringIds() {
    }
}
