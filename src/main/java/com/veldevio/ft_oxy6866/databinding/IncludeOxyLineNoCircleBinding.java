/*
 * Wraps the root of LayoutIds.include_oxy_line_no_circle, a layout with no children referenced by
 * id. inflate builds the view, and bind checks that it is non-null and a LinearLayout before
 * storing it for getRoot.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class IncludeOxyLineNoCircleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private IncludeOxyLineNoCircleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeOxyLineNoCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeOxyLineNoCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params from it while leaving the view
        // detached; addView then attaches it only when attachToParent is true, and a null parent
        // at that point throws.
        View root = inflater.inflate(LayoutIds.include_oxy_line_no_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeOxyLineNoCircleBinding bind(@NonNull View rootView) {
        // Rejects null explicitly because casting null succeeds in Java; a non-null root of
        // another type instead fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new IncludeOxyLineNoCircleBinding((LinearLayout) rootView);
    }
}
