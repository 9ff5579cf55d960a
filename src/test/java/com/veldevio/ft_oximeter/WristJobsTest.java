/*
 * Drives the app end to end under Robolectric against a wrist 6200 object, checking binding, sleep
 * sync and reports, steps, reminders and the test screen. Each test builds its own wrist with a
 * distinct address and serial, then calls openWristPage, which turns Bluetooth on, logs in a new
 * SMS user, opens Home and binds the wrist from the scan prompt. The page, find and reminderRow
 * helpers then locate views that appear only after asynchronous work, so every check is polled
 * through waitFor with a timeout instead of read once. The local server is started once for the
 * class, and uploaded reads its state.
 */
package com.veldevio.ft_oximeter;

import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.view.BindDeviceTipsDialog;
import com.veldevio.ft_oximeter.ui.OximeterFragment;
import com.veldevio.ft_oximeter.databinding.ActivityStepBinding;
import com.veldevio.ft_oximeter.databinding.ItemRemindTimeBinding;
import com.veldevio.ft_oximeter.ui.wrist.RemindManageActivity;
import com.veldevio.ft_oximeter.ui.wrist.RemindTimeEditActivity;
import com.ks.lib_common.widget.TimeSelectPickerView;
import com.veldevio.ft_oximeter.ui.wrist.SleepActivity;
import com.veldevio.ft_oximeter.ui.wrist.TestWristActivity;
import com.veldevio.ft_oximeter.ui.wrist.StepActivity;
import com.veldevio.ft_oximeter.ui.wrist.StepFragment;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.lib_base.db.bean.DeviceDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.data.repository.DeviceDbManager;
import stubs.ble.Wrist6200;

