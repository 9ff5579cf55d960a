/*
 * Gives typed access to the views of one inflated history date item layout whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up twenty-eight child views by id in a fixed order and hands them, with the root, to the
 * private constructor. The resulting object only holds references into that one tree, and getRoot
 * returns the same root bind was given. A layout lacking any required id makes bind throw rather
 * than return a partly filled binding.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.TextViewSpannable;

import res.LayoutIds;
import res.ViewIds;

/**
 * All view references are final and fixed at construction, so working with a different view tree
 * means calling bind again for a new instance.
 */
public final class LayoutHistoryDateItemBinding implements ViewBinding {
    /**
     * Kept private with the concrete LinearLayout type; bind casts the given root to LinearLayout,
     * so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clHistory;

    @NonNull
    public final TextView delete;

    /**
     * The six progress bars form Max/Min pairs for Pi, Pr and Spo2, alongside the matching
     * tv...Max/Min and tvTip... text views; bind checks each one, so none is null after
     * construction.
     */
    @NonNull
    public final ProgressBar pbPiMax;

    @NonNull
    public final ProgressBar pbPiMin;

    @NonNull
    public final ProgressBar pbPrMax;

    @NonNull
    public final ProgressBar pbPrMin;

    @NonNull
    public final ProgressBar pbSpo2Max;

    @NonNull
    public final ProgressBar pbSpo2Min;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvPiMax;

    @NonNull
    public final TextView tvPiMin;

    /**
     * Typed as TextViewSpannable, so the view in the layout under this id must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextViewSpannable tvPiTitle;

    @NonNull
    public final TextView tvPrMax;

    @NonNull
    public final TextView tvPrMin;

    @NonNull
    public final TextViewSpannable tvPrTitle;

    @NonNull
    public final TextView tvSpo2Max;

    @NonNull
    public final TextView tvSpo2Min;

    @NonNull
    public final TextViewSpannable tvSpo2Title;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTipPiMax;

    @NonNull
    public final TextView tvTipPiMin;

    @NonNull
    public final TextView tvTipPrMax;

    @NonNull
    public final TextView tvTipPrMin;

    @NonNull
    public final TextView tvTipSpo2Max;

    @NonNull
    public final TextView tvTipSpo2Min;

    /**
     * Typed as plain View, so any view class under this id passes bind; it is the last of the
     * twenty-eight lookups.
     */
    @NonNull
    public final View viewForCenter;

