/*
 * Maps module iflyoslib's only route group to the class that loads its routes when one of its
 * paths is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of module iflyoslib; registered by LogisticsCenter.loadRouterMap (build/ARouterRegister.java).
 */
public class ARouter$$Root$$iflyoslib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Paths whose group is "zenvemex" resolve through this class.
    routes.put("zenvemex", ARouter$$Group$$zenvemex.class);
  }
}
