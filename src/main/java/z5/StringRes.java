package z5;

/** Resource ids (string) the code of this package names through StringRes. */
public final class StringRes {
    public static final int network_unavailable = res.R.string.network_unavailable;
    public static final int send_code_success = res.R.string.send_code_success;

    private StringRes() {
    }
}
