/*
 * Counts each shouldRetry call and allows a retry while the count is at most maxAttempts; with
 * maxAttempts 2, calls one and two retry and the third stops.
 */
package http;

import auth.error.AuthException;

public class DefaultRetryPolicy extends BaseRetryPolicy {

    public DefaultRetryPolicy(int maxAttempts) {
        super(maxAttempts);
    }

    @Override
    public boolean shouldRetry(AuthException error) {
        this.attempts++;
        return canRetry();
    }

    protected boolean canRetry() {
        return this.attempts <= this.maxAttempts;
    }

}
