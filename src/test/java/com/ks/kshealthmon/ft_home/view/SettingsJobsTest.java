/*
 * Drives the app end to end under Robolectric: each test logs in by SMS code as a new phone
 * number, reaches Home's second tab, and works one screen or flow from there while StubServer
 * answers the app's requests. Screens are never started by the framework. The helpers read the
 * intents the app queues through AppDriver.nextStarted, pick the one wanted, and start it with
 * AppDriver.start. AppPrefs, the default locale, the server's published releases and the update
 * service all outlive a test, so @After resets them. @Before resets the router binding, the tap
 * guard and the logged-in user.
 */
package com.ks.kshealthmon.ft_home.view;

import static com.ks.kshealthmon.AppDriver.idle;
import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ks.kshealthmon.AppDriver;
import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.WebViewActivity;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.kshealth.loginlib.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import common.AppPrefs;
import stubs.server.StubServer;

/**
 * Settings and the other screens of the mine tab (H9-H16) and the app update (H19), each from
 * the login through Home's mine tab, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    /**
     * Seeded from the clock so numbers differ between runs. The value starts between 70000000 and
     * 169999999, and each test takes the next one.
     */
    private static long serial = System.currentTimeMillis() % 100000000L + 70000000L;

    static {
        // Starts the server once, when the class loads, before any login. startServer() is also
        // called below for the server's base URL.
        AppDriver.startServer();
    }

    private static final java.util.Locale SYSTEM_LOCALE = java.util.Locale.getDefault();

    private String phone;

    @Before
    public void loggedOut() {
        AppDriver.rebindRouter();
        // the tap guard's last tap stays from an earlier test, whose clock ran ahead of this one's
        org.robolectric.util.ReflectionHelpers.setStaticField(app.util2.DebounceUtils.class, "lastClick", 0L);
        // Clears any user left by an earlier test, so the splash finds nobody logged in.
        ApiLogin.setLoginUser(null);
        // "18" plus the low nine digits of the serial, zero-padded, gives an eleven-digit number.
        // For example, serial 71234567 gives 18071234567. The post-increment keeps every test in a
        // run on its own number.
        phone = "18" + String.format("%09d", serial++ % 1000000000L);
    }

    /**
     * The program's start: the splash fetches the start-page settings and, nobody being logged
     * in, moves on by itself after its wait; then the login by SMS code.
     */
    private void startAndLogIn() throws Exception {
        AppPrefs.getInstance().putBoolean("IS_FIRST_LOGIN", false);
        AppDriver.launch();
        // The splash counts as having fetched the start-page settings once RELATED_INFO is stored
        // non-empty. The test fails if that takes over 5000 ms.
        assertTrue(waitFor(() -> !AppPrefs.getInstance().getString("RELATED_INFO", "").isEmpty(), 5000));
        // Advances the app's clock 3500 ms, past the splash's wait, so it moves on without a tap.
        AppDriver.run(3500);
        // Drains every queued intent so later awaits can't match a screen asked for before the
        // login.
        while (AppDriver.nextStarted() != null) {
            // the screen the splash moved on to
        }
        AppDriver.loginBySms(phone);
    }

    /** The update's download service of the test, ended with it as the app's process would end it. */
    private static org.robolectric.android.controller.ServiceController<com.veldevio.libupdate.update.UpdateService> download;

    @After
    public void noReleaseAndAFreshStore() {
        // Withdraws any release a test published, so later tests see the app as up to date. The
        // first test expects the latest-version toast and a hidden red dot.
        StubServer.withdrawReleases();
        // the settings store (AppPrefs keeps the first store it opened) and the default locale
        // outlive the test: the next test's app starts as a fresh install, in the system language
        AppPrefs.getInstance().preferences().edit().clear().commit();
        java.util.Locale.setDefault(SYSTEM_LOCALE);
        // Only the update tests set this; destroying the service stops it before the next test.
        if (download != null) {
            download.destroy();
            download = null;
        }
    }

    /** Waits for the app to ask for a screen the test matches, passing over the others. */
    private static Intent awaitIntent(Predicate<Intent> wanted) throws InterruptedException {
        // A one-element array lets the lambda hand the match out, since captured locals must be
        // effectively final.
        Intent[] hit = new Intent[1];
        // waitFor's own result is ignored. If nothing matches within 6000 ms this returns null,
        // and callers assert on that.
        waitFor(() -> {
            // Intents that don't match are consumed and dropped, so a later wait can't find them.
            for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
                if (wanted.test(next)) {
                    hit[0] = next;
                    return true;
                }
            }
            return false;
        }, 6000);
        return hit[0];
    }

    private static Intent awaitScreen(Class<?> type) throws InterruptedException {
        // Matches only an explicit component naming exactly this class; implicit intents never
        // match.
        Intent intent = awaitIntent(i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
        assertNotNull("no " + type.getSimpleName(), intent);
        return intent;
    }

    /** Taps the view and opens the screen it asks for. */
    private static Activity tap(Activity on, int id, Class<?> next) throws Exception {
        on.findViewById(id).performClick();
        // Runs the main looper so the click's posted work, including its startActivity, has
        // happened before the intent is looked for.
        idle();
        // Robolectric records started activities without creating them, so the screen is built
        // from the awaited intent.
        return AppDriver.start(awaitScreen(next));
    }

    /** Home, as the login leads to it, with its mine tab shown. */
    private static Activity mineTab() throws Exception {
        // Goes to Home by its ARouter path, as the login does, then starts it from the queued
        // intent.
        ARouter.getInstance().build("/ft_home/view/HomeActivity").navigation();
        Activity home = AppDriver.start(awaitScreen(HomeActivity.class));
        // Index 1 is the mine tab; the language test asserts the titles of tabs 0 and 1.
        AppDriver.find(home.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        idle();
        return home;
    }

    private static SettingActivity settings() throws Exception {
        // Each call starts a new Home and a new settings screen; earlier ones are left running.
        return (SettingActivity) tap(mineTab(), R.id.tv_set, SettingActivity.class);
    }

    private static String text(Activity activity) {
        // Joined with spaces, so a contains() check can match across two views' texts.
        return String.join(" ", AppDriver.visibleTexts(activity));
    }

    private static okhttp3.Response server(String path, String token) throws Exception {
        // Posts an empty JSON body straight to the server with the token as a bearer header,
        // bypassing the app. Callers must close the response.
        okhttp3.Request request = new okhttp3.Request.Builder().url(AppDriver.startServer() + path)
                .header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create("{}", okhttp3.MediaType.get("application/json"))).build();
        return new okhttp3.OkHttpClient().newCall(request).execute();
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() throws Exception {
        startAndLogIn();
        SettingActivity settings = settings();
        // With no release published the red dot stays INVISIBLE; the update test later expects
        // VISIBLE.
        assertEquals(View.INVISIBLE, settings.binding.ivReddot.getVisibility());
        int[] agreements = {R.id.tv_user_service, R.id.tv_privacy_policy_terms, R.id.tv_info_collection, R.id.tv_sdk_share};
        // Each agreement row must open WebViewActivity on a page served by the test server. These
        // pages are only awaited, not started.
        for (int id : agreements) {
            settings.findViewById(id).performClick();
            Intent page = awaitScreen(WebViewActivity.class);
            assertTrue(page.getStringExtra("url").startsWith(AppDriver.startServer()));
        }
        // Each tap starts from the same settings screen, and the screens opened stay alive.
        tap(settings, R.id.tv_set_psw_login, com.veldevio.kshealth.loginlib.ui.FindPswActivity.class);
        tap(settings, R.id.tv_permission_setting, PermissionSettingsActivity.class);
        tap(settings, R.id.tv_unsubscribe1, LogoutOneActivity.class);
        tap(settings, R.id.tv_clear_cache, StorageSpaceActivity.class);
        Activity about = tap(settings, R.id.tv_about_my, AboutWeActivity.class);
        // The about page must show the current year from the device calendar.
        assertTrue(text(about).contains(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR))));
        settings.findViewById(R.id.tv_version_update).performClick();
        // No release is published, so the check ends in the latest-version toast.
        assertTrue(waitFor(() -> settings.getString(res.R.string.strToastYourAreTheLatestVersion).equals(latestToast()), 5000));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        startAndLogIn();
        // Read before logout, since logout clears the login user.
        String token = ApiLogin.getLoginUser().getAccess_token();
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv_layout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_selector_logout_yes).performClick();
        awaitScreen(LoginActivity.class);
        // The stored user, kept under the LoginUser class name, must become an empty string. A
        // missing key would return the null default and fail.
        assertEquals("", AppPrefs.getDefault().getString(com.veldevio.lib_base.ft_login.model.LoginUser.class.getName(), null));
        // The server may revoke the token after the screen changes, so the call is retried until
        // it answers 401 or 5000 ms pass. Any exception counts as not yet.
        assertTrue(waitFor(() -> {
            try (okhttp3.Response answer = server("/nurse/patient/getInfo", token)) {
                return answer.code() == 401;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void accountCancellationWithItsCodeDeletesTheAccount() throws Exception {
        startAndLogIn();
        // Kept to prove after deletion that the account can't get a new session.
        String refresh = ApiLogin.getLoginUser().getRefresh_token();
        LogoutOneActivity one = (LogoutOneActivity) tap(settings(), R.id.tv_unsubscribe1, LogoutOneActivity.class);
        // Next, pressed before the notice is agreed to, must only toast logout_hint5.
        one.binding.btnNext.performClick();
        assertEquals(one.getString(R.string.logout_hint5), latestToast());
        // the notice opens from its link and is agreed to on its page
        Spanned notice = (Spanned) one.binding.tvAgreement.getText();
        // Clicks the first clickable span in the agreement text, which opens the notice page.
        notice.getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(one.binding.tvAgreement);
        AppDriver.agreeToPage(one);
        // The agreement view is activated once its page is agreed to; only then does Next lead on.
        assertTrue(one.binding.tvAgreement.isActivated());
        LogoutTwoActivity two = (LogoutTwoActivity) tap(one, one.binding.btnNext.getId(), LogoutTwoActivity.class);
        // The account field comes filled with the logged-in phone.
        assertEquals(phone, two.binding.etAccount.getText().toString());
        two.binding.tvCountDown.performClick();
        idle();
        // The code request passes the slider check first. The server then records the code it
        // sent, which is read back here.
        AppDriver.passSliderCheck();
        assertTrue(waitFor(() -> StubServer.lastCode(phone) != null, 5000));
        two.binding.etCode.setText(StubServer.lastCode(phone));
        two.binding.btnLogout.performClick();
        idle();
        // Confirming in the dialog swaps the form (clLogout GONE) for the success panel.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(waitFor(() -> two.binding.clLogout.getVisibility() == View.GONE, 5000));
        assertEquals(View.VISIBLE, two.binding.clLogoutSuccess.getVisibility());
        two.binding.lyTitle.ivBack.performClick();
        awaitScreen(LoginActivity.class);
        // the account's session is refused: its next start can't log in again
        okhttp3.Request again = new okhttp3.Request.Builder()
                .url(AppDriver.startServer() + "/auth/oauth/token?grant_type=refresh_token&refresh_token=" + refresh)
                .post(okhttp3.RequestBody.create(new byte[0])).build();
        // Once the account is gone, the refresh-token grant must be refused with 401.
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(again).execute()) {
            assertEquals(401, answer.code());
        }
    }

    @Test
    public void feedbackWithTwoImagesIsListedAndOpens() throws Exception {
        startAndLogIn();
        Activity home = mineTab();
        FeedbackActivity feedback = (FeedbackActivity) tap(home, R.id.tv_feedback, FeedbackActivity.class);
        // Committing an empty form must only toast empty_data.
        feedback.getBinding().btnCommit.performClick();
        assertEquals(feedback.getString(R.string.empty_data), latestToast());
        feedback.getBinding().tvSelect.performClick();
        // Confirming the picker untouched picks the first feedback type.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.pickerConfirm).performClick();
        assertEquals(feedback.getResources().getStringArray(R.array.feedback_type)[0], feedback.getBinding().tvSelect.getText().toString());

        feedback.getBinding().ivImage1.performClick();
        idle();
        // The dialog's button leads to the image picker, started for a result.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.configApButton).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertNotNull(picker);
        // Two PNGs are returned as ClipData items, as a multi-select picker hands them back.
        ClipData picked = ClipData.newRawUri("images", Uri.fromFile(image(feedback, "a.png", 0xFF2E7D32)));
        picked.addItem(new ClipData.Item(Uri.fromFile(image(feedback, "b.png", 0xFF1565C0))));
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the picker's answer to the activity.
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, result);
        idle();
        feedback.getBinding().etInput.setText("The chart is hard to read");
        feedback.getBinding().btnCommit.performClick();
        // Finishing is taken as the sign the submission went through; the wait is 8000 ms.
        assertTrue(waitFor(feedback::isFinishing, 8000));

        FeedbackActivity again = (FeedbackActivity) tap(home, R.id.tv_feedback, FeedbackActivity.class);
        // The title's right-hand button opens the list of earlier feedback.
        Activity list = tap(again, again.getBinding().lyTitle.tvRight.getId(), FeedbackRecordActivity.class);
        ListView rows = AppDriver.find(list.getWindow().getDecorView(), ListView.class);
        // The account is new, so its list must hold only this one entry.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1, 5000));
        // performItemClick needs a row view, so getView builds one from the adapter.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = AppDriver.start(awaitScreen(FeedbackDetailActivity.class));
        assertTrue(text(detail).contains("The chart is hard to read"));
        // The record's images are a comma-separated string; two entries means both picked files
        // arrived.
        String images = ((FeedbackDetailActivity) detail).flag.getFeedbackImages();
        assertEquals(2, images.split(",").length);
    }

    private static File image(Activity activity, String name, int colour) throws Exception {
        // Written to the activity's cache dir so the app can read it by file URI.
        File file = new File(activity.getCacheDir(), name);
        // Drawn with AWT on the host JVM, where Robolectric runs: a 40 by 40 square of one colour.
        // java.awt.Color(int) uses only the low 24 bits, so the 0xFF alpha byte is dropped.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color(colour));
        g.fillRect(0, 0, 40, 40);
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void helpRowsPublishedOnTheServerShowAndOpen() throws Exception {
        // Published before the start: one FAQ row and one device-parameter row.
        StubServer.publishSetting("FAQ", "FAQ_PAIRING", "How do I pair a device", "/openapi/agreement/USER.html");
        StubServer.publishSetting("DEVICE_PARAM_DESC", "PARAM_SPO2", "What SpO2 means", "/openapi/agreement/USER.html");
        startAndLogIn();
        HelpActivity help = (HelpActivity) tap(mineTab(), R.id.tv_help, HelpActivity.class);
        assertTrue(text(help).contains("How do I pair a device"));
        assertTrue(text(help).contains("What SpO2 means"));
        ListView rows = help.binding.listView;
        // Relies on the FAQ row being last in the adapter.
        int faq = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getAdapter().getView(faq, null, rows), faq, faq);
        Intent page = awaitScreen(WebViewActivity.class);
        // The page opened from it is titled with the faq string and loads the published path.
        assertEquals(help.getString(R.string.faq), page.getStringExtra("titleName"));
        assertTrue(page.getStringExtra("url").endsWith("/openapi/agreement/USER.html"));
    }

    /** Refuses the app's exit so the test goes on, as the next start of the app would. */
    private static final class ExitCaught extends SecurityException {
        /**
         * The exit status the app asked for.
         */
        final int status;

        ExitCaught(int status) {
            this.status = status;
        }
    }

    /**
     * Permits every check except exit, so System.exit throws ExitCaught instead of ending the JVM.
     */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkPermission(java.security.Permission permission, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new ExitCaught(status);
        }
    }

    @Test
    public void theChosenLanguageShowsAfterTheRestart() throws Exception {
        startAndLogIn();
        LanguageActivity language = (LanguageActivity) tap(mineTab(), R.id.tv_launch, LanguageActivity.class);
        ListView rows = language.binding.lvLanguage;
        // Picking row 1 makes the title's right button visible.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(View.VISIBLE, language.binding.includeTitle.tvRight.getVisibility());
        // The previous manager is put back in finally, even if the click throws something else.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        int status = -1;
        try {
            // The save exits with status 0; the exception cuts the click handler off at that
            // point.
            language.binding.includeTitle.tvRight.performClick();
        } catch (ExitCaught exit) {
            status = exit.status;
        } finally {
            System.setSecurityManager(before);
        }
        // status stays -1 unless exit was called.
        assertEquals(0, status);
        // Before exiting, the app queued a launcher intent for MainActivity.
        Intent relaunch = awaitIntent(i -> i.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(com.veldevio.kshealth.loginlib.ui.MainActivity.class.getName(), relaunch.getComponent().getClassName());

        // A new app picks up the stored choice; mineTab goes straight to Home with no new login.
        AppDriver.restartApplication();
        TabLayout tabs = AppDriver.find(mineTab().getWindow().getDecorView(), TabLayout.class);
        // The titles must be those of the language picked at row 1, not the system default.
        assertEquals("设备", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theStorageScreenShowsSizesAndClearsTheCache() throws Exception {
        startAndLogIn();
        Application app = RuntimeEnvironment.getApplication();
        // usage access, and the sizes the system reports for the app
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(android.app.usage.UsageStatsManager.class)).addUsageStats(
                android.app.usage.UsageStatsManager.INTERVAL_DAILY,
                org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(app.getPackageName()).setFirstTimeStamp(now - 10_000).setLastTimeStamp(now).build());
        android.content.pm.PackageStats stats = new android.content.pm.PackageStats(app.getPackageName());
        // Sizes set as shifts: 30L << 20 is 30 MiB, 31457280 bytes.
        stats.codeSize = 30L << 20;
        stats.dataSize = 12L << 20;
        stats.cacheSize = 3L << 20;
        android.content.pm.PackageManager pm = app.getPackageManager();
        shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES
                | android.content.pm.PackageManager.GET_SERVICES | android.content.pm.PackageManager.GET_PROVIDERS), stats);
        // Registers StatFs figures for the data directory: 16384 blocks, 8192 free, 8192
        // available.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 16384, 8192, 8192);
        File cached = new File(app.getCacheDir(), "pages/page.bin");
        cached.getParentFile().mkdirs();
        // A 4096-byte file in a subfolder of the cache dir, which clearing must delete.
        Files.write(cached.toPath(), new byte[4096]);

        StorageSpaceActivity storage = (StorageSpaceActivity) tap(settings(), R.id.tv_clear_cache, StorageSpaceActivity.class);
        // The total is code plus data plus cache: 30 + 12 + 3 = 45.0. The cache shows 3.0, and
        // other shows code plus data, 30 + 12 = 42.0.
        assertTrue(waitFor(() -> "45.0".equals(storage.binding.tvMemory.getText().toString()), 3000));
        assertEquals("3.0", storage.binding.tvCache.getText().toString());
        assertEquals("42.0", storage.binding.tvOther.getText().toString());
        storage.binding.btnClearCache.performClick();
        idle();
        // Clearing goes through a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.bottomConfirm).performClick();
        idle();
        assertFalse(cached.exists());
        // After clearing, the cache figure reads "0".
        assertEquals("0", storage.binding.tvCache.getText().toString());
    }

    @Test
    public void otherAppsSettingsScreensAreStartedByIntent() throws Exception {
        startAndLogIn();
        Application app = RuntimeEnvironment.getApplication();
        // The brand decides which manager component the screen targets.
        org.robolectric.shadows.ShadowBuild.setBrand("Xiaomi");
        android.content.ComponentName autoStart = new android.content.ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registers that brand's autostart activity so the app finds it installed.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autoStart);
        PermissionSettingsActivity permissions = (PermissionSettingsActivity) tap(settings(), R.id.tv_permission_setting,
                PermissionSettingsActivity.class);
        permissions.binding.tvBackStageManage.performClick();
        // Background management must start exactly that component.
        assertNotNull(awaitIntent(i -> autoStart.equals(i.getComponent())));
        permissions.binding.tvBatteryOptimized.performClick();
        Intent battery = awaitIntent(i -> android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(i.getAction()));
        // The battery row asks to ignore optimisations for this package, by a package: URI.
        assertEquals("package:" + app.getPackageName(), battery.getDataString());
        Activity course = tap(permissions, R.id.tv_course, CourseActivity.class);
        assertTrue(text(course).contains(course.getString(R.string.brand_xiaomi)));
        // the guide: the brand in its title and that brand's image
        CourseActivity guide = (CourseActivity) course;
        assertTrue(guide.binding.tvTitle.getText().toString().contains("Xiaomi"));
        // The guide image is read by reflection from the ImageView's "uri" field.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.mipmap.course_xiaomi),
                org.robolectric.util.ReflectionHelpers.getField(guide.binding.ivSettingStep, "uri"));
        // a brand whose manager app is not installed gets the app's message
        org.robolectric.shadows.ShadowBuild.setBrand("samsung");
        // This second brand has no registered manager activity.
        permissions.binding.tvBackStageManage.performClick();
        assertEquals(permissions.getString(R.string.can_not_start), latestToast());
    }

    /** Home's update check offers the published version; the user takes it and the download runs. */
    private static void takeTheOfferedUpdate(String versionName) throws Exception {
        mineTab();
        // other prompts of Home may be open too: the offer is the dialog that names the version
        androidx.appcompat.app.AlertDialog[] found = new androidx.appcompat.app.AlertDialog[1];
        // The assignment inside the lambda keeps the dialog found.
        assertTrue(waitFor(() -> (found[0] = offerOf(versionName)) != null, 5000));
        androidx.appcompat.app.AlertDialog offer = found[0];
        offer.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click on as the app's clock passes (frames are the driver's since launch)
        AppDriver.run(300);
        // Robolectric records the started service without running it, so it is built and started
        // here.
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(service);
        // create, then startCommand with flags 0 and start id 1; stored statically so @After can
        // destroy it.
        SettingsJobsTest.download = Robolectric.buildService(com.veldevio.libupdate.update.UpdateService.class, service)
                .create().startCommand(0, 1);
    }

    private static androidx.appcompat.app.AlertDialog offerOf(String versionName) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = dialog.findViewById(android.R.id.message);
            // Only a showing androidx AlertDialog whose message begins with the version name
            // counts; otherwise null.
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing() && message != null
                    && message.getText().toString().startsWith(versionName)) {
                return (androidx.appcompat.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    private static File downloads() {
        // The folder where both update tests look for the downloaded file.
        return RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        // The 25-character phrase repeated 400 times gives 10000 ASCII bytes.
        byte[] apk = "a newer build of the app ".repeat(400).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // The last argument is null here; the refusal test passes an MD5 value there.
        StubServer.publishRelease(1000, "9.9.9", "Faster sync", apk, null);
        startAndLogIn();
        takeTheOfferedUpdate("9.9.9");
        // The install intent views the file; its last path segment names it in the download
        // folder.
        Intent install = awaitIntent(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded bytes must equal those published.
        assertArrayEquals(apk, Files.readAllBytes(new File(downloads(), install.getData().getLastPathSegment()).toPath()));
        // the settings row marks the newer version
        assertEquals(View.VISIBLE, settings().binding.ivReddot.getVisibility());
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsRefused() throws Exception {
        byte[] apk = "a newer build of the app ".repeat(400).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // This release carries an MD5 value that the test expects the downloaded bytes not to
        // match.
        StubServer.publishRelease(1001, "9.9.10", "Fixes", apk, "bm90IHRoZSBtZDUgb2YgaXQ=");
        startAndLogIn();
        takeTheOfferedUpdate("9.9.10");
        Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        String refused = app.getString(res.StringRes2.downloadErrorMessage);
        // The refusal shows as notification 0, whose text is downloadErrorMessage; polled for up
        // to 8000 ms.
        assertTrue(waitFor(() -> shadowOf(notifications).getNotification(0) != null && refused.equals(
                shadowOf(notifications).getNotification(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT)), 8000));
        // The refused file must not be left in the download folder.
        assertEquals(0, downloads().list().length);
        // No install intent may follow a refused download.
        for (Intent next = AppDriver.nextStarted(); next != null; next = AppDriver.nextStarted()) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
