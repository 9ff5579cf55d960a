/*
 * Gives typed access to the views of the custom time picker layout: two DatePickerView widgets and
 * five TextViews. The inflate overloads inflate the layout and hand its root to bind, which
 * resolves each required child by id and constructs the binding only once every one is present, so
 * no public field is ever null. A missing child raises a NullPointerException carrying that
 * child's resource name.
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
import com.ks.lib_common.widget.DatePickerView;

public final class CustomTimePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DatePickerView hourPv;

    @NonNull
    public final TextView hourText;

    @NonNull
    public final DatePickerView minutePv;

    @NonNull
    public final TextView minuteText;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvTitle;

    private CustomTimePickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull DatePickerView hourPv,
            @NonNull TextView hourText,
            @NonNull DatePickerView minutePv,
            @NonNull TextView minuteText,
            @NonNull TextView tvCancle,
            @NonNull TextView tvSelect,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.hourPv = hourPv;
        this.hourText = hourText;
        this.minutePv = minutePv;
        this.minuteText = minuteText;
        this.tvCancle = tvCancle;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CustomTimePickerBinding bind(@NonNull View rootView) {
        // Kept outside the nested checks so the id that failed survives to the exception message.
        int id;

        // Lookups follow the alphabetical order of the field names, hourPv through tvTitle, and
        // stop at the first missing view; with both minuteText and tvTitle absent, the message
        // names minuteText.
        id = ViewIds.hourPv;
        DatePickerView hourPv = (DatePickerView) ViewBindings.findChildViewById(rootView, id);
        if (hourPv != null) {

            id = ViewIds.hourText;
            TextView hourText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hourText != null) {

                id = ViewIds.minutePv;
                DatePickerView minutePv = (DatePickerView) ViewBindings.findChildViewById(rootView, id);
                if (minutePv != null) {

                    id = ViewIds.minuteText;
                    TextView minuteText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (minuteText != null) {

                        id = ViewIds.tvCancle;
                        TextView tvCancle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvCancle != null) {

                            id = ViewIds.tvSelect;
                            TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvSelect != null) {

                                id = ViewIds.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {

                                    // Reached only with all seven children found; the root is cast
                                    // to LinearLayout, so a root of another type fails here with
                                    // ClassCastException.
                                    return new CustomTimePickerBinding(
                                            (LinearLayout) rootView,
                                            hourPv,
                                            hourText,
                                            minutePv,
                                            minuteText,
                                            tvCancle,
                                            tvSelect,
                                            tvTitle
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on any null lookup; getResourceName converts the last tried id into its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static CustomTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here because attachToRoot is false; attaching is left
        // to the check below.
        View root = inflater.inflate(LibCommonLayoutIds.layoutCustomTimePicker, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it.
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
