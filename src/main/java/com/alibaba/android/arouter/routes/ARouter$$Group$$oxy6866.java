/*
 * Adds one screen route, "/oxy6866/VoiceGuideActivity", to the table for the "oxy6866" group, with
 * no declared extras, -1 as priority and Integer.MIN_VALUE as its extra flags.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_oxy6866.ui.VoiceGuideActivity;

import java.util.Map;

public class ARouter$$Group$$oxy6866 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/oxy6866/VoiceGuideActivity", RouteMeta.build(RouteType.ACTIVITY, VoiceGuideActivity.class, "/oxy6866/voiceguideactivity", "oxy6866", null, -1, Integer.MIN_VALUE));
  }
}
