/*
 * Callback pair for DeviceAuthorizer's dialog: a confirmed matching code, or a cancel or timeout.
 */
package app.ble.auth;

public interface AuthorizeCallback2 {

    void onAuthorized(String deviceSn);

    void onCancel();
}
