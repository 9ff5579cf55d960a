/*
 * Registers the "service" group's single PROVIDER route, keyed "/service/oxygenertorService"
 * exactly as spelled, which resolves to Oxy6866Service rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_oxy6866.Oxy6866Service;

import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/oxygenertorService", RouteMeta.build(RouteType.PROVIDER, Oxy6866Service.class, "/service/oxygenertorservice", "service", null, -1, Integer.MIN_VALUE));
  }
}
