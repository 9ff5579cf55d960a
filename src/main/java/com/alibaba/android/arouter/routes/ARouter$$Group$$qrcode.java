package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ks.lib_common.camera.CameraActivity;

import java.util.Map;

public class ARouter$$Group$$qrcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path match exactly, being lower-case with underscores; the capture screen
    // (CameraActivity, which carries this @Route) declares no extras.
    atlas.put("/qrcode/capture_activity", RouteMeta.build(RouteType.ACTIVITY, CameraActivity.class, "/qrcode/capture_activity", "qrcode", null, -1, Integer.MIN_VALUE));
  }
}
