/*
 * Drives the app's ventilator flows under Robolectric, starting each test from a logged-in user on
 * the home screen's device tab with the ventilator page chosen. The @Before method builds a fresh
 * Ventilator with its own serial and seven nights of data, logs in with a generated phone number,
 * opens home and picks the ventilator device type. bindBySerial and bound form the shared binding
 * path that most tests run before reading usage, opening charts or device info, setting up Wi-Fi
 * or unbinding. AppDriver.waitFor polls each check until it holds or its timeout passes, so the UI
 * and the device database have time to catch up.
 */
package com.veldevio.ft_ventilator;

import static com.ks.kshealthmon.AppDriver.idle;
import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.veldevio.ft_ventilator.ui.VentilatorFragment;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;

import stubs.ble.Ventilator;
import stubs.camera.PhoneCamera;

/** The ventilator jobs (V1-V6) from Home's device tab, against the server and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VentilatorJobsTest {

    static {
        // Runs once when the class loads, before any @Before. The policy test calls startServer
        // again and builds its expected URL from the returned base address.
        AppDriver.startServer();
    }

    /**
     * Static and incremented per test, so each test's ventilator gets a different serial within a
     * run. The clock seed, taken modulo 1,000,000, makes runs differ as well.
     */
    private static long serial = System.currentTimeMillis() % 1000000L;
    private Ventilator ventilator;
    private Activity home;
    private VentilatorFragment page;

    @Before
    public void ventilatorInUseAndUserOnItsPage() throws Exception {
        AppDriver.rebindRouter();
        // The counter is padded to seven digits, so 123456 gives "YB3050123456".
        String sn = String.format("YB305%07d", serial++);
        // The map gives the one network the device accepts, with its password. The Wi-Fi tests
        // configure that network and check it through joined().
        ventilator = new Ventilator("C0:06:00:00:00:01", sn, "YB-305", "CPAP", "2.1.0",
                Collections.singletonMap("HomeNetwork", "secret-pass"));
        ventilator.join("HomeNetwork");
        // Day 6 down to 0 records the nights oldest first. Day 0 gives pressure 10, AHI 2, leak 20
        // and 5 hours; day 6 gives 16, 8, 26 and 8 hours. The week's averages are therefore 13, 5,
        // 23 and 6.5, which the detail test expects.
        for (int day = 6; day >= 0; day--) {
            ventilator.night(LocalDate.now().minusDays(day).toString(), 10 + day, 2 + day, 1, 1, 20 + day, 5 + day * 0.5);
        }
        // "13" followed by nine digits from the clock makes an eleven-digit number, so each login
        // normally uses a new user.
        AppDriver.loginBySms("13" + String.format("%09d", System.currentTimeMillis() % 1000000000L));
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        // awaitStarted waits up to 3000 ms for the intent that the navigation call queued; start
        // then launches it.
        home = AppDriver.start(AppDriver.awaitStarted(3000));
        // the device tab has shown its first page (none bound: the oximeter's) before the user picks
        assertTrue(waitFor(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("4") != null, 10000));
        AppDriver.run(1000);
        pickDeviceType(home.getString(com.ks.kshealthmon.ft_home.R.string.device_type_ventilator));
        // The lambda assigns the field as it polls, so page holds the fragment once it is found
        // and visible.
        assertTrue(waitFor(() -> (page = ventilatorPage()) != null && page.isVisible(), 10000));
    }

    /**
     * Searches the activity's fragments and one level of their children. Anything nested deeper is
     * not found, and the caller's wait keeps polling.
     */
    private VentilatorFragment ventilatorPage() {
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof VentilatorFragment) return (VentilatorFragment) f;
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof VentilatorFragment) return (VentilatorFragment) child;
            }
        }
        return null;
    }

    /** The device-type picker of the device tab, as the user taps it. */
    private void pickDeviceType(String title) {
        home.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_device_type).performClick();
        idle();
        // The picker opens in its own window, so the last window view is taken as the picker.
        java.util.List<android.view.View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        RecyclerView list = AppDriver.find(windows.get(windows.size() - 1), RecyclerView.class);
        String[] titles = home.getResources().getStringArray(com.ks.kshealthmon.ft_home.R.array.device_array);
        // The row is the title's index in the same string array the picker lists. A title that is
        // not in the array gives -1.
        int row = java.util.Arrays.asList(titles).indexOf(title);
        // Creating and binding a holder for the row clicks it without depending on the list having
        // laid that row out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        idle();
    }

    private void bindBySerial(String sn) {
        page.getBinding().bsvVentilator.getBinding().tvDeviceTips.performClick();
        idle();
        // getLatestDialog returns the most recently shown dialog, which is the bind prompt just
        // opened by the tips tap.
        dialog.BindVentilatorDialog prompt = (dialog.BindVentilatorDialog) ShadowDialog.getLatestDialog();
        prompt.getBinding().etSn.setText(sn);
        prompt.getBinding().btnCommit.performClick();
        idle();
    }

    @Test
    public void anEmptyOrUnknownSerialIsRefused() throws Exception {
        // An empty serial is refused with the empty-serial toast, which is checked right away. The
        // unknown serial must wait for the request to fail.
        bindBySerial("");
        assertEquals(home.getString(res.StringRes2.SN_EMPTY_TIP), latestToast());
        bindBySerial("YB000UNKNOWN");
        assertTrue(waitFor(() -> home.getString(res.StringRes.request_failed).equals(latestToast()), 10000));
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // Neither refusal may leave a device stored for the patient.
        assertTrue(app.data.repository.DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty());
    }

    @Test
    public void aVentilatorIsBoundBySerialAndItsPageShowsItsUsage() throws Exception {
        bound();
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        assertTrue(!app.data.repository.DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty());
        // today's night: AHI 2.0, leak 20.0, pressure 10.0
        assertEquals("20.0", page.getBinding().tvLeakValue.getText().toString());
        assertEquals("10.0", page.getBinding().tvPressureValue.getText().toString());
    }

    /**
     * Binds the ventilator's own serial, waits up to 20 s for the device to be stored, then waits
     * until the page shows today's AHI of 2.0.
     */
    private void bound() throws Exception {
        bindBySerial(ventilator.serial);
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        assertTrue(waitFor(() -> !app.data.repository.DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 20000));
        // the page asks the server for the device and its last night at once; when both answers
        // come before the page looks (the view model's state flow keeps only its latest value),
        // the user pulls the page down and it asks for the last night alone
        if (!waitFor(() -> "2.0".equals(page.getBinding().tvAhiValue.getText().toString()), 8000)) {
            // The refresh listener sits in SwipeRefreshLayout's private mListener field. Reading
            // it by reflection and calling onRefresh does what a pull-down does, without
            // simulating the gesture.
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(page.getBinding().srlVentilator)).onRefresh();
        }
        assertTrue(waitFor(() -> "2.0".equals(page.getBinding().tvAhiValue.getText().toString()), 20000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVentilatorIsBoundByAScannedCode() throws Exception {
        // the phone's camera sees a QR code of the serial; the user has allowed the camera
        PhoneCamera.sees(qrCode(ventilator.serial));
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        page.getBinding().bsvVentilator.getBinding().tvDeviceTips.performClick();
        idle();
        dialog.BindVentilatorDialog prompt = (dialog.BindVentilatorDialog) ShadowDialog.getLatestDialog();
        prompt.getBinding().ivScan.performClick();
        // Tapping the scan icon queues the capture screen, which the test starts itself. The
        // capture screen finishes once it decodes a frame.
        android.content.Intent scan = AppDriver.awaitStarted(3000);
        Activity capture = AppDriver.start(scan);
        assertTrue(waitFor(capture::isFinishing, 10000));
        // Hands the capture screen's result code and intent back to home. That result is what
        // fills the dialog's serial field checked next.
        shadowOf(home).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        assertEquals(ventilator.serial, prompt.getBinding().etSn.getText().toString());
        prompt.getBinding().btnCommit.performClick();
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        assertTrue(waitFor(() -> !app.data.repository.DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 20000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCaptureScreenKeepsScanningFramesWithoutACode() throws Exception {
        // A plain white 300x300 frame contains no code to decode.
        android.graphics.Bitmap blank = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        blank.eraseColor(android.graphics.Color.WHITE);
        PhoneCamera.sees(blank);
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ARouter.getInstance().build("/qrcode/capture_activity").navigation();
        Activity capture = AppDriver.start(AppDriver.awaitStarted(3000));
        // After two seconds of blank frames the screen must still be open. Once a coded frame
        // appears, it must finish with the text in SCAN_RESULT.
        AppDriver.run(2000);
        assertTrue(!capture.isFinishing());
        PhoneCamera.sees(qrCode("YB3059999999"));
        assertTrue(waitFor(capture::isFinishing, 10000));
        assertEquals("YB3059999999", shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    /** A picture of the text's QR code, made with ZXing's encoder: black modules on white. */
    static android.graphics.Bitmap qrCode(String text) throws Exception {
        // Encodes the text into a 300x300 module matrix, which is then copied pixel by pixel.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // A set bit becomes a black pixel and a clear bit a white one.
                picture.setPixel(x, y, code.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            }
        }
        return picture;
    }

    @Test
    public void theUsageDetailAndTheChartsShowTheNightsTheDeviceSent() throws Exception {
        bound();
        page.getBinding().tvUseRecord.performClick();
        com.veldevio.ft_ventilator.ui.DataDetailActivity detail =
                (com.veldevio.ft_ventilator.ui.DataDetailActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        // today: pressure 10, AHI 2, leak 20, 5 h; over the week: 13, 5, 23, 6.5 h, 7 nights of 4 h or more
        assertTrue(waitFor(() -> AppDriver.visibleTexts(detail).contains("10.0"), 10000));
        // The week tab switches the detail screen to the seven-night figures: averages of 13, 5,
        // 23 and 6.5 hours, and 7 nights, since every night has at least 5 hours.
        detail.getBinding().tvWeek.performClick();
        assertTrue(waitFor(() -> AppDriver.visibleTexts(detail).containsAll(
                java.util.Arrays.asList("13.0", "5.0", "23.0", "6.5", "7")), 10000));

        page.getBinding().tvChart.performClick();
        com.veldevio.ft_ventilator.ui.TableActivity charts =
                (com.veldevio.ft_ventilator.ui.TableActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> charts.getBinding().bcAhi.getData() != null, 10000));
        // the AHI bars of the last seven days, oldest first: 8, 7, ..., 2
        com.github.mikephil.charting.interfaces.datasets.IBarDataSet ahi = charts.getBinding().bcAhi.getData().getDataSetByIndex(1);
        assertEquals(7, ahi.getEntryCount());
        // Oldest first: day 6 gives 2 + 6 = 8 and day 0 gives 2, so the first and seventh bars are
        // 8 and 2.
        assertEquals(8f, ahi.getEntryForIndex(0).getY(), 0.01f);
        assertEquals(2f, ahi.getEntryForIndex(6).getY(), 0.01f);
    }

    @Test
    public void deviceInfoShowsModeAndVersionAndUnbindRemovesIt() throws Exception {
        bound();
        // The settings entry opens the info screen, which must show the mode, firmware version and
        // serial given to the Ventilator constructor.
        page.getBinding().bsvVentilator.getBinding().llSetting.performClick();
        com.veldevio.ft_ventilator.ui.VentilatorInfoActivity info =
                (com.veldevio.ft_ventilator.ui.VentilatorInfoActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> AppDriver.visibleTexts(info).containsAll(
                java.util.Arrays.asList("CPAP", "2.1.0", ventilator.serial)), 10000));
        info.getBinding().tvUnbind.performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        assertTrue(waitFor(() -> app.data.repository.DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 10000));
        assertTrue(waitFor(info::isFinishing, 10000));
    }

    /** From the page's Wi-Fi button to the setup screen, with the password typed. */
    private Activity wifiSetupWith(String password) throws Exception {
        // Puts the phone on HomeNetwork before the Wi-Fi button is tapped.
        AppDriver.wifiOn("HomeNetwork", "a0:b1:c2:d3:e4:f5");
        page.getBinding().tvSettingWifi.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof wifidialog.WifiPasswordDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        wifidialog.WifiPasswordDialog dialog = (wifidialog.WifiPasswordDialog) ShadowDialog.getLatestDialog();
        dialog.getBinding().etPassword.setText(password);
        dialog.getBinding().btnCommit.performClick();
        // Committing the password starts the setup screen, which is returned.
        return AppDriver.start(AppDriver.awaitStarted(3000));
    }

    @Test
    public void wifiSetupReachesTheVentilatorOverBluetooth() throws Exception {
        bound();
        AppDriver.bluetoothOn();
        // With Bluetooth on and the device in range, this variant goes through Bluetooth, while
        // the hotspot variant below gives the device a reachable hotspot instead.
        ventilator.putInRange();
        wrongThenRightPassword();
    }

    @Test
    public void wifiSetupReachesTheVentilatorThroughItsHotspot() throws Exception {
        bound();
        AppDriver.bluetoothOn();
        stubs.server.VentilatorWebSetup hotspot = ventilator.hotspotInRange();
        wrongThenRightPassword();
        // Stops the hotspot once both passwords have been checked.
        hotspot.stop();
    }

    /** The setup screen shows the wrong-password message, then with the right password its success. */
    private void wrongThenRightPassword() throws Exception {
        com.veldevio.ft_ventilator.ui.SetWifiActivity first =
                (com.veldevio.ft_ventilator.ui.SetWifiActivity) wifiSetupWith("wrong-pass");
        assertTrue(waitFor(() -> first.getString(res.StringRes.wrong_password)
                .equals(first.getBinding().tvTips.getText().toString()), 20000));

        // Finishes the first setup screen before the second one is opened with the right password.
        first.finish();
        com.veldevio.ft_ventilator.ui.SetWifiActivity second =
                (com.veldevio.ft_ventilator.ui.SetWifiActivity) wifiSetupWith("secret-pass");
        assertTrue(waitFor(() -> second.getString(res.StringRes.network_config_success)
                .equals(second.getBinding().tvProgress.getText().toString()), 20000));
        // The right password must leave the device joined to the network it was built to accept.
        assertEquals("HomeNetwork", ventilator.joined());
    }

    @Test
    public void thePolicyPageShowsTheServedPage() throws Exception {
        ARouter.getInstance().build("/ventilator/agreement").navigation();
        Activity policy = AppDriver.start(AppDriver.awaitStarted(3000));
        android.webkit.WebView web = AppDriver.find(policy.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        // The page must load the server's English policy path under the address startServer
        // returns.
        assertEquals(AppDriver.startServer() + "/policy/index_en.html", url);
        // Fetches the same URL over HTTP; try-with-resources closes the response.
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("Ventilator privacy policy"));
        }
    }
}
