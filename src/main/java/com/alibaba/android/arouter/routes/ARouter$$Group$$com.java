/*
 * Registers two screens under the "com" group. The group comes from the first path segment, even
 * though each path runs several segments deeper.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ks.kshealthmon.ft_home.view.LanguageActivity;
import com.ks.kshealthmon.ft_home.view.PermissionSettingsActivity;

import java.util.Map;

public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/com/ks/kshealthmon/LanguageActivity", RouteMeta.build(RouteType.ACTIVITY, LanguageActivity.class, "/com/ks/kshealthmon/languageactivity", "com", null, -1, Integer.MIN_VALUE));
    // The key keeps mixed case while the stored path is its lower-case copy, so
    // ".../PermissionSettingsActivity" is stored as ".../permissionsettingsactivity".
    atlas.put("/com/ks/kshealthmon/activity/PermissionSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionSettingsActivity.class, "/com/ks/kshealthmon/activity/permissionsettingsactivity", "com", null, -1, Integer.MIN_VALUE));
  }
}
