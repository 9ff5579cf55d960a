/*
 * Walks a Bluetooth bind from first scan to server record. Bluetooth is switched on and an
 * Oximeter6100 with a fixed name, MAC and code is put in range before the SMS login and before
 * Home opens. Home's prompt must name the monitor class and show the device code, and tapping bind
 * opens the code dialog. There a wrong four-digit code draws an error toast, and the code the
 * oximeter shows completes the bind. The bind must then appear in the phone's device table for the
 * patient, in the server's bind list and on the smart device screen.
 */
package com.ks.kshealthmon.ft_home.view;

import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.ble.Oximeter6100;

/**
 * H2's Bluetooth auto-scan and bind prompt, with O1's authorization and bind: a 6100 stand-in in
 * range of a logged-in phone with Bluetooth on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceBindJobTest {

    static {
        // Started once per class, before the test logs in and calls the server.
        AppDriver.startServer();
    }

    @Test
    public void theDeviceTabFindsA6100AndBindsItWithItsCode() throws Exception {
        AppDriver.rebindRouter();
        AppDriver.bluetoothOn();
        // The name, MAC address and device code are each checked later against what the screens,
        // the local table and the server show.
        Oximeter6100 oximeter = new Oximeter6100("KS M6100H", "C0:61:00:00:00:01", "M6100H0000001");
        oximeter.putInRange();
        // The phone is "16" plus the clock's millis modulo 10^9 padded to nine digits, e.g.
        // 123456789 gives "16123456789", so each run logs in as a new account.
        AppDriver.loginBySms("16" + String.format("%09d", System.currentTimeMillis() % 1000000000L));
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();

        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity home = AppDriver.start(AppDriver.awaitStarted(3000));
        // Scanning and matching can take a while, so this waits up to 20 s for the bind prompt to
        // be showing.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDeviceTipsDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        BindDeviceTipsDialog prompt = (BindDeviceTipsDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(com.veldevio.lib_ble.StringRes2.ks_model_class_monitor),
                prompt.getBinding().tvDeviceName.getText().toString());
        // The address row shows the device code, not the MAC address.
        assertEquals("M6100H0000001", prompt.getBinding().tvDeviceAddress.getText().toString());

        prompt.getBinding().tvBind.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog code = ShadowDialog.getLatestDialog();
        EditText digits = AppDriver.find(code.getWindow().getDecorView(), EditText.class);
        // The code is padded to four digits, e.g. 42 gives "0042"; the wrong entry is "0000", or
        // "1111" when the real code is "0000", so it never matches.
        String shown = String.format("%04d", oximeter.shownCode());
        digits.setText(shown.equals("0000") ? "1111" : "0000");
        AppDriver.idle();
        // Only typing is needed: a full wrong code is checked at once and refused with this toast.
        assertEquals(home.getString(com.veldevio.lib_ble.StringRes2.authorizeCodeError), latestToast());
        // Typing the right code over the wrong one completes the bind with no button pressed.
        digits.setText(shown);

        // The local row is written asynchronously, so this waits up to 10 s before reading its
        // MAC.
        assertTrue(waitFor(() -> !app.data.repository.DeviceDbManager.INSTANCE
                .listDevicesByPatient(patientId).isEmpty(), 10000));
        assertEquals("C0:61:00:00:00:01", app.data.repository.DeviceDbManager.INSTANCE
                .listDevicesByPatient(patientId).get(0).getMacAddress());
        // The server must hold both the Bluetooth address and the device code for this patient.
        String list = AppDriver.post("/nurse/device/getBindList", "{\"patientId\":\"" + patientId + "\"}");
        assertTrue(list, list.contains("\"bluetoothAddress\":\"C0:61:00:00:00:01\"")
                && list.contains("\"deviceCode\":\"M6100H0000001\""));
        ARouter.getInstance().build("/ft_home/view/SmartDeviceActivity").navigation();
        Activity devices = AppDriver.start(AppDriver.awaitStarted(3000));
        // The device list shows the advertised name "KS M6100H" once it has loaded, within 5 s.
        assertTrue(waitFor(() -> String.join(" ", AppDriver.visibleTexts(devices)).contains("KS M6100H"), 5000));
    }
}
