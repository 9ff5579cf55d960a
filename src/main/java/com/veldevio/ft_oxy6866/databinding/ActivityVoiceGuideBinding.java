/*
 * Typed handles for the voice guide screen. inflate builds the view tree from
 * LayoutIds.activity_voice_guide, then bind resolves the back image, status bar background, title
 * text and view pager by id and stores them in final fields of a new binding. The lookups run in a
 * fixed nested order and stop at the first missing view, which is reported by resource name in a
 * NullPointerException. The root must be a ConstraintLayout.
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
import androidx.viewpager.widget.ViewPager;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityVoiceGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final View statusBarBackgroundView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager vpContent;

    /**
     * Private, so instances come only from bind, where every argument has already passed a
     * non-null check.
     */
    private ActivityVoiceGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull View statusBarBackgroundView, @NonNull TextView tvTitle,
            @NonNull ViewPager vpContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.statusBarBackgroundView = statusBarBackgroundView;
        this.tvTitle = tvTitle;
        this.vpContent = vpContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoiceGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoiceGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added to the parent by hand only when attachToParent
        // is true; passing true with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.activity_voice_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoiceGuideBinding bind(@NonNull View rootView) {
        int id;
        // Every failed null check falls through to the break, which leaves id at the view that was
        // not found, for example ViewIds.vp_content if only the pager is absent.
        missingId: {
            id = ViewIds.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                id = ViewIds.status_bar_background_view;
                View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
                if (statusBarBackgroundView != null) {
                    id = ViewIds.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        id = ViewIds.vp_content;
                        ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
                        if (vpContent != null) {
                            // Casting to ConstraintLayout throws ClassCastException if the layout
                            // root is a different type.
                            return new ActivityVoiceGuideBinding((ConstraintLayout) rootView, ivBack,
                                    statusBarBackgroundView, tvTitle, vpContent);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
