package com.ks.kshealthmon;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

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
        putDevicesInRange(System.getProperty("start.devices", ""));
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
    }

    /**
     * -Dstart.devices=6100[,6120...]: Bluetooth is on (the user allowed it) and a stand-in of each
     * model is in range, with the addresses C0:00:00:00:00:01, ...
     */
    private static void putDevicesInRange(String models) {
        if (models.isEmpty()) {
            return;
        }
        AppDriver.bluetoothOn();
        int n = 0;
        for (String model : models.split(",")) {
            String address = String.format("C0:00:00:00:00:%02X", ++n);
            if (model.trim().equals("6100")) {
                new stubs.ble.Oximeter6100("KS M6100H", address, String.format("M6100H%07d", n)).putInRange();
            } else if (model.trim().equals("6120")) {
                new stubs.ble.Oximeter6120("KS M6120H", address, String.format("M6120H%07d", n)).putInRange();
            } else {
                throw new IllegalArgumentException("no stand-in for device " + model);
            }
            System.out.println("[start] device stand-in " + model + " in range at " + address);
        }
    }

    private static void show(Activity activity, String step) throws Exception {
        AppDriver.run(500);
        String name = step + "-" + activity.getClass().getSimpleName();
        System.out.println("[start] " + name + ": " + AppDriver.visibleTexts(activity));
        File png = AppDriver.screenshot(activity, new File("target/start/" + name + ".png"));
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }
}
