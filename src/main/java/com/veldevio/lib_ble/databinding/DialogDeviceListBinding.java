/*
 * Binds the device-list dialog layout to typed fields. inflate builds the view tree from
 * LayoutRes.dialogDeviceListLayout and hands its root to bind. bind looks up each required child
 * by its ViewIds id and builds the binding only once all of them are found. The root must be a
 * ConstraintLayout, since bind casts it. After construction, every public field refers to a found
 * view, and getRoot returns the view given to bind.
 */
package com.veldevio.lib_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.lib_ble.LayoutRes;
import com.veldevio.lib_ble.ViewIds;

public final class DialogDeviceListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * These fields are assigned only by the private constructor, which bind calls after every
     * lookup has returned a view, so none of them is null on a built binding.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llResearch;

    @NonNull
    public final LinearLayout llSearchingBar;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RecyclerView rvDevice;

    @NonNull
    public final TextView tvBindTitle;

    @NonNull
    public final TextView tvResearch;

    @NonNull
    public final TextView tvSearchBle;

    private DialogDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                    @NonNull LinearLayout llResearch, @NonNull LinearLayout llSearchingBar,
                                    @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvDevice,
                                    @NonNull TextView tvBindTitle, @NonNull TextView tvResearch,
                                    @NonNull TextView tvSearchBle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llResearch = llResearch;
        this.llSearchingBar = llSearchingBar;
        this.pbLoading = pbLoading;
        this.rvDevice = rvDevice;
        this.tvBindTitle = tvBindTitle;
        this.tvResearch = tvResearch;
        this.tvSearchBle = tvSearchBle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflater has no parent to build the root's layout params
        // from, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params and attaching is
        // done by hand below; if attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutRes.dialogDeviceListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeviceListBinding bind(@NonNull View rootView) {
        // i holds the id of the view being looked up, so when a lookup returns null and the nested
        // checks fall through, the exception below names that view. For example, if ivClose and
        // llResearch are found but llSearchingBar is not, i is ViewIds.llSearchingBar when control
        // reaches the throw.
        int i = ViewIds.ivClose;
        // A view with this id that is not an ImageView fails the cast with ClassCastException and
        // never reaches the missing-view exception.
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivClose != null) {
            i = ViewIds.llResearch;
            LinearLayout llResearch = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (llResearch != null) {
                i = ViewIds.llSearchingBar;
                LinearLayout llSearchingBar = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (llSearchingBar != null) {
                    i = ViewIds.pbLoading;
                    ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                    if (pbLoading != null) {
                        i = ViewIds.rvDevice;
                        RecyclerView rvDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                        if (rvDevice != null) {
                            i = ViewIds.tvBindTitle;
                            TextView tvBindTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (tvBindTitle != null) {
                                i = ViewIds.tvResearch;
                                TextView tvResearch = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (tvResearch != null) {
                                    i = ViewIds.tvSearchBle;
                                    TextView tvSearchBle = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (tvSearchBle != null) {
                                        // The root is cast only after all children are found, so a
                                        // root of another type throws ClassCastException once
                                        // every lookup has succeeded.
                                        return new DialogDeviceListBinding((ConstraintLayout) rootView, ivClose,
                                                llResearch, llSearchingBar, pbLoading, rvDevice, tvBindTitle,
                                                tvResearch, tvSearchBle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
