/*
 * Checks voice training opened from the speaker's personal-sounds page. Both the training page and
 * its uploads are served by SpeakerJobsTest's web server, named through system properties. The
 * main test feeds a tone to the microphone, presses openRecordPage, then acts as the training
 * page. invoke calls a method on the ysvp_sdk_js_callback interface, and call waits for the
 * matching javascript: notification and parses its JSON. The order matters: getInitParam yields
 * the token that uploadFile needs, and stopRecord yields the file path that playAudio and
 * uploadFile use. The second test covers a refused microphone.
 */
package com.veldevio.iflyoslib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ks.kshealthmon.AppDriver;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import stubs.audio.PhoneAudio;

/**
 * Z5: voice training from the speaker's personal-sounds page: its record-page call opens the
 * training (the SDK stand-in hands it to the app's VoiceTrainerImpl), which records what the
 * microphone stand-in hears, plays it, uploads it to the training stand-in and reports to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceTrainingJobTest {

    static {
        // Reading SpeakerJobsTest.web runs that class's static initializer, which starts the
        // servers, if it has not run yet.
        System.setProperty("voicetrain.web", SpeakerJobsTest.web.address());
        System.setProperty("voicetrain.uploadHost", SpeakerJobsTest.web.address());
    }

    @Test
    public void z5TheTrainingRecordsPlaysAndUploadsTheVoiceAndAnswersThePage() throws Exception {
        // 8000 samples of a 440 Hz sine at a 16000 Hz rate make half a second of audio, peaking at
        // 8000. For example, sample 0 is 0.
        short[] voice = new short[8000];
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        PhoneAudio.microphone(voice);
        PhoneAudio.loudspeaker();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        WebView page = personalSounds(true);
        SpeakerJobsTest.pressPageButton(page, "openRecordPage");
        WebView training = SpeakerJobsTest.open(AppDriver.nextStarted());
        assertTrue(shadowOf(training).getLastLoadedUrl().startsWith(SpeakerJobsTest.web.address() + "/trainh5/"));

        JSONObject init = call(training, "getInitParam", "{\"id\":\"r1\"}", "notifyInitParam");
        assertEquals(SpeakerJobsTest.SN, init.getString("userId"));
        call(training, "startRecord", "{\"id\":\"r1\"}", "notifyRecordBegin");
        // 1.5 s of running is longer than the 0.5 s the microphone holds.
        AppDriver.run(1500);
        JSONObject end = call(training, "stopRecord", "{\"id\":\"r1\"}", "notifyRecordEnd");
        // The notification's filePath is URL-encoded, so it is decoded before use.
        File wav = new File(URLDecoder.decode(end.getString("filePath"), "UTF-8"));
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // In a standard 44-byte WAV header, bytes 24 to 27 hold the sample rate.
        assertEquals(16000, header.getInt(24));
        // The expected data is the same samples as 16-bit little-endian PCM. Everything after the
        // 44-byte header must equal it exactly.
        byte[] pcm = new byte[voice.length * 2];
        ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(voice);
        assertArrayEquals(pcm, Arrays.copyOfRange(bytes, 44, bytes.length));

        String path = "{\"id\":\"r1\",\"filePath\":\"" + end.getString("filePath") + "\"}";
        call(training, "playAudio", path, "notifyPlayBegin");
        // playAudio's end is reported as a javascript: URL, not through call's single awaited
        // notification, so it is polled separately.
        assertTrue(AppDriver.waitFor(() -> shadowOf(training).getLastLoadedUrl().startsWith("javascript:notifyPlayEnd("), 5000));

        JSONObject uploaded = call(training, "uploadFile", "{\"id\":\"r1\",\"token\":\"" + init.getString("token")
                + "\",\"filePath\":\"" + end.getString("filePath") + "\"}", "notifyUploadSuccess");
        String url = URLDecoder.decode(uploaded.getString("fileUrl"), "UTF-8");
        // The server keys each upload by the last path segment of its URL, and the stored bytes
        // must equal the whole WAV file.
        assertArrayEquals(bytes, SpeakerJobsTest.web.uploads().get(url.substring(url.lastIndexOf('/') + 1)));

        invoke(training, "trainFinish", "{\"id\":\"r1\",\"taskIds\":[\"t1\"]}");
        invoke(training, "pageFinish", "{}");
        assertTrue(((Activity) training.getContext()).isFinishing());
        // Once the training page finishes, the personal-sounds page must receive status 1 for its
        // openRecordPage callback.
        assertTrue(AppDriver.waitFor(() -> ("WebViewJavascriptBridge._handleResponse(\"cb-openRecordPage\",\"{\\\"status\\\":1}\")")
                .equals(shadowOf(page).getLastEvaluatedJavascript()), 3000));
    }

    @Test
    public void z5ARefusedMicrophoneStopsTheTraining() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView page = personalSounds(false);
        SpeakerJobsTest.pressPageButton(page, "openRecordPage");
        // With the microphone denied, the first press must request RECORD_AUDIO. The only queued
        // intent is the permission request, so no training page starts.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf((Activity) page.getContext()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppDriver.nextStarted().getAction());
        assertNull(AppDriver.nextStarted());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeakerJobsTest.pressPageButton(page, "openRecordPage");
        android.content.Intent next = AppDriver.nextStarted();
        // The permission is granted for the press and revoked before the training opens. The
        // training itself then finds the microphone refused and answers the page with status 0 and
        // an error code.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SpeakerJobsTest.open(next);
        assertEquals("WebViewJavascriptBridge._handleResponse(\"cb-openRecordPage\",\"{\\\"status\\\":0,\\\"errorCode\\\":\\\"600108\\\"}\")",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    /** The personal-sounds page of the device, from the ability list, the microphone allowed or not. */
    private static WebView personalSounds(boolean microphone) throws Exception {
        AppDriver.wifiOn("Home", "02:00:00:00:00:01");
        if (microphone) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        Activity list = SpeakerJobsTest.abilityList();
        RecyclerView rows = list.findViewById(app.config.ViewIds.rv_ability);
        // Row 3 must open the personal-sounds page, which the URL check below confirms.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        WebView page = SpeakerJobsTest.open(AppDriver.nextStarted());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/personal-sounds?"));
        return page;
    }

    /** What the training page does: a call to the app's JsAbility, then the page's notification it awaits. */
    private static JSONObject call(WebView training, String method, String json, String notification) throws Exception {
        invoke(training, method, json);
        String prefix = "javascript:" + notification + "(";
        assertTrue(method + " -> " + notification, AppDriver.waitFor(() -> {
            String url = shadowOf(training).getLastLoadedUrl();
            return url != null && url.startsWith(prefix);
        }, 5000));
        String url = shadowOf(training).getLastLoadedUrl();
        // the argument is a JavaScript string literal holding the JSON text
        return new JSONObject((String) new JSONTokener(url.substring(prefix.length(), url.length() - 1)).nextValue());
    }

    private static void invoke(WebView training, String method, String json) throws Exception {
        // getMethod finds only public methods; setAccessible still lets the call through when the
        // interface's class itself is not public.
        Object ability = shadowOf(training).getJavascriptInterface("ysvp_sdk_js_callback");
        assertNotNull(ability);
        java.lang.reflect.Method m = ability.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(ability, json);
        AppDriver.idle();
    }
}
