package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ks.kshealthmon.ft_home.service.HomeServiceImpl;

import java.util.Map;

/**
 * Providers of module ft_home by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$ft_home implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_home.service.IHomeService", RouteMeta.build(RouteType.PROVIDER, HomeServiceImpl.class, "/home/HomeService", "home", null, -1, Integer.MIN_VALUE));
  }
}
