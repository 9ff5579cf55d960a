/*
 * Places one PROVIDER route, "/command/oxy6866", into the table for the "command" group; key and
 * stored path are identical because the key is already lower-case.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.lib_cmd.ks.ks6866.Oxy6866CmdService;

import java.util.Map;

public class ARouter$$Group$$command implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/command/oxy6866", RouteMeta.build(RouteType.PROVIDER, Oxy6866CmdService.class, "/command/oxy6866", "command", null, -1, Integer.MIN_VALUE));
  }
}
