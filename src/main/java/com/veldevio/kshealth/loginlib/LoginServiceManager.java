/*
 * Each getter rereads ApiLogin's stored user on every call, so its answer follows the latest login
 * or removal and nothing is cached here. With no stored user, the id, name and patient id come
 * back null.
 */
package com.veldevio.kshealth.loginlib;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldevio.kshealth.loginlib.network.ApiLogin;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.veldevio.lib_base.ft_login.service.ILoginService;

import app.util2.AppManager;

/**
 * The login provider behind LoginImpl: answers from the user ApiLogin stores after a login.
 */
@Route(path = "/login/LoginService")
public class LoginServiceManager implements ILoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getUserId() {
        LoginUser user = ApiLogin.getLoginUser();
        return user == null ? null : user.getId();
    }

    @Override
    public String getUserName() {
        LoginUser user = ApiLogin.getLoginUser();
        return user == null ? null : user.getUsername();
    }

    @Override
    public String getToken() {
        // The token is read from ApiLogin on its own, not through the stored user object.
        return ApiLogin.getAccessToken();
    }

    @Override
    public String getPatientId() {
        LoginUser user = ApiLogin.getLoginUser();
        // The patient id needs both the user and its user_info; if either is missing the result is
        // null.
        return user == null || user.getUser_info() == null ? null : user.getUser_info().getPatientId();
    }

    @Override
    public String getCurrentLanguage() {
        return AppManager.getLanguageTag();
    }

    @Override
    public void openLoginActivity() {
        ARouter.getInstance().build("/loginlib/ui/LoginActivity").navigation();
    }

    @Override
    public void removeUser() {
        // Clearing the stored user makes the three user getters return null; this method does
        // nothing to the token.
        ApiLogin.setLoginUser(null);
    }
}
