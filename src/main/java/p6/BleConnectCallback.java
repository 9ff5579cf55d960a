package p6;

/** Notification subscription of one characteristic. */
public interface BleConnectCallback {
  void onNotifySuccess();

  void onNotificationReceived(byte[] bytes);

  void onNotifyFail(Throwable throwable);
}
