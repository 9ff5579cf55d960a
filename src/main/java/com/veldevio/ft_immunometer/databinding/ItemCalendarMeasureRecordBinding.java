/*
 * Binds the measurement-record row behind LayoutIds.itemCalendarMeasureRecord, a FrameLayout root
 * holding three text views, to typed fields. inflate inflates the row and calls bind. bind finds
 * tvAm, tvMeasureResult and tvMeasureTime by id, in that order, and throws on the first one
 * missing.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class ItemCalendarMeasureRecordBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvAm;

    @NonNull
    public final TextView tvMeasureResult;

    @NonNull
    public final TextView tvMeasureTime;

    /**
     * Private: instances are built only by bind, after all three text views are found.
     */
    private ItemCalendarMeasureRecordBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAm,
                                             @NonNull TextView tvMeasureResult,
                                             @NonNull TextView tvMeasureTime) {
        this.rootView = rootView;
        this.tvAm = tvAm;
        this.tvMeasureResult = tvMeasureResult;
        this.tvMeasureTime = tvMeasureTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCalendarMeasureRecordBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCalendarMeasureRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The parent only provides layout params; the manual attach below keeps the FrameLayout
        // root as what bind receives.
        View root = inflater.inflate(LayoutIds.itemCalendarMeasureRecord, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarMeasureRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // id is set before each lookup. If only tvMeasureTime is missing, the first two lookups
        // pass and the third breaks with id equal to ViewIds.tvMeasureTime.
        missingId:
        {
            id = ViewIds.tvAm;
            TextView tvAm = ViewBindings.findChildViewById(rootView, id);
            if (tvAm == null) {
                break missingId;
            }

            id = ViewIds.tvMeasureResult;
            TextView tvMeasureResult = ViewBindings.findChildViewById(rootView, id);
            if (tvMeasureResult == null) {
                break missingId;
            }

            id = ViewIds.tvMeasureTime;
            TextView tvMeasureTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMeasureTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ItemCalendarMeasureRecordBinding((FrameLayout) rootView, tvAm,
                    tvMeasureResult, tvMeasureTime);
        }
        // Turns the failing id into its resource name for the NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
