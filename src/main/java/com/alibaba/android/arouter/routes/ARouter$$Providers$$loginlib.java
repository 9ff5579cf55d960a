package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.kshealth.loginlib.LoginServiceManager;

import java.util.Map;

/**
 * Providers of module loginlib by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$loginlib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_login.service.ILoginService", RouteMeta.build(RouteType.PROVIDER, LoginServiceManager.class, "/login/LoginService", "login", null, -1, Integer.MIN_VALUE));
  }
}
