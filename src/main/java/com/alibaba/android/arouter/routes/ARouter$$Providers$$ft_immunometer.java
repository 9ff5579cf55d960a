package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.ft_immunometer.service.ImmuneImpl;

import java.util.Map;

/**
 * Providers of module ft_immunometer by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$ft_immunometer implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_immune.IImmuneService", RouteMeta.build(RouteType.PROVIDER, ImmuneImpl.class, "/immune/immuneService", "immune", null, -1, Integer.MIN_VALUE));
  }
}
