/*
 * Runs the whole portrait change through the real screens against a local server. After an SMS
 * login the test opens Home, waits until it has loaded the logged-in member, and records the
 * portrait the server holds. It then answers the detail screen's photo-picker request with a small
 * PNG, lets the crop screen load and confirm it, and hands the crop back to the detail screen. It
 * passes once the server's portrait changes and downloading the new path yields exactly the
 * cropped file's bytes.
 */
package com.ks.kshealthmon.ft_home.view;

import static com.ks.kshealthmon.AppDriver.idle;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.netork.ApiPatient;
import com.ks.lib_common.CropImageActivity;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

/** H4 with C2: a new portrait is picked from the gallery, cropped, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvatarJobTest {

    /**
     * Seeded from the clock so each run gets new phone numbers, e.g. millis % 100000000 = 12345678
     * gives 42345678 and the phone "16042345678"; the offset of 30000000 differs from
     * HomeJobsTest's 50000000.
     */
    private static long serial = System.currentTimeMillis() % 100000000L + 30000000L;

    static {
        // Started once per class, before any test logs in; the same call later yields the base URL
        // that the portrait path is appended to.
        AppDriver.startServer();
    }

    @Before
    public void loggedIn() throws Exception {
        AppDriver.rebindRouter();
        // Each test logs in as a new account, so the portrait it changes belongs to no other test.
        AppDriver.loginBySms("16" + String.format("%09d", serial++ % 1000000000L));
    }

    /**
     * ARouter only issues the intent; the helper waits up to 3 s for it, fails with the path if
     * none came, and starts the screen itself.
     */
    private static Activity navigate(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        Intent next = AppDriver.awaitStarted(3000);
        assertNotNull("no screen for " + path, next);
        return AppDriver.start(next);
    }

    @Test
    public void aGalleryImageIsCroppedUploadedAndSavedAsThePortrait() throws Exception {
        navigate("/ft_home/view/HomeActivity");
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // The baseline below must be the portrait of the member that the detail screen will edit,
        // so Home must first load that member; this waits up to 5 s.
        assertTrue(waitFor(() -> ApiPatient.getLoginMember() != null
                && patientId.equals(ApiPatient.getLoginMember().getPatientId()), 5000));
        // Read before any change, so the later poll can tell when the server's value has moved.
        String before = portrait();
        MineDetailActivity detail = (MineDetailActivity) navigate("/ft_home/view/MineDetailActivity");

        // the avatar opens the chooser; its album button launches the photo picker
        detail.getBinding().ivSetHeard2.performClick();
        idle();
        // The chooser is the newest dialog; its album button must issue a for-result request
        // rather than open the picker directly.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.configApButton).performClick();
        idle();
        ShadowActivity shadowDetail = shadowOf(detail);
        ShadowActivity.IntentForResult picker = shadowDetail.getNextStartedActivityForResult();
        assertNotNull(picker);
        File picked = new File(detail.getCacheDir(), "picked.png");
        // The 60x40 RGB image has a filled 30x20 rectangle at (10,10) and is written as PNG to the
        // screen's cache directory, which it can read.
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(10, 10, 30, 20);
        javax.imageio.ImageIO.write(image, "png", picked);
        // Answers the picker's own request with RESULT_OK and the file's Uri as data, the shape a
        // gallery pick returns.
        shadowDetail.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        idle();

        // the picked image goes to the crop screen, which loads it and returns the crop
        ShadowActivity.IntentForResult cropRequest = shadowDetail.getNextStartedActivityForResult();
        assertNotNull(cropRequest);
        // The request that follows the pick must target CropImageActivity, not any other screen.
        assertEquals(CropImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        CropImageActivity crop = (CropImageActivity) AppDriver.start(cropRequest.intent);
        // The image view lives inside the CropImageView, so the test searches the crop view's
        // subtree rather than the whole window.
        android.widget.ImageView shown = AppDriver.find(AppDriver.find(crop.getWindow().getDecorView(),
                com.edmodo.cropper.CropImageView.class), android.widget.ImageView.class);
        // Loading can finish after the screen starts, so confirming before a drawable is shown
        // could crop nothing; this waits up to 5 s.
        assertTrue(waitFor(() -> shown.getDrawable() != null, 5000));
        crop.findViewById(com.ks.lib_common.ViewIds.tvConfirm).performClick();
        idle();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop comes back as a file path in KEY_OUT_PATH, and that file must already hold
        // data.
        File out = new File(cropped.getStringExtra("KEY_OUT_PATH"));
        assertTrue(out.length() > 0);
        // Delivers the crop result to the detail screen as the answer to its crop request, which
        // triggers the upload and save.
        shadowDetail.receiveResult(cropRequest.intent, Activity.RESULT_OK, cropped);

        // the screen uploads the crop and saves the member with the uploaded file's url
        String[] now = new String[1];
        // Polls the server for up to 8 s; a failed read counts as no change yet, and the one-slot
        // array lets the lambda hand out the last value read.
        assertTrue(waitFor(() -> {
            try {
                now[0] = portrait();
            } catch (Exception e) {
                return false;
            }
            return !before.equals(now[0]);
        }, 8000));
        assertNotEquals("", now[0]);
        // The portrait is a path relative to the server root; the download must return 200 and
        // exactly the cropped file's bytes, so the upload stored the crop unchanged.
        okhttp3.Request download = new okhttp3.Request.Builder().url(AppDriver.startServer() + now[0]).build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(download).execute()) {
            assertEquals(200, answer.code());
            assertArrayEquals(Files.readAllBytes(out.toPath()), answer.body().bytes());
        }
    }

    /** The member's portrait as the server holds it. */
    private static String portrait() throws Exception {
        // Posts an empty JSON body and reads data.portrait as a string; a missing field ends in an
        // exception, which the polling above treats as no change yet.
        JsonObject body = JsonParser.parseString(AppDriver.post("/nurse/patient/getInfo", "{}")).getAsJsonObject();
        return body.getAsJsonObject("data").get("portrait").getAsString();
    }
}
