/*
 * Adds the "login" group's single PROVIDER route, mapping "/login/LoginService" to
 * LoginServiceManager, so a lookup by that path resolves to an instance of that class rather than
 * a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.kshealth.loginlib.LoginServiceManager;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/LoginService", RouteMeta.build(RouteType.PROVIDER, LoginServiceManager.class, "/login/loginservice", "login", null, -1, Integer.MIN_VALUE));
  }
}
