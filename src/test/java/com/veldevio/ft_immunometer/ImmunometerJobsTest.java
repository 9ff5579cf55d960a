/*
 * Runs the immunometer feature end to end under Robolectric. Each test makes an Immunometer reader
 * holding LH and HCG results. immunePage then logs a new member in, stores her sex and cycle data
 * on the server, opens HomeActivity and selects the immune page. Tests click through binding,
 * sync, settings and firmware update, and check the shown texts, DeviceDbManager's rows and the
 * server's answers to post. The static serial is advanced for each reader and each login number,
 * which gives distinct serials and phone numbers within one JVM. open and back move Home's
 * lifecycle around the screens it starts, and leave closes Home after every test.
 */
package com.veldevio.ft_immunometer;

import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.post;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.view.DeviceHolderFragment;
import com.ks.kshealthmon.ft_home.view.HomeActivity;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Random;

import app.data.repository.DeviceDbManager;
import stubs.ble.Immunometer;
import stubs.server.StubServer;

/**
 * The immunometer's jobs from the start (I1 to I4): a female member with cycle data logs in,
 * picks the immunometer on the device tab and goes on from its page, with a reader stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImmunometerJobsTest {

    /**
     * The starting value comes from the clock and lies between 30,000,000 and 129,999,999, so each
     * JVM run starts elsewhere. reader() and the login numbers consume it with serial++. Example:
     * a clock ending in 12345678 gives 42345678.
     */
    private static long serial = System.currentTimeMillis() % 100000000L + 30000000L;

    static {
        // Runs once when the class loads, so the server is up before any test or helper posts to
        // it.
        AppDriver.startServer();
    }

    /**
     * Set by immunePage from the logged-in user, and used as the key in every DeviceDbManager
     * lookup and server request body.
     */
    private String patientId;
    /**
     * Created by immunePage. It stays null in a test that never opens Home, which leave(home)
     * allows for.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Set by immunePage's wait once an ImmuneFragment is resumed and visible. view() and the
     * switch steps read it.
     */
    private ImmuneFragment page;

    /** The member leaves the app: Home and its pages close, as before the process ends. */
    @After
    public void leave() {
        leave(home);
    }

    /**
     * Takes Home down only through the steps its current state needs. The state is read once, so a
     * resumed Home is paused and then stopped. A Home that open() left stopped (below STARTED)
     * only gets destroy.
     */
    static void leave(ActivityController<HomeActivity> home) {
        if (home != null) {
            androidx.lifecycle.Lifecycle.State state = home.get().getLifecycle().getCurrentState();
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                home.pause();
            }
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                home.stop();
            }
            home.destroy();
        }
    }

    @Test
    public void theReaderIsBoundWithItsCodeAndItsResultsComeOver() throws Exception {
        Immunometer reader = reader(40f, 20f);
        Calendar periodStart = Calendar.getInstance();
        periodStart.add(Calendar.DAY_OF_MONTH, -2);
        // The reader's cycle began two days ago, with 6 and 30 as its other values. The sync must
        // later put the 30 on the server in place of the 28 that immunePage saved.
        reader.period(periodStart, 6, 30);
        immunePage(reader);

        view(com.veldevio.lib_ble.ViewIds.tvDeviceTips).performClick();
        // The page's tips view starts the scan screen. open() brings it to front, and the wait
        // lasts until the list shows the reader's serial.
        Activity scan = open();
        assertTrue(waitFor(() -> AppDriver.visibleTexts(scan).contains(reader.serial), 20000));
        androidx.recyclerview.widget.RecyclerView list = scan.findViewById(ViewIds.recyclerView);
        // Taps the list's first row to start binding.
        list.getChildAt(0).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog code = ShadowDialog.getLatestDialog();
        String shown = String.valueOf(reader.shownCode());
        // A wrong code is entered first: "2222" when the reader shows 1111, otherwise "1111", so
        // the entry never matches. The app must then toast authCodeErrorMsg and open a new
        // AuthorizeDialog, which the wait tells apart from the first by identity.
        AppDriver.find(code.getWindow().getDecorView(), EditText.class).setText(shown.equals("1111") ? "2222" : "1111");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != code
                && ShadowDialog.getLatestDialog() instanceof AuthorizeDialog, 10000));
        assertEquals(scan.getString(StringRes2.authCodeErrorMsg), latestToast());
        Dialog again = ShadowDialog.getLatestDialog();
        // The right code in the second dialog finishes the bind.
        AppDriver.find(again.getWindow().getDecorView(), EditText.class).setText(shown);

        // Binding is checked in the local rows, whose first entry must carry the reader's address,
        // and in the server's bind list, which must hold its serial.
        assertTrue(waitFor(() -> !DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 15000));
        assertEquals(reader.address, DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).get(0).getMacAddress());
        assertTrue(post("/nurse/device/getBindList", "{\"patientId\":\"" + patientId + "\"}").contains(reader.serial));
        // The sync dialog is found by its confirm button among all shown dialogs. The click waits
        // until stored()[1] reads 2, the condition the other tests also wait on before going on.
        Dialog sync = awaitDialogWith(ViewIds.btnSyncConfirm);
        assertTrue(waitFor(() -> reader.stored()[1] == 2, 5000));
        sync.findViewById(ViewIds.btnSyncConfirm).performClick();
        assertTrue(waitFor(scan::isFinishing, 20000));
        // The server's cycle length now reads 30, the reader's value, where immunePage had saved
        // 28.
        assertTrue(post("/nurse/v21/menstruation/getInfo", "{\"patientId\":\"" + patientId + "\"}")
                .contains("\"menstruationPeriod\":\"30\""));

        back();
        // Back on Home, LH 40 and HCG 20 must show as lh_positive and hcg_negative. This is in
        // line with the levels FluoFramesTest checks: LH positive from 25 and strong at 65, HCG
        // positive from 200.
        assertTrue(waitFor(() -> shows(scan.getString(R.string.lh_positive))
                && shows(scan.getString(R.string.hcg_negative)), 30000));
        // the upload runs beside the page: the server has it once it arrives
        assertTrue(waitFor(() -> {
            // A failed request counts as not yet, so waitFor keeps polling until the upload lands
            // or 20 s pass. The LH value 40f appears as "40.0".
            try {
                return post("/nurse/v21/menstruation/lastMeasurements/get", "{\"patientId\":\"" + patientId
                        + "\",\"checkKindCode\":\"23\",\"checkTypeCode\":\"lh_show\"}").contains("\"value\":\"40.0\"");
            } catch (Exception e) {
                return false;
            }
        }, 20000));
    }

    @Test
    public void theHomePageSyncsTheBoundReaderAndTheSwitchChangesWhatItShows() throws Exception {
        // This reader is registered on the server by immunePage, so the page reaches it without
        // the binding steps. LH 70 and HCG 250 lie at or above 65 and 200, hence
        // lh_strong_positive and hcg_positive below.
        Immunometer reader = boundReader(70f, 250f);
        immunePage(reader);
        assertTrue(waitFor(() -> reader.stored()[1] == 2, 30000));
        assertTrue(shows(reader.serial));
        assertTrue(waitFor(() -> shows("80"), 5000));

        // Home is taken through stop and back to front. After that, the synced levels and the
        // next-period countdown must show.
        home.pause().stop();
        back();
        assertTrue(waitFor(() -> shows(page.getString(R.string.lh_strong_positive))
                && shows(page.getString(R.string.hcg_positive)), 10000));
        assertTrue(shows(page.getString(StringRes2.distance_next_menstruation)));

        // The switch opens a dialog of choices. Picking the second makes the page count to
        // ovulation and sets the switch text to menstruationOptions[1]. The server's
        // menstruationManagement must become 1, where immunePage saved 0.
        page.binding.tvSwitch.performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.secondOption).performClick();
        assertTrue(waitFor(() -> shows(page.getString(StringRes2.distance_ovulation)), 10000));
        assertEquals(page.getResources().getStringArray(R.array.menstruationOptions)[1], page.binding.tvSwitch.getText().toString());
        assertTrue(!shows(page.getString(StringRes2.distance_next_menstruation)));
        assertTrue(post("/nurse/v21/menstruation/getInfo", "{\"patientId\":\"" + patientId + "\"}")
                .contains("\"menstruationManagement\":\"1\""));
    }

    @Test
    public void settingsShowTheReadersVersionAndBatteryResetAndUnbindIt() throws Exception {
        Immunometer reader = boundReader(30f, 10f);
        // Battery 64 must appear as "64" followed by the flow_device_battery text, beside the
        // version "V3".
        reader.battery(64);
        immunePage(reader);
        assertTrue(waitFor(() -> reader.stored()[1] == 2, 30000));

        view(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity settings = open();
        assertTrue(waitFor(() -> AppDriver.visibleTexts(settings).contains("V3")
                && AppDriver.visibleTexts(settings).contains("64" + settings.getString(R.string.flow_device_battery)), 10000));
        assertTrue(AppDriver.visibleTexts(settings).contains(reader.serial));
        // Reset with confirmation: the reader must count one reset, the screen must close, and
        // stored() must read {0, 0}.
        settings.findViewById(R.id.tv_reset).performClick();
        confirm();
        assertTrue(waitFor(() -> reader.resets() == 1 && settings.isFinishing(), 10000));
        assertArrayEquals(new int[]{0, 0}, reader.stored());

        back();
        // Opening settings again and leaving by the back arrow only finishes that screen.
        view(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity closed = open();
        closed.findViewById(ViewIds.ivBack).performClick();
        assertTrue(closed.isFinishing());
        back();
        view(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity again = open();
        // Unbinding must remove the local row and the server's bind entry. Once Home is back, the
        // serial must no longer be shown.
        again.findViewById(R.id.tv_unbinding).performClick();
        confirm();
        assertTrue(waitFor(again::isFinishing, 10000));
        assertTrue(DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty());
        assertTrue(!post("/nurse/device/getBindList", "{\"patientId\":\"" + patientId + "\"}").contains(reader.serial));
        back();
        assertTrue(waitFor(() -> !shows(reader.serial), 5000));
    }

    @Test
    public void aNewerFirmwareIsDownloadedCheckedAndSentToTheReaderPacketByPacket() throws Exception {
        Immunometer reader = boundReader(30f, 10f);
        // 12000 bytes come from a fixed seed, so the content is the same on every run. The server
        // publishes them with their correct MD5 under the numbers 2 and 5.
        byte[] firmware = new byte[12000];
        new Random(7).nextBytes(firmware);
        StubServer.publishReaderFirmware(2, 5, firmware, md5(firmware));
        immunePage(reader);
        assertTrue(waitFor(() -> reader.stored()[1] == 2, 30000));

        view(com.veldevio.lib_ble.ViewIds.llSetting).performClick();
        Activity settings = open();
        String goUpdate = settings.getString(R.string.flow_setting_go_update);
        // The settings screen must offer flow_setting_go_update. Confirming starts the update
        // screen, which is taken from the next started intent.
        assertTrue(waitFor(() -> AppDriver.visibleTexts(settings).contains(goUpdate), 10000));
        settings.findViewById(R.id.rl_update).performClick();
        confirm();
        Activity update = AppDriver.start(AppDriver.awaitStarted(3000));
        update.findViewById(R.id.btnUpgrade).performClick();
        // Pressing upgrade must deliver every byte: the reader's received image must equal the
        // published one, and the state text then reads upgradeSuccess.
        assertTrue(waitFor(() -> reader.firmware() != null, 60000));
        assertArrayEquals(firmware, reader.firmware());
        TextView result = update.findViewById(R.id.btnUpgradeState);
        assertTrue(waitFor(() -> result.getVisibility() == View.VISIBLE
                && update.getString(StringRes2.upgradeSuccess).equals(result.getText().toString()), 5000));
    }

    @Test
    public void aFirmwareDownloadWhoseMd5DiffersIsRefused() throws Exception {
        // No reader or Home is used here; the update screen is started directly with the intent
        // extras it reads.
        newProcess();
        // The phone number is "13" plus nine digits. Example: serial 42345679 gives "13042345679".
        AppDriver.loginBySms("13" + String.format("%09d", serial++ % 1000000000L));
        byte[] firmware = new byte[3000];
        // The server holds 3000 zero bytes but announces the MD5 of 10 zero bytes, and the intent
        // carries the same MD5. The download therefore never matches, and the screen must offer
        // retryDownload.
        StubServer.publishReaderFirmware(9, 6, firmware, md5(new byte[10]));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DevicesUpdateActivity.class)
                .putExtra("flue_md5", md5(new byte[10])).putExtra("flue_url", "reader-9-6.bin")
                .putExtra("flue_fileSize", "3000");
        Activity update = AppDriver.start(intent);
        update.findViewById(R.id.btnUpgrade).performClick();
        TextView result = update.findViewById(R.id.btnUpgradeState);
        assertTrue(waitFor(() -> update.getString(StringRes2.retryDownload).equals(result.getText().toString()), 10000));
    }

    /** A reader holding an LH and an HCG result of today, with the values given. */
    private static Immunometer reader(float lh, float hcg) {
        // Name, address and serial all come from the same serial value, which serial++ advances
        // afterwards. Example: 42345678 (0x28624CE) gives name KS-LF5678, address
        // C0:1F:00:00:24:CE and serial LF00042345678.
        Immunometer reader = new Immunometer("KS-LF" + (serial % 10000), String.format("C0:1F:00:00:%02X:%02X",
                (serial >> 8) & 0xFF, serial & 0xFF), String.format("LF%011d", serial++));
        Calendar t = Calendar.getInstance();
        // LH is dated two hours ago and HCG 30 minutes later, with the same Calendar moved in
        // place.
        t.add(Calendar.HOUR_OF_DAY, -2);
        reader.storeResult(Immunometer.LH, t, lh);
        t.add(Calendar.MINUTE, 30);
        reader.storeResult(Immunometer.HCG, t, hcg);
        return reader;
    }

    /** A reader the member bound earlier (on the server, with the code it keeps). */
    private Immunometer boundReader(float lh, float hcg) {
        Immunometer reader = reader(lh, hcg);
        reader.boundWith(4321);
        return reader;
    }

    /**
     * Puts the reader in range, logs a female member with saved cycle data in (a bound reader is
     * bound to her on the server), opens Home and picks the immunometer on the device tab.
     */
    private void immunePage(Immunometer reader) throws Exception {
        // newProcess runs first, so no controller or router state from an earlier test carries
        // into this login.
        newProcess();
        AppDriver.bluetoothOn();
        reader.putInRange();
        AppDriver.loginBySms("13" + String.format("%09d", serial++ % 1000000000L));
        patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // Sex "0" is posted first, then a cycle that began three days ago, 5 days long in a 28-day
        // period, with management 0. Later assertions compare against these values.
        post("/nurse/patient/updateInfo", "{\"patientId\":\"" + patientId + "\",\"sexy\":\"0\"}");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -3);
        post("/nurse/v21/menstruation/saveOrUpdate", "{\"patientId\":\"" + patientId
                + "\",\"menstruationManagement\":\"0\",\"menstruationDuration\":\"5\","
                + "\"menstruationPeriod\":\"28\",\"timestamp\":\"" + start.getTimeInMillis() + "\"}");
        // Only a reader with a non-negative shownCode() is bound on the server beforehand, with
        // that code as authCode.
        if (reader.shownCode() >= 0) {
            post("/nurse/device/saveBind", "{\"patientId\":\"" + patientId + "\",\"deviceCode\":\"" + reader.serial
                    + "\",\"deviceName\":\"" + reader.name + "\",\"deviceTypeCode\":\"7\",\"deviceModel\":\"4\","
                    + "\"bluetoothAddress\":\"" + reader.address + "\",\"authCode\":\"" + reader.shownCode() + "\"}");
        }
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        // Under Robolectric, navigation() only records the start intent. awaitStarted hands it
        // over, and setup() runs Home through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class, AppDriver.awaitStarted(3000)).setup();
        // The cycle data must reach the local database before the device tab is inspected.
        assertTrue(waitFor(() -> DeviceDbManager.INSTANCE.findMenstruationBasicData(patientId) != null, 10000));
        DeviceHolderFragment holder = AppDriver.findFragment(home.get(), DeviceHolderFragment.class);
        // the device tab shows a page once the bound devices are known (the onboarding, when they
        // come before the cycle data, which the member leaves with back); then the immunometer is picked
        androidx.fragment.app.FragmentManager fragments = holder.getParentFragmentManager();
        int container = com.ks.kshealthmon.ft_home.R.id.fl_device_container;
        Intent[] onboarding = new Intent[1];
        // Waits until the container holds a page or another screen was started. The one-element
        // array lets the lambda keep that intent.
        assertTrue(waitFor(() -> fragments.findFragmentById(container) != null
                || (onboarding[0] = AppDriver.nextStarted()) != null, 10000));
        // If the shown page is not the immune one, it is picked by its device_type_immune label.
        if (!(fragments.findFragmentById(container) instanceof ImmuneFragment)) {
            holder.onSelected(home.get().getString(com.ks.kshealthmon.R.string.device_type_immune));
        }
        assertTrue(waitFor(() -> {
            // Each poll scans all fragments and keeps the last resumed, visible ImmuneFragment.
            // page is null at first because JUnit makes a new instance for each test.
            for (Fragment f : fragments.getFragments()) {
                if (f instanceof ImmuneFragment && f.isResumed() && !f.isHidden()) {
                    page = (ImmuneFragment) f;
                }
            }
            return page != null;
        }, 10000));
    }

    /** A new process starts without the reader link an earlier test of this JVM left behind. */
    private static void newProcess() {
        // Resets the router and tears down a static FluoBleDeviceController left by an earlier
        // test in the same JVM. When none exists, nothing is destroyed.
        AppDriver.rebindRouter();
        if (FluoBleDeviceController.fluoBleDeviceController != null) {
            FluoBleDeviceController.fluoBleDeviceController.onDestroy();
        }
    }

    /**
     * Looks the id up inside the page's own view tree, so ids shared with other pages resolve to
     * this page's views.
     */
    private View view(int id) {
        return page.binding.getRoot().findViewById(id);
    }

    /**
     * Checks the texts visible in Home, the selected page's included.
     */
    private boolean shows(String text) {
        return AppDriver.visibleTexts(home.get()).contains(text);
    }

    /** Home goes to the back while the screen it asked for is in front, as on a phone. */
    private Activity open() throws Exception {
        // The started intent is taken before Home pauses and stops, and the new screen is started
        // afterwards. Home therefore sits stopped while that screen is in front; back() reverses
        // it.
        Intent next = AppDriver.awaitStarted(3000);
        home.pause().stop();
        return AppDriver.start(next);
    }

    /** The screen in front finished: Home comes back. */
    private void back() {
        // restart, start, resume is the order in which a stopped Activity returns. idle then runs
        // the work Home posted while resuming.
        home.restart().start().resume();
        AppDriver.idle();
    }

    /** The user confirms the dialog the app shows. */
    private static void confirm() {
        // idle first lets the dialog appear. The latest dialog must be an AppCompat AlertDialog,
        // otherwise the cast throws. The idle afterwards runs what the positive button set off.
        AppDriver.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static Dialog awaitDialogWith(int id) throws InterruptedException {
        // Scans every dialog shown so far and keeps the last one that is still showing and
        // contains the view. Fails the test if none appears within 20 s.
        Dialog[] found = new Dialog[1];
        assertTrue(waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        }, 20000));
        return found[0];
    }

    private static String md5(byte[] data) throws Exception {
        // Writes lowercase hex, two digits per byte via %02x, so a digest becomes 32 characters.
        // Negative bytes print as their unsigned value, e.g. -1 as "ff".
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
