/*
 * Static entry point for login-related network calls and for the cached logged-in user. Each
 * request method passes its parameters to the shared loginApi service. It either enqueues the
 * Retrofit call with the caller's callback or returns an RxJava Observable for the caller to
 * subscribe to. The user lives in one static field backed by AppPrefs under LoginUser's class
 * name: the getters load it lazily from stored JSON, setLoginUser writes both, and logout clears
 * both once the server answers code "0". The related-info methods download start page images, flag
 * entries newer than the stored ones, and save the list to the database and AppPrefs.
 */
package com.veldevio.kshealth.loginlib.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.veldevio.lib_base.ft_base.net.Api;
import com.veldevio.lib_base.ft_base.net.ApiService;
import com.veldevio.lib_base.ft_base.net.DeviceDataService;
import com.veldevio.lib_base.ft_login.bean.Result;
import com.veldevio.lib_base.ft_login.model.LoginUser;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.AppPrefs;
import common.CipherUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import app.data.repository.DeviceDbManager;

import app.util2.AppManager;
import app.util2.StartPageImages;

public class ApiLogin implements Api {
    /**
     * Fetched once when the class initializes; every method here shares this service.
     */
    private static ApiService loginApi = DeviceDataService.INSTANCE.getLoginApi();

    /**
     * Null means either not yet loaded or no user stored; both getters retry reading AppPrefs
     * while it stays null.
     */
    private static LoginUser loginUser;

    /**
     * Asynchronous: returns at once, and Retrofit later reports the outcome through the callback,
     * which is typed raw, so its body type follows the service declaration.
     */
    public static void refreshToken(Map<String, String> params, Callback callback){
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Connection", "keep-alive");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        loginApi.refreshToken(params).enqueue(callback);
    }

    /**
     * Returns the service's Observable as is; the caller subscribes and handles both the LoginUser
     * and any error.
     */
    public static Observable<LoginUser> refreshTokenRx(Map<String, String> params){
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Connection", "keep-alive");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        return loginApi.refreshTokenRx(params);
    }

