package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.lib_ble.BleHelper;

import java.util.Map;

/**
 * Providers of module lib_ble by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$lib_ble implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.lib_ble.IBleHelper", RouteMeta.build(RouteType.PROVIDER, BleHelper.class, "/ble/BleHelper", "ble", null, -1, Integer.MIN_VALUE));
  }
}
