/*
 * Walks the speaker's Wi-Fi setup through its access point in a single test. A SpeakerAp that
 * knows one home network is exposed through speaker.apHost, and the phone's connection and scan
 * results are set by hand. The flow goes guide, then access-point list, then settings form. The
 * form is first submitted with an empty password to check its error, then sent again after the
 * phone is switched onto the access point. The SpeakerAp object records the network and form
 * fields the app sent, which the final asserts read.
 */
package com.veldevio.iflyoslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ks.kshealthmon.AppDriver;
import com.veldevio.iflyoslib.databinding.ActivityWifiConfigureBinding;
import com.veldevio.iflyoslib.ui.DeviceGuideActivity;
import com.veldevio.iflyoslib.ui.WifiSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import stubs.server.SpeakerAp;

/**
 * Z3: the speaker's Wi-Fi setup through its access point, from its guide (opened by intent, as
 * nothing in the app opens it), against the speaker access-point stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeakerWifiJobTest {

    @Test
    public void z3TheSpeakerApIsListedFromTheScanAndSentTheNetworkTyped() throws Exception {
        SpeakerAp ap = new SpeakerAp("KS-6866-0A1B", "02:68:66:00:0a:1b", "KS6866A000001",
                Collections.singletonMap("Home", "secret123"));
        System.setProperty("speaker.apHost", ap.host());
        AppDriver.wifiOn("Home", "02:00:00:00:00:01");
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // The scan holds a secured neighbour network and the speaker's open access point. The list
        // must show one row: the access point.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Neighbour", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 2412),
                ShadowScanResult.newInstance(ap.ssid, ap.bssid, "[ESS]", -40, 2437)));

        // The guide is launched from a bare activity; the BSSID passed matches the phone's current
        // connection set above.
        DeviceGuideActivity.Launcher.launch(org.robolectric.Robolectric.setupActivity(Activity.class), "u1", "Home", "02:00:00:00:00:01", "secret123");
        Activity guide = AppDriver.start(AppDriver.nextStarted());
        AppDriver.screenshot(guide, new File("target/start/speaker-wifi-guide.png"));
        guide.findViewById(app.config.ViewIds.btn_next).performClick();
        Activity aps = AppDriver.start(AppDriver.nextStarted());
        RecyclerView rows = aps.findViewById(app.config.ViewIds.rv_device_ap);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle();
        AppDriver.screenshot(aps, new File("target/start/speaker-wifi-aps.png"));
        aps.findViewById(app.config.ViewIds.btn_set_wifi).performClick();

        WifiSettingActivity setting = (WifiSettingActivity) AppDriver.start(AppDriver.nextStarted());
        ActivityWifiConfigureBinding form = setting.binding;
        assertEquals(ap.ssid, form.etWifiSsid.getText().toString());
        // An empty password must be refused on the form with the enter-password error, without
        // finishing the screen.
        form.etWifiPsw.setText("");
        form.btnNext.performClick();
        assertEquals(setting.getString(app.config.StringResIds.enterWifiPassword), form.tilInputPsw.getError().toString());
        AppDriver.screenshot(setting, new File("target/start/speaker-wifi-setting.png"));

        // the user joins the speaker's access point in the phone's Wi-Fi settings
        android.net.wifi.WifiInfo joined = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(ap.ssid);
        shadowOf(joined).setBSSID(ap.bssid);
        shadowOf(wifi).setConnectionInfo(joined);
        form.etWifiPsw.setText("secret123");
        form.btnNext.performClick();
        assertTrue(AppDriver.waitFor(setting::isFinishing, 5000));
        assertNull(form.tilInputPsw.getError());
        assertEquals("Home", ap.network());
        // The bssid sent is the home network's, not the access point's.
        assertEquals("02:00:00:00:00:01", ap.lastForm().get("bssid"));
        assertEquals(setting.getString(app.config.StringResIds.wifiIsSetting), AppDriver.latestToast());
        ap.stop();
    }
}
