package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.ft_oxy6866.Oxy6866Service;

import java.util.Map;

/**
 * Providers of module ft_oxy6866 by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$ft_oxy6866 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_oxy6866.IOxygenertorService", RouteMeta.build(RouteType.PROVIDER, Oxy6866Service.class, "/service/oxygenertorService", "service", null, -1, Integer.MIN_VALUE));
  }
}
