/*
 * Drives the 6866 oxygen concentrator feature end to end under Robolectric: each test logs in with
 * a fresh phone number, puts a simulated 6866 in Bluetooth range, opens Home through the router
 * and taps Bind on the scan prompt. x1 goes through the code dialog, then checks the page's gauges
 * and sends a timer and a flow back to the device. x2 and x3 use connected6866 and go straight to
 * the page and its settings screen. openSettings keeps the intent that started settings in an
 * instance field, so x2 can hand the settings result back to Home against that same intent.
 */
package com.veldevio.ft_oxy6866;

import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;


import com.alibaba.android.arouter.launcher.ARouter;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.view.BindDeviceTipsDialog;
import com.ks.lib_common.dialog.AuthorizeDialog;
import com.ks.lib_common.widget.DatePickerView;
import com.veldevio.ft_oxy6866.databinding.FragmentFor6866Binding;
import com.veldevio.ft_oxy6866.databinding.LayoutOxyAboutBinding;
import com.veldevio.ft_oxy6866.databinding.LayoutOxySettingBinding;
import com.veldevio.ft_oxy6866.ui.OxygeneratorFor6866Fragment;
import com.veldevio.ft_oxy6866.ui.OxygeneratorSettingActivity;
import com.veldevio.ft_oxy6866.ui.VoiceGuideActivity;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.ble.Oxygenerator6866;
import stubs.server.StubServer;

