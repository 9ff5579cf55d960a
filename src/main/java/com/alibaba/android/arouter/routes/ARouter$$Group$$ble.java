/*
 * Adds the single "ble" group route, which maps "/ble/BleHelper" to the BleHelper class as a
 * PROVIDER, so a lookup by that path yields an object rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.lib_ble.BleHelper;

import java.util.Map;

public class ARouter$$Group$$ble implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ble/BleHelper", RouteMeta.build(RouteType.PROVIDER, BleHelper.class, "/ble/blehelper", "ble", null, -1, Integer.MIN_VALUE));
  }
}
