package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.ft_oximeter.service.OximeterImpl;

import java.util.Map;

/**
 * Providers of module ft_oximeter by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$ft_oximeter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_oximeter.IOximeterService", RouteMeta.build(RouteType.PROVIDER, OximeterImpl.class, "/oximeter/oximeterService", "oximeter", null, -1, Integer.MIN_VALUE));
  }
}