/**
 * X1-X3 from the start: a logged-in phone with Bluetooth on finds a 6866 stand-in on the device
 * tab, binds it from the prompt, and goes on from its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Oxy6866JobsTest {

    static {
        // Runs once when the class loads, before any test method, so every login and device call
        // below has the server to answer.
        AppDriver.startServer();
    }

    @Test
    public void x1TheConcentratorIsBoundWithItsCodeShownAndControlledFromItsPage() throws Exception {
        // This device's name is short, so binding it leads into the code dialog that the test
        // checks next.
        Oxygenerator6866 device = new Oxygenerator6866("KS6866-A1", "C0:68:66:00:00:01", "KS6866A000001");
        device.output(2.5f, 93);
        // The second value is in minutes: 750 shows as 12 h 30 min (750 = 12 × 60 + 30), and 45
        // shows as 0 h 45 min.
        device.times(45, 750);
        Activity home = openHome(device);

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthorizeDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000));
        Dialog code = ShadowDialog.getLatestDialog();
        EditText digits = AppDriver.find(code.getWindow().getDecorView(), EditText.class);
        // The code is zero-padded to four digits, so a code of 42 is typed as 0042.
        String shown = String.format("%04d", device.shownCode());
        // A wrong code is one that differs from the shown one: 1111 when the shown code is 0000,
        // and 0000 otherwise.
        digits.setText(shown.equals("0000") ? "1111" : "0000");
        // Lets the dialog check the four digits and post its toast before latestToast reads it.
        AppDriver.idle();
        assertEquals(home.getString(com.veldevio.lib_ble.StringRes2.authorizeCodeError), latestToast());
        digits.setText(shown);

        FragmentFor6866Binding page = page(home);
        // Waits until the page shows every value set at the top: flow 2.5, concentration 93 and
        // both times.
        assertTrue(waitFor(() -> number(page.navOxyConcentration) == 93f && number(page.navRegulationFlow) == 2.5f
                && page.tvChartTitle.getText().toString().endsWith("0 h 45 min")
                && page.tvTips.getText().toString().endsWith("12 h 30 min"), 20000));
        // The device row stored for this patient and MAC address keeps the code that completed the
        // bind.
        assertEquals(shown, app.data.repository.DeviceDbManager.INSTANCE
                .findDeviceByPatientAndMac(ApiLogin.getLoginUser().getUser_info().getPatientId(), device.address)
                .getAuthorizeCode());

        page.clControl.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The timer is set to 1 h 30 min, which the device receives as 90 minutes (1 × 60 + 30).
        pick(picker, res.R.id.hourPv, "01");
        pick(picker, res.R.id.minutePv, "30");
        picker.findViewById(res.R.id.tvSelect).performClick();
        assertTrue(waitFor(() -> device.timer() == 90 && page.tvSettingTime.getText().toString().equals("01:30"), 10000));

        // setProgress by itself reports no touch start or stop, so the listener's tracking
        // callbacks are called around it, as they would be for a drag.
        SeekBar.OnSeekBarChangeListener flow = shadowOf(page.pbFlow).getOnSeekBarChangeListener();
        flow.onStartTrackingTouch(page.pbFlow);
        page.pbFlow.setProgress(70);
        flow.onStopTrackingTouch(page.pbFlow);
        assertTrue(waitFor(() -> device.flow() == 3.5f && number(page.navRegulationFlow) == 3.5f, 10000));
    }

    @Test
    public void x2TheSettingsScreenShowsTheDeviceAndSwitchesIt() throws Exception {
        Oxygenerator6866 device = connected6866("C0:68:66:00:00:02", "KS6866W000002", "89860000000000000002");
        Activity home = openHome(device);
        FragmentFor6866Binding page = pageShowing(home);
        Activity settings = openSettings(page);
        OxygeneratorSettingActivity screen = (OxygeneratorSettingActivity) settings;
        // The about section of the settings screen shows values from the device and from the
        // server.
        LayoutOxyAboutBinding about = screen.layoutBinding.iAbout;
        assertEquals("KS6866W000002", about.tvDeviceCode.getText().toString());
        assertEquals("1.4.2", about.tvFirmVersion.getText().toString());
        // 750 minutes of use, which is 12.5 h, shows as whole hours: 12.
        assertEquals("12", about.tvUseTimeForAll.getText().toString());
        assertEquals(com.veldevio.lib_ble.BleDeviceModelNames.kswSeriesName, about.tvProductName.getText().toString());
        assertEquals("89860000000000000002", screen.layoutBinding.iAboutSim.tvSimNumber.getText().toString());
        // The SIM's data figure is waited for because it is filled in after the screen opens.
        assertTrue(waitFor(() -> screen.layoutBinding.iAboutSim.tvSimFlow.getText().toString().startsWith("500"), 10000));

        LayoutOxySettingBinding switches = screen.layoutBinding.iSetting;
        // The device starts with oxygen and voice on and sleep off; each switch below flips one of
        // these on the device.
        assertTrue(switches.swOpen.isChecked() && switches.swVoice.isChecked() && !switches.swSleep.isChecked());
        switches.swSleep.performClick();
        assertTrue(waitFor(device::sleepMode, 10000));
        switches.swVoice.performClick();
        assertTrue(waitFor(() -> !device.voice(), 10000));
        switches.swOpen.performClick();
        // Turning the oxygen off also disables the sleep switch.
        assertTrue(waitFor(() -> !device.oxygen() && !switches.swSleep.isEnabled(), 10000));

        settings.finish();
        // The result intent carries the three switch states as extras, so Home can pass them to
        // the next settings launch.
        Intent back = shadowOf(settings).getResultIntent();
        assertTrue(back.getBooleanExtra("OXY_SLEEP", false) && !back.getBooleanExtra("OXY_VOICE", true)
                && !back.getBooleanExtra("OXY_SWITCH", true));
        // Home gets the result as if settings had returned to it, matched to the intent that
        // started settings.
        shadowOf(home).receiveResult(settingIntent, shadowOf(settings).getResultCode(), back);
        page.bsvOxy.getBinding().llSetting.performClick();
        Intent again = AppDriver.awaitStarted(3000);
        // The second launch carries the states set in this test, not the device's starting ones.
        assertTrue(again.getBooleanExtra("OXY_SLEEP", false) && !again.getBooleanExtra("OXY_VOICE", true)
                && !again.getBooleanExtra("OXY_SWITCH", true));
    }

    @Test
    public void x3TheVoiceGuideOpensFromTheSettings() throws Exception {
        Activity home = openHome(connected6866("C0:68:66:00:00:03", "KS6866W000003", "89860000000000000003"));
        OxygeneratorSettingActivity settings = (OxygeneratorSettingActivity) openSettings(pageShowing(home));

        assertEquals(View.VISIBLE, settings.layoutBinding.iSetting.tvGuide.getVisibility());
        settings.layoutBinding.iSetting.tvGuide.performClick();
        Activity guide = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(guide instanceof VoiceGuideActivity);
        // The guide screen's text is waited for because it shows after the activity starts.
        assertTrue(waitFor(() -> AppDriver.visibleTexts(guide).contains("01"), 5000));
    }

    /** A 6866 that asks no code (its name is longer than nine letters), with a SIM the server knows. */
    private static Oxygenerator6866 connected6866(String address, String serial, String iccid) {
        // This name is longer than the one in x1, and no test using it waits for the code dialog.
        Oxygenerator6866 device = new Oxygenerator6866("KS6866-W5N", address, serial);
        device.output(2f, 93);
        device.times(30, 750);
        device.firmware("1.4.2");
        device.sim(iccid, true);
        // The server is told about the device's SIM, so the settings screen can show its data.
        StubServer.simCard(serial, iccid, "14400000002", "IoT 1 GB", 512000);
        return device;
    }

    /** Logs in with the device in range, opens Home and binds the device from the scan's prompt. */
    private static Activity openHome(Oxygenerator6866 device) throws Exception {
        AppDriver.rebindRouter();
        AppDriver.bluetoothOn();
        device.putInRange();
        // The phone number is 16 followed by nine digits from the nano clock, zero-padded, so each
        // call logs in with a number that is unlikely to repeat.
        AppDriver.loginBySms("16" + String.format("%09d", System.nanoTime() % 1000000000L));
        // Home is opened through the router path, and the activity it asks for is then started by
        // hand.
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity home = AppDriver.start(AppDriver.awaitStarted(3000));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindDeviceTipsDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        // the tab shows its first page (the bound-device list has come) before the user taps Bind
        assertTrue(waitFor(() -> AppDriver.findFragment(home,
                com.veldevio.ft_oximeter.ui.OximeterFragment.class) != null, 10000));
        ((BindDeviceTipsDialog) ShadowDialog.getLatestDialog()).getBinding().tvBind.performClick();
        return home;
    }

    /** The page once it shows the device's status. */
    private static FragmentFor6866Binding pageShowing(Activity home) throws Exception {
        // The page can show before the device's status arrives, so the gauge is waited on until it
        // shows 93.
        FragmentFor6866Binding page = page(home);
        assertTrue(waitFor(() -> number(page.navOxyConcentration) == 93f, 20000));
        return page;
    }

    /**
     * Set by openSettings and read when x2 hands the settings result back to Home.
     */
    private Intent settingIntent;

    private Activity openSettings(FragmentFor6866Binding page) throws Exception {
        page.bsvOxy.getBinding().llSetting.performClick();
        // The started intent is kept so the result can later be matched to it.
        settingIntent = AppDriver.awaitStarted(3000);
        return AppDriver.start(settingIntent);
    }

    /** The 6866 page's views, once the device tab shows it. */
    private static FragmentFor6866Binding page(Activity home) throws Exception {
        OxygeneratorFor6866Fragment[] found = new OxygeneratorFor6866Fragment[1];
        // The array lets the lambda store the fragment it finds; the view must exist too, because
        // bind reads from it.
        assertTrue(waitFor(() -> (found[0] = AppDriver.findFragment(home,
                OxygeneratorFor6866Fragment.class)) != null && found[0].getView() != null, 10000));
        return FragmentFor6866Binding.bind(found[0].getView());
    }

    /** The number a gauge shows. */
    private static float number(View gauge) {
        // Reads the gauge's private field, not the text it draws.
        return ReflectionHelpers.getField(gauge, "number");
    }

    /** Scrolls a picker wheel to the item, as the wheel reports it when the finger lets go. */
    private static void pick(Dialog dialog, int wheel, String item) {
        DatePickerView view = dialog.findViewById(wheel);
        // setSelected only moves the wheel, so the wheel's listener is called by hand, as a real
        // scroll would call it, and the dialog gets the value.
        view.setSelected(item);
        ((DatePickerView.OnSelectListener) ReflectionHelpers.getField(view, "listener")).onSelected(item);
    }
}
