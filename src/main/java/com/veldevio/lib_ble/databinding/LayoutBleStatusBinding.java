/*
 * Binds the BLE status panel layout to typed fields. inflate builds the tree from
 * LayoutRes.layoutBleStatusLayout and passes the root to bind. bind looks up 22 child views by
 * their ViewIds ids in a fixed order and builds the binding only if all of them are found.
 * llStatus is not looked up; it is the root itself cast to LinearLayout, so getRoot() and llStatus
 * return the same object. If any lookup returns null, bind throws NullPointerException naming the
 * first missing id.
 */
package com.veldevio.lib_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.lib_ble.LayoutRes;
import com.veldevio.lib_ble.ViewIds;

public final class LayoutBleStatusBinding implements ViewBinding {
    /**
     * Set only through the constructor, which receives the same object here as in llStatus.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * All public view fields are final and set once by the constructor; bind calls it only after
     * every lookup succeeds, so none is null on a built binding.
     */
    @NonNull
    public final Button btnMeasureData;

    @NonNull
    public final ImageView ivCharge;

    @NonNull
    public final ImageView ivDeviceImg;

    @NonNull
    public final ImageView ivSetWifi;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final ImageView ivWifi;

    /**
     * llBattery, llBleStatus, llNoDevice, llSetting and llSettingWifi are children found by id,
     * unlike llStatus below.
     */
    @NonNull
    public final LinearLayout llBattery;

    @NonNull
    public final LinearLayout llBleStatus;

    @NonNull
    public final LinearLayout llNoDevice;

    @NonNull
    public final LinearLayout llSetting;

    @NonNull
    public final LinearLayout llSettingWifi;

    /**
     * llStatus is the root view itself, not a child found by id; the child lookup used in bind
     * searches only below the root, so this field is filled by casting the root.
     */
    @NonNull
    public final LinearLayout llStatus;

    /**
     * pbBattery and pbBattery2 are two distinct ProgressBar views, each with its own id, and both
     * must be present.
     */
    @NonNull
    public final ProgressBar pbBattery;

    @NonNull
    public final ProgressBar pbBattery2;

    /**
     * The nine TextView fields are looked up in this declaration order, from tvBatteryTime to
     * tvSetWifi, after both progress bars.
     */
    @NonNull
    public final TextView tvBatteryTime;

    @NonNull
    public final TextView tvDeviceBindTips;

    /**
     * tvDeviceName and tvDeviceSn share their id constants with ItemDeviceListBinding but are
     * resolved under this layout's root, so each binding holds its own view objects.
     */
    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceSn;

    @NonNull
    public final TextView tvDeviceStatus;

    @NonNull
    public final TextView tvDeviceTips;

    @NonNull
    public final TextView tvLessTitle;

    @NonNull
    public final TextView tvPower;

    @NonNull
    public final TextView tvSetWifi;

    /**
     * Private, so bind is the only way to build one; parameters follow the field order, with
     * llStatus also passed as rootView, and the body only stores them without checking anything.
     */
    private LayoutBleStatusBinding(@NonNull LinearLayout rootView, @NonNull Button btnMeasureData,
                                   @NonNull ImageView ivCharge, @NonNull ImageView ivDeviceImg,
                                   @NonNull ImageView ivSetWifi, @NonNull ImageView ivSetting,
                                   @NonNull ImageView ivWifi, @NonNull LinearLayout llBattery,
                                   @NonNull LinearLayout llBleStatus, @NonNull LinearLayout llNoDevice,
                                   @NonNull LinearLayout llSetting, @NonNull LinearLayout llSettingWifi,
                                   @NonNull LinearLayout llStatus, @NonNull ProgressBar pbBattery,
                                   @NonNull ProgressBar pbBattery2, @NonNull TextView tvBatteryTime,
                                   @NonNull TextView tvDeviceBindTips, @NonNull TextView tvDeviceName,
                                   @NonNull TextView tvDeviceSn, @NonNull TextView tvDeviceStatus,
                                   @NonNull TextView tvDeviceTips, @NonNull TextView tvLessTitle,
                                   @NonNull TextView tvPower, @NonNull TextView tvSetWifi) {
        this.rootView = rootView;
        this.btnMeasureData = btnMeasureData;
        this.ivCharge = ivCharge;
        this.ivDeviceImg = ivDeviceImg;
        this.ivSetWifi = ivSetWifi;
        this.ivSetting = ivSetting;
        this.ivWifi = ivWifi;
        this.llBattery = llBattery;
        this.llBleStatus = llBleStatus;
        this.llNoDevice = llNoDevice;
        this.llSetting = llSetting;
        this.llSettingWifi = llSettingWifi;
        this.llStatus = llStatus;
        this.pbBattery = pbBattery;
        this.pbBattery2 = pbBattery2;
        this.tvBatteryTime = tvBatteryTime;
        this.tvDeviceBindTips = tvDeviceBindTips;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceSn = tvDeviceSn;
        this.tvDeviceStatus = tvDeviceStatus;
        this.tvDeviceTips = tvDeviceTips;
        this.tvLessTitle = tvLessTitle;
        this.tvPower = tvPower;
        this.tvSetWifi = tvSetWifi;
    }

