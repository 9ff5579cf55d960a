/*
 * Covers the Home and account screens end to end, each test starting from a fresh SMS login as a
 * new phone number against a local server. Screens are opened through ARouter and started by the
 * test, and pickers and dialogs are driven through their own buttons, found as the newest dialog
 * or window. Results are checked in three places: on screen, in the shared member caches
 * (ApiPatient, HomeImpl, AppPrefs), and on the server, either by re-reading it or by seeding it
 * first with direct authorized HTTP calls. Several tests first open Home and wait for it to load
 * the account's members, because later screens read those caches.
 */
package com.ks.kshealthmon.ft_home.view;

import static com.ks.kshealthmon.AppDriver.idle;
import static com.ks.kshealthmon.AppDriver.latestToast;
import static com.ks.kshealthmon.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ks.kshealthmon.AppDriver;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.lib_base.ft_login.model.LoginUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home and the account jobs (H1, H2 member switch, H3, H4, H5/H7, H6, H8, H17), logged in against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * Seeded from the clock, e.g. millis % 100000000 = 12345678 gives 62345678 and the phone
     * "15062345678"; later tests take further numbers from it for a bound phone and a device code.
     */
    private static long serial = System.currentTimeMillis() % 100000000L + 50000000L;

    static {
        AppDriver.startServer();
    }

    /**
     * Set by each login and compared with what Home, the mine tab and the detail screen display.
     */
    private String phone;

    @Before
    public void loggedIn() throws Exception {
        AppDriver.rebindRouter();
        phone = "15" + String.format("%09d", serial++ % 1000000000L);
        AppDriver.loginBySms(phone);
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

    /**
     * Native graphics mode gives real text measurement, which the side-by-side, ellipsis and
     * line-count checks depend on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void homeShowsBothTabsAndTheMineTabShowsTheUser() throws Exception {
        Activity home = navigate("/ft_home/view/HomeActivity");
        // the top bar: the phone number and the longest device type both read, side by side
        android.widget.TextView user = home.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_user);
        android.widget.TextView type = home.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_device_type);
        assertTrue(waitFor(() -> phone.equals(user.getText().toString()), 5000));
        // Fills the type label with the oxy6888 text, then gives layout 300 ms before measuring.
        type.setText(home.getString(com.ks.kshealthmon.ft_home.R.string.device_type_oxy6888));
        AppDriver.run(300);
        // Both labels must fit side by side: the user label ends before the type label starts, the
        // phone loses no characters to ellipsis, and the type stays within its max lines.
        assertTrue(user.getRight() <= type.getLeft());
        assertEquals(0, user.getLayout().getEllipsisCount(0));
        assertTrue(type.getLineCount() <= type.getMaxLines());
        TabLayout tabs = AppDriver.find(home.getWindow().getDecorView(), TabLayout.class);
        // Home has exactly two tabs; the second (index 1) must show the phone number within 5 s.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> AppDriver.visibleTexts(home).contains(phone), 5000));
    }

    @Test
    public void emptyNicknameIsRefusedAndANewOneIsSaved() throws Exception {
        MineDetailActivity detail = (MineDetailActivity) navigate("/ft_home/view/MineDetailActivity");
        assertTrue(waitFor(() -> AppDriver.visibleTexts(detail).contains(phone), 5000));
        detail.findViewById(com.ks.kshealthmon.ft_home.R.id.cl_nick_name).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = AppDriver.find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText("");
        // resIdLowerF is the dialog's confirm button; an empty nickname must be refused with a
        // toast.
        dialog.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        idle();
        assertEquals(detail.getString(com.ks.kshealthmon.ft_home.R.string.input_nickname_empty), latestToast());

        // a member who has no portrait
        com.ks.kshealthmon.ft_home.netork.ApiPatient.getLoginMember().setPortrait(null);
        detail.findViewById(com.ks.kshealthmon.ft_home.R.id.cl_nick_name).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        AppDriver.find(again.getWindow().getDecorView(), EditText.class).setText("Alice");
        again.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        // the next screen that reads the member from the server shows the new name
        assertTrue(waitFor(() -> {
            Activity reread;
            try {
                reread = navigate("/ft_home/view/MineDetailActivity");
            } catch (Exception e) {
                return false;
            }
            return waitForText(reread, "Alice");
        }, 8000));
    }

    /**
     * Turns an interruption into false so it can run as the condition of another waitFor.
     */
    private static boolean waitForText(Activity activity, String text) {
        try {
            return waitFor(() -> AppDriver.visibleTexts(activity).contains(text), 2000);
        } catch (InterruptedException e) {
            return false;
        }
    }

    /** Taps the form's row and returns the picker it opens. */
    private static Dialog pick(Activity form, int row) {
        form.findViewById(row).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The form's nickname and sex through their pickers (the sex picker's second choice). */
    private static void nameAndSex(Activity form, String name) {
        Dialog picker = pick(form, com.ks.kshealthmon.ft_home.R.id.cl_nick_name);
        AppDriver.find(picker.getWindow().getDecorView(), EditText.class).setText(name);
        picker.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        picker = pick(form, com.ks.kshealthmon.ft_home.R.id.cl_sex);
        picker.findViewById(com.ks.lib_common.ViewIds.resIdUpperA1).performClick();
        picker.findViewById(com.ks.lib_common.ViewIds.resIdUpperO0).performClick();
    }

    /**
     * Scans the adapter from the top, skips null items and returns the index of the first member
     * whose nickname equals the name, or -1 if none does.
     */
    private static int rowOf(MemberManagerActivity members, String name) {
        android.widget.ListView list = AppDriver.find(members.getWindow().getDecorView(), android.widget.ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && name.equals(((com.veldevio.lib_base.ft_base.net.result.UserInfo) item).getNickName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aFamilyMemberIsAddedEditedAndDeleted() throws Exception {
        // the member screens are reached from Home, which loads the account's members
        navigate("/ft_home/view/HomeActivity");
        // The add screen uses the members Home loads, so this waits up to 5 s for the logged-in
        // member before continuing.
        assertTrue(waitFor(() -> com.ks.kshealthmon.ft_home.netork.ApiPatient.getLoginMember() != null, 5000));
        ARouter.getInstance().build("/ft_home/view/AddMemberActivity")
                .withInt("titleName", com.ks.kshealthmon.ft_home.R.string.add_member).navigation();
        AddMemberActivity add = (AddMemberActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        // Saving an empty form must be refused with the pls_enter_data toast.
        add.findViewById(com.ks.kshealthmon.ft_home.R.id.btn_save).performClick();
        idle();
        assertEquals(add.getString(com.ks.kshealthmon.ft_home.R.string.pls_enter_data), latestToast());

        // each field through the screen's own picker
        nameAndSex(add, "Grandma");
        Dialog picker = pick(add, com.ks.kshealthmon.ft_home.R.id.cl_height);
        android.widget.SeekBar bar = AppDriver.find(picker.getWindow().getDecorView(), android.widget.SeekBar.class);
        // Each seekbar moves five steps from where it opens; the saved height and weight are
        // checked below as 175 and 65.
        bar.setProgress(bar.getProgress() + 5);
        picker.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        picker = pick(add, com.ks.kshealthmon.ft_home.R.id.cl_weight);
        bar = AppDriver.find(picker.getWindow().getDecorView(), android.widget.SeekBar.class);
        bar.setProgress(bar.getProgress() + 5);
        picker.findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        picker = pick(add, com.ks.kshealthmon.ft_home.R.id.cl_birthdate);
        // The birthday is confirmed as the picker opens it, which must be today's date, checked
        // below as yyyy-MM-dd.
        picker.findViewById(com.ks.lib_common.R.id.tvSelect).performClick();
        idle();
        add.findViewById(com.ks.kshealthmon.ft_home.R.id.btn_save).performClick();
        assertTrue(waitFor(() -> add.getString(com.ks.kshealthmon.ft_home.R.string.add_success).equals(latestToast()), 5000));

        MemberManagerActivity members = (MemberManagerActivity) navigate("/ft_home/view/MemberManagerActivity");
        assertTrue(waitFor(() -> rowOf(members, "Grandma") >= 0, 5000));
        android.widget.ListView list = AppDriver.find(members.getWindow().getDecorView(), android.widget.ListView.class);
        int row = rowOf(members, "Grandma");
        com.veldevio.lib_base.ft_base.net.result.UserInfo added =
                (com.veldevio.lib_base.ft_base.net.result.UserInfo) list.getAdapter().getItem(row);
        assertEquals("0", added.getSexy());
        assertEquals("175", added.getHeight());
        assertEquals("65", added.getWeight());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date()),
                added.getBirthday());
        // Selecting the row makes the right-hand title button open the edit form for that member.
        list.performItemClick(list.getChildAt(row), row, row);
        members.findViewById(com.ks.lib_common.ViewIds.tvRight).performClick();
        AddMemberActivity edit = (AddMemberActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        ((android.widget.TextView) edit.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_nickname)).setText("Granny");
        // born on a 31st; the birthday picker's month wheel turned on from 01 to 02 keeps February
        ((android.widget.TextView) edit.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_birthdate2)).setText("2000-01-31");
        picker = pick(edit, com.ks.kshealthmon.ft_home.R.id.cl_birthdate);
        AppDriver.run(300);
        android.view.View months = picker.findViewById(com.ks.lib_common.ViewIds.monthPv);
        // Drags the month wheel up by a fifth of its height within 100 ms, which must move it from
        // 01 to 02; the extra 500 ms lets the wheel settle before confirming.
        long now = android.os.SystemClock.uptimeMillis();
        float middle = months.getHeight() / 2f;
        months.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, middle, 0));
        months.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 10, middle - months.getHeight() / 5f, 0));
        months.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 10, middle - months.getHeight() / 5f, 0));
        AppDriver.run(500);
        picker.findViewById(com.ks.lib_common.R.id.tvSelect).performClick();
        idle();
        edit.findViewById(com.ks.kshealthmon.ft_home.R.id.btn_save).performClick();
        assertTrue(waitFor(() -> edit.getString(com.ks.kshealthmon.ft_home.R.string.edit_success).equals(latestToast()), 5000));

        MemberManagerActivity again = (MemberManagerActivity) navigate("/ft_home/view/MemberManagerActivity");
        assertTrue(waitFor(() -> rowOf(again, "Granny") >= 0, 5000));
        android.widget.ListView rows = AppDriver.find(again.getWindow().getDecorView(), android.widget.ListView.class);
        int granny = rowOf(again, "Granny");
        // 2000 is a leap year, so the 31st carried into February is clamped to 29, the last day of
        // that month.
        assertEquals("2000-02-29", ((com.veldevio.lib_base.ft_base.net.result.UserInfo) rows.getAdapter().getItem(granny)).getBirthday());
        // the last row chosen, then deleted on this screen: edit opens the member left in its place
        rows.performItemClick(rows.getChildAt(granny), granny, granny);
        rows.getChildAt(granny).findViewById(com.ks.kshealthmon.ft_home.R.id.delete).performClick();
        idle();
        // The delete confirmation is the newest dialog; resIdLowerF confirms it.
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.resIdLowerF).performClick();
        assertTrue(waitFor(() -> again.getString(com.ks.kshealthmon.ft_home.R.string.delete_success).equals(latestToast()), 5000));
        // With the selected member gone, the edit button must still open AddMemberActivity, for
        // the member left in that row.
        again.findViewById(com.ks.lib_common.ViewIds.tvRight).performClick();
        Intent editLeft = AppDriver.awaitStarted(3000);
        assertNotNull(editLeft);
        assertEquals(AddMemberActivity.class.getName(), editLeft.getComponent().getClassName());
        // A new manager screen reloads the list: it must have rows, and none may be named Granny.
        MemberManagerActivity after = (MemberManagerActivity) navigate("/ft_home/view/MemberManagerActivity");
        assertTrue(waitFor(() -> AppDriver.find(after.getWindow().getDecorView(), android.widget.ListView.class)
                .getAdapter().getCount() > 0, 5000));
        assertEquals(-1, rowOf(after, "Granny"));
    }

    @Test
    public void aWomanWithoutANicknameCompletesHerProfileAndIsOfferedCycleTracking() throws Exception {
        // Blanks the account's nickname on the server by sending a member with only its patient id
        // and an empty nickname.
        com.veldevio.lib_base.ft_base.net.result.UserInfo me = new com.veldevio.lib_base.ft_base.net.result.UserInfo();
        me.setPatientId(ApiLogin.getLoginUser().getUser_info().getPatientId());
        me.setNickName("");
        // onResponse fires for any HTTP answer, so the flag only shows the call returned;
        // onFailure leaves it false and the wait times out after 5 s.
        boolean[] saved = new boolean[1];
        com.ks.kshealthmon.ft_home.netork.ApiPatient.updateInfo(me, new retrofit2.Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                saved[0] = true;
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
            }
        });
        assertTrue(waitFor(() -> saved[0], 5000));

        // the device tab sends a user with no nickname to the complete-profile gate, and on to her form
        navigate("/ft_home/view/HomeActivity");
        // Opening Home must redirect to the complete-information screen within 5 s, because the
        // nickname is empty.
        Intent gate = AppDriver.awaitStarted(5000);
        assertEquals(com.ks.lib_common.CompleteInformationActivity.class.getName(), gate.getComponent().getClassName());
        AppDriver.start(gate).findViewById(com.ks.lib_common.ViewIds.confirmBtn).performClick();
        AddMemberActivity form = (AddMemberActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        nameAndSex(form, "Mary");
        form.findViewById(com.ks.kshealthmon.ft_home.R.id.btn_save).performClick();

        // saved, she is offered cycle tracking; subscribing opens its first questions
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.ui.dialog.ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The cached login member must already carry the new nickname by the time the offer dialog
        // shows.
        assertEquals("Mary", com.ks.kshealthmon.ft_home.netork.ApiPatient.getLoginMember().getNickName());
        ShadowDialog.getLatestDialog().findViewById(com.ks.lib_common.ViewIds.confirmButton).performClick();
        idle();
        Intent questions = AppDriver.awaitStarted(3000);
        assertNotNull(questions);
        // The subscribe screen is matched by class name only, and the profile form must be
        // finishing.
        assertEquals("com.veldevio.ft_immunometer.DingyueActivity", questions.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void theDeviceTabSwitchesToAFamilyMember() throws Exception {
        // The account's own patient id; with Grandpa added, the family list must hold two members.
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // a member added earlier: the server holds it
        okhttp3.Request addOnServer = new okhttp3.Request.Builder()
                .url(AppDriver.startServer() + "/nurse/patient/addFamilyMember")
                .header("Authorization", "Bearer " + ApiLogin.getLoginUser().getAccess_token())
                .post(okhttp3.RequestBody.create("{\"patientInfo\":{\"name\":\"Grandpa\",\"nickName\":\"Grandpa\",\"sexy\":\"1\"}}",
                        okhttp3.MediaType.get("application/json")))
                .build();
        // Seeds the member directly on the server with the login's bearer token; only a 200 answer
        // continues.
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(addOnServer).execute()) {
            assertEquals(200, answer.code());
        }
        Activity home = navigate("/ft_home/view/HomeActivity");
        // Home must load the family list from the server and show both members within 5 s.
        assertTrue(waitFor(() -> com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getFamilyMembers() != null
                && com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getFamilyMembers().getPatientInfo().size() == 2, 5000));
        android.view.View user = home.findViewById(com.ks.kshealthmon.ft_home.R.id.tv_user);
        user.performClick();
        idle();
        // The member list opens in its own window, so the newest window view is searched for its
        // RecyclerView.
        java.util.List<android.view.View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        androidx.recyclerview.widget.RecyclerView members = AppDriver.find(windows.get(windows.size() - 1),
                androidx.recyclerview.widget.RecyclerView.class);
        assertNotNull(members);
        AppDriver.run(300);
        int grandpa = -1;
        java.util.List<com.veldevio.lib_base.ft_base.net.result.UserInfo> list =
                com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getFamilyMembers().getPatientInfo();
        // Finds Grandpa by nickname or name; the index is used for the view row too, so the rows
        // must follow the list's order.
        for (int i = 0; i < list.size(); i++) {
            if ("Grandpa".equals(list.get(i).getNickName()) || "Grandpa".equals(list.get(i).getName())) {
                grandpa = i;
            }
        }
        assertTrue(grandpa >= 0);
        // the list shows a row per member; the header follows the one chosen at once
        assertEquals(2, members.getChildCount());
        // Tapping Grandpa's avatar must switch HomeImpl's current member and the header text at
        // once.
        members.getChildAt(grandpa).findViewById(com.ks.lib_common.ViewIds.ivHead).performClick();
        idle();
        assertEquals(list.get(grandpa).getPatientId(),
                com.veldevio.lib_base.ft_home.HomeImpl.getInstance().getMemberInfo().getPatientId());
        assertEquals("Grandpa", ((android.widget.TextView) user).getText().toString());
        // kept for the next start
        assertEquals(list.get(grandpa).getPatientId(),
                common.AppPrefs.getInstance().getString("SP_KEY_CURRENT_MEMBER_ID", ""));
    }

    @Test
    public void aPhoneIsBoundWithACodeAndThenLogsIn() throws Exception {
        // Home loads the account's members, as it does before the account screens open
        navigate("/ft_home/view/HomeActivity");
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // The bind screen works on this member, so this waits up to 5 s for Home to cache it.
        assertTrue(waitFor(() -> com.ks.kshealthmon.ft_home.netork.ApiPatient.getMemberForId(patientId) != null, 5000));
        String newPhone = "17" + String.format("%09d", serial++ % 1000000000L);
        ARouter.getInstance().build("/ft_home/view/BindPhoneActivity").withString("PATIENT_ID", patientId).navigation();
        BindPhoneActivity bind = (BindPhoneActivity) AppDriver.start(AppDriver.awaitStarted(3000));
        bind.binding.etUsername.setText(newPhone);
        // Asking for a code must go through the slider check before the server sends one; the test
        // then types the code the server last sent to that phone.
        bind.binding.tvCountDown.performClick();
        idle();
        AppDriver.passSliderCheck();
        assertTrue(waitFor(() -> stubs.server.StubServer.lastCode(newPhone) != null, 5000));
        bind.binding.etPsw.setText(stubs.server.StubServer.lastCode(newPhone));
        bind.binding.cbAgree.setChecked(true);
        bind.binding.btnLogin.performClick();
        assertTrue(waitFor(bind::isFinishing, 5000));

        // Clearing the login and signing in with the new phone must land on the same patient, so
        // the phone is bound to that account.
        ApiLogin.setLoginUser(null);
        AppDriver.loginBySms(newPhone);
        assertEquals(patientId, ApiLogin.getLoginUser().getUser_info().getPatientId());
    }

    @Test
    public void theBoundDevicesListShowsWhatTheServerHolds() throws Exception {
        String patientId = ApiLogin.getLoginUser().getUser_info().getPatientId();
        // a device bound earlier (on another phone): the server holds it
        okhttp3.Request bindOnServer = new okhttp3.Request.Builder()
                .url(AppDriver.startServer() + "/nurse/device/saveBind")
                .header("Authorization", "Bearer " + ApiLogin.getLoginUser().getAccess_token())
                .post(okhttp3.RequestBody.create("{\"deviceCode\":\"KS" + serial++ + "\",\"patientId\":\""
                        + patientId + "\",\"deviceTypeCode\":\"4\",\"deviceName\":\"KS M610\",\"bluetoothAddress\":\"C0:11:22:33:44:55\","
                        + "\"deviceModel\":\"KS M610\"}", okhttp3.MediaType.get("application/json")))
                .build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(bindOnServer).execute()) {
            assertEquals(200, answer.code());
        }
        // Home reads the bound devices from the server into the phone's device table
        navigate("/ft_home/view/HomeActivity");
        // Home must copy the server's bound devices into the local table within 5 s; the device
        // screen then lists the model name.
        assertTrue(waitFor(() -> !app.data.repository.DeviceDbManager.INSTANCE.listDevicesByPatient(patientId).isEmpty(), 5000));
        Activity devices = navigate("/ft_home/view/SmartDeviceActivity");
        assertTrue(String.join(" ", AppDriver.visibleTexts(devices)).contains("KS M610"));
    }

    @Test
    public void anExpiredTokenLeadsToTheTokenTimeoutScreenAndBackToLogin() throws Exception {
        LoginUser user = ApiLogin.getLoginUser();
        // Prefixing the token makes the server reject it on Home's first member request.
        user.setAccess_token("expired-" + user.getAccess_token());
        ApiLogin.setLoginUser(user);
        // Home asks the server for the member's details as it opens
        navigate("/ft_home/view/HomeActivity");
        Intent timeout = AppDriver.awaitStarted(5000);
        assertNotNull(timeout);
        assertEquals(TokenTimeOutActivity.class.getName(), timeout.getComponent().getClassName());
        Activity expired = AppDriver.start(timeout);
        ((TokenTimeOutActivity) expired).getBinding().includeCommit.btnOk.performClick();
        idle();
        Intent login = AppDriver.awaitStarted(3000);
        assertNotNull(login);
        assertEquals("com.veldevio.kshealth.loginlib.ui.LoginActivity", login.getComponent().getClassName());
    }
}
