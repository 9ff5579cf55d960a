/*
 * Binds a measurement conclusion layout whose root is a LinearLayout to typed fields. inflate
 * creates the view tree and passes its root to bind, which looks up five child views by id, takes
 * llConclusion from the root itself, and passes everything to the private constructor. A missing
 * id ends bind with an exception naming it, so a returned binding has no null fields.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.TextViewSpannable;

import res.LayoutIds;
import res.ViewIds;

public final class LayoutMeasureConclusionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivConclusion;

    /**
     * Refers to the same object as the private rootView, since bind passes the root for both.
     */
    @NonNull
    public final LinearLayout llConclusion;

    @NonNull
    public final LinearLayout llConclusionResult;

    @NonNull
    public final TextViewSpannable tvResultTitle;

    @NonNull
    public final TextView tvValue1;

    @NonNull
    public final TextView tvValue2;

    /**
     * Receives the root object twice, as rootView and as llConclusion, so changes through either
     * field affect the same view.
     */
    private LayoutMeasureConclusionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivConclusion, @NonNull LinearLayout llConclusion,
            @NonNull LinearLayout llConclusionResult, @NonNull TextViewSpannable tvResultTitle,
            @NonNull TextView tvValue1, @NonNull TextView tvValue2) {
        this.rootView = rootView;
        this.ivConclusion = ivConclusion;
        this.llConclusion = llConclusion;
        this.llConclusionResult = llConclusionResult;
        this.tvResultTitle = tvResultTitle;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMeasureConclusionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMeasureConclusionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams during inflation; attaching happens below, and
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.layoutMeasureConclusion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeasureConclusionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            id = ViewIds.ivConclusion;
            ImageView ivConclusion = ViewBindings.findChildViewById(rootView, id);
            if (ivConclusion == null) {
                break missingId;
            }

            // Taken from the root itself instead of a lookup, so it has no null check and leaves
            // id unchanged; a root that is not a LinearLayout throws ClassCastException here,
            // before the remaining lookups run.
            LinearLayout llConclusion = (LinearLayout) rootView;

            id = ViewIds.llConclusionResult;
            LinearLayout llConclusionResult = ViewBindings.findChildViewById(rootView, id);
            if (llConclusionResult == null) {
                break missingId;
            }

            id = ViewIds.tvResultTitle;
            TextViewSpannable tvResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvResultTitle == null) {
                break missingId;
            }

            id = ViewIds.tvValue1;
            TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue1 == null) {
                break missingId;
            }

            id = ViewIds.tvValue2;
            TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tvValue2 == null) {
                break missingId;
            }

            return new LayoutMeasureConclusionBinding((LinearLayout) rootView, ivConclusion,
                    llConclusion, llConclusionResult, tvResultTitle, tvValue1, tvValue2);
        }
        // After a break, id holds the first checked id that was missing, e.g. if only tvValue2 is
        // absent the message names tvValue2, because the four lookups before it succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
