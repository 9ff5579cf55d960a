/*
 * Binds the alarm info dialog layout, a LinearLayout root holding two TextViews, to public fields.
 * inflate produces the root and passes it to bind, which looks up tvInfo and then tvTitle. It
 * builds the binding only when both exist and otherwise throws a NullPointerException that names
 * the missing one.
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

public final class DialogAlarmInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvTitle;

    private DialogAlarmInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvInfo,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogAlarmInfoBinding bind(@NonNull View rootView) {
        // Holds the last id tried, so when tvInfo is found but tvTitle is not, the message names
        // tvTitle.
        int id;

        id = ViewIds.tvInfo;
        TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvInfo != null) {

            id = ViewIds.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {

                // The root is cast to LinearLayout, so a root of another type throws
                // ClassCastException here.
                return new DialogAlarmInfoBinding((LinearLayout) rootView, tvInfo, tvTitle);
            }
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static DialogAlarmInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlarmInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params here; the root is added to parent below only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(LibCommonLayoutIds.layoutDialogAlarmInfo, parent, false);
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
