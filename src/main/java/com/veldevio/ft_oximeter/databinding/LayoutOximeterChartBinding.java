/*
 * Binds an oximeter chart layout whose root is a RelativeLayout to typed fields, including a
 * MyLineChart and an HtmlTextView from the shared widget library. inflate creates the view tree
 * and passes its root to bind. bind looks up six child views by id, takes rlChart from the root
 * itself, and hands everything, root included, to the private constructor. A missing id stops bind
 * with an exception naming the first view not found.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.chart.MyLineChart;
import com.ks.lib_common.widget.HtmlTextView;

import res.LayoutIds;
import res.ViewIds;

public final class LayoutOximeterChartBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MyLineChart chartRecord;

    /**
     * Declared as a plain TextView, unlike htvSpo2, so only TextView members are reachable through
     * this field even if the layout uses a subclass under this id.
     */
    @NonNull
    public final TextView htvPr;

    @NonNull
    public final HtmlTextView htvSpo2;

    /**
     * bind assigns this lookup to a RelativeLayout local, so a view of another layout class under
     * this id throws ClassCastException there.
     */
    @NonNull
    public final RelativeLayout llLabel;

    /**
     * Refers to the same object as the private rootView, since bind sets both from the root.
     */
    @NonNull
    public final RelativeLayout rlChart;

    @NonNull
    public final TextView tvFullScreen;

    @NonNull
    public final TextView tvLoading;

    private LayoutOximeterChartBinding(@NonNull RelativeLayout rootView,
            @NonNull MyLineChart chartRecord, @NonNull TextView htvPr,
            @NonNull HtmlTextView htvSpo2, @NonNull RelativeLayout llLabel,
            @NonNull RelativeLayout rlChart, @NonNull TextView tvFullScreen,
            @NonNull TextView tvLoading) {
        this.rootView = rootView;
        this.chartRecord = chartRecord;
        this.htvPr = htvPr;
        this.htvSpo2 = htvSpo2;
        this.llLabel = llLabel;
        this.rlChart = rlChart;
        this.tvFullScreen = tvFullScreen;
        this.tvLoading = tvLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOximeterChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOximeterChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; the root is attached below only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.layoutOximeterChart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOximeterChartBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            id = ViewIds.chartRecord;
            // The generic lookup casts to MyLineChart at this assignment, so the layout must use
            // that class or a subclass under this id.
            MyLineChart chartRecord = ViewBindings.findChildViewById(rootView, id);
            if (chartRecord == null) {
                break missingId;
            }

            id = ViewIds.htvPr;
            TextView htvPr = ViewBindings.findChildViewById(rootView, id);
            if (htvPr == null) {
                break missingId;
            }

            id = ViewIds.htvSpo2;
            HtmlTextView htvSpo2 = ViewBindings.findChildViewById(rootView, id);
            if (htvSpo2 == null) {
                break missingId;
            }

            id = ViewIds.llLabel;
            RelativeLayout llLabel = ViewBindings.findChildViewById(rootView, id);
            if (llLabel == null) {
                break missingId;
            }

            // Taken from the root itself instead of a lookup, so it has no null check; a root that
            // is not a RelativeLayout throws ClassCastException here, before tvFullScreen and
            // tvLoading are checked.
            RelativeLayout rlChart = (RelativeLayout) rootView;

            id = ViewIds.tvFullScreen;
            TextView tvFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (tvFullScreen == null) {
                break missingId;
            }

            id = ViewIds.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            return new LayoutOximeterChartBinding((RelativeLayout) rootView, chartRecord, htvPr,
                    htvSpo2, llLabel, rlChart, tvFullScreen, tvLoading);
        }
        // id holds the last value assigned before the break; the rlChart step assigns none, so a
        // missing tvFullScreen is reported under its own name and rlChart never appears in this
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
