/*
 * Typed handles for the settings screen layout. inflate builds the view tree from
 * LayoutIds.activity_oxygenerator_setting and passes it to bind, which looks up five required
 * children by id and builds the binding only when all are found. Three of those children are
 * included layouts, so bind wraps each in its own nested binding class, and callers get iAbout,
 * iAboutSim and iSetting as bindings rather than raw views. The root must be a LinearLayout.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityOxygeneratorSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the included about section; views inside it are reached through this
     * object, not through fields of this class.
     */
    @NonNull
    public final LayoutOxyAboutBinding iAbout;

    @NonNull
    public final LayoutOxySimBinding iAboutSim;

    @NonNull
    public final LayoutOxySettingBinding iSetting;

    @NonNull
    public final TextView tvAboutDevice;

    @NonNull
    public final TextView tvDeviceWarn;

    private ActivityOxygeneratorSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutOxyAboutBinding iAbout, @NonNull LayoutOxySimBinding iAboutSim,
            @NonNull LayoutOxySettingBinding iSetting, @NonNull TextView tvAboutDevice,
            @NonNull TextView tvDeviceWarn) {
        this.rootView = rootView;
        this.iAbout = iAbout;
        this.iAboutSim = iAboutSim;
        this.iSetting = iSetting;
        this.tvAboutDevice = tvAboutDevice;
        this.tvDeviceWarn = tvDeviceWarn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOxygeneratorSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOxygeneratorSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it, and attaching
        // is done by hand below; a true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.activity_oxygenerator_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOxygeneratorSettingBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a failed lookup it names the first
        // missing view; for example, if tv_about_device is absent, id is still
        // ViewIds.tv_about_device when control leaves the block.
        int id;
        missingId: {
            id = ViewIds.i_about;
            View iAbout = ViewBindings.findChildViewById(rootView, id);
            if (iAbout != null) {
                // Each included view is bound as soon as it is found, so an exception from a
                // nested bind surfaces before the later ids are checked.
                LayoutOxyAboutBinding binding_iAbout = LayoutOxyAboutBinding.bind(iAbout);
                id = ViewIds.i_about_sim;
                View iAboutSim = ViewBindings.findChildViewById(rootView, id);
                if (iAboutSim != null) {
                    LayoutOxySimBinding binding_iAboutSim = LayoutOxySimBinding.bind(iAboutSim);
                    id = ViewIds.i_setting;
                    View iSetting = ViewBindings.findChildViewById(rootView, id);
                    if (iSetting != null) {
                        LayoutOxySettingBinding binding_iSetting = LayoutOxySettingBinding.bind(iSetting);
                        id = ViewIds.tv_about_device;
                        TextView tvAboutDevice = ViewBindings.findChildViewById(rootView, id);
                        if (tvAboutDevice != null) {
                            id = ViewIds.tv_device_warn;
                            TextView tvDeviceWarn = ViewBindings.findChildViewById(rootView, id);
                            if (tvDeviceWarn != null) {
                                // Reached only when all five lookups succeed; a root that is not a
                                // LinearLayout fails here with ClassCastException.
                                return new ActivityOxygeneratorSettingBinding((LinearLayout) rootView,
                                        binding_iAbout, binding_iAboutSim, binding_iSetting, tvAboutDevice,
                                        tvDeviceWarn);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // identifies the view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
