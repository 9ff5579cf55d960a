/*
 * Copies the view ids of res.R.id into constants, so code in this package finds views without
 * using that R class directly.
 */
package app.config;

/** Resource ids (id) the code of this package names through ViewIds. */
public final class ViewIds {
    /**
     * Each constant carries the same name as its R.id field. Renaming an id in a layout therefore
     * means changing the R reference here and every caller of the constant.
     */
    public static final int btn_get_service = res.R.id.btn_get_service;
    public static final int btn_init = res.R.id.btn_init;
    public static final int btn_next = res.R.id.btn_next;
    public static final int btn_set_wifi = res.R.id.btn_set_wifi;
    public static final int et_wifi_name = res.R.id.et_wifi_name;
    public static final int et_wifi_psw = res.R.id.et_wifi_psw;
    public static final int et_wifi_ssid = res.R.id.et_wifi_ssid;
    public static final int iv_back = res.R.id.iv_back;
    public static final int rv_ability = res.R.id.rv_ability;
    public static final int rv_device_ap = res.R.id.rv_device_ap;
    public static final int status_bar_background_view = res.R.id.status_bar_background_view;
    public static final int til_input_psw = res.R.id.til_input_psw;
    public static final int til_input_ssid = res.R.id.til_input_ssid;
    public static final int til_input_wifi = res.R.id.til_input_wifi;
    public static final int tv_ability_name = res.R.id.tv_ability_name;
    public static final int tv_tips = res.R.id.tv_tips;
    public static final int tv_title = res.R.id.tv_title;
    public static final int tv_wifi_name = res.R.id.tv_wifi_name;
    public static final int web_view = res.R.id.web_view;

    private ViewIds() {
    }
}
