/*
 * Registers the "oximeter" group: one PROVIDER route to OximeterImpl and one settings screen that
 * declares a MAC extra with code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_oximeter.service.OximeterImpl;
import com.veldevio.ft_oximeter.ui.OximeterSettingActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$oximeter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/oximeter/oximeterService", RouteMeta.build(RouteType.PROVIDER, OximeterImpl.class, "/oximeter/oximeterservice", "oximeter", null, -1, Integer.MIN_VALUE));
    // Unlike most routes, this key already uses lower case and underscores, so key and stored path
    // are identical.
    atlas.put("/oximeter/oximeter_setting_activity", RouteMeta.build(RouteType.ACTIVITY, OximeterSettingActivity.class, "/oximeter/oximeter_setting_activity", "oximeter", new HashMap<String, Integer>() {{put("MAC", 8); }}, -1, Integer.MIN_VALUE));
  }
}
