/*
 * Maps module ft_immunometer's two route group names, "immune" and "immunometer", to the classes
 * that load each group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module ft_immunometer; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$ft_immunometer implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Two groups come from one module, so the module's paths have two first segments.
    routes.put("immune", ARouter$$Group$$immune.class);
    routes.put("immunometer", ARouter$$Group$$immunometer.class);
  }
}
