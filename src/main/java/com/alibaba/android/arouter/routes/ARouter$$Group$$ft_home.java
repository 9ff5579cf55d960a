/*
 * Fills the table with the sixteen screens of the "ft_home" group, each keyed by its mixed-case
 * path and stored with a lower-cased path, the group name and optional extras. Three entries carry
 * a map from extra key to an integer type code that the routing library uses when injecting those
 * extras; the rest pass null. Every entry uses -1 as priority and Integer.MIN_VALUE as the extra
 * flag word.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ks.kshealthmon.ft_home.view.AboutWeActivity;
import com.ks.kshealthmon.ft_home.view.AddMemberActivity;
import com.ks.kshealthmon.ft_home.view.BindPhoneActivity;
import com.ks.kshealthmon.ft_home.view.FeedbackActivity;
import com.ks.kshealthmon.ft_home.view.FeedbackDetailActivity;
import com.ks.kshealthmon.ft_home.view.FeedbackRecordActivity;
import com.ks.kshealthmon.ft_home.view.HelpActivity;
import com.ks.kshealthmon.ft_home.view.HomeActivity;
import com.ks.kshealthmon.ft_home.view.LogoutOneActivity;
import com.ks.kshealthmon.ft_home.view.LogoutTwoActivity;
import com.ks.kshealthmon.ft_home.view.MemberManagerActivity;
import com.ks.kshealthmon.ft_home.view.MineDetailActivity;
import com.ks.kshealthmon.ft_home.view.SettingActivity;
import com.ks.kshealthmon.ft_home.view.SmartDeviceActivity;
import com.ks.kshealthmon.ft_home.view.StorageSpaceActivity;
import com.ks.kshealthmon.ft_home.view.TokenTimeOutActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$ft_home implements IRouteGroup {
  /**
   * Each call allocates fresh extras maps, so loading the group twice gives equal but separate
   * instances, and under Map.put a repeated key overwrites the earlier entry.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ft_home/view/AboutWeActivity", RouteMeta.build(RouteType.ACTIVITY, AboutWeActivity.class, "/ft_home/view/aboutweactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    // The double-brace HashMap is an anonymous subclass filled by its initializer. name and
    // PATIENT_ID share code 8, so the library reads them the same way, while COMPLETE_INFORMATION
    // and NOT_RETURN share code 0.
    atlas.put("/ft_home/view/AddMemberActivity", RouteMeta.build(RouteType.ACTIVITY, AddMemberActivity.class, "/ft_home/view/addmemberactivity", "ft_home", new HashMap<String, Integer>() {{put("COMPLETE_INFORMATION", 0); put("titleName", 3); put("name", 8); put("PATIENT_ID", 8); put("NOT_RETURN", 0); }}, -1, Integer.MIN_VALUE));
    // Both extras, PATIENT_ID and TEL_PHONE_NUM, use code 8, the same code PATIENT_ID has in the
    // add-member route above.
    atlas.put("/ft_home/view/BindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/ft_home/view/bindphoneactivity", "ft_home", new HashMap<String, Integer>() {{put("PATIENT_ID", 8); put("TEL_PHONE_NUM", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/ft_home/view/feedbackactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    // FLAG is the only extra here, and its code, 9, appears in no other route of this group.
    atlas.put("/ft_home/view/FeedbackDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/ft_home/view/feedbackdetailactivity", "ft_home", new HashMap<String, Integer>() {{put("FLAG", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/FeedbackRecordActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackRecordActivity.class, "/ft_home/view/feedbackrecordactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/HelpActivity", RouteMeta.build(RouteType.ACTIVITY, HelpActivity.class, "/ft_home/view/helpactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    // Null extras mean this screen declares no parameter types to the router.
    atlas.put("/ft_home/view/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/ft_home/view/homeactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/LogoutOneActivity", RouteMeta.build(RouteType.ACTIVITY, LogoutOneActivity.class, "/ft_home/view/logoutoneactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/LogoutTwoActivity", RouteMeta.build(RouteType.ACTIVITY, LogoutTwoActivity.class, "/ft_home/view/logouttwoactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/MemberManagerActivity", RouteMeta.build(RouteType.ACTIVITY, MemberManagerActivity.class, "/ft_home/view/membermanageractivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/MineDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MineDetailActivity.class, "/ft_home/view/minedetailactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/ft_home/view/settingactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/SmartDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, SmartDeviceActivity.class, "/ft_home/view/smartdeviceactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    atlas.put("/ft_home/view/StorageSpaceActivity", RouteMeta.build(RouteType.ACTIVITY, StorageSpaceActivity.class, "/ft_home/view/storagespaceactivity", "ft_home", null, -1, Integer.MIN_VALUE));
    // Lookups must use the exact mixed-case key "/ft_home/view/TokenTimeOutActivity"; the
    // lower-cased "/ft_home/view/tokentimeoutactivity" is only the stored path and is not a key
    // this method puts.
    atlas.put("/ft_home/view/TokenTimeOutActivity", RouteMeta.build(RouteType.ACTIVITY, TokenTimeOutActivity.class, "/ft_home/view/tokentimeoutactivity", "ft_home", null, -1, Integer.MIN_VALUE));
  }
}
