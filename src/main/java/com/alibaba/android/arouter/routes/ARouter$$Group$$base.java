/*
 * Registers the two routes of the "base" group into a map the caller supplies, keyed by mixed-case
 * path: one PROVIDER that resolves to an object and one screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ks.kshealthmon.BaseImpl;
import com.ks.kshealthmon.old.DataUploadingActivity;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals while the stored path is lower-cased, so lookups must use
    // "/base/MainActivity", not "/base/mainactivity".
    atlas.put("/base/MainActivity", RouteMeta.build(RouteType.PROVIDER, BaseImpl.class, "/base/mainactivity", "base", null, -1, Integer.MIN_VALUE));
    atlas.put("/base/OldDataActivity", RouteMeta.build(RouteType.ACTIVITY, DataUploadingActivity.class, "/base/olddataactivity", "base", null, -1, Integer.MIN_VALUE));
  }
}
