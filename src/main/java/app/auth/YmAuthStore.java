/*
 * Holds a single shared auth token string, which starts empty and is read through getToken. Every
 * field is static, so all callers share the same state.
 */
package app.auth;

public final class YmAuthStore {
    public static final YmAuthStore INSTANCE = new YmAuthStore();

    private static final String tokenKey = "YM_TOKEN";
    private static final String userNameKey = "YM_USER_NAME";
    private static final String passwordKey = "YM_PASSWORD";

    private static String token = "";
    /**
     * The field starts at -1, separate from the token itself.
     */
    private static int tokenVersion = -1;

    private YmAuthStore() {

    }

    public final String getToken() {
        return token;
    }
}
