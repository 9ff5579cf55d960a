package com.veldevio.kshealth.loginlib.ui;

import static com.ks.kshealthmon.AppDriver.awaitStarted;
import static com.ks.kshealthmon.AppDriver.idle;
import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.passSliderCheck;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ks.kshealthmon.AppDriver;
import com.veldevio.kshealth.loginlib.network.ApiLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import common.AppPrefs;
import stubs.server.StubServer;

/**
 * The start and login jobs (S1, S2, L1-L6), each from the Application the manifest names, against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginJobsTest {

    private static final String HOME = "com.ks.kshealthmon.ft_home.view.HomeActivity";
    private static long serial = System.currentTimeMillis() % 100000000L;

    static {
        AppDriver.startServer();
    }

    @org.junit.Before
    public void loggedOut() {
        AppDriver.rebindRouter();
        // The login store caches its user in a static field, which outlives a test's Application.
        ApiLogin.setLoginUser(null);
    }

    private static String newPhone() {
        return "13" + String.format("%09d", serial++ % 1000000000L);
    }

    private static <T extends Activity> T open(Class<T> type) throws Exception {
        return type.cast(AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), type)));
    }

    private static void type(TextView view, String text) {
        view.setText(text);
        idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits for the app to ask for the screen, passing over screens it asked for before. */
    private static void assertStarted(String className) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        java.util.List<String> others = new java.util.ArrayList<>();
        while (System.currentTimeMillis() < end) {
            Intent next = awaitStarted(Math.max(1, end - System.currentTimeMillis()));
            if (next != null && className.equals(next.getComponent().getClassName())) {
                return;
            }
            if (next != null) {
                others.add(next.getComponent().getClassName());
            }
        }
        throw new AssertionError("expected " + className + ", the app asked for " + others);
    }

    /** Logs in by SMS code on the login screen and returns when Home is asked for. */
    private static void loginBySms(String phone) throws Exception {
        AppPrefs.getInstance().putBoolean("KEY_APP_FIRST_OPEN_PRIVACY", true);
        LoginActivity login = open(LoginActivity.class);
        type(login.binding.etUsername, phone);
        click(login.binding.tvCountDown);
        passSliderCheck();
        assertTrue(waitFor(() -> StubServer.lastCode(phone) != null, 5000));
        type(login.binding.etPsw, StubServer.lastCode(phone));
        click(login.binding.tvAgreement);
        click(login.binding.btnLogin);
        assertStarted(HOME);
    }

    @Test
    public void startGoesToLoginWhenNobodyIsLoggedIn() throws Exception {
        AppPrefs.getInstance().putBoolean("IS_FIRST_LOGIN", false);
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof MainActivity);
        assertStarted(LoginActivity.class.getName());
    }

    @Test
    public void firstStartShowsTheGuidePagesAndSkipLeadsToLogin() throws Exception {
        MainActivity splash = (MainActivity) AppDriver.launch();
        ViewPager2 pages = splash.binding.viewPage;
        assertTrue(waitFor(() -> splash.findViewById(res.ViewIds.btn_skip) != null, 6000));
        assertEquals(6, pages.getAdapter().getItemCount());
        View skip = splash.findViewById(res.ViewIds.btn_skip);
        click(skip);
        assertStarted(LoginActivity.class.getName());
        assertFalse(AppPrefs.getInstance().getBoolean("IS_FIRST_LOGIN", true));
    }

    /** Drawn for real, the start whose refresh answers before the splash's first frame. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void smsLoginStoresTheUserAndTheNextStartRefreshesIntoHome() throws Exception {
        String phone = newPhone();
        loginBySms(phone);
        String firstToken = ApiLogin.getLoginUser().getAccess_token();
        AppPrefs.getInstance().putBoolean("IS_FIRST_LOGIN", false);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            AppDriver.launch();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertStarted(HOME);
        assertNotEquals(firstToken, ApiLogin.getLoginUser().getAccess_token());
    }

    @Test
    public void wrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        String phone = newPhone();
        AppPrefs.getInstance().putBoolean("KEY_APP_FIRST_OPEN_PRIVACY", true);
        LoginActivity login = open(LoginActivity.class);
        type(login.binding.etUsername, phone);
        click(login.binding.tvCountDown);
        passSliderCheck();
        assertTrue(waitFor(() -> StubServer.lastCode(phone) != null, 5000));
        type(login.binding.etPsw, "000000".equals(StubServer.lastCode(phone)) ? "111111" : "000000");
        click(login.binding.tvAgreement);
        click(login.binding.btnLogin);
        assertTrue(waitFor(() -> "Verify code error".equals(latestToast()), 5000));
        assertNull(AppDriver.nextStarted());
        assertNull(ApiLogin.getLoginUser());
    }

    @Test
    public void privacyDialogCancelClosesTheLoginScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 3000));
        android.app.Dialog privacy = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the dialog is 297 dp wide
        assertEquals(Math.round(297 * login.getResources().getDisplayMetrics().density), privacy.getWindow().getAttributes().width);
        privacy.findViewById(com.ks.lib_common.ViewIds.resIdLowerB).performClick();
        idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordResetBySmsThenPasswordLogin() throws Exception {
        String phone = newPhone();
        loginBySms(phone);
        ApiLogin.setLoginUser(null);

        FindPswActivity find = open(FindPswActivity.class);
        type(find.binding.etAccount, phone);
        click(find.binding.btnNext);
        type(find.binding.etPsw1, "abc12345");
        type(find.binding.etPsw2, "abc12345");
        click(find.binding.tvCountDown);
        passSliderCheck();
        assertTrue(waitFor(() -> StubServer.lastCode(phone) != null, 5000));
        type(find.binding.etCode, StubServer.lastCode(phone));
        click(find.binding.btnConfirm);
        assertTrue(waitFor(find::isFinishing, 5000));

        LoginPhonePswActivity byPassword = open(LoginPhonePswActivity.class);
        type(byPassword.binding.etUsername, phone);
        type(byPassword.binding.etPsw, "wrong999");
        click(byPassword.binding.tvAgreement);
        click(byPassword.binding.btnLogin);
        assertTrue(waitFor(() -> "Username or password error".equals(latestToast()), 5000));
        type(byPassword.binding.etPsw, "abc12345");
        click(byPassword.binding.btnLogin);
        assertStarted(HOME);
        assertEquals(phone, ApiLogin.getLoginUser().getUsername());
    }

    @Test
    public void registerByEmailReadsBothAgreementsThenLogsIn() throws Exception {
        String email = "user" + serial++ + "@example.com";
        // The agreement addresses come with the start-page settings the splash fetches.
        AppDriver.launch();
        assertTrue(waitFor(() -> !AppPrefs.getInstance().getString("RELATED_INFO", "").isEmpty(), 5000));
        RegisterEmailActivity register = open(RegisterEmailActivity.class);
        type(register.binding.etUsername, email);
        type(register.binding.etPsw1, "abc12345");
        type(register.binding.etPsw2, "abc12345");
        click(register.binding.ivCheck);
        AppDriver.agreeToPage(register);
        AppDriver.agreeToPage(register);
        assertTrue(register.binding.ivCheck.isActivated());
        click(register.binding.btnNext);
        click(register.binding.tvCountDown);
        passSliderCheck();
        assertTrue(waitFor(() -> StubServer.lastCode(email) != null, 5000));
        type(register.binding.etCode, StubServer.lastCode(email));
        click(register.binding.btnRegister2);
        assertStarted(HOME);
        assertEquals(email, ApiLogin.getLoginUser().getUsername());
    }

    @Test
    public void disclaimerAndApiConsoleOpenByIntent() throws Exception {
        Intent disclaimer = new Intent(RuntimeEnvironment.getApplication(),
                com.veldevio.kshealth.loginlib.ui.dialog.WebViewActivity.class)
                .putExtra("EXTRA_TITLE", "Disclaimer").putExtra("EXTRA_URL", "file:///android_asset/agreement/USER_en.html");
        Activity page = AppDriver.start(disclaimer);
        assertTrue(AppDriver.visibleTexts(page).contains("Disclaimer"));
        page.findViewById(login.ViewIds.btnAgree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        Activity console = open(ApiTestActivity.class);
        androidx.recyclerview.widget.RecyclerView calls = AppDriver.find(
                console.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        assertEquals(9, calls.getAdapter().getItemCount());
        assertEquals(9, calls.getChildCount());
        // the console logs in with the code its request was answered
        String phone = newPhone();
        type(AppDriver.find(console.getWindow().getDecorView(), android.widget.EditText.class), phone);
        TextView log = console.findViewById(resources.ViewIds.tv_log);
        click(((android.view.ViewGroup) calls.getChildAt(0)).getChildAt(0));
        assertTrue(waitFor(() -> StubServer.lastCode(phone) != null
                && log.getText().toString().contains(StubServer.lastCode(phone)), 5000));
        click(((android.view.ViewGroup) calls.getChildAt(1)).getChildAt(0));
        assertTrue(waitFor(() -> log.getText().toString().contains("登录成功"), 5000));
    }
}
