/*
 * Copies the layout ids of res.R.layout into constants of this package, so its code names a layout
 * without using that R class directly. Each constant holds exactly the R field of the same name.
 */
package app.config;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activity_ability_list = res.R.layout.activity_ability_list;
    public static final int activity_device_apactivity = res.R.layout.activity_device_apactivity;
    public static final int activity_device_guide = res.R.layout.activity_device_guide;
    public static final int activity_ifly_web = res.R.layout.activity_ifly_web;
    public static final int activity_wifi_configure = res.R.layout.activity_wifi_configure;
    public static final int item_list_item = res.R.layout.item_list_item;
    public static final int item_wifi_info = res.R.layout.item_wifi_info;

    private LayoutIds() {
    }
}