/**
 * O6-O10 and O13 from the start: a logged-in phone with Bluetooth on finds a wrist 6200 stand-in
 * on the device tab, binds it from the prompt, and goes on from the wrist page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WristJobsTest {

    static {
        // Runs once when the class loads, so every test shares one running server and its
        // accumulated state; tests keep apart by using different wrist addresses and serials.
        AppDriver.startServer();
    }

    /**
     * After binding, the app must send each command in the list; containsAll checks only that each
     * appeared, not their order.
     */
    @Test
    public void o6TheWristIsBoundAndInitialised() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:00:01", "M6200P0000001");
        wrist.measure(96, 68, 2.4f);
        Activity home = openWristPage(wrist);

        java.util.List<String> chain = java.util.Arrays.asList("deviceInfo", "configure", "time", "step",
                "stepHistory", "reminders", "shakeHand", "sleepRecord");
        // The failure message is the wrist's command log, so a timeout shows which commands were
        // actually sent.
        assertTrue(String.valueOf(wrist.commands()), waitFor(() -> wrist.commands().containsAll(chain), 30000));
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        DeviceDetail bound = DeviceDbManager.INSTANCE.findDeviceByPatientAndMac(patientId, wrist.address);
        assertEquals("5", bound.getDeviceType());
        assertEquals("M6200P0000001", bound.getSerialNum());
        assertNotNull(wrist.setting());
        // A fresh wrist holds seven reminder slots, all unset, so new String[7] (seven nulls) is
        // the expected array.
        assertEquals(7, wrist.clockSet().length);
        assertArrayEquals(new String[7], wrist.reminders());
        // The firmware version is stored after binding returns, so it is polled rather than read
        // at once.
        assertTrue(waitFor(() -> "1.0.1".equals(DeviceDbManager.INSTANCE
                .findDeviceByPatientAndMac(patientId, wrist.address).getFirmwareVersion()), 10000));
        OximeterFragment page = page(home);
        // The PI text comes from the 2.4f passed to measure above, formatted with one decimal.
        assertTrue(waitFor(() -> page.getBinding().tvPiValue.getText().toString().equals("2.4"), 10000));
    }

    /**
     * Sleep times are moved first so automatic monitoring cannot start during the test; only the
     * Start tap below begins it.
     */
    @Test
    public void o7o8SleepMonitoringStoppedSyncsTheNightAndTheCalendarShowsItsReport() throws Exception {
        sleepTimesAwayFromNow();
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:00:02", "M6200P0000002");
        // four and a quarter hours of samples every 5 s, restless for a while, with three drops
        wrist.sleep(400, 97, 66, 3.1f, false);
        // Each pass adds a 4-sample dip to SpO2 92 followed by 700 normal samples; only the middle
        // pass (drop == 1) is flagged restless. In all there are 400 + 3 × 704 + 388 = 2900
        // samples, and the three dips are what the server later reports as o2DropCount 3.
        for (int drop = 0; drop < 3; drop++) {
            wrist.sleep(4, 92, 70, 2.8f, false);
            wrist.sleep(700, 97, 64, 3.0f, drop == 1);
        }
        wrist.sleep(388, 96, 62, 3.2f, false);
        Activity home = openWristPage(wrist);
        assertTrue(waitFor(() -> wrist.commands().contains("sleepRecord"), 30000));

        page(home).getBinding().tvSleep.performClick();
        // The tap starts the sleep screen through the router; awaitStarted takes the pending
        // intent and AppDriver.start creates that activity.
        SleepActivity sleep = (SleepActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> sleep.getController().getCollectingData(), 10000));
        // The screen is given two seconds to settle after collecting begins, before Start is
        // tapped.
        AppDriver.run(2000);
        sleep.getBinding().tvStartCheck.performClick();
        assertTrue(waitFor(wrist::monitoring, 10000));
        assertTrue(waitFor(() -> sleep.getBinding().tvStartCheck.getText().toString()
                .equals(sleep.getString(res.StringRes2.stopCheck)), 10000));
        // A second tap on the same button asks to stop; the confirmation dialog's positive button
        // must be pressed for the stop and sync to run.
        sleep.getBinding().tvStartCheck.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // stopped: the night is synced (more than 256 groups), analysed, uploaded and cleared
        assertTrue(String.valueOf(wrist.commands()), waitFor(() -> sleep.getBinding().icConclusion.iEndTime.tvValue1.getVisibility() == android.view.View.VISIBLE,
                180000));
        // Once the report is shown, the wrist's stored record must have been cleared.
        assertTrue(waitFor(() -> !wrist.hasRecord(), 10000));
        // The first sync request covers the range 0 to 2902.
        assertEquals(java.util.Arrays.asList(0, 2902), java.util.Arrays.asList(wrist.syncs().get(0)[0], wrist.syncs().get(0)[1]));
        // the upload runs beside the screen: the server has it once it arrives
        assertTrue(waitFor(() -> "3".equals(uploaded(wrist.serial, "o2DropCount")), 20000));
        // The ReduceTime line is a rate, so its text ends with " per hour".
        assertTrue(sleep.getBinding().icConclusion.i02ReduceTime.tvValue2.getText().toString().endsWith(" per hour"));
        // The first screen's binding stays readable after finish, which the comparison at the end
        // relies on.
        sleep.finish();

        // the calendar marks the night's day; picking it shows the day's report and wave
        page(home).getBinding().tvSleep.performClick();
        // The screen is opened a second time so the report is rebuilt from stored data rather than
        // from the live sync.
        SleepActivity again = (SleepActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertTrue(waitFor(() -> again.getBinding().dsvDate.getMHighlightCalendar() != null
                && java.util.Arrays.stream(again.getBinding().dsvDate.getMHighlightCalendar())
                .anyMatch(c -> c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR)), 15000));
        // Calls the date listener directly with today, as a tap on the highlighted day would.
        again.onTimeChange(today.getTime());
        assertTrue(waitFor(() -> again.getBinding().icChart.tvLoading.getVisibility() == android.view.View.GONE
                && again.getBinding().icChart.chartRecord.getData() != null
                && again.getBinding().icChart.chartRecord.getData().getEntryCount() > 0, 30000));
        // The report rebuilt for the chosen day must match the one shown right after the sync.
        assertEquals(sleep.getBinding().icConclusion.i02ReduceTime.tvValue2.getText().toString(),
                again.getBinding().icConclusion.i02ReduceTime.tvValue2.getText().toString());
    }

    /**
     * The live count, the target text and the week and month bars are all checked against the 4321
     * steps set on the wrist.
     */
    @Test
    public void o9StepsShowLiveAgainstTheTargetAndByWeekAndMonth() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:00:03", "M6200P0000003");
        wrist.steps(4321);
        Activity home = openWristPage(wrist);
        page(home).getBinding().tvStep.performClick();
        StepActivity steps = (StepActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        // The activity's layout root is the first child of android.R.id.content, so it is wrapped
        // in a fresh binding to reach its views.
        ActivityStepBinding screen = ActivityStepBinding.bind(
                ((android.view.ViewGroup) steps.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(waitFor(() -> screen.tvStep.getText().toString().equals("4321"), 15000));
        // Before any change the target reads 8000 steps.
        assertEquals("Target: 8000 steps", screen.tvTarget.getText().toString());

        screen.tvSetting.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The target dialog holds a picker wheel; setSelected moves it, and the listener read by
        // reflection is then called with the same value so the dialog's selection handler runs
        // before Confirm.
        com.ks.lib_common.widget.PickerViewCustomSize wheel = dialog.findViewById(com.ks.lib_common.ViewIds.picker_target_step);
        wheel.setSelected("10000");
        ((com.ks.lib_common.widget.PickerViewCustomSize.OnSelectListener) org.robolectric.util.ReflectionHelpers
                .getField(wheel, "listener")).onSelect("10000");
        dialog.findViewById(com.ks.lib_common.ViewIds.tv_target_step_confirm).performClick();
        assertEquals("Target: 10000 steps", screen.tvTarget.getText().toString());

        // the week and the month: today's bar from the step days the app uploaded
        assertTrue(waitFor(() -> todaysBar(steps, 0) == 4321f, 15000));
        // Page 1 of the pager is the month view; todaysBar finds its fragment by STATICS_TYPE.
        screen.viewPager.setCurrentItem(1);
        assertTrue(waitFor(() -> todaysBar(steps, 1) == 4321f, 15000));
        // Raising the wrist's count must update both the live number and the month bar without
        // reopening the screen.
        wrist.steps(4400);
        assertTrue(waitFor(() -> screen.tvStep.getText().toString().equals("4400") && todaysBar(steps, 1) == 4400f, 15000));
    }

    /**
     * A member height with a fraction must not stop the step screen from showing the wrist's
     * count.
     */
    @Test
    public void o9StepsShowForAMemberWhoseHeightHasAFraction() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:00:06", "M6200P0000006");
        wrist.steps(4321);
        Activity first = openWristPage(wrist);
        // her height was set to 170.5 elsewhere; the next start of the app reads it
        AppDriver.post("/nurse/patient/updateInfo", "{\"patientId\":\""
                + ApiLogin.getLoginUser().getUser_info().getPatientId() + "\",\"height\":\"170.5\"}");
        first.finish();
        AppDriver.rebindRouter();
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity home = AppDriver.start(AppDriver.awaitStarted(3000));
        // Waits until Home has loaded the member with the new height, so the step screen opens
        // with 170.5 in effect.
        assertTrue(waitFor(() -> com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getMemberInfo() != null
                && "170.5".equals(com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getMemberInfo().getHeight()), 15000));
        page(home).getBinding().tvStep.performClick();
        StepActivity steps = (StepActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        ActivityStepBinding screen = ActivityStepBinding.bind(
                ((android.view.ViewGroup) steps.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(waitFor(() -> screen.tvStep.getText().toString().equals("4321"), 15000));
    }

    /** The height of today's bar on the step screen's week (0) or month (1) page, or -1. */
    private static float todaysBar(Activity steps, int page) {
        // Searches every fragment of the activity for the StepFragment whose STATICS_TYPE argument
        // matches the requested page; fragments without a view are skipped.
        for (Fragment f : ((FragmentActivity) steps).getSupportFragmentManager().getFragments()) {
            if (f instanceof StepFragment && f.getView() != null
                    && ((StepFragment) f).getArguments().getString("STATICS_TYPE")
                    .equals(page == 0 ? StepFragment.Companion.getWEEK_TYPE() : StepFragment.Companion.getMONTH_TYPE())) {
                // Only the first data set is read, and its entries carry StepRecord objects whose
                // date is compared with today's formatted date.
                com.github.mikephil.charting.data.BarData data = ((StepFragment) f).getBinding().chart.getData();
                String today = util.DateFormatUtil.today();
                // A null chart data counts as not yet drawn, and the loop does not run.
                for (int i = 0; data != null && i < data.getDataSetByIndex(0).getEntryCount(); i++) {
                    com.github.mikephil.charting.data.BarEntry bar = data.getDataSetByIndex(0).getEntryForIndex(i);
                    if (bar.getData() instanceof com.veldevio.lib_base.db.bean.oximeter.StepRecord
                            && today.equals(((com.veldevio.lib_base.db.bean.oximeter.StepRecord) bar.getData()).getDate())) {
                        return bar.getY();
                    }
                }
            }
        }
        // -1 can never equal a step count, so callers polling for a value keep waiting until the
        // bar appears.
        return -1f;
    }

    /**
     * The first reminder is edited in the app, must reach the wrist, and after a restart must come
     * back to both the screen and the wrist.
     */
    @Test
    public void o10RemindersSetInTheAppReachTheWristAndComeBackAfterARestart() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:00:04", "M6200P0000004");
        Activity home = openWristPage(wrist);
        // Waits until the wrist has been sent its reminders during initialisation, so the edit
        // below starts from a known state.
        assertTrue(waitFor(() -> wrist.reminders() != null, 30000));
        RemindManageActivity reminders = openReminders(home);

        // the first reminder (06:30, off) is moved to 07:15: it is switched on and sent at once
        reminderRow(reminders, 0).getRoot().performClick();
        // The row tap starts the editor for a result; Robolectric records that intent, so the
        // editor is created from it by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(reminders).getNextStartedActivityForResult();
        RemindTimeEditActivity editor = (RemindTimeEditActivity) AppDriver.start(edit.intent);
        // the remark row opens the text dialog with the keyboard on its edit field
        editor.getBinding().tvText.performClick();
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                editor.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // The remark dialog must show the soft keyboard with its edit field focused; both are
        // polled because focus and the keyboard request come after the click.
        assertTrue(waitFor(() -> shadowOf(keyboard).isSoftInputVisible()
                && ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerO).isFocused(), 5000));
        // The remark dialog is closed without typing, so only the time is changed.
        ShadowDialog.getLatestDialog().dismiss();
        ((TimeSelectPickerView.OnTimeSelectListener) org.robolectric.util.ReflectionHelpers
                .getField(editor.getBinding().tspv, "listener")).onTimeSelected(7, 15);
        // The title's right button saves and sets the result; receiveResult then hands it to the
        // reminders screen, since Robolectric does not pass results between activities started
        // this way.
        editor.getBinding().icTitle.tvRight.performClick();
        shadowOf(reminders).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(waitFor(() -> "07:15".equals(wrist.reminders()[0]), 10000));
        assertTrue(waitFor(() -> reminders.getString(res.StringRes2.syncSuccess).equals(AppDriver.latestToast()), 10000));
        // Only slot 0 changes; the other six stay null on the wrist.
        assertEquals(java.util.Arrays.asList("07:15", null, null, null, null, null, null), java.util.Arrays.asList(wrist.reminders()));

        // a new start of the app: the reminders come back from its store, on the screen and to the wrist
        reminders.finish();
        home.finish();
        // The count of reminders commands sent so far is noted, so the wait below needs a new send
        // after the restart and not an old one.
        int sentBefore = java.util.Collections.frequency(wrist.commands(), "reminders");
        AppDriver.rebindRouter();
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity again = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> java.util.Collections.frequency(wrist.commands(), "reminders") > sentBefore, 60000));
        assertEquals("07:15", wrist.reminders()[0]);
        RemindManageActivity back = openReminders(again);
        // listed by time: 07:00 (off), then 07:15 (on)
        assertEquals("07:00", reminderRow(back, 0).tvTime.getText().toString());
        ItemRemindTimeBinding moved = reminderRow(back, 1);
        assertEquals("07:15", moved.tvTime.getText().toString());
        // The moved reminder is switched on while 07:00 stays off, and the list is ordered by
        // time.
        assertTrue(moved.vsbRemind.getBinding().sc.isChecked() && !reminderRow(back, 0).vsbRemind.getBinding().sc.isChecked());
    }

    /**
     * The test screen opens with the wrist's serial as an extra, imports a table from Downloads
     * into a stored record, and its buttons send commands to the wrist.
     */
    @Test
    public void o13TheTestScreenOpensByIntentReadsATableAndReachesTheWrist() throws Exception {
        Wrist6200 wrist = new Wrist6200("KS M6200P", "C0:62:00:00:00:05", "M6200P0000005");
        Activity home = openWristPage(wrist);
        assertTrue(waitFor(() -> wrist.commands().contains("sleepRecord"), 30000));

        // a table of one sample a second, with one drop, in Downloads as the screen reads it
        java.util.List<com.veldevio.lib_base.db.bean.oximeter.OximeterDetail> samples = new java.util.ArrayList<>();
        // 600 rows, one per second, start an hour ago; seconds 300 to 319 read SpO2 91 and all
        // others 97, giving a single 20-second drop.
        long start = System.currentTimeMillis() - 3600_000L;
        for (int second = 0; second < 600; second++) {
            com.veldevio.lib_base.db.bean.oximeter.OximeterDetail row = new com.veldevio.lib_base.db.bean.oximeter.OximeterDetail();
            row.setTime(start + second * 1000L);
            row.setSpo2(second >= 300 && second < 320 ? 91 : 97);
            row.setPr(70);
            row.setPi(2.5f);
            samples.add(row);
        }
        java.io.File table = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "sleep.xls");
        app.util2.ExcelReader.writeWaveToExcels(home, samples, table);
        // The read permission is granted before the screen opens, so the import can read the file.
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);

        TestWristActivity test = (TestWristActivity) AppDriver.start(new android.content.Intent(home, TestWristActivity.class)
                .putExtra(SleepActivity.launcher.extraKey(), wrist.serial));
        test.getBinding().btImport.performClick();
        String memberId = com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getCurrentMemberId();
        // The import must yield an unuploaded record for the current member whose lowest SpO2 is
        // 91 and whose conclusion counts exactly one drop.
        assertTrue(waitFor(() -> DeviceDbManager.INSTANCE.listUnuploadedOximeterRecords(memberId).stream()
                .anyMatch(r -> r.getConclusion() != null && r.getSpo2Min() == 91 && r.getConclusion().getO2DropCount() == 1), 30000));

        test.getBinding().btShake.performClick();
        test.getBinding().btQuery.performClick();
        test.getBinding().btSync.performClick();
        test.getBinding().btOpenSleep.performClick();
        // Opening sleep must set the wrist to monitoring, and the Sync tap must have asked for the
        // range 13093 to 16407.
        assertTrue(waitFor(() -> wrist.monitoring() && wrist.syncs().stream().anyMatch(r -> r[0] == 13093 && r[1] == 16407), 15000));
        test.getBinding().btStopSleep.performClick();
        assertTrue(waitFor(() -> !wrist.monitoring(), 15000));
        // Binding already sent one shakeHand and one sleepRecord, so at least two of each means
        // the buttons sent their own.
        assertTrue(java.util.Collections.frequency(wrist.commands(), "shakeHand") >= 2
                && java.util.Collections.frequency(wrist.commands(), "sleepRecord") >= 2);
    }

    /** The reminders screen, from the wrist page's settings. */
    private static RemindManageActivity openReminders(Activity home) throws Exception {
        // The settings link appears only after the wrist page has the device state, so its
        // visibility is polled before the extra three-second settle.
        OximeterFragment page = page(home);
        assertTrue(waitFor(() -> page.getBinding().iBleStatus.getBinding().llSetting.getVisibility() == android.view.View.VISIBLE,
                30000));
        AppDriver.run(3000);
        page.getBinding().iBleStatus.getBinding().llSetting.performClick();
        Activity settings = AppDriver.start(AppDriver.awaitStarted(3000));
        android.widget.TextView screenOn = settings.findViewById(res.R.id.tv_back_light_time);
        screenOn.performClick();
        android.app.Dialog times = ShadowDialog.getLatestDialog();
        // Two views of the screen-on time dialog are tapped in turn; the label must then include
        // 120.
        times.findViewById(com.ks.lib_common.ViewIds.resIdLowerS0).performClick();
        times.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(screenOn.getText().toString().contains("120"));
        settings.findViewById(res.R.id.tv_tips_manage).performClick();
        // The tips entry of the settings screen opens the reminders screen, which is returned.
        return (RemindManageActivity) AppDriver.start(AppDriver.awaitStarted(3000));
    }

    /** The reminders screen's row at that position, laid out. */
    private static ItemRemindTimeBinding reminderRow(RemindManageActivity screen, int position) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = screen.getBinding().rvRemind;
        // RecyclerView lays out its rows after the activity starts, so the holder is polled before
        // its view is bound.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000));
        return ItemRemindTimeBinding.bind(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The user's sleep time (set earlier on the sleep screen) starts two hours from now and ends an
     * hour ago, so monitoring starts only when the user starts it, with most of a day to go.
     */
    static void sleepTimesAwayFromNow() {
        // Example: at 22:00, start becomes (22 + 2) % 24 = 00:00 and end (22 + 23) % 24 = 21:00,
        // one hour before now.
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        app.util2.EncryptedPrefs.getInstance().putString2("KEY_SLEEP_START_TIME", String.format("%02d:00", (hour + 2) % 24));
        app.util2.EncryptedPrefs.getInstance().putString2("KEY_SLEEP_END_TIME", String.format("%02d:00", (hour + 23) % 24));
    }

    /** The value of that check type in the batches of the device the server holds (the newest). */
    static String uploaded(String deviceCode, String checkType) {
        // Reads the server's whole state as JSON and scans its measurements array.
        com.google.gson.JsonObject state = com.google.gson.JsonParser.parseString(stubs.server.StubServer.stateJson())
                .getAsJsonObject();
        String found = null;
        // Every measurement with a matching deviceCode is scanned, and a later matching record
        // overwrites an earlier one, so the last match in array order is returned. With no match
        // it returns null, which the callers' "3".equals(...) treats as not yet uploaded.
        for (com.google.gson.JsonElement m : state.getAsJsonArray("measurements")) {
            if (!deviceCode.equals(m.getAsJsonObject().get("deviceCode").getAsString())) {
                continue;
            }
            for (com.google.gson.JsonElement v : m.getAsJsonObject().getAsJsonArray("records")) {
                if (checkType.equals(v.getAsJsonObject().get("checkTypeCode").getAsString())) {
                    found = v.getAsJsonObject().get("value").getAsString();
                }
            }
        }
        return found;
    }

    /** Logs in with the wrist in range, opens Home and binds it from the scan's prompt. */
    static Activity openWristPage(Wrist6200 wrist) throws Exception {
        // Bluetooth and range are set before login and Home, so the first scan on the device tab
        // can find the wrist.
        AppDriver.rebindRouter();
        AppDriver.bluetoothOn();
        wrist.putInRange();
        // The phone number is "15" plus nanoTime modulo 10^9 padded to nine digits (e.g. 12345
        // gives 15000012345), so each call logs in with an 11-digit number that usually differs
        // between calls.
        AppDriver.loginBySms("15" + String.format("%09d", System.nanoTime() % 1000000000L));
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity home = AppDriver.start(AppDriver.awaitStarted(3000));
        // The scan's bind prompt must be showing before anything else is checked.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDeviceTipsDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        // the tab shows its first page before the user taps Bind
        assertTrue(waitFor(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("4") != null
                || find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), "4") != null, 15000));
        ((BindDeviceTipsDialog) ShadowDialog.getLatestDialog()).getBinding().tvBind.performClick();
        // Binding counts as done only when the device row exists for this patient and address; the
        // three seconds after let initialisation start before the test goes on.
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        assertTrue(waitFor(() -> DeviceDbManager.INSTANCE.findDeviceByPatientAndMac(patientId, wrist.address) != null,
                30000));
        AppDriver.run(3000);
        return home;
    }

    /** The wrist page (the device tab's page "5"). */
    static OximeterFragment page(Activity home) throws Exception {
        // A one-element array lets the lambda store the fragment it finds, since a lambda may only
        // capture effectively final locals.
        Fragment[] found = new Fragment[1];
        // The fragment must both exist and have a view, so callers can use its binding at once.
        assertTrue(waitFor(() -> (found[0] = find(((FragmentActivity) home).getSupportFragmentManager()
                .getFragments(), "5")) != null && found[0].getView() != null, 10000));
        return (OximeterFragment) found[0];
    }

    /**
     * Depth-first search over the fragment tree for the first fragment with that tag; it returns
     * null if none matches.
     */
    private static Fragment find(java.util.List<Fragment> fragments, String tag) {
        for (Fragment f : fragments) {
            if (tag.equals(f.getTag())) {
                return f;
            }
            // Only added fragments are searched inside, because getChildFragmentManager throws for
            // a fragment that has not been attached.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), tag) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
