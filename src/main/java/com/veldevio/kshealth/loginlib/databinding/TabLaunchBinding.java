/*
 * Holds typed references to the views of the launch tab layout: a ConstraintLayout root with skip
 * and start buttons, an image, seven dot images inside a LinearLayout, and two text views. The
 * inflate overloads build the view tree from LayoutIds.tabLaunch and pass its root to bind. bind
 * looks up each child by id and creates a binding only when every one is found; otherwise it
 * throws. A caller can either inflate through this class or hand an already inflated root to bind.
 * All fields are final, so one binding always refers to the same view tree.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class TabLaunchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSkip;

    @NonNull
    public final Button btnStart;

    /**
     * Same object as rootView: bind casts the root itself instead of searching for a child.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView ivDot1;

    @NonNull
    public final ImageView ivDot2;

    @NonNull
    public final ImageView ivDot3;

    @NonNull
    public final ImageView ivDot4;

    @NonNull
    public final ImageView ivDot5;

    @NonNull
    public final ImageView ivDot6;

    @NonNull
    public final ImageView ivDot7;

    @NonNull
    public final LinearLayout llDot;

    @NonNull
    public final TextView tvAd;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances come only from bind, after every child view has been found non-null.
     */
    private TabLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSkip,
                             @NonNull Button btnStart, @NonNull ConstraintLayout container,
                             @NonNull ImageView image, @NonNull ImageView ivDot1,
                             @NonNull ImageView ivDot2, @NonNull ImageView ivDot3,
                             @NonNull ImageView ivDot4, @NonNull ImageView ivDot5,
                             @NonNull ImageView ivDot6, @NonNull ImageView ivDot7,
                             @NonNull LinearLayout llDot, @NonNull TextView tvAd,
                             @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnSkip = btnSkip;
        this.btnStart = btnStart;
        this.container = container;
        this.image = image;
        this.ivDot1 = ivDot1;
        this.ivDot2 = ivDot2;
        this.ivDot3 = ivDot3;
        this.ivDot4 = ivDot4;
        this.ivDot5 = ivDot5;
        this.ivDot6 = ivDot6;
        this.ivDot7 = ivDot7;
        this.llDot = llDot;
        this.tvAd = tvAd;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container from which to build LayoutParams for the
        // root's layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // The root is always inflated unattached and then added by hand, so the binding receives
        // the layout root rather than the parent that attaching inflation returns. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(LayoutIds.tabLaunch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabLaunchBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child view; its id is reported below.
        int id;
        // Ids are checked in field order. For example, if only ivDot4 is absent, id still holds
        // ViewIds.ivDot4 when the block exits, and that name appears in the exception.
        missingId: {
            id = ViewIds.btnSkip;
            Button btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = ViewIds.btnStart;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other root type fails here with
            // ClassCastException, after both buttons have been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ViewIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.ivDot1;
            ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot1 == null) {
                break missingId;
            }

            id = ViewIds.ivDot2;
            ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot2 == null) {
                break missingId;
            }

            id = ViewIds.ivDot3;
            ImageView ivDot3 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot3 == null) {
                break missingId;
            }

            id = ViewIds.ivDot4;
            ImageView ivDot4 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot4 == null) {
                break missingId;
            }

            id = ViewIds.ivDot5;
            ImageView ivDot5 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot5 == null) {
                break missingId;
            }

            id = ViewIds.ivDot6;
            ImageView ivDot6 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot6 == null) {
                break missingId;
            }

            id = ViewIds.ivDot7;
            ImageView ivDot7 = ViewBindings.findChildViewById(rootView, id);
            if (ivDot7 == null) {
                break missingId;
            }

            id = ViewIds.llDot;
            LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
            if (llDot == null) {
                break missingId;
            }

            id = ViewIds.tvAd;
            TextView tvAd = ViewBindings.findChildViewById(rootView, id);
            if (tvAd == null) {
                break missingId;
            }

            id = ViewIds.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new TabLaunchBinding((ConstraintLayout) rootView, btnSkip, btnStart, container,
                    image, ivDot1, ivDot2, ivDot3, ivDot4, ivDot5, ivDot6, ivDot7, llDot, tvAd,
                    tvName);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and it throws Resources.NotFoundException if id is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
