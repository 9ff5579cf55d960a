/*
 * Wraps a small measurement item layout with a ConstraintLayout root and three text views. inflate
 * builds the tree and hands its root to bind, which finds tvItemTitle, tvValue and tvValueUnit in
 * that order and passes them to the private constructor; the first one missing stops bind with an
 * exception naming its id.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class LayoutMeasureItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvItemTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final TextView tvValueUnit;

    /**
     * Private, so only bind creates instances, after it has found all three views; the fields are
     * therefore never null.
     */
    private LayoutMeasureItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvItemTitle, @NonNull TextView tvValue,
            @NonNull TextView tvValueUnit) {
        this.rootView = rootView;
        this.tvItemTitle = tvItemTitle;
        this.tvValue = tvValue;
        this.tvValueUnit = tvValueUnit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeasureItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeasureItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root stays detached during inflation and is added below only when asked;
        // attachToParent true needs a non-null parent or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.layoutMeasureItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeasureItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        // With tvItemTitle present but tvValue missing, the block is left with id still set to
        // ViewIds.tvValue, and that name is what the exception reports.
        missingId: {
            id = ViewIds.tvItemTitle;
            TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemTitle == null) {
                break missingId;
            }

            id = ViewIds.tvValue;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            id = ViewIds.tvValueUnit;
            TextView tvValueUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvValueUnit == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout, even when all three children were found.
            return new LayoutMeasureItemBinding((ConstraintLayout) rootView, tvItemTitle, tvValue,
                    tvValueUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
