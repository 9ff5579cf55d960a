/*
 * Registers two screens and one PROVIDER for the "zenvemex" group. Here the stored paths are not
 * lower-cased copies of the keys, so a lookup must use the key, while the path held in each
 * RouteMeta reads differently.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.iflyoslib.ZenveMexManager;
import com.veldevio.iflyoslib.ui.AbilityListActivity;
import com.veldevio.iflyoslib.ui.IFlyWebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$zenvemex implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key ends in ZenveMexAbilityActivity but the stored path ends in iflyosabilityactivity;
    // SN is the only extra, with code 8.
    atlas.put("/zenvemex/ZenveMexAbilityActivity", RouteMeta.build(RouteType.ACTIVITY, AbilityListActivity.class, "/zenvemex/iflyosabilityactivity", "zenvemex", new HashMap<String, Integer>() {{put("SN", 8); }}, -1, Integer.MIN_VALUE));
    // ZenveMexService resolves to ZenveMexManager as a PROVIDER.
    atlas.put("/zenvemex/ZenveMexService", RouteMeta.build(RouteType.PROVIDER, ZenveMexManager.class, "/zenvemex/iflyosservice", "zenvemex", null, -1, Integer.MIN_VALUE));
    // All five extras share code 8, and SN appears here just as in the ability screen's route.
    atlas.put("/zenvemex/ZenveMexWebActivity", RouteMeta.build(RouteType.ACTIVITY, IFlyWebActivity.class, "/zenvemex/iflyoswebactivity", "zenvemex", new HashMap<String, Integer>() {{put("ZENVEMEX_WEB_PAGE", 8); put("ZENVEMEX_WEB_URL", 8); put("ZENVEMEX_WEB_TAG", 8); put("ZENVEMEX_BIND_TYPE", 8); put("SN", 8); }}, -1, Integer.MIN_VALUE));
  }
}
