/*
 * Registers the "immune" group's only route, a PROVIDER keyed "/immune/immuneService". Its stored
 * path is the same text lower-cased, "/immune/immuneservice", and it points at ImmuneImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_immunometer.service.ImmuneImpl;

import java.util.Map;

public class ARouter$$Group$$immune implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/immune/immuneService", RouteMeta.build(RouteType.PROVIDER, ImmuneImpl.class, "/immune/immuneservice", "immune", null, -1, Integer.MIN_VALUE));
  }
}
