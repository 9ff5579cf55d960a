package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.veldevio.ft_oxy6888.service.Oxy6888ServiceImpl;

import java.util.Map;

/**
 * Providers of module ft_oxy6888 by the interface navigation(Class) asks for; the path is the route key,
 * so the provider's group table finds it.
 */
public class ARouter$$Providers$$ft_oxy6888 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.veldevio.lib_base.ft_oxy6888.IOxygenertor6888Service", RouteMeta.build(RouteType.PROVIDER, Oxy6888ServiceImpl.class, "/ft_oxy6888/oxy6888Service", "ft_oxy6888", null, -1, Integer.MIN_VALUE));
  }
}
