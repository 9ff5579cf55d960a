/*
 * Maps module ft_oxy6866's route groups to their loader classes, looked up by a path's group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module ft_oxy6866; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$ft_oxy6866 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "service" is the group of the provider path /service/oxygenertorService registered in
    // ARouter$$Providers$$ft_oxy6866.
    routes.put("oxy6866", ARouter$$Group$$oxy6866.class);
    routes.put("service", ARouter$$Group$$service.class);
  }
}
