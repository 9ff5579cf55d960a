/*
 * Binds the auto dismiss dialog layout, a RelativeLayout root with a single TextView, tvTips. bind
 * checks for that one child and throws a NullPointerException naming it when it is absent; the
 * inflate overloads build the root and delegate to bind.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogAutoDismissBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTips;

    private DialogAutoDismissBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView tvTips
    ) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @NonNull
    public static DialogAutoDismissBinding bind(@NonNull View rootView) {
        // With a single required child, id is assigned once at its declaration and still feeds the
        // exception message.
        int id = ViewIds.tvTips;
        TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTips != null) {
            // The root is cast to RelativeLayout, so bind rejects a root of another type with
            // ClassCastException.
            return new DialogAutoDismissBinding((RelativeLayout) rootView, tvTips);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static DialogAutoDismissBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAutoDismissBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; any attaching happens through addView below, which
        // needs parent to be non-null.
        View root = inflater.inflate(LibCommonLayoutIds.layoutDialogAutoDismiss, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
