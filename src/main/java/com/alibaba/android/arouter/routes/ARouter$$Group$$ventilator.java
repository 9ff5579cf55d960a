package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_ventilator.service.VentilatorImpl;
import com.veldevio.ft_ventilator.ui.AgreementActivity;
import com.veldevio.ft_ventilator.ui.DataDetailActivity;
import com.veldevio.ft_ventilator.ui.SetWifiActivity;
import com.veldevio.ft_ventilator.ui.TableActivity;
import com.veldevio.ft_ventilator.ui.VentilatorInfoActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ventilator implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ventilator/agreement", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/ventilator/agreement", "ventilator", null, -1, Integer.MIN_VALUE));
    // SN is a string extra (8).
    atlas.put("/ventilator/detail", RouteMeta.build(RouteType.ACTIVITY, DataDetailActivity.class, "/ventilator/detail", "ventilator", new HashMap<String, Integer>() {{put("SN", 8); }}, -1, Integer.MIN_VALUE));
    // SN and DEVICE_BIND_TIME are both strings (8).
    atlas.put("/ventilator/info", RouteMeta.build(RouteType.ACTIVITY, VentilatorInfoActivity.class, "/ventilator/info", "ventilator", new HashMap<String, Integer>() {{put("SN", 8); put("DEVICE_BIND_TIME", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ventilator/network", RouteMeta.build(RouteType.ACTIVITY, SetWifiActivity.class, "/ventilator/network", "ventilator", null, -1, Integer.MIN_VALUE));
    atlas.put("/ventilator/table", RouteMeta.build(RouteType.ACTIVITY, TableActivity.class, "/ventilator/table", "ventilator", new HashMap<String, Integer>() {{put("SN", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ventilator/ventilatorService", RouteMeta.build(RouteType.PROVIDER, VentilatorImpl.class, "/ventilator/ventilatorservice", "ventilator", null, -1, Integer.MIN_VALUE));
  }
}