    /**
     * Private so instances only come from bind, which has already checked every argument; the
     * constructor itself does no checking and just stores references.
     */
    private LayoutHistoryDateItemBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clHistory, @NonNull TextView delete,
            @NonNull ProgressBar pbPiMax, @NonNull ProgressBar pbPiMin,
            @NonNull ProgressBar pbPrMax, @NonNull ProgressBar pbPrMin,
            @NonNull ProgressBar pbSpo2Max, @NonNull ProgressBar pbSpo2Min,
            @NonNull TextView tvDate, @NonNull TextView tvDetail, @NonNull TextView tvLoading,
            @NonNull TextView tvPiMax, @NonNull TextView tvPiMin,
            @NonNull TextViewSpannable tvPiTitle, @NonNull TextView tvPrMax,
            @NonNull TextView tvPrMin, @NonNull TextViewSpannable tvPrTitle,
            @NonNull TextView tvSpo2Max, @NonNull TextView tvSpo2Min,
            @NonNull TextViewSpannable tvSpo2Title, @NonNull TextView tvTime,
            @NonNull TextView tvTipPiMax, @NonNull TextView tvTipPiMin,
            @NonNull TextView tvTipPrMax, @NonNull TextView tvTipPrMin,
            @NonNull TextView tvTipSpo2Max, @NonNull TextView tvTipSpo2Min,
            @NonNull View viewForCenter) {
        this.rootView = rootView;
        this.clHistory = clHistory;
        this.delete = delete;
        this.pbPiMax = pbPiMax;
        this.pbPiMin = pbPiMin;
        this.pbPrMax = pbPrMax;
        this.pbPrMin = pbPrMin;
        this.pbSpo2Max = pbSpo2Max;
        this.pbSpo2Min = pbSpo2Min;
        this.tvDate = tvDate;
        this.tvDetail = tvDetail;
        this.tvLoading = tvLoading;
        this.tvPiMax = tvPiMax;
        this.tvPiMin = tvPiMin;
        this.tvPiTitle = tvPiTitle;
        this.tvPrMax = tvPrMax;
        this.tvPrMin = tvPrMin;
        this.tvPrTitle = tvPrTitle;
        this.tvSpo2Max = tvSpo2Max;
        this.tvSpo2Min = tvSpo2Min;
        this.tvSpo2Title = tvSpo2Title;
        this.tvTime = tvTime;
        this.tvTipPiMax = tvTipPiMax;
        this.tvTipPiMin = tvTipPiMin;
        this.tvTipPrMax = tvTipPrMax;
        this.tvTipPrMin = tvTipPrMin;
        this.tvTipSpo2Max = tvTipSpo2Max;
        this.tvTipSpo2Min = tvTipSpo2Min;
        this.viewForCenter = viewForCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns exactly the root that bind received, with its concrete type, so callers can
        // place it in a container without casting.
        return rootView;
    }

    @NonNull
    public static LayoutHistoryDateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no LayoutParams for the root, so its layout_
        // attributes from the XML take no effect until a container assigns params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHistoryDateItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater create LayoutParams for the
        // root from the parent's type while keeping the root detached, so the attach step below
        // stays under this method's control.
        View root = inflater.inflate(LayoutIds.layoutHistoryDateItem, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws
        // NullPointerException; addView uses the LayoutParams created during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not the parent, so the binding is the same whether or
        // not the view was attached.
        return bind(root);
    }

    @NonNull
    public static LayoutHistoryDateItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        // Each step assigns id before searching, so after a break the variable names exactly the
        // view that failed; lookup order decides which id is reported when several are missing,
        // e.g. with tvDate and tvTime both absent the message names tvDate, checked ninth.
        missingId: {
            id = ViewIds.clHistory;
            // findChildViewById is generic, so its result is cast to the local's type at this
            // assignment; a view of another class under this id throws ClassCastException instead
            // of reaching the break.
            ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
            if (clHistory == null) {
                break missingId;
            }

            id = ViewIds.delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = ViewIds.pbPiMax;
            ProgressBar pbPiMax = ViewBindings.findChildViewById(rootView, id);
            if (pbPiMax == null) {
                break missingId;
            }

            id = ViewIds.pbPiMin;
            ProgressBar pbPiMin = ViewBindings.findChildViewById(rootView, id);
            if (pbPiMin == null) {
                break missingId;
            }

            id = ViewIds.pbPrMax;
            ProgressBar pbPrMax = ViewBindings.findChildViewById(rootView, id);
            if (pbPrMax == null) {
                break missingId;
            }

            id = ViewIds.pbPrMin;
            ProgressBar pbPrMin = ViewBindings.findChildViewById(rootView, id);
            if (pbPrMin == null) {
                break missingId;
            }

            id = ViewIds.pbSpo2Max;
            ProgressBar pbSpo2Max = ViewBindings.findChildViewById(rootView, id);
            if (pbSpo2Max == null) {
                break missingId;
            }

            id = ViewIds.pbSpo2Min;
            ProgressBar pbSpo2Min = ViewBindings.findChildViewById(rootView, id);
            if (pbSpo2Min == null) {
                break missingId;
            }

            id = ViewIds.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = ViewIds.tvDetail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = ViewIds.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = ViewIds.tvPiMax;
            TextView tvPiMax = ViewBindings.findChildViewById(rootView, id);
            if (tvPiMax == null) {
                break missingId;
            }

            id = ViewIds.tvPiMin;
            TextView tvPiMin = ViewBindings.findChildViewById(rootView, id);
            if (tvPiMin == null) {
                break missingId;
            }

            id = ViewIds.tvPiTitle;
            TextViewSpannable tvPiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPiTitle == null) {
                break missingId;
            }

            id = ViewIds.tvPrMax;
            TextView tvPrMax = ViewBindings.findChildViewById(rootView, id);
            if (tvPrMax == null) {
                break missingId;
            }

            id = ViewIds.tvPrMin;
            TextView tvPrMin = ViewBindings.findChildViewById(rootView, id);
            if (tvPrMin == null) {
                break missingId;
            }

            id = ViewIds.tvPrTitle;
            TextViewSpannable tvPrTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPrTitle == null) {
                break missingId;
            }

            id = ViewIds.tvSpo2Max;
            TextView tvSpo2Max = ViewBindings.findChildViewById(rootView, id);
            if (tvSpo2Max == null) {
                break missingId;
            }

            id = ViewIds.tvSpo2Min;
            TextView tvSpo2Min = ViewBindings.findChildViewById(rootView, id);
            if (tvSpo2Min == null) {
                break missingId;
            }

            id = ViewIds.tvSpo2Title;
            TextViewSpannable tvSpo2Title = ViewBindings.findChildViewById(rootView, id);
            if (tvSpo2Title == null) {
                break missingId;
            }

            id = ViewIds.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = ViewIds.tvTipPiMax;
            TextView tvTipPiMax = ViewBindings.findChildViewById(rootView, id);
            if (tvTipPiMax == null) {
                break missingId;
            }

            id = ViewIds.tvTipPiMin;
            TextView tvTipPiMin = ViewBindings.findChildViewById(rootView, id);
            if (tvTipPiMin == null) {
                break missingId;
            }

            id = ViewIds.tvTipPrMax;
            TextView tvTipPrMax = ViewBindings.findChildViewById(rootView, id);
            if (tvTipPrMax == null) {
                break missingId;
            }

            id = ViewIds.tvTipPrMin;
            TextView tvTipPrMin = ViewBindings.findChildViewById(rootView, id);
            if (tvTipPrMin == null) {
                break missingId;
            }

            id = ViewIds.tvTipSpo2Max;
            TextView tvTipSpo2Max = ViewBindings.findChildViewById(rootView, id);
            if (tvTipSpo2Max == null) {
                break missingId;
            }

            id = ViewIds.tvTipSpo2Min;
            TextView tvTipSpo2Min = ViewBindings.findChildViewById(rootView, id);
            if (tvTipSpo2Min == null) {
                break missingId;
            }

            id = ViewIds.viewForCenter;
            View viewForCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewForCenter == null) {
                break missingId;
            }

            // Only reached when all twenty-eight lookups succeeded; the root cast still throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new LayoutHistoryDateItemBinding((LinearLayout) rootView, clHistory, delete,
                    pbPiMax, pbPiMin, pbPrMax, pbPrMin, pbSpo2Max, pbSpo2Min, tvDate, tvDetail,
                    tvLoading, tvPiMax, tvPiMin, tvPiTitle, tvPrMax, tvPrMin, tvPrTitle, tvSpo2Max,
                    tvSpo2Min, tvSpo2Title, tvTime, tvTipPiMax, tvTipPiMin, tvTipPrMax, tvTipPrMin,
                    tvTipSpo2Max, tvTipSpo2Min, viewForCenter);
        }
        // getResourceName turns the numeric id into its full resource name for the message; for an
        // id these resources do not know it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no binding with a null field is ever returned, so a layout lacking a
        // view fails at bind time rather than on first use of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
