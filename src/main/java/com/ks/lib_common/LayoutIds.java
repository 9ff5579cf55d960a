/*
 * Gathers layout resource identifiers as static constants: one fixed integer, plus aliases of the
 * generated `R.layout` entries, so other code can name these layouts through a single class.
 */
package com.ks.lib_common;

public abstract class LayoutIds {
    public static final int LAYOUT_ID = 2130903055;
    /**
     * Each alias copies its generated `R.layout` value when this class is initialised.
     */
    public static final int activityBaseSettingContainer = R.layout.activity_base_setting_container;
    public static final int activityCamera = R.layout.activity_camera;
    public static final int activityCompleteInformation = R.layout.activity_complete_information;
    public static final int activityCropImage2 = R.layout.activity_crop_image2;
    public static final int activityWebView = R.layout.activity_web_view;
    public static final int activityWebViewDialog = R.layout.activity_web_view_dialog;
    public static final int activityWifiSetting = R.layout.activity_wifi_setting;
}