    /**
     * Returns rootView, the view passed to bind after its cast to LinearLayout; llStatus refers to
     * the same object.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBleStatusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBleStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToParent is never forwarded to the inflater: passing the parent with false lets it
        // supply layout params, and addView attaches by hand afterwards. A true flag with a null
        // parent fails at addView with NullPointerException.
        View root = inflater.inflate(LayoutRes.layoutBleStatusLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root, so a layout missing any required id fails here rather than
        // later.
        return bind(root);
    }

    @NonNull
    public static LayoutBleStatusBinding bind(@NonNull View rootView) {
        // i is set before each lookup and changed only before the next one, so once a lookup
        // returns null and the nested ifs fall through, i still holds that id for the message
        // below. For example, if the first eight views are found but llNoDevice is not, the
        // exception names ViewIds.llNoDevice.
        int i = ViewIds.btnMeasureData;
        // If the view with this id exists but is not a Button, the cast throws ClassCastException
        // rather than the missing-view exception.
        Button btnMeasureData = (Button) ViewBindings.findChildViewById(rootView, i);
        if (btnMeasureData != null) {
            i = ViewIds.ivCharge;
            ImageView ivCharge = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (ivCharge != null) {
                i = ViewIds.ivDeviceImg;
                ImageView ivDeviceImg = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (ivDeviceImg != null) {
                    i = ViewIds.ivSetWifi;
                    ImageView ivSetWifi = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (ivSetWifi != null) {
                        i = ViewIds.ivSetting;
                        ImageView ivSetting = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (ivSetting != null) {
                            i = ViewIds.ivWifi;
                            ImageView ivWifi = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (ivWifi != null) {
                                // Adding a required view means adding its field, a constructor
                                // parameter, a lookup and a nested null check, all in matching
                                // order, with i set before the lookup.
                                i = ViewIds.llBattery;
                                LinearLayout llBattery = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (llBattery != null) {
                                    i = ViewIds.llBleStatus;
                                    LinearLayout llBleStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (llBleStatus != null) {
                                        i = ViewIds.llNoDevice;
                                        LinearLayout llNoDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (llNoDevice != null) {
                                            i = ViewIds.llSetting;
                                            LinearLayout llSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                            if (llSetting != null) {
                                                i = ViewIds.llSettingWifi;
                                                LinearLayout llSettingWifi = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (llSettingWifi != null) {
                                                    // The root is cast here, between the llSettingWifi
                                                    // and pbBattery lookups, so a non-LinearLayout root
                                                    // throws ClassCastException before the later views
                                                    // are checked; i is not changed because no id is
                                                    // looked up.
                                                    LinearLayout llStatus = (LinearLayout) rootView;
                                                    // From here the lookups continue in declaration
                                                    // order through both progress bars and all nine text
                                                    // views.
                                                    i = ViewIds.pbBattery;
                                                    ProgressBar pbBattery = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                                    if (pbBattery != null) {
                                                        i = ViewIds.pbBattery2;
                                                        ProgressBar pbBattery2 = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                                        if (pbBattery2 != null) {
                                                            i = ViewIds.tvBatteryTime;
                                                            TextView tvBatteryTime = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (tvBatteryTime != null) {
                                                                i = ViewIds.tvDeviceBindTips;
                                                                TextView tvDeviceBindTips = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (tvDeviceBindTips != null) {
                                                                    i = ViewIds.tvDeviceName;
                                                                    TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (tvDeviceName != null) {
                                                                        i = ViewIds.tvDeviceSn;
                                                                        TextView tvDeviceSn = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (tvDeviceSn != null) {
                                                                            i = ViewIds.tvDeviceStatus;
                                                                            TextView tvDeviceStatus = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                            if (tvDeviceStatus != null) {
                                                                                i = ViewIds.tvDeviceTips;
                                                                                TextView tvDeviceTips = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (tvDeviceTips != null) {
                                                                                    i = ViewIds.tvLessTitle;
                                                                                    TextView tvLessTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (tvLessTitle != null) {
                                                                                        i = ViewIds.tvPower;
                                                                                        TextView tvPower = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (tvPower != null) {
                                                                                            i = ViewIds.tvSetWifi;
                                                                                            TextView tvSetWifi = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (tvSetWifi != null) {
                                                                                                // Reached only when all 22 lookups succeed; llStatus
                                                                                                // is passed twice, once as the root and once as the
                                                                                                // public field.
                                                                                                return new LayoutBleStatusBinding(llStatus,
                                                                                                        btnMeasureData, ivCharge, ivDeviceImg, ivSetWifi, ivSetting, ivWifi,
                                                                                                        llBattery, llBleStatus, llNoDevice, llSetting, llSettingWifi, llStatus,
                                                                                                        pbBattery, pbBattery2, tvBatteryTime, tvDeviceBindTips, tvDeviceName,
                                                                                                        tvDeviceSn, tvDeviceStatus, tvDeviceTips, tvLessTitle, tvPower, tvSetWifi);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that failed, and getResourceName turns it into the
        // full resource name for the message; the search stops at the first missing view, so later
        // missing views are not reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
