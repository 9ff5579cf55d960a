/*
 * Binds the backlight brightness dialog layout, a LinearLayout root holding a VolumeSeekBar and a
 * TextView. bind resolves pbBrightness and then tvTitle by id and creates the binding only if both
 * are present. Either inflate overload inflates the layout and hands the root to bind.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.VolumeSeekBar;

public final class DialogBackLightBrightnessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VolumeSeekBar pbBrightness;

    @NonNull
    public final TextView tvTitle;

    private DialogBackLightBrightnessBinding(
            @NonNull LinearLayout rootView,
            @NonNull VolumeSeekBar pbBrightness,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.pbBrightness = pbBrightness;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogBackLightBrightnessBinding bind(@NonNull View rootView) {
        int id;

        // pbBrightness is looked up first, so when both children are missing the exception names
        // pbBrightness.
        id = ViewIds.pbBrightness;
        // The cast expects the view with this id to be a VolumeSeekBar; a view of another type
        // throws ClassCastException.
        VolumeSeekBar pbBrightness = (VolumeSeekBar) ViewBindings.findChildViewById(rootView, id);
        if (pbBrightness != null) {
            id = ViewIds.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                return new DialogBackLightBrightnessBinding((LinearLayout) rootView, pbBrightness, tvTitle);
            }
        }

        // id holds whichever lookup failed, and getResourceName turns it into the resource name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static DialogBackLightBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBackLightBrightnessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(LibCommonLayoutIds.layoutDialogBackLightBrightness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
