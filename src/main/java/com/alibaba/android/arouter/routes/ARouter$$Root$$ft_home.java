/*
 * Tells ARouter which group class loads the routes of each of module ft_home's three groups,
 * looked up by group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module ft_home; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$ft_home implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A name put twice replaces the earlier class, so these names must be unique across every
    // module.
    routes.put("com", ARouter$$Group$$com.class);
    routes.put("ft_home", ARouter$$Group$$ft_home.class);
    routes.put("home", ARouter$$Group$$home.class);
  }
}
