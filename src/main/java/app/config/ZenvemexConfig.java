/*
 * Singleton holding fixed client credentials, intent extra key names and auth endpoint URLs as
 * private static constants. Each getter returns one constant unchanged, so callers reach them only
 * through INSTANCE. The getters are instance methods rather than static ones, which is why the
 * single instance is needed at all.
 */
package app.config;

public final class ZenvemexConfig {

  /**
   * Private, so INSTANCE is the only object ever created.
   */
  private ZenvemexConfig() {

  }

  public static final ZenvemexConfig INSTANCE = new ZenvemexConfig();


  private static final String clientId = "YOUR_CLIENT_ID";
  private static final String productKey = "YOUR_PRODUCT_KEY";
  private static final String clientSecret = "YOUR_CLIENT_SECRET";

  public final String getClientId() {
    return clientId;
  }

  public final String getClientSecret() {
    return clientSecret;
  }


  /**
   * Fixed key strings; code that writes and code that reads a value must both use the same getter,
   * or the keys will not match.
   */
  private static final String userIdExtra = "EXTRA_USER_ID";

  private static final String wifiSsidExtra = "EXTRA_WIFI_SSID";
  private static final String wifiBssidExtra = "EXTRA_WIFI_BSSID";
  private static final String wifiPasswordExtra = "EXTRA_WIFI_PASSWORD";

  private static final String apSsidExtra = "EXTRA_AP_SSID";
  private static final String apBssidExtra = "EXTRA_AP_BSSID";

  /**
   * Each endpoint below is built by appending a path to this base, so changing the base moves all
   * of them.
   */
  private static final String baseUrl = "https://auth.zenvemex.cn/";
  private static final String tokenUrl = baseUrl + "oauth/token";
  private static final String deviceCodeUrl = baseUrl + "oauth/ivs/device_code";
  private static final String deviceConfirmUrl = baseUrl + "oauth/thirdparty/device_confirm";
  private static final String appTokenUrl = baseUrl + "oauth/thirdparty/app_token";

  public final String getAppTokenUrl() {
    return appTokenUrl;
  }

  public final String getProductKey() {
    return productKey;
  }

  public final String getApBssidExtra() {
    return apBssidExtra;
  }

  public final String getApSsidExtra() {
    return apSsidExtra;
  }


  public final String getUserIdExtra() {
    return userIdExtra;
  }


  public final String getWifiBssidExtra() {
    return wifiBssidExtra;
  }


  public final String getWifiPasswordExtra() {
    return wifiPasswordExtra;
  }


  public final String getWifiSsidExtra() {
    return wifiSsidExtra;
  }


  public final String getDeviceCodeUrl() {
    return deviceCodeUrl;
  }


  public final String getTokenUrl() {
    return tokenUrl;
  }
}
