/*
 * Maps module ft_oxy6888's route group to its loader class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module ft_oxy6888; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$ft_oxy6888 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // This group name matches the provider path /ft_oxy6888/oxy6888Service in
    // ARouter$$Providers$$ft_oxy6888, so that provider's route is found here.
    routes.put("ft_oxy6888", ARouter$$Group$$ft_oxy6888.class);
  }
}
