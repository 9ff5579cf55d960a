/*
 * Drives the fingertip oximeter features end to end under Robolectric, with Oximeter6100 and
 * Oximeter6120 devices in Bluetooth range. openHome prepares Bluetooth, notification permission, a
 * new login and Home, and waits for Home's bind prompt. bind then taps Bind, and enterCode types
 * the code the device shows until the device is saved locally. Tests go on to the page, settings,
 * history, detail and chart screens. They check results in the views, in notifications, in
 * DeviceDbManager (partly read by reflection) and in the server's answers to AppDriver.post. After
 * each test the shared BleHelperImpl releases its device.
 */
package com.veldevio.ft_oximeter;

import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.charts.LineChart;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.view.BindDeviceTipsDialog;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.ks.lib_common.widget.NumberArcView;
import com.ks.lib_common.widget.SeekBarWithNumber;
import com.veldevio.lib_ble.databinding.ItemDeviceListBinding;
import com.veldevio.lib_ble.dialog.DeviceListDialog;
import com.veldevio.ft_oximeter.ui.OximeterHistoryFragment;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.data.repository.DeviceDbManager;
import stubs.ble.FingertipOximeter;
import stubs.ble.Oximeter6100;
import stubs.ble.Oximeter6120;

/**
 * The fingertip oximeter jobs O1-O5, O11 and O12 from the program's start: a logged-in phone with
 * Bluetooth on, Home's device tab finds the stand-in, the user binds it with the code it shows,
 * and goes on from the oximeter page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FingertipJobsTest {

    static {
        // Runs once per class load, so the server answers before any test logs in.
        AppDriver.startServer();
    }

    /**
     * Set by openHome from the logged-in user. It keys the local lookups and every request body.
     */
    private String patientId;

    /** The app leaves its devices, as when its process ends, so no link outlives the test. */
    @After
    public void leaveTheDevices() {
        // Releases the device held by the shared BleHelperImpl instance. idle then runs the work
        // this posts before the next test starts.
        com.veldevio.lib_base.lib_ble.impl.BleHelperImpl.Companion.getInstance().releaseDevice();
        AppDriver.idle();
    }

    @Test
    public void thePagesBindButtonListsA6120AndBindsItWithTheCodeItShows() throws Exception {
        Oximeter6120 oximeter = new Oximeter6120("KS M6120H", "C0:61:20:00:00:01", "M6120H0000001");
        // Home opens with its bind prompt. The following line dismisses it with Ignore instead of
        // binding, so the page's own Bind button is used.
        Activity home = openHome(oximeter);
        ((BindDeviceTipsDialog) ShadowDialog.getLatestDialog()).getBinding().tvIgnore.performClick();
        // the tab shows the oximeter's page, whose own Bind button searches and lists what it finds
        assertTrue(waitFor(() -> home.findViewById(com.veldevio.lib_ble.ViewIds.tvDeviceTips) != null, 10000));
        home.findViewById(com.veldevio.lib_ble.ViewIds.tvDeviceTips).performClick();
        DeviceListDialog[] list = new DeviceListDialog[1];
        // Waits for the DeviceListDialog fragment and for its first row to have a view holder. The
        // dialog is stored in a one-element array from inside the lambda.
        assertTrue(waitFor(() -> (list[0] = AppDriver.findFragment(home, DeviceListDialog.class)) != null
                && list[0].getBinding().rvDevice.findViewHolderForAdapterPosition(0) != null, 15000));
        ItemDeviceListBinding row = ItemDeviceListBinding.bind(
                list[0].getBinding().rvDevice.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("M6120H0000001", row.tvDeviceSn.getText().toString());
        // Tapping the row leads to the code dialog. enterCode returns once the device is saved
        // locally.
        row.getRoot().performClick();
        enterCode(oximeter);
        assertEquals("C0:61:20:00:00:01",
                DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).get(0).getMacAddress());
        assertTrue(AppDriver.post("/nurse/device/getBindList", "{\"patientId\":\"" + patientId + "\"}")
                .contains("\"deviceCode\":\"M6120H0000001\""));
        // Home itself must then list the bound serial.
        assertTrue(waitFor(() -> AppDriver.findText(home, "M6120H0000001") != null, 10000));
    }

    @Test
    public void aHomeRestoredWhileTheListShowsClosesTheList() throws Exception {
        Activity home = openHome(new Oximeter6120("KS M6120H", "C0:61:20:00:00:07", "M6120H0000007"));
        ((BindDeviceTipsDialog) ShadowDialog.getLatestDialog()).getBinding().tvIgnore.performClick();
        assertTrue(waitFor(() -> home.findViewById(com.veldevio.lib_ble.ViewIds.tvDeviceTips) != null, 10000));
        home.findViewById(com.veldevio.lib_ble.ViewIds.tvDeviceTips).performClick();
        assertTrue(waitFor(() -> AppDriver.findFragment(home, DeviceListDialog.class) != null, 15000));
        // the system keeps the screen's state and builds it again, as after a rotation
        android.os.Bundle state = new android.os.Bundle();
        // Saves Home's state while the list shows, then builds a second Home from the same intent
        // with that state. The list dialog must not come back in it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state);
        Activity restored = org.robolectric.Robolectric.buildActivity(home.getClass(), home.getIntent()).setup(state).get();
        AppDriver.idle();
        assertEquals(null, AppDriver.findFragment(restored, DeviceListDialog.class));
    }

    @Test
    public void the6100PageShowsItsValuesAndWaveAndAlarmsOutOfTheLimits() throws Exception {
        Oximeter6100 oximeter = new Oximeter6100("KS M6100H", "C0:61:00:00:00:02", "M6100H0000002");
        Activity home = bind(oximeter);
        // PR 150 lies above 140, the upper end of the range the settings test reads as its default
        // (50-140 bpm). The page must raise a notification naming it.
        oximeter.measure(96, 150, 3.2f);
        assertPageShows(home, 96, 150, "3.2");
        NotificationManager notices = home.getSystemService(NotificationManager.class);
        assertTrue(waitFor(() -> shadowOf(notices).getAllNotifications().stream().anyMatch(n -> String.valueOf(
                n.extras.getCharSequence("android.text")).contains("PR 150 out of range")), 15000));
        // the alarm's text reads as the page's TextViews show it: no markup, the warning in its colour
        CharSequence text = shadowOf(notices).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
        assertEquals(home.getString(res.R.string.ft_oximeter_over_notify, " PR 150 out of range"), text.toString());
        assertEquals(0xFFF44467, ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void the6120PageShowsWhatItNotifiesAndItsLowBattery() throws Exception {
        Oximeter6120 oximeter = new Oximeter6120("KS M6120H", "C0:61:20:00:00:03", "M6120H0000003");
        // Battery 10 is set before binding, and the page's power text must read "10".
        oximeter.battery(10);
        Activity home = bind(oximeter);
        // PI 4.25 must show with both decimals, where the 6100 test shows 3.2.
        oximeter.measure(95, 132, 4.25f);
        assertPageShows(home, 95, 132, "4.25");
        assertTrue(waitFor(() -> "10".contentEquals(((TextView) home.findViewById(
                com.veldevio.lib_ble.ViewIds.tvPower)).getText()), 10000));
    }

    @Test
    public void whenTheFingerComesOffTheRecordIsKeptAndUploadedWithItsWave() throws Exception {
        Oximeter6100 oximeter = new Oximeter6100("KS M6100H", "C0:61:00:00:00:04", "M6100H0000004");
        bind(oximeter);
        // Five seconds of 97 % and 80 bpm, then the finger comes off. This must end the record:
        // one server entry and one local record for this address.
        oximeter.measure(97, 80, 2.0f);
        AppDriver.run(5000);
        oximeter.fingerOut();
        assertTrue(waitFor(() -> history("").contains("\"total\":1"), 15000));
        List<com.veldevio.lib_base.db.bean.oximeter.OximeterRecord> kept = records(oximeter.address);
        assertEquals(1, kept.size());
        assertEquals(97, (int) kept.get(0).getSPO2Last());
        String page = history("");
        // The server entry must carry the last pulse rate, 80, under checkTypeCode prLast. The
        // assertion message prints the whole answer on failure.
        assertTrue(page, page.contains("\"checkTypeCode\":\"prLast\",\"checkKindCode\":\"deviceTypeFourStatus\",\"value\":\"80\""));
        // The record's wave file path is downloaded from the server and must carry spo="97" and
        // pr="80".
        String wave = download(kept.get(0).getWaveFilePath());
        assertTrue(wave, wave.contains("spo=\"97\"") && wave.contains("pr=\"80\""));
    }

    @Test
    public void settingsReachTheDeviceAndAreSavedWhenItConfirms() throws Exception {
        Oximeter6100 oximeter = new Oximeter6100("KS M6100H", "C0:61:00:00:00:05", "M6100H0000005");
        Activity home = bind(oximeter);
        // Waits for the device to be measuring, so the settings that follow reach a live link.
        assertTrue(waitFor(() -> oximeter.measuring(), 10000));
        home.findViewById(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity settings = AppDriver.start(AppDriver.awaitStarted(3000));
        TextView name = settings.findViewById(res.R.id.tvDeviceName);
        // Renaming to Bedside must reach the name field, the local alias and the server's
        // deviceAliasName.
        name.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.ks.lib_common.ViewIds.resIdLowerO)).setText("Bedside");
        rename.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(waitFor(() -> "Bedside".contentEquals(name.getText()), 10000));
        assertEquals("Bedside", DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).get(0).getDeviceAlias());
        assertTrue(AppDriver.post("/nurse/device/getBindList", "{\"patientId\":\"" + patientId + "\"}")
                .contains("\"deviceAliasName\":\"Bedside\""));
        TextView prRange = settings.findViewById(res.R.id.tv_pr_range);
        // The pulse range starts at the default 50-140 bpm.
        assertEquals("50-140 bpm", prRange.getText().toString());
        prRange.performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        SeekBarWithNumber lower = range.findViewById(com.ks.lib_common.ViewIds.resIdUpperA0);
        SeekBarWithNumber upper = range.findViewById(com.ks.lib_common.ViewIds.resIdLowerZ0);
        // The upper limit is moved to 120 first. Dragging the lower one to 130 then passes it, and
        // it must be held at 119, one below.
        drag(upper, 120);
        drag(lower, 130);
        assertEquals("a lower limit above the upper one is held below it", 119, lower.getSelectedNumber());
        // The lower limit then goes to 60 and the dialog confirms, giving 60-120 bpm.
        drag(lower, 60);
        range.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertEquals("60-120 bpm", prRange.getText().toString());
        settings.findViewById(res.R.id.tv_back_light_time).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // Picks an option in the backlight time dialog and confirms it.
        times.findViewById(com.ks.lib_common.ViewIds.resIdLowerU0).performClick();
        times.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();

        // the reset and shutdown dialogs ask with their two labelled buttons; Cancel leaves them
        for (int entry : new int[] {res.R.id.tv_reset_title, res.R.id.tv_close_title}) {
            settings.findViewById(entry).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals(settings.getString(res.R.string.confirm),
                    ((TextView) ask.findViewById(com.ks.lib_common.ViewIds.resIdLowerF)).getText().toString());
            TextView cancel = ask.findViewById(com.ks.lib_common.ViewIds.resIdLowerB);
            assertEquals(settings.getString(res.R.string.cancel), cancel.getText().toString());
            cancel.performClick();
            assertFalse(ask.isShowing());
        }

        // Saving with tvRight must close settings with save_success. The device's setting bytes
        // must then hold 30 in slot 0, and 60 and 120 in slots 2 and 3. The local reference must
        // keep 120 as the pulse maximum. & 0xFF reads each signed byte as 0 to 255.
        settings.findViewById(com.ks.lib_common.ViewIds.tvRight).performClick();
        assertTrue(waitFor(() -> settings.isFinishing(), 10000));
        assertEquals(settings.getString(res.R.string.save_success), AppDriver.latestToast());
        assertEquals(30, oximeter.setting()[0] & 0xFF);
        assertEquals(60, oximeter.setting()[2] & 0xFF);
        assertEquals(120, oximeter.setting()[3] & 0xFF);
        assertEquals(120, (int) DeviceDbManager.INSTANCE.getOximeterReference(patientId).getPrMax());

        // with the pulse sound switched off, the reset sends the defaults and shows the sound on
        home.findViewById(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity again = AppDriver.start(AppDriver.awaitStarted(3000));
        android.widget.CompoundButton sound = again.findViewById(res.R.id.sw_pulse_sound);
        // Turns the switch off before the reset. The wait on slot 0 reading 255 shows that the
        // reset reached the device.
        sound.performClick();
        again.findViewById(res.R.id.tv_reset_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(waitFor(() -> (oximeter.setting()[0] & 0xFF) == 255, 10000));
        assertTrue("the pulse sound switch shows the default on", sound.isChecked());
    }

    @Test
    public void theSettingsShowTheFirmwareVersionTheDeviceReports() throws Exception {
        Oximeter6120 oximeter = new Oximeter6120("KS M6120H", "C0:61:20:00:00:08", "M6120H0000008");
        // Two versions are set. The second, 8.1.0, is the one the local row and the settings
        // screen must report.
        oximeter.versions("0.9.0", "8.1.0");
        Activity home = bind(oximeter);
        assertTrue(waitFor(() -> "8.1.0".equals(DeviceDbManager.INSTANCE.listDevicesByPatient(patientId)
                .get(0).getFirmwareVersion()), 15000));
        home.findViewById(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity settings = AppDriver.start(AppDriver.awaitStarted(3000));
        assertEquals("8.1.0", ((TextView) settings.findViewById(res.R.id.tv_firm_version)).getText().toString());
    }

    @Test
    public void theHistoryListsFiltersAndDeletesTheRecords() throws Exception {
        Oximeter6100 oximeter = new Oximeter6100("KS M6100H", "C0:61:00:00:00:06", "M6100H0000006");
        Activity home = bind(oximeter);
        // Two records are made, 97/75 then 86/150. Each call waits until the server's total
        // reaches the given count.
        measureAndTakeOff(oximeter, 97, 75, "\"total\":1");
        measureAndTakeOff(oximeter, 86, 150, "\"total\":2");
        home.findViewById(res.R.id.tv_check_record).performClick();
        Activity history = AppDriver.start(AppDriver.awaitStarted(3000));
        OximeterHistoryFragment all = page(history, 0);
        // The pager's first page must list both records, and pages 1 and 2 one each.
        assertTrue(waitFor(() -> rows(all) == 2 && rows(page(history, 1)) == 1 && rows(page(history, 2)) == 1, 10000));
        // the 75 bpm minimum lies inside the 50-140 pulse range: its tip takes the in-range colour
        com.veldevio.ft_oximeter.databinding.LayoutHistoryDateItemBinding steady = null;
        // Keeps the last visible row whose minimum pulse text is 75. If no row matches, steady
        // stays null and the colour check fails.
        for (int i = 0; i < all.getBinding().rvHistory.getChildCount(); i++) {
            com.veldevio.ft_oximeter.databinding.LayoutHistoryDateItemBinding row =
                    com.veldevio.ft_oximeter.databinding.LayoutHistoryDateItemBinding.bind(all.getBinding().rvHistory.getChildAt(i));
            steady = "75".contentEquals(row.tvPrMin.getText()) ? row : steady;
        }
        assertEquals(history.getColor(com.veldevio.lib_ble.ColorRes2.inRange), steady.tvTipPrMin.getCurrentTextColor());

        history.findViewById(com.ks.lib_common.ViewIds.tvRight).performClick();
        // The filter opens in a popup window. Its content view is measured at 720 px wide and laid
        // out by hand, so its texts can be found and clicked.
        View filter = shadowOf(history.getApplication()).getLatestPopupWindow().getContentView();
        filter.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        filter.layout(0, 0, 720, filter.getMeasuredHeight());
        // The 95-100 choice keeps 97 and drops 86, leaving one row.
        AppDriver.findText(filter, "95-100").performClick();
        filter.findViewById(res.R.id.tv_commit).performClick();
        assertTrue(waitFor(() -> rows(all) == 1, 10000));

        // Deleting the remaining 97 record empties the page. The server then holds only the other
        // record and no value 97.
        AppDriver.findText(all.getView(), "Delete").performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(waitFor(() -> rows(all) == 0, 10000));
        assertTrue(history("").contains("\"total\":1"));
        assertFalse(history("").contains("\"value\":\"97\""));
    }

    /**
     * Native graphics mode gives the chart real drawing, so the shared image can be checked as a
     * PNG.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecordsDetailAndFullScreenChartShareAsPngAndTable() throws Exception {
        Oximeter6100 oximeter = new Oximeter6100("KS M6100H", "C0:61:00:00:00:07", "M6100H0000007");
        Activity home = bind(oximeter);
        // One record of 94 % and 88 bpm supplies the values the detail, the table and the image
        // must show.
        measureAndTakeOff(oximeter, 94, 88, "\"total\":1");
        home.findViewById(res.R.id.tv_check_record).performClick();
        Activity history = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> rows(page(history, 0)) == 1, 10000));
        AppDriver.findText(page(history, 0).getView(), "Detail").performClick();
        Activity detail = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> "94".contentEquals(((TextView) detail.findViewById(res.R.id.tv_spo2_max)).getText()), 5000));
        detail.findViewById(res.R.id.tvFullScreen).performClick();
        Intent full = AppDriver.awaitStarted(3000);
        // The full-screen chart screen must be declared in landscape. Its intent is checked before
        // it is started.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getPackageManager()
                .getActivityInfo(full.getComponent(), 0).screenOrientation);
        Activity chart = AppDriver.start(full);
        assertTrue(waitFor(() -> ((com.ks.lib_common.chart.LineChartInViewPager) chart.findViewById(res.R.id.chart_pr)).getData() != null, 10000));

        // Item 0 shares an image whose bytes start with the PNG signature 0x89 'P' 'N' 'G', read
        // one byte per char. Item 1 shares a table that must hold 94 and 88.
        String png = share(chart, 0, "image/*");
        assertTrue(png.startsWith("\u0089PNG"));
        String table = share(chart, 1, "*/*");
        assertTrue(table, table.contains("94") && table.contains("88"));
    }

    /**
     * From the start: Bluetooth on and notifications allowed, the device in range, logged in, Home;
     * the device tab's scan prompts to bind it, the user taps Bind and types the code the device shows.
     */
    private Activity bind(FingertipOximeter oximeter) throws Exception {
        Activity home = openHome(oximeter);
        ((BindDeviceTipsDialog) ShadowDialog.getLatestDialog()).getBinding().tvBind.performClick();
        enterCode(oximeter);
        return home;
    }

    /** Bluetooth on and notifications allowed, the device in range, logged in, Home: the scan's prompt shows. */
    private Activity openHome(FingertipOximeter oximeter) throws Exception {
        AppDriver.rebindRouter();
        AppDriver.bluetoothOn();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS); // the page's alarm
        oximeter.putInRange();
        // Each call logs in a new number: "17" plus nanoTime's last nine digits, zero-padded.
        AppDriver.loginBySms("17" + String.format("%09d", System.nanoTime() % 1000000000L));
        patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity home = AppDriver.start(AppDriver.awaitStarted(3000));
        // Home's scan must show BindDeviceTipsDialog within 20 s. The caller then chooses Bind or
        // Ignore on it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDeviceTipsDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        return home;
    }

    /** The authorization code dialog takes the code the device shows; the device is bound. */
    private void enterCode(FingertipOximeter oximeter) throws Exception {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        EditText digits = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        // %04d pads the device's code to four digits, e.g. 42 as "0042". Typing alone submits it,
        // and the wait then needs a local device row.
        digits.setText(String.format("%04d", oximeter.shownCode()));
        assertTrue(waitFor(() -> !DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 10000));
    }

    /** A measurement of a few seconds, then the finger comes off; waits until the server holds it. */
    private void measureAndTakeOff(FingertipOximeter oximeter, int spo2, int pr, String total) throws Exception {
        oximeter.measure(spo2, pr, 2.0f);
        AppDriver.run(5000);
        oximeter.fingerOut();
        // Waits for the server's history to contain the given total, then gives the app 1500 ms
        // more before the caller goes on.
        assertTrue(waitFor(() -> history("").contains(total), 15000));
        AppDriver.run(1500);
    }

    /** The page's gauges show the SpO2 and pulse rate, its PI text the PI, and the pleth wave runs. */
    private static void assertPageShows(Activity home, int spo2, int pr, String pi) throws InterruptedException {
        // The gauges' float numbers are compared exactly with the integers. The PI text must equal
        // the given string, e.g. "3.2".
        assertTrue(waitFor(() -> shown(home, res.R.id.nav_spo2) == spo2 && shown(home, res.R.id.nav_pr) == pr
                && pi.contentEquals(((TextView) home.findViewById(res.R.id.tv_pi_value)).getText()), 15000));
        LineChart pleth = home.findViewById(res.R.id.chart_pleth);
        // The wave counts as running once the pleth chart's first data set holds more than 20
        // entries.
        assertTrue(waitFor(() -> pleth.getData().getDataSetByIndex(0).getEntryCount() > 20, 10000));
    }

    /** The number a gauge of the page shows. */
    private static float shown(Activity activity, int id) {
        try {
            // Reads NumberArcView's private float field number by reflection. A missing or
            // inaccessible field becomes an IllegalStateException that fails the test.
            java.lang.reflect.Field number = NumberArcView.class.getDeclaredField("number");
            number.setAccessible(true);
            return number.getFloat(activity.findViewById(id));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void drag(SeekBarWithNumber slider, int to) {
        SeekBar bar = AppDriver.find(slider, SeekBar.class);
        // Takes the bar's progress and the slider's number to move one for one, so shifting the
        // progress by to minus the shown number lands on to. Example: number 50 at progress 20, to
        // 60, sets progress 60 - 50 + 20 = 30.
        bar.setProgress(to - slider.getSelectedNumber() + bar.getProgress());
    }

    private static OximeterHistoryFragment page(Activity history, int position) {
        // Finds the pager's fragment by the tag "f" plus the position, e.g. "f1" for the second
        // page. A page not yet made gives null.
        return (OximeterHistoryFragment) ((androidx.fragment.app.FragmentActivity) history)
                .getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** The records a history page lists. */
    private static int rows(OximeterHistoryFragment page) {
        try {
            // Reads the size of the adapter's private items list by reflection.
            java.lang.reflect.Field items = page.getAdapter().getClass().getDeclaredField("items");
            items.setAccessible(true);
            return ((List<?>) items.get(page.getAdapter())).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the share dialog's item; a share app takes the file; returns the file it was given, read from the Documents folder. */
    private static String share(Activity chart, int item, String type) throws Exception {
        // A ResolveInfo for ACTION_SEND of this type gives the share chooser an app to offer.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "share.app";
        app.activityInfo.name = "share.app.Send";
        shadowOf(chart.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), app);
        chart.findViewById(com.ks.lib_common.ViewIds.tvRight).performClick();
        ListView choices = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks the item in the dialog's ListView, using a view its adapter builds for that
        // position.
        choices.performItemClick(choices.getAdapter().getView(item, null, choices), item, item);
        Intent[] chooser = new Intent[1];
        assertTrue(waitFor(() -> (chooser[0] = AppDriver.nextStarted()) != null, 10000));
        // The chooser intent wraps the send intent. Its type and stream Uri are checked, and the
        // file named by the Uri's last segment is read from the wave path folder.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(file);
        java.nio.file.Path documents = new java.io.File(com.veldevio.lib_base.ft_base.service.impl.MainImpl.Companion
                .getInstance().getWavePath()).toPath();
        try (java.util.stream.Stream<java.nio.file.Path> all = java.nio.file.Files.list(documents)) {
            java.nio.file.Path shared = all.filter(p -> p.getFileName().toString().equals(file.getLastPathSegment()))
                    .findFirst().get();
            // ISO-8859-1 maps each byte to one char, so binary image bytes survive as text for the
            // signature check. findFirst().get() throws if no file matches.
            return new String(java.nio.file.Files.readAllBytes(shared), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<com.veldevio.lib_base.db.bean.oximeter.OximeterRecord> records(String address) throws Exception {
        // Reads DeviceDbManager's private session by reflection, loads all oximeter records and
        // keeps only those of this address.
        java.lang.reflect.Field session = DeviceDbManager.class.getDeclaredField("session");
        session.setAccessible(true);
        List<com.veldevio.lib_base.db.bean.oximeter.OximeterRecord> all =
                ((app.db.session.DaoSession) session.get(DeviceDbManager.INSTANCE)).getOximeterRecordDao().loadAll();
        all.removeIf(r -> !address.equals(r.getDeviceMacAddress()));
        return all;
    }

    private String history(String filter) {
        // The filter text is appended inside the JSON object after patientId. Every call here
        // passes an empty filter.
        return AppDriver.post("/nurse/medical/getHistoryDataPage", "{\"patientId\":" + patientId + filter + "}");
    }

    private static String download(String url) throws Exception {
        // startServer() is used here for its return value, the base the record's path is appended
        // to. The response is closed by try-with-resources.
        okhttp3.Request request = new okhttp3.Request.Builder().url(AppDriver.startServer() + url).build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return answer.body().string();
        }
    }
}
