/*
 * Copies view ids from res.R under the names this package's code uses, so views can be looked up
 * through this one class. Each field only mirrors an id, and the private constructor keeps the
 * class from being instantiated.
 */
package com.veldevio.ft_oximeter;

/** Resource ids (id) the code of this package names through ViewIds. */
public final class ViewIds {
    public static final int ll_vibrate = res.R.id.ll_vibrate;
    /**
     * rv_pi, rv_pr and rv_spo match the rvPi, rvPr and rvSpo fields of FilterWindow's view
     * binding, which holds the three horizontal range lists.
     */
    public static final int rv_pi = res.R.id.rv_pi;
    public static final int rv_pr = res.R.id.rv_pr;
    public static final int rv_spo = res.R.id.rv_spo;
    public static final int sw_auto_on = res.R.id.sw_auto_on;
    public static final int sw_gravity = res.R.id.sw_gravity;
    public static final int sw_pulse_sound = res.R.id.sw_pulse_sound;
    public static final int sw_vibrate = res.R.id.sw_vibrate;
    public static final int sw_voice = res.R.id.sw_voice;
    public static final int sw_warn = res.R.id.sw_warn;
    public static final int tv_auto_on_title = res.R.id.tv_auto_on_title;
    public static final int tv_back_light_luminance = res.R.id.tv_back_light_luminance;
    public static final int tv_back_light_luminance_title = res.R.id.tv_back_light_luminance_title;
    public static final int tv_back_light_time = res.R.id.tv_back_light_time;
    public static final int tv_back_light_time_title = res.R.id.tv_back_light_time_title;
    /**
     * tv_commit, tv_reset, tv_date_start and tv_date_end match the binding fields FilterWindow
     * sets texts and click listeners on. Renaming one here without renaming it in the layout
     * breaks that lookup.
     */
    public static final int tv_commit = res.R.id.tv_commit;
    public static final int tv_date_end = res.R.id.tv_date_end;
    public static final int tv_date_start = res.R.id.tv_date_start;
    public static final int tv_date_title = res.R.id.tv_date_title;
    public static final int tv_gravity_title = res.R.id.tv_gravity_title;
    /**
     * tv_pi_title, tv_pr_title, tv_spo_title and tv_date_title match the title fields FilterWindow
     * fills from string resources when it is built.
     */
    public static final int tv_pi_title = res.R.id.tv_pi_title;
    public static final int tv_pr_range = res.R.id.tv_pr_range;
    public static final int tv_pr_range_title = res.R.id.tv_pr_range_title;
    public static final int tv_pr_title = res.R.id.tv_pr_title;
    public static final int tv_pulse_sound_title = res.R.id.tv_pulse_sound_title;
    public static final int tv_reset = res.R.id.tv_reset;
    public static final int tv_spo2_range = res.R.id.tv_spo2_range;
    public static final int tv_spo_range_title = res.R.id.tv_spo_range_title;
    public static final int tv_spo_title = res.R.id.tv_spo_title;
    public static final int tv_tips_manage = res.R.id.tv_tips_manage;
    public static final int tv_vibrate = res.R.id.tv_vibrate;
    public static final int tv_voice_title = res.R.id.tv_voice_title;
    public static final int tv_warn_title = res.R.id.tv_warn_title;
    public static final int v_line0 = res.R.id.v_line0;
    public static final int v_line1 = res.R.id.v_line1;
    public static final int v_line2 = res.R.id.v_line2;

    private ViewIds() {
    }
}
