/*
 * Holds nine string ids (cancel, confirm, the delete and the agreement strings) reached through
 * res.R, since the class sits in package strings, in a class that can't be instantiated. Package
 * resources has a different StringRes2.
 */
package strings;

/** Resource ids (string) the code of this package names through StringRes2. */
public final class StringRes2 {
    public static final int agreement_unavailable = res.R.string.agreement_unavailable;
    public static final int cancel = res.R.string.cancel;
    public static final int confirm = res.R.string.confirm;
    public static final int delete_confirm_content = res.R.string.delete_confirm_content;
    public static final int delete_confirm_title = res.R.string.delete_confirm_title;
    public static final int delete_failed = res.R.string.delete_failed;
    public static final int delete_success = res.R.string.delete_success;
    public static final int privacy_policy = res.R.string.privacy_policy;
    public static final int user_service_agreement = res.R.string.user_service_agreement;

    private StringRes2() {
    }
}
