/*
 * Maps module lib_ble's route group to its loader class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module lib_ble; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$lib_ble implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "ble" is the group of the provider path /ble/BleHelper in ARouter$$Providers$$lib_ble, so
    // BleHelper's route is loaded from here.
    routes.put("ble", ARouter$$Group$$ble.class);
  }
}
