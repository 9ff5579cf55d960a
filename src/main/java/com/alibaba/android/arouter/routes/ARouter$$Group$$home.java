/*
 * Adds one PROVIDER route, "/home/HomeService", to the table for the "home" group, pointing at
 * HomeServiceImpl so that this path resolves to an object rather than a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ks.kshealthmon.ft_home.service.HomeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/HomeService", RouteMeta.build(RouteType.PROVIDER, HomeServiceImpl.class, "/home/homeservice", "home", null, -1, Integer.MIN_VALUE));
  }
}
