package com.ks.kshealthmon;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * The program's start (README, "Start"): the server stand-in, then the Application and the
 * launcher activity from the manifest, and each screen the app moves on to by itself; each
 * screen's visible texts are printed and a PNG screenshot is written to target/start/.
 * Not a test: surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    static {
        AppDriver.startServer();
    }

    @Test
    public void start() throws Exception {
        System.out.println("[start] server stand-in at " + AppDriver.startServer());
        // the phone's calendar, which the immunometer's reminders are written to
        stubs.calendar.SystemCalendar.install();
        putDevicesInRange(System.getProperty("start.devices", ""));
        String camera = System.getProperty("start.camera");
        if (camera != null) {
            // the phone's back camera sees this picture, and the user has allowed the camera
            stubs.camera.PhoneCamera.sees(new File(camera));
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .grantPermissions(android.Manifest.permission.CAMERA);
        }
        if (System.getProperty("start.legacyDb") != null) {
            oldInstall(new File(System.getProperty("start.legacyDb")));
        }
        Activity screen = AppDriver.launch();
        for (int i = 0; screen != null && i < Integer.getInteger("start.screens", 2); i++) {
            show(screen, String.valueOf(i));
            Activity next = AppDriver.awaitNext(Long.getLong("start.waitMillis", 5000L));
            if (next == null) {
                // the screen moved on within itself (the splash shows the guide pages)
                show(screen, i + "-later");
                break;
            }
            screen = next;
        }
        String phone = System.getProperty("start.phone");
        if (phone != null && System.getProperty("start.legacyDb") == null) {
            // logged in with the code the server sent: Home's two tabs, then the account screen
            AppDriver.loginBySms(phone);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
            Activity home = AppDriver.start(AppDriver.awaitStarted(3000));
            if (!System.getProperty("start.devices", "").isEmpty()) {
                // the device tab's auto-scan finds a stand-in in range and offers to bind it
                AppDriver.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 20000);
            }
            show(home, "home-devices");
            AppDriver.find(home.getWindow().getDecorView(), com.google.android.material.tabs.TabLayout.class).getTabAt(1).select();
            show(home, "home-mine");
            home.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_account).performClick();
            show(AppDriver.start(AppDriver.awaitStarted(3000)), "account");
        }
        if (camera != null) {
            // the capture screen (the route the ventilator's bind dialog scans with) and the code it returns
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/qrcode/capture_activity").navigation();
            Activity capture = AppDriver.start(AppDriver.awaitStarted(3000));
            show(capture, "capture");
            AppDriver.waitFor(capture::isFinishing, 10000);
            android.content.Intent result = org.robolectric.Shadows.shadowOf(capture).getResultIntent();
            System.out.println("[start] scanned: " + (result == null ? "nothing" : result.getStringExtra("SCAN_RESULT")));
        }
    }

    /**
     * -Dstart.devices=6100[,6120,6866,6888,6200,LF,ventilator...] (LF: the immunometer): Bluetooth is on (the user allowed it) and a stand-in of each
     * model is in range, with the addresses C0:00:00:00:00:01, ... The ventilator is in setup mode, its
     * three ways in open (Bluetooth, its hotspot in the phone's Wi-Fi scan, SmartConfig), with a week of
     * nights given to it; the phone is on the home network Lantern-5G, which the ventilator sees.
     */
    private static void putDevicesInRange(String models) throws IOException {
        if (models.isEmpty()) {
            return;
        }
        AppDriver.bluetoothOn();
        int n = 0;
        for (String model : models.split(",")) {
            String address = String.format("C0:00:00:00:00:%02X", ++n);
            if (model.trim().equals("6100")) {
                new stubs.ble.Oximeter6100("KS M6100H", address, String.format("M6100H%07d", n)).putInRange();
            } else if (model.trim().equals("6866")) {
                stubs.ble.Oxygenerator6866 device = new stubs.ble.Oxygenerator6866("KS6866-W5N", address, String.format("KS6866W%06d", n));
                String iccid = String.format("898600%014d", n);
                device.sim(iccid, true);
                stubs.server.StubServer.simCard(device.serial, iccid, String.format("1440000%04d", n), "IoT 1 GB", 512000);
                device.putInRange();
            } else if (model.trim().equals("6888")) {
                new stubs.ble.Concentrator6888("KSP-63AH", address, 0x13, String.format("KSP63A%07d", n)).putInRange();
            } else if (model.trim().equals("LF")) {
                new stubs.ble.Immunometer("KS-LF" + n, address, String.format("LF%011d", n)).putInRange();
            } else if (model.trim().equals("6200")) {
                new stubs.ble.Wrist6200("KS M6200P", address, String.format("M6200P%07d", n)).putInRange();
            } else if (model.trim().equals("6120")) {
                new stubs.ble.Oximeter6120("KS M6120H", address, String.format("M6120H%07d", n)).putInRange();
            } else if (model.trim().equals("ventilator")) {
                AppDriver.wifiOn("Lantern-5G", "02:1a:00:00:00:01");
                stubs.ble.Ventilator device = new stubs.ble.Ventilator(address, String.format("YB305%07d", n), "YB-305",
                        "CPAP", "2.1.0", java.util.Collections.singletonMap("Lantern-5G", "lantern-2024"));
                for (int day = 6; day >= 0; day--) {
                    device.night(java.time.LocalDate.now().minusDays(day).toString(), 9 + day % 3, 1.5 + day, 0.5, 1, 18 + day, 6 + day % 2);
                }
                device.putInRange();
                device.hotspotInRange();
                device.smartConfig();
                System.out.println("[start] ventilator " + device.serial + " sees Lantern-5G (password lantern-2024)");
            } else {
                throw new IllegalArgumentException("no stand-in for device " + model);
            }
            System.out.println("[start] device stand-in " + model + " in range at " + address);
        }
    }

    /**
     * -Dstart.legacyDb=FILE: an old install's ks.db, put where the app looks for it (the old app's
     * folder on external storage), with a user who logged in before (-Dstart.phone), so the
     * launcher goes home and the device tab offers to migrate the old data.
     */
    private static void oldInstall(File legacyDb) throws Exception {
        File target = new File(app.config.AppPaths.dbDir, "ks.db");
        target.getParentFile().mkdirs();
        java.nio.file.Files.copy(legacyDb.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        AppDriver.loginBySms(System.getProperty("start.phone", "13800000000"));
        common.AppPrefs.getInstance().putBoolean("IS_FIRST_LOGIN", false);
    }

    private static void show(Activity activity, String step) throws Exception {
        AppDriver.run(500);
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("[start] " + name + ": " + AppDriver.visibleTexts(activity));
        File png = AppDriver.screenshot(activity, new File("target/start/" + name + ".png"));
        System.out.println("[start] screenshot " + png.getAbsolutePath());
        // a dialog the screen shows (the device tab's old-data prompt) is a window of its own
        int shown = 0;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View decor = dialog.getWindow().getDecorView();
                String window = name + "-dialog" + shown++;
                System.out.println("[start] " + window + ": " + AppDriver.visibleTexts(decor));
                System.out.println("[start] screenshot " + AppDriver.screenshot(decor,
                        new File("target/start/" + window + ".png")).getAbsolutePath());
            }
        }
    }
}
