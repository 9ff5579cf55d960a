package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.lib_cmd.ks.ks6866.Oxy6866CmdService;

import java.util.Map;

/**
 * Providers of module lib_cmd by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$lib_cmd implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_cmd.oxy6866.IOxy6866CmdService", RouteMeta.build(RouteType.PROVIDER, Oxy6866CmdService.class, "/command/oxy6866", "command", null, -1, Integer.MIN_VALUE));
  }
}
