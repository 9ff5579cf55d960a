/*
 * Typed handles for a chart item layout built from LayoutIds.item_chart: two image views, two text
 * views and a title under a ConstraintLayout root. inflate creates the tree and hands it to bind,
 * which resolves the five children by id in a fixed order. It builds the binding only if all
 * exist; otherwise it throws a NullPointerException that names the first missing id. Because every
 * field is final and checked before construction, holders of a binding can read its views without
 * null checks.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ItemChartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivChartOxy;

    @NonNull
    public final ImageView ivChartUser;

    @NonNull
    public final TextView tvChartOxy;

    @NonNull
    public final TextView tvChartUser;

    @NonNull
    public final TextView tvTitle;

    /**
     * The two ImageViews share a type, and so do the three TextViews, so arguments must stay in
     * the order bind passes them or views would be silently swapped.
     */
    private ItemChartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChartOxy,
            @NonNull ImageView ivChartUser, @NonNull TextView tvChartOxy,
            @NonNull TextView tvChartUser, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivChartOxy = ivChartOxy;
        this.ivChartUser = ivChartUser;
        this.tvChartOxy = tvChartOxy;
        this.tvChartUser = tvChartUser;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and attached by hand below only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(LayoutIds.item_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChartBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so when a check fails and control breaks out, it
        // names that view; for example, a layout lacking tv_chart_user leaves id at
        // ViewIds.tv_chart_user.
        missingId: {
            id = ViewIds.iv_chart_oxy;
            ImageView ivChartOxy = ViewBindings.findChildViewById(rootView, id);
            if (ivChartOxy != null) {
                id = ViewIds.iv_chart_user;
                ImageView ivChartUser = ViewBindings.findChildViewById(rootView, id);
                if (ivChartUser != null) {
                    id = ViewIds.tv_chart_oxy;
                    TextView tvChartOxy = ViewBindings.findChildViewById(rootView, id);
                    if (tvChartOxy != null) {
                        id = ViewIds.tv_chart_user;
                        TextView tvChartUser = ViewBindings.findChildViewById(rootView, id);
                        if (tvChartUser != null) {
                            id = ViewIds.tv_title;
                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                // Reached only after all five lookups succeed; a root that is not
                                // a ConstraintLayout fails here with ClassCastException.
                                return new ItemChartBinding((ConstraintLayout) rootView, ivChartOxy,
                                        ivChartUser, tvChartOxy, tvChartUser, tvTitle);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the id's package:type/entry name, so the message identifies the
        // missing view in the layout rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
