package stubs.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/**
 * Stand-in for the phone's Wi-Fi joining a network an app asks for by name (the phone can't be
 * had here): Robolectric's ConnectivityManager shadow, whose requestNetwork only keeps the
 * callback, extended so that a request with a WifiNetworkSpecifier (the ventilator's setup asks
 * for the device's hotspot this way) is answered as the phone answers it once its user accepts:
 * when the phone's Wi-Fi scan lists an access point the specifier matches (SSID and BSSID), the
 * phone joins it (WifiManager's connection info becomes it) and the callback hears the network
 * available; when none matches, unavailable. Registered for every run in robolectric.properties
 * (shadows=).
 */
@Implements(ConnectivityManager.class)
public class StandInConnectivity extends ShadowConnectivityManager {

    @Implementation
    @Override
    protected void requestNetwork(NetworkRequest request, ConnectivityManager.NetworkCallback callback) {
        super.requestNetwork(request, callback);
        if (!(request.getNetworkSpecifier() instanceof WifiNetworkSpecifier)) {
            return;
        }
        WifiNetworkSpecifier wanted = (WifiNetworkSpecifier) request.getNetworkSpecifier();
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        Handler phone = new Handler(Looper.getMainLooper());
        List<ScanResult> scan = wifi.getScanResults();
        for (ScanResult ap : scan == null ? List.<ScanResult>of() : scan) {
            if (wanted.ssidPatternMatcher.match(ap.SSID) && MacAddress.fromString(ap.BSSID)
                    .matches(wanted.bssidPatternMatcher.first, wanted.bssidPatternMatcher.second)) {
                WifiInfo joined = ShadowWifiInfo.newInstance();
                shadowOf(joined).setSSID("\"" + ap.SSID + "\"");
                shadowOf(joined).setBSSID(ap.BSSID);
                Network network = ShadowNetwork.newInstance(100 + scan.indexOf(ap));
                phone.post(() -> {
                    shadowOf(wifi).setConnectionInfo(joined);
                    callback.onAvailable(network);
                });
                return;
            }
        }
        phone.post(callback::onUnavailable);
    }
}
