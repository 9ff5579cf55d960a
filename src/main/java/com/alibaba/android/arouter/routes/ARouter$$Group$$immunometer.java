/*
 * Fills the table with the nine screens of the "immunometer" group. Only the scan screen declares
 * an extra, MAC, and every other entry passes null. Keys are mixed-case paths, and the stored
 * paths are their lower-cased copies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.veldevio.ft_immunometer.CalendarActivity;
import com.veldevio.ft_immunometer.CycleAnalysisActivity;
import com.veldevio.ft_immunometer.DevicesSettingActivity;
import com.veldevio.ft_immunometer.DevicesUpdateActivity;
import com.veldevio.ft_immunometer.DingyueActivity;
import com.veldevio.ft_immunometer.EditCycleActivity;
import com.veldevio.ft_immunometer.MeasureDataActivity;
import com.veldevio.ft_immunometer.ScanDeviceActivity;
import com.veldevio.ft_immunometer.SmartRemindActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$immunometer implements IRouteGroup {
  /**
   * Each entry is an independent put, so their order would matter only if two shared a key; none
   * here do.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/immunometer/CalendarActivity", RouteMeta.build(RouteType.ACTIVITY, CalendarActivity.class, "/immunometer/calendaractivity", "immunometer", null, -1, Integer.MIN_VALUE));
    atlas.put("/immunometer/CycleAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, CycleAnalysisActivity.class, "/immunometer/cycleanalysisactivity", "immunometer", null, -1, Integer.MIN_VALUE));
    // The key says "DeviceSettingActivity" while the class is DevicesSettingActivity, so callers
    // must use the key's spelling, not the class name.
    atlas.put("/immunometer/DeviceSettingActivity", RouteMeta.build(RouteType.ACTIVITY, DevicesSettingActivity.class, "/immunometer/devicesettingactivity", "immunometer", null, -1, Integer.MIN_VALUE));
    // This follows the same pattern as the settings route: the key
    // "/immunometer/DeviceUpdateActivity" points at DevicesUpdateActivity.
    atlas.put("/immunometer/DeviceUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, DevicesUpdateActivity.class, "/immunometer/deviceupdateactivity", "immunometer", null, -1, Integer.MIN_VALUE));
    atlas.put("/immunometer/DingyueActivity", RouteMeta.build(RouteType.ACTIVITY, DingyueActivity.class, "/immunometer/dingyueactivity", "immunometer", null, -1, Integer.MIN_VALUE));
    atlas.put("/immunometer/EditCycleActivity", RouteMeta.build(RouteType.ACTIVITY, EditCycleActivity.class, "/immunometer/editcycleactivity", "immunometer", null, -1, Integer.MIN_VALUE));
    atlas.put("/immunometer/MeasureDataActivity", RouteMeta.build(RouteType.ACTIVITY, MeasureDataActivity.class, "/immunometer/measuredataactivity", "immunometer", null, -1, Integer.MIN_VALUE));
    // MAC is the one extra, with code 8, the same code the oximeter settings route gives its own
    // MAC extra.
    atlas.put("/immunometer/ScanDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, ScanDeviceActivity.class, "/immunometer/scandeviceactivity", "immunometer", new HashMap<String, Integer>() {{put("MAC", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/immunometer/SmartRemindActivity", RouteMeta.build(RouteType.ACTIVITY, SmartRemindActivity.class, "/immunometer/smartremindactivity", "immunometer", null, -1, Integer.MIN_VALUE));
  }
}
