/*
 * Drives the 6888 concentrator feature end to end under Robolectric. Each test builds a simulated
 * Concentrator6888 in the device field, then calls bindFromStart. bindFromStart clears a
 * controller left by an earlier test, logs in with a fresh number, binds the device through the
 * prompt and the code dialog, and keeps the patient ID and Home activity in fields for the checks.
 * The tests then read the device page's views by ID, open screens from its status card, and check
 * both the app's views and the state the device received. tap and the picker drag send raw touch
 * events where the views react only to touches.
 */
package com.veldevio.ft_oxy6888;

import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.view.BindDeviceTipsDialog;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.veldevio.ft_oxy6888.controller.Oxy6888CmdController;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.repository.DeviceDbManager;
import stubs.ble.Concentrator6888;

/**
 * Y1-Y5: the 6888 concentrator, from the start: a logged-in phone with Bluetooth on and a 6888
 * stand-in in range; the device tab's bind prompt, the code, then the device page and the screens
 * it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Oxy6888JobsTest {

    static {
        // Runs once when the class loads, before any test, so logins and device calls have a
        // server.
        AppDriver.startServer();
    }

    /**
     * Each test assigns this before bindFromStart, which puts it in range and reads its code.
     */
    private Concentrator6888 device;
    private Activity home;
    /**
     * Set at login; the device database is queried by it to tell whether the bind has been stored.
     */
    private String patientId;

    /** Logs in, opens Home, binds the stand-in from the bind prompt with a wrong, then its own code. */
    private void bindFromStart() throws Exception {
        AppDriver.rebindRouter();
        // a new process starts without the controller an earlier test's page left
        java.lang.reflect.Field left = Oxy6888CmdController.class.getDeclaredField("Oxy6888CmdController");
        left.setAccessible(true);
        if (left.get(null) != null) {
            ((Oxy6888CmdController) left.get(null)).onDestroy();
        }
        AppDriver.bluetoothOn();
        device.putInRange();
        // The phone number is 17 plus nine zero-padded digits of the millisecond clock, so each
        // test logs in as a new user.
        AppDriver.loginBySms("17" + String.format("%09d", System.currentTimeMillis() % 1000000000L));
        patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        home = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDeviceTipsDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        ((BindDeviceTipsDialog) ShadowDialog.getLatestDialog()).getBinding().tvBind.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        EditText digits = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        String shown = String.format("%04d", device.shownCode());
        digits.setText(shown.equals("0000") ? "1111" : "0000");
        // After the wrong code, the error toast must show and no device may be stored for the
        // patient; the bind is stored only once the right code is typed.
        assertTrue(waitFor(() -> home.getString(StringRes2.auth_code_error).equals(latestToast()), 5000));
        assertTrue(DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty());
        digits.setText(shown);
        assertTrue(waitFor(() -> !DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 10000));
    }

    private String text(int id) {
        // The view must be a TextView on the Home activity, or the cast fails.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** The number a NumberArcView draws. */
    private static float arcNumber(View arc) throws ReflectiveOperationException {
        java.lang.reflect.Field number = arc.getClass().getDeclaredField("number");
        number.setAccessible(true);
        // The arc's private number field holds its value; the drawn text is not read.
        return number.getFloat(arc);
    }

    /** The breathing intensities the live chart draws. */
    private List<Float> breathing() {
        com.github.mikephil.charting.data.LineData chart =
                ((com.ks.lib_common.chart.LineChartInViewPager) home.findViewById(ViewIds.chartRecord)).getData();
        List<Float> drawn = new ArrayList<>();
        // A missing chart gives an empty list, so a waitFor on it keeps polling instead of
        // throwing.
        for (int i = 0; chart != null && i < chart.getDataSetByIndex(0).getEntryCount(); i++) {
            drawn.add(chart.getDataSetByIndex(0).getEntryForIndex(i).getY());
        }
        return drawn;
    }

    /** A finger's tap at that part of the view's width (0 to 1), half-way down. */
    private static void tap(View view, float part) {
        // x is measured inside the padding: for a width of 200 with 10 padding on each side, a
        // part of 0.6 gives 10 + 0.6 × 180 = 118.
        float x = view.getPaddingLeft() + part * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        // The up event comes 50 ms after the down event at the same point, which makes it a tap
        // and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
        AppDriver.idle();
    }

    @Test
    public void y1ThePageShowsTheDeviceAndItsControlsReachIt() throws Exception {
        device = new Concentrator6888("KSP-63AH", "C0:68:88:00:00:01", 0x13, "KSP63A0000001");
        device.oxygen(91, 25, 2);
        device.battery(76, false, 95);
        device.consumables(1500, 30);
        device.breathing(5, 14, 22, 9);
        device.alarms(Concentrator6888.Alarm.HIGH_TEMPERATURE, Concentrator6888.Alarm.BATTERY_LOW);
        bindFromStart();
        // The stored row's device type is checked as the string "8".
        assertEquals("8", DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).get(0).getDeviceType());

        assertTrue(waitFor(() -> text(ViewIds.tvMolecularUsableTime).equals("1500"), 10000));
        assertEquals("30", text(ViewIds.tvFilterUsableTime));
        // By the time the consumables show, an action dialog is up on the page; it is dismissed
        // before the page is worked.
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.dialog.ActionDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(91f, arcNumber(home.findViewById(ViewIds.navOxyConcentration)), 0f);
        // The flow of 25 given to the device shows as 2.5, in tenths.
        assertEquals(2.5f, arcNumber(home.findViewById(ViewIds.navRegulationFlow)), 0f);
        // The mode shows as the second entry of the mode names.
        assertEquals(home.getResources().getStringArray(ArrayRes2.oxy_mode)[1], text(ViewIds.tvModel));
        // The expected warnings are the strings that the alarm code map gives for the two alarms
        // set on the device.
        List<String> warnings = Arrays.asList(home.getString(app.alarm.AlarmCodeMap.codeOf("high_system_temperature")),
                home.getString(app.alarm.AlarmCodeMap.codeOf("battery_low")));
        assertTrue(waitFor(() -> AppDriver.visibleTexts(home).containsAll(warnings), 15000));
        com.veldevio.lib_ble.databinding.LayoutBleStatusBinding header =
                ((com.veldevio.lib_ble.widget.BleStatusView) home.findViewById(ViewIds.bsvOxy)).getBinding();
        assertEquals(76, header.pbBattery2.getProgress());
        // A battery time of 95 minutes shows as 01 h 35 min (60 + 35).
        assertTrue(header.tvBatteryTime.getText().toString(), header.tvBatteryTime.getText().toString().matches("01 h 35 min"));
        // The breathing values reach the chart over time, so the test waits until all four are
        // drawn.
        assertTrue(waitFor(() -> breathing().containsAll(Arrays.asList(5f, 14f, 22f, 9f)), 15000));

        // A tap at 60% of the gear bar must set gear 4, and a tap half-way along the volume bar
        // must set volume 2.
        tap(home.findViewById(ViewIds.pbGears), 0.6f);
        assertTrue(waitFor(() -> device.gear() == 4, 5000));
        tap(home.findViewById(ViewIds.pbVolume), 0.5f);
        assertTrue(waitFor(() -> device.volume() == 2, 5000));
        home.findViewById(ViewIds.clTime).performClick();
        // Lets the picker dialog open and lay out, so the wheel has a height when it is read.
        AppDriver.run(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        View hours = picker.findViewById(com.ks.lib_common.ViewIds.hourPv);
        long now = android.os.SystemClock.uptimeMillis();
        float middle = hours.getHeight() / 2f;
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, middle, 0));
        // A drag up by a fifth of the wheel's height, then release, turns the hours wheel.
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, middle - hours.getHeight() / 5f, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, middle - hours.getHeight() / 5f, 0));
        AppDriver.run(500);
        picker.findViewById(com.ks.lib_common.ViewIds.tvSelect).performClick();
        // The device counts down, so a one-hour timer may already be up to ten seconds below 3600
        // when it is read.
        assertTrue(waitFor(() -> device.timerSeconds() > 3590 && device.timerSeconds() <= 3600, 5000));
    }

    /** From the page's status card, the settings screen. */
    private Activity openSettings() throws Exception {
        ((com.veldevio.lib_ble.widget.BleStatusView) home.findViewById(ViewIds.bsvOxy)).getBinding().llSetting.performClick();
        // The settings screen is started from the intent that the status card's click launched.
        return AppDriver.start(AppDriver.awaitStarted(3000));
    }

    @Test
    public void y2SettingsShowHoursAndVersionsSwitchSleepAndPowerOff() throws Exception {
        device = new Concentrator6888("KSP-63AH", "C0:68:88:00:00:02", 0x13, "KSP63A0000002");
        // The time is in seconds: 321 h plus 1800 s is 321.5 h, which the settings screen shows as
        // 321.
        device.used(3600L * 321 + 1800);
        // These six values show as hardware 2.1 and firmware 3.4.5(612).
        device.versions(2, 1, 3, 4, 5, 612);
        bindFromStart();
        // Waits until the page shows a mode and the device is out of sleep, so the sleep switch
        // below turns sleep on.
        assertTrue(waitFor(() -> text(ViewIds.tvModel).length() > 0 && device.sleep() == 0, 10000));
        Activity settings = openSettings();
        assertTrue(waitFor(() -> "321".equals(((TextView) settings.findViewById(ViewIds.tv_use_time_for_all)).getText().toString()), 10000));
        assertTrue(waitFor(() -> "3.4.5(612)".equals(((TextView) settings.findViewById(ViewIds.tv_firm_version)).getText().toString()), 10000));
        assertEquals("2.1", ((TextView) settings.findViewById(ViewIds.tv_hardware_version)).getText().toString());

        settings.findViewById(ViewIds.sw_sleep).performClick();
        assertTrue(waitFor(() -> device.sleep() == 1, 5000));
        AppDriver.run(600);
        settings.findViewById(ViewIds.tv_backlight_brightness).performClick();
        // The lower button of the brightness dialog is pressed, and that must end the sleep mode
        // just turned on.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue("a lit backlight ends the sleep mode", waitFor(() -> device.sleep() == 0, 5000));
        AppDriver.run(600);
        settings.findViewById(ViewIds.tv_power_off).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(waitFor(device::poweredOff, 5000));
    }

    @Test
    public void y3ANewerFirmwareOnTheServerIsDownloadedCheckedAndSentUntilTheDeviceTakesIt() throws Exception {
        device = new Concentrator6888("KSP-63AH", "C0:68:88:00:00:03", 0x13, "KSP63A0000003");
        device.versions(2, 1, 3, 4, 5, 100);
        // A fixed seed gives the same 5000 bytes on every run, so the device's copy can be
        // compared byte for byte.
        byte[] image = new byte[5000];
        new java.util.Random(7).nextBytes(image);
        bindFromStart();
        // The server offers build 101, one above the device's 100, so settings must offer an
        // update.
        stubs.server.StubServer.publishPortableOxygenFirmware(101, image, "Quieter compressor");
        Activity settings = openSettings();
        TextView update = settings.findViewById(ViewIds.tv_firmware_update);
        assertTrue(waitFor(() -> settings.getString(StringRes2.checkUpdate).equals(update.getText().toString()), 10000));
        update.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity upgrade = AppDriver.start(AppDriver.awaitStarted(3000));
        AppDriver.run(1000);
        upgrade.findViewById(ViewIds.btnUpgrade).performClick();
        TextView state = upgrade.findViewById(ViewIds.btnUpgradeState);
        assertTrue(waitFor(() -> state.getVisibility() == View.VISIBLE
                && upgrade.getString(AlarmIds.upgradeFinish).equals(state.getText().toString()), 30000));
        assertTrue(Arrays.equals(image, device.firmware()));
    }

    @Test
    public void y4TheDevicesLogsAreSyncedAndPagedInTheLogViewer() throws Exception {
        device = new Concentrator6888("KSP-63AH", "C0:68:88:00:00:04", 0x13, "KSP63A0000004");
        long start = System.currentTimeMillis() / 1000 - 3600;
        for (int i = 0; i < 13; i++) {
            // Thirteen logs, one minute apart, with levels cycling 0, 1 and 2.
            device.log(start + i * 60, i % 3, "event " + i);
        }
        bindFromStart();
        String userId = com.veldevio.lib_base.ft_login.service.impl.LoginImpl.Companion.getInstance().getUserId();
        // The sync is done once the database holds all 13 logs for this user and serial.
        assertTrue(waitFor(() -> DeviceDbManager.INSTANCE.listLogRecords(userId, "KSP63A0000004", 0, 20).size() == 13, 30000));
        Activity settings = openSettings();
        AppDriver.run(600);
        settings.findViewById(ViewIds.tv_device_log_title).performClick();
        Activity logs = AppDriver.start(AppDriver.awaitStarted(3000));
        androidx.recyclerview.widget.RecyclerView list = logs.findViewById(ViewIds.recycler_view_logs);
        // The viewer loads 10 logs first, and the newest is among them.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(logs).contains("event 12"));
        list.scrollToPosition(9);
        list.scrollBy(0, 50);
        // Scrolling past the last loaded row loads the remaining 3.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 13, 5000));
    }

    @Test
    public void y5TheWarningMockOpensByIntentAndItsWarningsAndValuesReachThePage() throws Exception {
        device = new Concentrator6888("KSP-63AH", "C0:68:88:00:00:05", 0x13, "KSP63A0000005");
        device.consumables(1200, 300);
        bindFromStart();
        assertTrue(waitFor(() -> text(ViewIds.tvMolecularUsableTime).equals("1200"), 10000));
        // With no alarms set on the device, the warning list starts hidden.
        assertEquals(View.GONE, home.findViewById(ViewIds.rvWarn).getVisibility());

        Activity mock = AppDriver.start(new android.content.Intent(home, WarningMockActivity.class));
        ((android.widget.CheckBox) mock.findViewById(ViewIds.cb_airway_blocked)).setChecked(true);
        ((android.widget.CheckBox) mock.findViewById(ViewIds.cb_low_oxygen_82)).setChecked(true);
        ((EditText) mock.findViewById(ViewIds.et_molecular_sieve)).setText("35");
        mock.findViewById(ViewIds.btn_generate).performClick();
        // The mock screen builds the chosen warnings and value and sends them, then closes; Home
        // is given time to show them.
        mock.findViewById(ViewIds.btn_mock).performClick();
        mock.finish();
        AppDriver.run(2500);
        List<String> texts = AppDriver.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains(home.getString(AlarmIds.airwayBlocked))
                && texts.contains(home.getString(AlarmIds.lowOxygenConcentration82)));
        // The sieve value of 35 typed in the mock replaces the device's 1200 on the page.
        assertEquals("35", text(ViewIds.tvMolecularUsableTime));
    }
}
