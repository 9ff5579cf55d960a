/*
 * Maps module lib_common's two route groups, "lib_common" and "qrcode", to the classes that load
 * their routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module lib_common; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$lib_common implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Group names are global keys in one map, so neither may be used by another module.
    routes.put("lib_common", ARouter$$Group$$lib_common.class);
    routes.put("qrcode", ARouter$$Group$$qrcode.class);
  }
}
