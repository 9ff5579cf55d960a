package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ks.kshealthmon.BaseImpl;

import java.util.Map;

/**
 * Providers of module app by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_base.service.IMainService", RouteMeta.build(RouteType.PROVIDER, BaseImpl.class, "/base/MainActivity", "base", null, -1, Integer.MIN_VALUE));
  }
}