    /**
     * The local user is cleared only when the reply parses and carries code "0"; on a network
     * failure or any other code, the stored user stays in place.
     */
    public static void logout() {
        loginApi.logout().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for non-2xx replies, and the resulting NullPointerException
                    // lands in the catch below, so error replies also leave the user untouched.
                    JSONObject jo = new JSONObject(response.body().string());
                    if ("0".equals(jo.getString("code"))) {
                        // Writes an empty string to AppPrefs and nulls the cache, so getLoginUser
                        // returns null afterwards.
                        ApiLogin.setLoginUser(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Flags downloaded entries as new by comparing them with the stored APP_START entries by
     * confTypeCode. For example, stored type X at version 2 against downloaded X at version 3 is
     * flagged. Downloaded X at version 2 or lower is not flagged. A type with no stored match is
     * flagged.
     */
    public static void saveRelatedData(String saveDir, String densityName, List<RelatedDataModel> data) {
        boolean hasNewData = false;
        List<RelatedDataModel> downloaded = StartPageImages.downloadStartPages(densityName, saveDir, data);
        List<RelatedDataModel> relatedDataModels = DeviceDbManager.INSTANCE.listRelatedDataByKind("APP_START");
        for (RelatedDataModel relatedDataModel : downloaded) {
            // isFind stays true only when no stored entry shares the confTypeCode; any match sets
            // it false, whether or not the version is higher.
            boolean isFind = true;
            for (RelatedDataModel appStart : relatedDataModels) {
                // equals is called on the downloaded entry's confTypeCode, so that value must be
                // non-null.
                if (relatedDataModel.getConfTypeCode().equals(appStart.getConfTypeCode())) {
                    if (relatedDataModel.getCurrentVersion() > appStart.getCurrentVersion()) {
                        relatedDataModel.setIsNew(true);
                        hasNewData = true;
                    }
                    isFind = false;
                }
            }
            if (isFind) {
                relatedDataModel.setIsNew(true);
                hasNewData = true;
            }
        }

        // The flag is only ever set to true here, never cleared.
        if (hasNewData) {
            AppPrefs.getInstance().putBoolean("IS_FIRST_LOGIN", true);
        }
        // The whole input list replaces the stored data, including entries that are absent from
        // the downloaded list.
        DeviceDbManager.INSTANCE.replaceRelatedData(data);

        // getZhsRelatedInfo compares incoming server text with this stored value to decide whether
        // a reply needs processing.
        AppPrefs.getInstance().putString("RELATED_INFO", new Gson().toJson(data));
    }

    public static void getZhsRelatedInfo(Context context, String saveDir) {
        Map<String, String> headers = new HashMap<>();
        String nonce = "" + System.currentTimeMillis();
        // 计算签名
        String signature = CipherUtil.sign(BASE_URL + "/openapi/mobile/getZhsRelatedInfo", nonce);
        headers.put("signature", signature);
        headers.put("time", nonce);
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        Map<String, String> params = new HashMap<>();
        params.put("confKindCode", "");
        params.put("confTypeCode", "");
        // The callback does all of the work: parse, compare, download, then the database and
        // AppPrefs writes.
        loginApi.getZhsRelatedInfo(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody apiResponse = response.body();
                    // A null body, as for non-2xx replies, skips all processing.
                    if (apiResponse != null) {
                        JSONObject jo = new JSONObject(apiResponse.string());
                        if ("0".equals(jo.getString("code"))) {
                            String data = jo.getString("data");
                            String localData = AppPrefs.getInstance().getString("RELATED_INFO", "");
                            // Work happens only when the server text differs from the stored
                            // RELATED_INFO text. On a first run the default "" differs from any
                            // non-empty data, so everything is downloaded and stored.
                            if (!data.equals(localData)) {
                                // The anonymous TypeToken subclass keeps the generic
                                // List<RelatedDataModel> type, which Gson needs to build typed
                                // elements.
                                List<RelatedDataModel> list = new Gson().fromJson(data, new TypeToken<List<RelatedDataModel>>() {
                                }.getType());
                                boolean hasNewData = false;
                                List<RelatedDataModel> downloaded = StartPageImages.downloadStartPages(StartPageImages.getDensityName(context), saveDir, list);
                                List<RelatedDataModel> relatedDataModels = DeviceDbManager.INSTANCE.listRelatedDataByKind("APP_START");
                                // Same new-entry marking as saveRelatedData; a change to one
                                // should be made to both.
                                for (RelatedDataModel relatedDataModel : downloaded) {
                                    boolean isFind = true;
                                    for (RelatedDataModel appStart : relatedDataModels) {
                                        if (relatedDataModel.getConfTypeCode().equals(appStart.getConfTypeCode())) {
                                            if (relatedDataModel.getCurrentVersion() > appStart.getCurrentVersion()) {
                                                relatedDataModel.setIsNew(true);
                                                hasNewData = true;
                                            }
                                            isFind = false;
                                        }
                                    }
                                    if (isFind) {
                                        relatedDataModel.setIsNew(true);
                                        hasNewData = true;
                                    }
                                }

                                if (hasNewData) {
                                    AppPrefs.getInstance().putBoolean("IS_FIRST_LOGIN", true);
                                }
                                DeviceDbManager.INSTANCE.replaceRelatedData(list);


                                // Stores the raw server text, so an identical next reply is
                                // recognized by the check above and skipped.
                                AppPrefs.getInstance().putString("RELATED_INFO", data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Returns the raw Result with no comparing, downloading or storing; saveRelatedData performs
     * those steps on a list the caller obtains.
     */
    public static Observable<Result<List<RelatedDataModel>>> getZhsRelatedInfoRx(Context context, String saveDir) {
        Map<String, String> headers = new HashMap<>();
        String nonce = "" + System.currentTimeMillis();
        // 计算签名
        String signature = CipherUtil.sign(BASE_URL + "/openapi/mobile/getZhsRelatedInfo", nonce);
        headers.put("signature", signature);
        headers.put("time", nonce);
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        Map<String, String> params = new HashMap<>();
        params.put("confKindCode", "");
        params.put("confTypeCode", "");
        return loginApi.getZhsRelatedInfoRx(params);
    }

    /**
     * 获取accessToken
     */
    public static String getAccessToken() {
        // Returns "" when nothing is stored; otherwise it parses and caches the stored JSON once,
        // then returns the token from the cached user.
        if (loginUser == null) {
            String userStr = AppPrefs.getInstance().getString(LoginUser.class.getName(), "");
            if (TextUtils.isEmpty(userStr)) {
                return "";
            }
            loginUser = new Gson().fromJson(userStr, LoginUser.class);
        }
        return loginUser.getAccess_token();
    }


    /**
     * 获取登录用户
     */
    public static LoginUser getLoginUser() {
        // Same lazy load as getAccessToken, but returns null when nothing is stored.
        if (loginUser == null) {
            String userStr = AppPrefs.getInstance().getString(LoginUser.class.getName(), "");
            if (TextUtils.isEmpty(userStr)) {
                return null;
            }
            loginUser = new Gson().fromJson(userStr, LoginUser.class);
        }
        return loginUser;
    }

    /**
     * 设置登录用户
     */
    public static void setLoginUser(LoginUser loginUser) {
        // A null user is stored as "", which both getters treat as no user. The "account" key is
        // written only for a non-null user, so it keeps the last username after a logout.
        String userStr = loginUser == null ? "" : new Gson().toJson(loginUser);
        if (loginUser != null) {
            AppPrefs.getInstance().putString("account", loginUser.getUsername());
        }
        AppPrefs.getInstance().putString(LoginUser.class.getName(), userStr);
        // Setting the cache after AppPrefs means the next get returns this object without parsing
        // JSON again.
        ApiLogin.loginUser = loginUser;
    }

    /**
     * 手机验证码登录
     */
    public static void loginPhoneCode(String phone, String smsCode, Callback callback) {
        // Any current user is logged out through AppManager before the new login request goes out.
        AppManager.getInstance().logoutUser();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        try {
            // phone and smsCode are URL-encoded, so a '+' or '%' in them reaches the server as
            // typed.
            String path = BASE_URL + "/auth/oauth/token?code=" + URLEncoder.encode(smsCode, "utf-8") + "&mobile=SMS@" + URLEncoder.encode(phone, "utf-8") + "&grant_type=mobile";
            loginApi.loginPhoneCode(path).enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机号密码登录
     */
    public static void loginAccountPsw(Map<String, String> params, Callback callback) {
        // As with the SMS login, the current user is logged out first; params are sent as given.
        AppManager.getInstance().logoutUser();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        loginApi.loginPhonePsw(params).enqueue(callback);
    }

    /**
     * 重置密码
     */
    public static void resetPassword(Map<String, String> params, Callback callback) {
        Map<String, String> headers = new HashMap<>();
        String nonce = "" + System.currentTimeMillis();
        // 计算签名
        String signature = CipherUtil.sign(BASE_URL + "/openapi/mobile/zhsUserResetPassword", nonce);
        headers.put("signature", signature);
        headers.put("time", nonce);
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        // The outcome reaches the caller only through the callback.
        loginApi.resetPassword(params).enqueue(callback);
    }

    /**
     * 邮箱注册
     */
    public static void registerEmail(Map<String, String> params, Callback callback) {
        Map<String, String> headers = new HashMap<>();
        String nonce = "" + System.currentTimeMillis();
        // 计算签名
        String signature = CipherUtil.sign(BASE_URL + "/openapi/mobile/zhsUserResetPassword", nonce);
        headers.put("signature", signature);
        headers.put("time", nonce);
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        // Params are passed to the email registration endpoint unchanged.
        loginApi.emailRegister(params).enqueue(callback);
    }

    /**
     * 验证码发送
     */
    public static void verificationCode(Map<String, String> params, Callback callback) {
        Map<String, String> headers = new HashMap<>();
        String nonce = "" + System.currentTimeMillis();
        // 计算签名
        String signature = CipherUtil.sign(BASE_URL + "/openapi/mobile/send/verificationCode", nonce);
        headers.put("signature", signature);
        headers.put("time", nonce);
        headers.put("Authorization", "Basic emhzOnpocw==");
        headers.put("Accept-Language", AppManager.getLanguageTag());
        // The caller's params go to the service unchanged, and the reply comes back through the
        // callback.
        loginApi.verificationCode(params).enqueue(callback);
    }
}
