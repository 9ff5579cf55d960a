package com.ks.kshealthmon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Drives the app under Robolectric the way a phone would: the server stand-in, the launcher
 * activity from the manifest, the activities the app starts, and what they show.
 */
public final class AppDriver {

    private static String baseUrl;

    private AppDriver() {
    }

    /** Starts the server stand-in once and points the app's base-URL setting at it. */
    public static synchronized String startServer() {
        if (baseUrl == null) {
            try {
                int port = StubServer.start(Integer.getInteger("start.port", 0));
                baseUrl = "http://127.0.0.1:" + port;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Robolectric loads this class once per sandbox, each with its own server; the settings are
        // the JVM's, so each test points them at its sandbox's server again
        System.setProperty("kshealth.baseUrl", baseUrl);
        System.setProperty("ventilator.policyHost", baseUrl + "/policy");
        return baseUrl;
    }

    /**
     * The phone's user grants the app's Bluetooth and location permissions and turns Bluetooth
     * and location on, as the app's checks (BaseFragment.checkBleAbility) expect.
     */
    public static void bluetoothOn() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(android.location.LocationManager.class)).setLocationEnabled(true);
    }

    /** The phone's user lets the app read and write the calendar (the phone's, stubs.calendar). */
    public static void calendarAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.WRITE_CALENDAR);
    }

    /** The phone is on the Wi-Fi network of that name, as its user joined it. */
    public static void wifiOn(String ssid, String bssid) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE);
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        wifi.setWifiEnabled(true);
        if (wifi.getScanResults() == null) {
            shadowOf(wifi).setScanResults(new ArrayList<>());
        }
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED));
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Starts the manifest's launcher activity. The splash keeps itself on screen while logged in
     * by cancelling each frame, which Robolectric would redraw at once for ever: from here on in
     * the test, frames come as the driver lets the app's clock pass (tick), never inside an idle.
     */
    public static Activity launch() throws ClassNotFoundException {
        startServer();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        return start(new Intent(main).setClassName(app, name));
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        idle();
        if (org.robolectric.shadows.ShadowChoreographer.isPaused()) {
            // the screen's first frame
            tick(org.robolectric.shadows.ShadowChoreographer.getFrameDelay().toMillis());
        }
        return controller.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets millis of the app's clock pass on the main looper, running what falls due. */
    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * ARouter keeps the first Application it was initialised with, which an earlier test's may
     * be: initialise it again with this test's Application, as the app's start does.
     */
    public static void rebindRouter() {
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        router.RouterHelper.init(RuntimeEnvironment.getApplication());
        startServer();
        newProcess();
    }

    /**
     * What a new process starts without, although an earlier test of this JVM left it behind: the
     * view models shared by scope name (cleared, as when their screens close), the Bluetooth
     * provider, which BleHelperImpl takes again from ARouter with this test's Application, and the
     * click debounce's last tap.
     */
    private static void newProcess() {
        try {
            java.lang.reflect.Field stores = Class.forName("com.ks.lib_common.viewmodel.VMStoreKt")
                    .getDeclaredField("vMStores");
            stores.setAccessible(true);
            java.util.Map<?, ?> scopes = (java.util.Map<?, ?>) stores.get(null);
            for (Object store : scopes.values()) {
                ((com.ks.lib_common.viewmodel.VMStore) store).getViewModelStore().clear();
            }
            scopes.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .inject(com.veldevio.lib_base.lib_ble.impl.BleHelperImpl.Companion.getInstance());
        try {
            // the last accepted tap, on a clock that starts again with each test
            java.lang.reflect.Field lastClick = app.util2.DebounceUtils.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a new process of the app does after an exit: the Application's start again (ARouter,
     * kept from the earlier start, let go first).
     */
    public static void restartApplication() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        RuntimeEnvironment.getApplication().onCreate();
        idle();
    }

    /**
     * Runs the main looper for up to timeoutMillis of real time (the app's timers and requests run
     * on real threads) until the app starts another activity, then starts that one.
     */
    public static Activity awaitNext(long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf((android.app.Application) RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            Thread.sleep(50);
            tick(50);
        }
        return null;
    }

    /**
     * Runs the main looper until the condition holds or timeoutMillis of real time have passed
     * (the app's requests answer on OkHttp's threads); true when it holds.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
            tick(20);
        }
        idle();
        return condition.getAsBoolean();
    }

    /**
     * Logs the phone number in through the app's own login calls (code request, then the SMS
     * grant), the way the login screen does, and returns once the user is stored.
     */
    public static void loginBySms(String phone) throws Exception {
        java.util.Map<String, String> request = new java.util.HashMap<>();
        request.put("receivingAccount", phone);
        request.put("sendType", "SMS");
        request.put("businessType", "1");
        Object[] answer = new Object[1];
        retrofit2.Callback<okhttp3.ResponseBody> done = new retrofit2.Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call,
                                   retrofit2.Response<okhttp3.ResponseBody> response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                answer[0] = t;
            }
        };
        com.veldevio.kshealth.loginlib.network.ApiLogin.verificationCode(request, done);
        waitFor(() -> answer[0] != null, 5000);
        answer[0] = null;
        com.veldevio.kshealth.loginlib.network.ApiLogin.loginPhoneCode(phone, StubServer.lastCode(phone), done);
        waitFor(() -> answer[0] != null, 5000);
        retrofit2.Response<okhttp3.ResponseBody> response = (retrofit2.Response<okhttp3.ResponseBody>) answer[0];
        com.veldevio.kshealth.loginlib.network.ApiLogin.setLoginUser(new com.google.gson.Gson().fromJson(
                response.body().string(), com.veldevio.lib_base.ft_login.model.LoginUser.class));
    }

    /**
     * A call of the logged-in member's own account to the server stand-in, as an earlier session of
     * hers (or another phone) made it; the answer's body.
     */
    public static String post(String path, String json) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(startServer() + path)
                .header("Authorization", "Bearer " + com.veldevio.kshealth.loginlib.network.ApiLogin
                        .getLoginUser().getAccess_token())
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")))
                .build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return answer.body().string();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The next activity the app asked to start, or null; the request is taken off the queue. */
    public static Intent nextStarted() {
        return shadowOf((android.app.Application) RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
    }

    /** Waits for the app to ask for another activity and returns that request. */
    public static Intent awaitStarted(long timeoutMillis) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null, timeoutMillis);
        return next[0];
    }

    /** The first visible TextView of the activity showing exactly that text, or null. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The first visible TextView under view showing exactly that text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first fragment of the given type the activity shows, its fragments' own fragments included. */
    public static <T extends Fragment> T findFragment(Activity activity, Class<T> type) {
        return findFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T findFragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? findFragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Drags the slider check of the latest dialog (the app's SafeDialog) from 0 to 100 the way a
     * finger does: start tracking at 0, move as the user, stop at 100.
     */
    public static void passSliderCheck() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = find(dialog.getWindow().getDecorView(), android.widget.SeekBar.class);
        android.widget.SeekBar.OnSeekBarChangeListener listener =
                shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(100);
        listener.onProgressChanged(bar, 100, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    /** Opens the agreement page the screen asked for, agrees through its JS bridge, returns. */
    public static void agreeToPage(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        if (request == null) {
            throw new AssertionError("no page was asked for");
        }
        Activity page = start(request.intent);
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        java.lang.reflect.Method agree = bridge.getClass().getMethod("agree");
        agree.setAccessible(true);
        agree.invoke(bridge);
        idle();
        ShadowActivity pageShadow = shadowOf(page);
        shadowOf(caller).receiveResult(request.intent, pageShadow.getResultCode(), pageShadow.getResultIntent());
        idle();
    }

    public static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper for millis of real time. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
            tick(50);
        }
        idle();
    }

    /** The texts of the visible TextViews, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the visible TextViews under a window's root view (a dialog's), in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        return screenshot(activity.getWindow().getDecorView(), file);
    }

    /** Draws a window's root view (a dialog's) into a PNG file. */
    public static File screenshot(View decor, File file) throws IOException {
        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
