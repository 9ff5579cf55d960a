/*
 * Exercises the immunometer's cycle screens under Robolectric against the stub server. login
 * creates a new female member, optionally with a saved 28-day cycle and a bound reader. immunePage
 * opens Home and selects the immunometer tab: it either sets the page field or returns the
 * onboarding's intent when there is no cycle data. open puts Home in the background and starts the
 * screen the page asked for. The tests then check the calendar's tinted days, the analysis
 * averages, the trend chart's circles, the reminders written to the phone calendar, edited period
 * days and the onboarding's saved answers. The drawing helpers render a view into a new canvas and
 * read Robolectric's record of the circles and text drawn on it.
 */
package com.veldevio.ft_immunometer;

import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.post;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.view.DeviceHolderFragment;
import com.ks.kshealthmon.ft_home.view.HomeActivity;
import com.ks.lib_common.widget.DatePickerView;
import com.ks.lib_common.widget.calendarview.CalendarView;
import com.veldevio.ft_immunometer.widget.ChartView;
import com.veldevio.ft_immunometer.widget.MonthView;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.calendar.SystemCalendar;

/**
 * The immunometer's cycle jobs from the start (I5 to I10): a female member logs in, picks the
 * immunometer on the device tab (a reader bound to her, out of range) and goes on from its page;
 * without cycle data the onboarding opens instead. The server holds her periods and results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CycleJobsTest {

    /**
     * One day in milliseconds, used for the reminder arithmetic.
     */
    private static final long DAY = 86400000L;
    /**
     * Offset differs from the old-data test's seed so the two classes' phone serials start in
     * different ranges.
     */
    private static long serial = System.currentTimeMillis() % 100000000L + 50000000L;

    static {
        AppDriver.startServer();
    }

    private String patientId;
    /**
     * Set by login. When false, a screen started from the tab is taken to be the onboarding.
     */
    private boolean withCycle;
    /**
     * Kept so leave() can tear Home down after each test and open() can pause and stop it.
     */
    private ActivityController<HomeActivity> home;
    private ImmuneFragment page;
    /**
     * The fake calendar installed by login. The reminder tests read its rows through rows().
     */
    private SystemCalendar calendar;

    @After
    public void leave() {
        ImmunometerJobsTest.leave(home);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCalendarMarksThePeriodDaysAndTheDayPanelShowsThatDaysRecord() throws Exception {
        // The period began 3 days ago, so today is cycle day 4 and the 5-day period covers days -3
        // to +1.
        login(3);
        upload("lh", 45, System.currentTimeMillis() - 3600000L);
        immunePage();
        page.binding.tvCalendar.performClick();
        Activity screen = open();
        TextView state = screen.findViewById(R.id.tvCycle);
        TextView day = screen.findViewById(R.id.tvCycleDay);
        String[] states = screen.getResources().getStringArray(ArrayRes.cycle_states);
        // The LH line as the screen formats the uploaded 45.
        String lh = screen.getString(StringRes.lh) + ": " + com.veldevio.ft_immunometer.utils.FluoDataParser.formatLhResult(screen, "45.0");
        assertTrue(waitFor(() -> states[0].equals(state.getText().toString())
                && AppDriver.visibleTexts(screen).contains(lh), 10000));
        assertEquals(screen.getString(StringRes.cycle_day, "4"), day.getText().toString());

        // another day of the period in this month: the panel shows its own record, without results
        Calendar other = Calendar.getInstance();
        // Yesterday, unless today is the 1st, in which case tomorrow. Either way the day stays in
        // the month the calendar shows.
        other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        CalendarView month = screen.findViewById(R.id.calendarView);
        tapDay(month, other.get(Calendar.DAY_OF_MONTH));
        // Yesterday is cycle day 3 and tomorrow is day 5.
        String expected = screen.getString(StringRes.cycle_day, other.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH) ? "5" : "3");
        assertTrue(waitFor(() -> expected.equals(day.getText().toString()) && !AppDriver.visibleTexts(screen).contains(lh), 10000));
        // the period days of this month are tinted, the selected one aside
        int periodDays = 0;
        // Counts the period days (-3 to +1) that fall in the shown month. A period crossing a
        // month boundary gives fewer than 5.
        for (int i = -3; i <= 1; i++) {
            Calendar d = Calendar.getInstance();
            d.add(Calendar.DAY_OF_MONTH, i);
            periodDays += d.get(Calendar.MONTH) == other.get(Calendar.MONTH) ? 1 : 0;
        }
        Bitmap drawn = Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888);
        month.draw(new Canvas(drawn));
        int tinted = 0;
        for (int d = 1; d <= other.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            float[] at = cellOf(month, d);
            // Samples a quarter cell left of each day's centre, at the centre's height, and
            // matches that exact colour.
            tinted += drawn.getPixel((int) (at[0] - month.getWidth() / 7f * 0.25f), (int) at[1]) == 0xFFFF6B81 ? 1 : 0;
        }
        assertEquals(periodDays - 1, tinted);
    }

    @Test
    public void theCycleAnalysisShowsTheAveragesOfTheRecordedCycles() throws Exception {
        login(3);
        List<String> days = new ArrayList<>();
        // Each pair is {days ago the period began, its length}. For example, {60, 5} gives the
        // days 60 through 56 days ago.
        for (int[] period : new int[][]{{60, 5}, {31, 4}, {3, 5}}) {
            for (int i = 0; i < period[1]; i++) {
                days.add(String.valueOf(dayStart(i - period[0])));
            }
        }
        post("/nurse/v21/menstruation/period/edit", "{\"patientId\":\"" + patientId + "\",\"timestampList\":"
                + new com.google.gson.Gson().toJson(days) + "}");
        immunePage();
        page.binding.tvPeriodAnalysis.performClick();
        Activity screen = open();
        // cycles of 29 and 28 days and the current one of 28; periods of 5, 4 and 5 days
        assertTrue(waitFor(() -> AppDriver.visibleTexts(screen).contains("28.3"), 10000));
        List<String> texts = AppDriver.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("4.7", "13", "9.7", "10", "29",
                new SimpleDateFormat("MM.dd.yyyy", Locale.ROOT).format(dayStart(-3)))));
        screen.findViewById(ViewIds.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTrendChartShowsTheCyclesResultsAndTheirValues() throws Exception {
        login(3);
        // Two LH results (yesterday at 10:00 and an hour ago) and one HCG result half an hour ago.
        upload("lh", 30, dayStart(-1) + 10 * 3600000L);
        upload("lh", 60, System.currentTimeMillis() - 3600000L);
        upload("hcg", 5, System.currentTimeMillis() - 1800000L);
        immunePage();
        view(com.veldevio.lib_ble.ViewIds.btnMeasureData).performClick();
        Activity screen = open();
        ChartView chart = screen.findViewById(R.id.chartMeasureData);
        int lhColor = screen.getColor(ColorRes2.series_two_line);
        // Two circles in the LH series colour and one in the other series' colour.
        assertTrue(waitFor(() -> circles(chart, lhColor).size() == 2
                && circles(chart, screen.getColor(ColorRes2.series_one_line)).size() == 1, 10000));
        // the member taps today's LH point: its value shows
        ShadowCanvas.CirclePaintHistoryEvent today = circles(chart, lhColor).get(1);
        tap(chart, today.centerX, today.centerY);
        assertTrue(texts(chart).contains(screen.getString(StringRes2.series_two_title) + ":60.0"));
    }

    @Test
    public void remindersOfEachTypeAreWrittenToTheCalendarAndMovedWhenTheirSettingChanges() throws Exception {
        AppDriver.calendarAllowed();
        login(3);
        immunePage();
        page.binding.tvSmartTip.performClick();
        Activity screen = open();
        for (int box : new int[]{R.id.chbStart, R.id.chbEnd, R.id.chbDate, R.id.chbMeasure}) {
            // Turns on all four reminders. idle() then lets the calendar writes finish.
            screen.findViewById(box).performClick();
        }
        AppDriver.idle();
        long today = dayStart(0);
        // Reminders fall at 08:00 on their day.
        long eight = 8 * 3600000L;
        // next period in 25 days, its end 4 days later, ovulation 14 days before, the measurement from today
        assertEquals(today + 25 * DAY + eight, start(screen.getString(StringRes2.nextPeriodReminderTitle)));
        assertEquals(today + 29 * DAY + eight, start(screen.getString(StringRes2.periodEndReminderTitle)));
        assertEquals(today + 11 * DAY + eight, start(screen.getString(StringRes2.ovulationReminderTitle)));
        assertEquals(today + eight, start(screen.getString(StringRes2.recurringReminderTitle)));
        // scheduled again, the recurring measurement reminder finds its event and adds no second one
        com.veldevio.ft_immunometer.utils.ReminderUtil.scheduleReminder(screen, app.data.repository.DeviceDbManager.INSTANCE
                .findImmuneHomeInfo(com.veldevio.lib_base.ft_login.service.impl.LoginImpl.Companion.getInstance().getPatientId()), 4);
        assertEquals(today + eight, start(screen.getString(StringRes2.recurringReminderTitle)));

        // the period-end reminder is set to 2 days before: it moves, reminding at its new start
        screen.findViewById(R.id.tvReminderTip02).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.repeatRow).performClick();
        ListView ways = editor.findViewById(R.id.repeatListViewId);
        // Picks the list's third entry, at position 2.
        ways.performItemClick(ways.getChildAt(2), 2, 2);
        editor.findViewById(R.id.confirm).performClick();
        editor.findViewById(R.id.confirm).performClick();
        AppDriver.idle();
        // 29 - 2 = 27 days from today.
        assertEquals(today + 27 * DAY + eight, start(screen.getString(StringRes2.periodEndReminderTitle)));
        // 2880 minutes is two days. No alarm row with that offset exists, so the setting moves the
        // event itself.
        assertTrue(rows("reminders", "minutes=?", "2880").isEmpty());
        // switched off, the measurement reminder leaves the calendar
        ((CheckBox) screen.findViewById(R.id.chbMeasure)).performClick();
        // -1 means start() found no event with that title.
        assertEquals(-1L, start(screen.getString(StringRes2.recurringReminderTitle)));
    }

    @Test
    public void aReminderIsRefusedUntilTheCycleInfoIsThere() throws Exception {
        AppDriver.calendarAllowed();
        login(3);
        // Starts the reminder screen directly, skipping immunePage and its wait for
        // findImmuneHomeInfo.
        Activity screen = AppDriver.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SmartRemindActivity.class));
        CheckBox start = screen.findViewById(R.id.chbStart);
        start.performClick();
        assertFalse(start.isChecked());
        assertEquals(screen.getString(StringRes2.noImmuneHomeInfoTip), latestToast());
        // A refused reminder writes no event at all.
        assertTrue(rows("events", null).isEmpty());
    }

    @Test
    public void editedPeriodDaysAreSavedAndShowInTheAnalysis() throws Exception {
        // The period covers days -10 to -6. The picker must show these 5 days once loaded.
        login(10);
        immunePage();
        view(ViewIds.btnCycle).performClick();
        Activity screen = open();
        com.veldevio.ft_immunometer.widget.DayPickerView picker = screen.findViewById(R.id.pickerView);
        assertTrue(waitFor(() -> picker.getSelectedDays().size() == 5, 10000));
        // a day to come that is no period day is refused; a past one is taken
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Skipped when tomorrow is the 1st, because that day may not be in the months the picker
        // shows.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) != 1) {
            tapDay(picker, new com.veldevio.ft_immunometer.widget.SimpleMonthAdapter.CalendarDay(tomorrow.getTimeInMillis()));
            assertEquals(5, picker.getSelectedDays().size());
        }
        tapDay(picker, new com.veldevio.ft_immunometer.widget.SimpleMonthAdapter.CalendarDay(dayStart(-1)));
        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(waitFor(screen::isFinishing, 10000));
        String analysis = post("/nurse/v21/menstruation/period/analyse", "{\"patientId\":\"" + patientId + "\"}");
        // two periods now: 5 days from 10 days ago, a cycle of 9 days, and yesterday's
        assertTrue(analysis, analysis.contains("\"menstruationPeriod\":9,") && analysis.contains("\"avgMenstruation\":\"3\""));
        assertTrue(post("/nurse/v21/menstruation/getPeriodList", "{\"patientId\":\"" + patientId + "\"}")
                .contains("\"" + dayStart(-1) + "\""));
    }

    @Test
    public void theOnboardingsAnswersAreSavedAndTheHomePageFollowsThem() throws Exception {
        // No cycle is saved, so picking the immunometer returns the onboarding's intent.
        login(-1);
        Activity onboarding = AppDriver.start(immunePage());
        ViewPager2 pager = onboarding.findViewById(R.id.viewPage);
        step(pager, 0).findViewById(R.id.tvMenstruation).performClick();
        ((DatePickerView) step(pager, 1).findViewById(R.id.datePickerMid)).setSelected("6");
        step(pager, 1).findViewById(R.id.btnSave).performClick();
        ((DatePickerView) step(pager, 2).findViewById(R.id.datePickerMid)).setSelected("30");
        step(pager, 2).findViewById(R.id.btnSave).performClick();
        step(pager, 3).findViewById(R.id.btnSave).performClick();
        assertTrue(waitFor(onboarding::isFinishing, 10000));
        String saved = post("/nurse/v21/menstruation/getInfo", "{\"patientId\":\"" + patientId + "\"}");
        assertTrue(saved, saved.contains("\"menstruationDuration\":\"6\"") && saved.contains("\"menstruationPeriod\":\"30\""));

        // Brings Home back to the front so the tab can load the saved answers.
        home.restart().start().resume();
        pickImmunometer();
        assertTrue(waitFor(() -> AppDriver.visibleTexts(home.get()).contains("30"), 10000));
    }

    /**
     * Logs a female member in, her cycle (when days ago is not negative) saved as a 5-day period
     * that began that many days ago in a 28-day cycle.
     */
    private void login(int daysAgo) throws Exception {
        // the phone's clock: the framework reads Robolectric's, which starts in 1970 (the picker's today)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(
                System.currentTimeMillis() - SystemClock.uptimeMillis()));
        AppDriver.rebindRouter();
        // The controller is static and outlives a test, so any earlier one is destroyed before
        // this member logs in.
        if (FluoBleDeviceController.fluoBleDeviceController != null) {
            FluoBleDeviceController.fluoBleDeviceController.onDestroy();
        }
        AppDriver.bluetoothOn();
        calendar = SystemCalendar.install();
        // A new number per login, "13" plus nine serial digits, so each test has its own account.
        AppDriver.loginBySms("13" + String.format("%09d", serial++ % 1000000000L));
        patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // Sex "0", so the member is female.
        post("/nurse/patient/updateInfo", "{\"patientId\":\"" + patientId + "\",\"sexy\":\"0\"}");
        withCycle = daysAgo >= 0;
        if (withCycle) {
            // The saved period starts at local midnight daysAgo days back. Duration and period are
            // sent as strings.
            post("/nurse/v21/menstruation/saveOrUpdate", "{\"patientId\":\"" + patientId
                    + "\",\"menstruationManagement\":\"0\",\"menstruationDuration\":\"5\","
                    + "\"menstruationPeriod\":\"28\",\"timestamp\":\"" + dayStart(-daysAgo) + "\"}");
            // The reader's code takes the current serial, so each member's device code differs.
            post("/nurse/device/saveBind", "{\"patientId\":\"" + patientId + "\",\"deviceCode\":\"LF" + serial
                    + "\",\"deviceName\":\"KS-LF1\",\"deviceTypeCode\":\"7\",\"deviceModel\":\"4\","
                    + "\"bluetoothAddress\":\"C0:1F:00:00:00:01\",\"authCode\":\"1234\"}");
        }
    }

    /** Opens Home and picks the immunometer: its page, or the onboarding's intent without cycle data. */
    private Intent immunePage() throws Exception {
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        // setup() takes Home through create, start and resume with the router's intent.
        home = Robolectric.buildActivity(HomeActivity.class, AppDriver.awaitStarted(3000)).setup();
        return pickImmunometer();
    }

    private Intent pickImmunometer() throws Exception {
        DeviceHolderFragment holder = AppDriver.findFragment(home.get(), DeviceHolderFragment.class);
        androidx.fragment.app.FragmentManager fragments = holder.getParentFragmentManager();
        int container = com.ks.kshealthmon.ft_home.R.id.fl_device_container;
        Intent[] started = new Intent[1];
        // Waits until the tab shows a device page or some screen has been started.
        assertTrue(waitFor(() -> fragments.findFragmentById(container) != null
                || (started[0] = AppDriver.nextStarted()) != null, 10000));
        // Without cycle data the started screen is the onboarding. Home leaves the front, as it
        // would for a real launch.
        if (started[0] != null && !withCycle) {
            home.pause().stop();
            return started[0];
        }
        // an onboarding the tab opened before her cycle data came the member leaves with back
        assertTrue(!withCycle || waitFor(() -> DeviceDbManager().findMenstruationBasicData(patientId) != null, 10000));
        // Selects the immunometer by its label if another device page shows. A screen started
        // within a second is handed back.
        if (!(fragments.findFragmentById(container) instanceof ImmuneFragment)) {
            holder.onSelected(home.get().getString(com.ks.kshealthmon.R.string.device_type_immune));
            if ((started[0] = AppDriver.awaitStarted(1000)) != null) {
                home.pause().stop();
                return started[0];
            }
        }
        // Cleared so the wait below only ends on a resumed, visible ImmuneFragment found in this
        // call.
        page = null;
        assertTrue(waitFor(() -> {
            for (Fragment f : fragments.getFragments()) {
                if (f instanceof ImmuneFragment && f.isResumed() && !f.isHidden()) {
                    page = (ImmuneFragment) f;
                }
            }
            return page != null && DeviceDbManager().findImmuneHomeInfo(patientId) != null;
        }, 10000));
        // Null tells the caller that page is set and no screen was started.
        return null;
    }

    private static app.data.repository.DeviceDbManager DeviceDbManager() {
        return app.data.repository.DeviceDbManager.INSTANCE;
    }

    private View view(int id) {
        return page.binding.getRoot().findViewById(id);
    }

    /** Home goes to the back while the screen it asked for is in front, as on a phone. */
    private Activity open() throws Exception {
        // The intent must be taken before Home stops, because it was fired by a click on Home's
        // page.
        Intent next = AppDriver.awaitStarted(3000);
        home.pause().stop();
        return AppDriver.start(next);
    }

    /** The onboarding's step, once the pager shows it. */
    private static View step(ViewPager2 pager, int position) throws InterruptedException {
        // The page is read only after the pager has moved to it. idle() lets its views be laid
        // out.
        assertTrue(waitFor(() -> pager.getCurrentItem() == position, 5000));
        AppDriver.idle();
        // ViewPager2's first child is its RecyclerView, which holds one item view per step.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** An LH or HCG result uploaded at that time, as the app uploads the reader's (show and scale values). */
    private void upload(String kind, float value, long millis) throws Exception {
        // Formatted in the default time zone, the same zone dayStart uses.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
        post("/nurse/medical/uploadData", "{\"patientId\":\"" + patientId + "\",\"deviceCode\":\"LF1\",\"checkDate\":\""
                + date + "\",\"batchNumber\":\"" + java.util.UUID.randomUUID() + "\",\"records\":["
                + "{\"checkTypeCode\":\"" + kind + "_show\",\"checkKindCode\":\"23\",\"value\":\"" + value + "\"},"
                + "{\"checkTypeCode\":\"" + kind + "_scale\",\"checkKindCode\":\"23\",\"value\":\"" + value * 10 + "\"}]}");
    }

    /**
     * Local midnight offset days from today. For example, -1 gives yesterday at 00:00.
     */
    private static long dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
        // clear() drops the time of day while keeping the time zone, so only year, month and day
        // are set again.
        c.clear();
        c.set(y, m, d);
        return c.getTimeInMillis();
    }

    /** The user taps the view at (x, y). */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart. idle() then runs what the tap posted.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    /** Taps the day of the month the calendar shows (weeks from Monday, a weekday row above). */
    private static void tapDay(CalendarView month, int day) {
        float[] at = cellOf(month, day);
        tap(month, at[0], at[1]);
    }

    /** The centre of the day's cell in this month's calendar. */
    private static float[] cellOf(CalendarView month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1, so (dow + 5) % 7 puts Monday in column 0 and Sunday in
        // column 6. For example, a month starting on a Wednesday (4) has offset 2, so day 10 falls
        // in cell 11.
        int cell = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day - 1;
        float w = month.getWidth() / 7f, h = month.getHeight() / 7f;
        // Seven rows of equal height, with the weekday row first. Cell 11 gives column 4 and row
        // 2, at (4.5w, 2.5h).
        return new float[]{w * (cell % 7) + w / 2, h * (cell / 7 + 1) + h / 2};
    }

    /** Taps the day in the picker's months, where the month shows it. */
    private static void tapDay(com.veldevio.ft_immunometer.widget.DayPickerView picker,
                               com.veldevio.ft_immunometer.widget.SimpleMonthAdapter.CalendarDay day) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            MonthView m = (MonthView) picker.getChildAt(i);
            // Scans each month view on an 8-pixel grid and taps the first point whose day key
            // matches.
            for (int y = 0; y < m.getHeight(); y += 8) {
                for (int x = 0; x < m.getWidth(); x += 8) {
                    com.veldevio.ft_immunometer.widget.SimpleMonthAdapter.CalendarDay at = m.getDayAtPoint(x, y);
                    if (at != null && at.toKey().equals(day.toKey())) {
                        tap(m, x, y);
                        return;
                    }
                }
            }
        }
        // Reached only when no laid-out month contains the day.
        throw new AssertionError("day not shown: " + day.toKey());
    }

    /** The circles of that colour the view draws. */
    private static List<ShadowCanvas.CirclePaintHistoryEvent> circles(View v, int color) {
        // A fresh canvas, so its history holds only this draw of the view.
        Canvas canvas = draw(v);
        List<ShadowCanvas.CirclePaintHistoryEvent> found = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getCirclePaintHistoryCount(); i++) {
            if (shadowOf(canvas).getDrawnCircle(i).paint.getColor() == color) {
                found.add(shadowOf(canvas).getDrawnCircle(i));
            }
        }
        return found;
    }

    private static List<String> texts(View v) {
        Canvas canvas = draw(v);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            found.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return found;
    }

    private static Canvas draw(View v) {
        // Bitmap sizes are at least 1, because createBitmap rejects a zero width or height before
        // the view is laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return canvas;
    }

    /** The start of the calendar's event of that title, -1 without one; one at most. */
    private long start(String title) {
        List<long[]> events = rows("events", "title=?", title);
        // More than one event with the title fails the test, so a duplicated reminder is caught
        // here.
        assertTrue(events.size() <= 1);
        return events.isEmpty() ? -1L : events.get(0)[1];
    }

    /** _id and the third column of the phone calendar's rows. */
    private List<long[]> rows(String table, String where, String... args) {
        List<long[]> rows = new ArrayList<>();
        // Events are read with their start time, and other tables with their reminder minutes.
        String[] columns = table.equals("events") ? new String[]{"_id", "dtstart"} : new String[]{"_id", "minutes"};
        try (Cursor c = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.android.calendar/" + table), columns, where, args, null)) {
            while (c.moveToNext()) {
                rows.add(new long[]{c.getLong(0), c.getLong(1)});
            }
        }
        return rows;
    }
}
