/*
 * Maps module loginlib's two route groups to their loader classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module loginlib; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$loginlib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "login" is the group of the provider path /login/LoginService in
    // ARouter$$Providers$$loginlib, so the login service resolves through it.
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("loginlib", ARouter$$Group$$loginlib.class);
  }
}
