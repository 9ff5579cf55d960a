/*
 * Registers the four login screens of the "loginlib" group, keyed by mixed-case paths under
 * "/loginlib/ui/". Only the password-recovery route declares an extra, account, with code 8; the
 * other three pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.kshealth.loginlib.ui.FindPswActivity;
import com.veldevio.kshealth.loginlib.ui.LoginActivity;
import com.veldevio.kshealth.loginlib.ui.LoginPhonePswActivity;
import com.veldevio.kshealth.loginlib.ui.RegisterEmailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$loginlib implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A fresh anonymous HashMap holding the single key account is built on each call to loadInto,
    // so no extras map is shared between loads.
    atlas.put("/loginlib/ui/FindPswActivity", RouteMeta.build(RouteType.ACTIVITY, FindPswActivity.class, "/loginlib/ui/findpswactivity", "loginlib", new HashMap<String, Integer>() {{put("account", 8); }}, -1, Integer.MIN_VALUE));
    // LoginActivity declares no extras, and its stored path is the lower-cased
    // "/loginlib/ui/loginactivity".
    atlas.put("/loginlib/ui/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/loginlib/ui/loginactivity", "loginlib", null, -1, Integer.MIN_VALUE));
    atlas.put("/loginlib/ui/LoginPhonePswActivity", RouteMeta.build(RouteType.ACTIVITY, LoginPhonePswActivity.class, "/loginlib/ui/loginphonepswactivity", "loginlib", null, -1, Integer.MIN_VALUE));
    atlas.put("/loginlib/ui/RegisterEmailActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterEmailActivity.class, "/loginlib/ui/registeremailactivity", "loginlib", null, -1, Integer.MIN_VALUE));
  }
}
