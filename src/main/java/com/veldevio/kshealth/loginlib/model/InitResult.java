/*
 * Two-flag result of an initialization, success and logged-in state, both false by default, so the
 * no-argument constructor reports failure and no login; there are no setters.
 */
package com.veldevio.kshealth.loginlib.model;

public class InitResult {
    boolean initSuccess = false;
    boolean hasLogin = false;

    public InitResult() {
    }

    public InitResult(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public InitResult(boolean initSuccess, boolean hasLogin) {
        this.initSuccess = initSuccess;
        this.hasLogin = hasLogin;
    }

    public boolean isHasLogin() {
        return hasLogin;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
