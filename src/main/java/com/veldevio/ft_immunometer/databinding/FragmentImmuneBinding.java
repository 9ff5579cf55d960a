/*
 * Binds the layout behind LayoutIds.fragmentImmune, whose root is a ScrollView, to typed fields
 * for a BleStatusView, four text views and an ImmuneHomeView. inflate builds the tree and forwards
 * its root to bind. bind checks each required child by id and throws on the first absent one. One
 * field, srlVentilator, is the root itself rather than a child, so it and getRoot return the same
 * object.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.widget.ImmuneHomeView;
import com.veldevio.lib_ble.widget.BleStatusView;

public final class FragmentImmuneBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final BleStatusView bsvVentilator;

    /**
     * Same object as rootView; bind takes it from the root directly instead of looking it up.
     */
    @NonNull
    public final ScrollView srlVentilator;

    @NonNull
    public final TextView tvCalendar;

    @NonNull
    public final TextView tvPeriodAnalysis;

    @NonNull
    public final TextView tvSmartTip;

    @NonNull
    public final TextView tvSwitch;

    @NonNull
    public final ImmuneHomeView vpContent;

    /**
     * Private: only bind constructs instances, once every lookup has succeeded.
     */
    private FragmentImmuneBinding(@NonNull ScrollView rootView,
                                  @NonNull BleStatusView bsvVentilator,
                                  @NonNull ScrollView srlVentilator,
                                  @NonNull TextView tvCalendar,
                                  @NonNull TextView tvPeriodAnalysis,
                                  @NonNull TextView tvSmartTip, @NonNull TextView tvSwitch,
                                  @NonNull ImmuneHomeView vpContent) {
        this.rootView = rootView;
        this.bsvVentilator = bsvVentilator;
        this.srlVentilator = srlVentilator;
        this.tvCalendar = tvCalendar;
        this.tvPeriodAnalysis = tvPeriodAnalysis;
        this.tvSmartTip = tvSmartTip;
        this.tvSwitch = tvSwitch;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentImmuneBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImmuneBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens below, so bind receives the
        // ScrollView root rather than the parent.
        View root = inflater.inflate(LayoutIds.fragmentImmune, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImmuneBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // bsvVentilator is looked up before the root is cast. If bsvVentilator is absent, the
        // missing view is reported even when the root is also of the wrong type.
        missingId:
        {
            id = ViewIds.bsvVentilator;
            BleStatusView bsvVentilator = ViewBindings.findChildViewById(rootView, id);
            if (bsvVentilator == null) {
                break missingId;
            }

            // Taken from the root with no id check, because ViewBindings.findChildViewById
            // searches only beneath the root and could never return the root itself. The cast
            // throws ClassCastException if the root is not a ScrollView, before the remaining
            // lookups run.
            ScrollView srlVentilator = (ScrollView) rootView;

            id = ViewIds.tvCalendar;
            TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
            if (tvCalendar == null) {
                break missingId;
            }

            id = ViewIds.tvPeriodAnalysis;
            TextView tvPeriodAnalysis = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriodAnalysis == null) {
                break missingId;
            }

            id = ViewIds.tvSmartTip;
            TextView tvSmartTip = ViewBindings.findChildViewById(rootView, id);
            if (tvSmartTip == null) {
                break missingId;
            }

            id = ViewIds.tvSwitch;
            TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }

            // The last check; only when vpContent is also found does bind reach the constructor.
            id = ViewIds.vpContent;
            ImmuneHomeView vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            // rootView is cast a second time here; both casts give the same ScrollView object.
            return new FragmentImmuneBinding((ScrollView) rootView, bsvVentilator, srlVentilator,
                    tvCalendar, tvPeriodAnalysis, tvSmartTip, tvSwitch, vpContent);
        }
        // Converts the id of the first missing child into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
