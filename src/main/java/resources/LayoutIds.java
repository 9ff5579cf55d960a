/*
 * Holds layout ids from the layout resources of package res, named through res.R because the class
 * sits in package resources. The private constructor keeps it from being instantiated.
 */
package resources;

/** Resource ids (layout) the code of this package names through LayoutIds. */
public final class LayoutIds {
    public static final int activity_sleep = res.R.layout.activity_sleep;
    public static final int activity_step = res.R.layout.activity_step;
    public static final int activity_test_wrist = res.R.layout.activity_test_wrist;
    public static final int fragment_oximeter = res.R.layout.fragment_oximeter;
    public static final int fragment_oximeter_history = res.R.layout.fragment_oximeter_history;
    public static final int fragment_step = res.R.layout.fragment_step;
    /**
     * i, j, k, l and m point to the layouts resources_i to resources_m; each field drops the
     * resources_ prefix of its layout name.
     */
    public static final int i = res.R.layout.resources_i;
    public static final int item_remind_time = res.R.layout.item_remind_time;
    public static final int j = res.R.layout.resources_j;
    public static final int k = res.R.layout.resources_k;
    public static final int l = res.R.layout.resources_l;
    public static final int layout_device_setting_about = res.R.layout.layout_device_setting_about;
    public static final int layout_mark = res.R.layout.layout_mark;
    /**
     * The five layout_ventilator entries are distinct layouts, each with its own id.
     */
    public static final int layout_ventilator_data = res.R.layout.layout_ventilator_data;
    public static final int layout_ventilator_data_detail = res.R.layout.layout_ventilator_data_detail;
    public static final int layout_ventilator_device_item = res.R.layout.layout_ventilator_device_item;
    public static final int layout_ventilator_info_item = res.R.layout.layout_ventilator_info_item;
    public static final int layout_ventilator_item = res.R.layout.layout_ventilator_item;
    public static final int m = res.R.layout.resources_m;

    private LayoutIds() {
    }
}
