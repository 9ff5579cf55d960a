/*
 * Registers one screen for the "lib_common" group. Its extras map declares PATIENT_ID with code 8,
 * matching the code PATIENT_ID has in the ft_home routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ks.lib_common.CompleteInformationActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$lib_common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument, "lib_common", matches the first path segment of the key.
    atlas.put("/lib_common/CompleteInformationActivity", RouteMeta.build(RouteType.ACTIVITY, CompleteInformationActivity.class, "/lib_common/completeinformationactivity", "lib_common", new HashMap<String, Integer>() {{put("PATIENT_ID", 8); }}, -1, Integer.MIN_VALUE));
  }
}
