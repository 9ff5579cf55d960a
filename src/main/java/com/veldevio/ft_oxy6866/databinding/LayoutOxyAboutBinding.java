/*
 * Binds the four text views of the about block to typed fields. bind looks up each id under the
 * given root in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when all four are found does it cast the root to
 * LinearLayout and build the binding. The constructor is private, so bind is the only way to get
 * an instance, and getRoot returns that same root.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * Holds the views of the concentrator's "about" block (layout_oxy_about, included as i_about in
 * the setting screen): product name, serial number, firmware version and total hours of use.
 */
public final class LayoutOxyAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDeviceCode;

    @NonNull
    public final TextView tvFirmVersion;

    @NonNull
    public final TextView tvProductName;

    @NonNull
    public final TextView tvUseTimeForAll;

    private LayoutOxyAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeviceCode,
            @NonNull TextView tvFirmVersion, @NonNull TextView tvProductName,
            @NonNull TextView tvUseTimeForAll) {
        this.rootView = rootView;
        this.tvDeviceCode = tvDeviceCode;
        this.tvFirmVersion = tvFirmVersion;
        this.tvProductName = tvProductName;
        this.tvUseTimeForAll = tvUseTimeForAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOxyAboutBinding bind(@NonNull View rootView) {
        // The order must match the constructor's arguments: views[0] becomes tvDeviceCode,
        // views[1] tvFirmVersion, views[2] tvProductName and views[3] tvUseTimeForAll.
        int[] ids = {ViewIds.tv_device_code, ViewIds.tv_firm_version, ViewIds.tv_product_name,
                ViewIds.tv_use_time_for_all};
        TextView[] views = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its package:type/name form, so the
                // message names the view that was not found.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root itself must be a LinearLayout; any other type fails here with a
        // ClassCastException.
        return new LayoutOxyAboutBinding((LinearLayout) rootView, views[0], views[1], views[2], views[3]);
    }
}
