package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_oxy6888.service.Oxy6888ServiceImpl;

import java.util.Map;

public class ARouter$$Group$$ft_oxy6888 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ft_oxy6888/oxy6888Service", RouteMeta.build(RouteType.PROVIDER, Oxy6888ServiceImpl.class, "/ft_oxy6888/oxy6888service", "ft_oxy6888", null, -1, Integer.MIN_VALUE));
  }
}
