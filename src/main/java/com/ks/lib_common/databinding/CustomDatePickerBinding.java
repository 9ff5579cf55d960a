/*
 * Gives typed access to the views of the custom date picker layout: five DatePickerView widgets
 * and eight TextViews. Callers either use one of the inflate overloads, which end in bind, or pass
 * an already inflated root to bind directly. bind looks up every required child by id below the
 * root and builds the instance only when all of them are found, so every public field is non-null
 * for the binding's lifetime. A missing child stops construction with a NullPointerException that
 * names that child's resource.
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

/**
 * Instances come only from bind because the constructor is private, and the final fields keep
 * pointing at the same views for as long as the binding lives.
 */
public final class CustomDatePickerBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind casts the root it receives to LinearLayout, so the layout's
     * top element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DatePickerView dayPv;

    @NonNull
    public final DatePickerView hourPv;

    @NonNull
    public final TextView hourText;

    @NonNull
    public final DatePickerView minutePv;

    @NonNull
    public final TextView minuteText;

    @NonNull
    public final DatePickerView monthPv;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYear;

    @NonNull
    public final DatePickerView yearPv;

    /**
     * Only stores the views handed over by bind and checks nothing itself, relying on bind to pass
     * only non-null views.
     */
    private CustomDatePickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull DatePickerView dayPv,
            @NonNull DatePickerView hourPv,
            @NonNull TextView hourText,
            @NonNull DatePickerView minutePv,
            @NonNull TextView minuteText,
            @NonNull DatePickerView monthPv,
            @NonNull TextView tvCancle,
            @NonNull TextView tvDay,
            @NonNull TextView tvMonth,
            @NonNull TextView tvSelect,
            @NonNull TextView tvTitle,
            @NonNull TextView tvYear,
            @NonNull DatePickerView yearPv
    ) {
        this.rootView = rootView;
        this.dayPv = dayPv;
        this.hourPv = hourPv;
        this.hourText = hourText;
        this.minutePv = minutePv;
        this.minuteText = minuteText;
        this.monthPv = monthPv;
        this.tvCancle = tvCancle;
        this.tvDay = tvDay;
        this.tvMonth = tvMonth;
        this.tvSelect = tvSelect;
        this.tvTitle = tvTitle;
        this.tvYear = tvYear;
        this.yearPv = yearPv;
    }

    @NonNull
    public static CustomDatePickerBinding bind(@NonNull View rootView) {
        // Declared outside the nested checks so that when a lookup fails, id still holds the id
        // that failed and the exception at the end can name it.
        int id;

        // Lookups run in alphabetical order of the field names, from dayPv to yearPv, and stop at
        // the first miss; if both tvDay and yearPv are absent, the nesting exits at the tvDay
        // check and the message names tvDay's resource, never yearPv's.
        id = ViewIds.dayPv;
        // findChildViewById searches below the root for the id; the cast expects the view carrying
        // that id to be a DatePickerView and throws ClassCastException otherwise.
        DatePickerView dayPv = (DatePickerView) ViewBindings.findChildViewById(rootView, id);
        if (dayPv != null) {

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

                            id = ViewIds.monthPv;
                            DatePickerView monthPv = (DatePickerView) ViewBindings.findChildViewById(rootView, id);
                            if (monthPv != null) {

                                id = ViewIds.tvCancle;
                                TextView tvCancle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvCancle != null) {

                                    id = ViewIds.tvDay;
                                    TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvDay != null) {

                                        id = ViewIds.tvMonth;
                                        TextView tvMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvMonth != null) {

                                            id = ViewIds.tvSelect;
                                            TextView tvSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvSelect != null) {

                                                id = ViewIds.tvTitle;
                                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvTitle != null) {

                                                    id = ViewIds.tvYear;
                                                    TextView tvYear = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvYear != null) {

                                                        id = ViewIds.yearPv;
                                                        DatePickerView yearPv = (DatePickerView) ViewBindings.findChildViewById(rootView, id);
                                                        if (yearPv != null) {

                                                            // Reached only when all thirteen lookups succeeded;
                                                            // the root itself is cast to LinearLayout, so a root
                                                            // of another type fails here with
                                                            // ClassCastException.
                                                            return new CustomDatePickerBinding(
                                                                    (LinearLayout) rootView,
                                                                    dayPv,
                                                                    hourPv,
                                                                    hourText,
                                                                    minutePv,
                                                                    minuteText,
                                                                    monthPv,
                                                                    tvCancle,
                                                                    tvDay,
                                                                    tvMonth,
                                                                    tvSelect,
                                                                    tvTitle,
                                                                    tvYear,
                                                                    yearPv
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null; getResourceName turns the numeric id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static CustomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params for the root
        // without adding it, so the inflated root, not parent, is what gets bound below.
        View root = inflater.inflate(LibCommonLayoutIds.layoutCustomDatePicker, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional attach, so a missing child throws only after the root
        // may already sit inside parent.
        return bind(root);
    }

    /**
     * Returns the same LinearLayout that bind received, typed more narrowly than ViewBinding's
     * View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
