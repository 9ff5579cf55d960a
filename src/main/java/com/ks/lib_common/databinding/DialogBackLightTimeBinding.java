/*
 * Binds the backlight time dialog layout: a LinearLayout root with a RadioGroup, five RadioButtons
 * and a TextView, each exposed as a public final field. The inflate overloads create the root and
 * pass it to bind, which resolves all seven children by id and stops at the first missing one with
 * a NullPointerException that names it. Only a fully resolved set reaches the private constructor,
 * so callers can use every field without null checks.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogBackLightTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton rb4;

    @NonNull
    public final RadioButton rbAlways;

    @NonNull
    public final RadioButton rbFifty;

    @NonNull
    public final RadioButton rbFive;

    @NonNull
    public final RadioButton rbThirty;

    @NonNull
    public final RadioGroup rg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the seven views from bind in parameter order and checks nothing itself.
     */
    private DialogBackLightTimeBinding(
            @NonNull LinearLayout rootView,
            @NonNull RadioButton rb4,
            @NonNull RadioButton rbAlways,
            @NonNull RadioButton rbFifty,
            @NonNull RadioButton rbFive,
            @NonNull RadioButton rbThirty,
            @NonNull RadioGroup rg,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.rb4 = rb4;
        this.rbAlways = rbAlways;
        this.rbFifty = rbFifty;
        this.rbFive = rbFive;
        this.rbThirty = rbThirty;
        this.rg = rg;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogBackLightTimeBinding bind(@NonNull View rootView) {
        // Declared before the nested lookups so the exception below can name whichever one failed.
        int id;

        // Lookups run in alphabetical order of the field names, rb4 to tvTitle; with rbFive and
        // tvTitle both missing, the nesting exits at rbFive and the message names it.
        id = ViewIds.rb4;
        RadioButton rb4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (rb4 != null) {

            id = ViewIds.rbAlways;
            RadioButton rbAlways = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbAlways != null) {

                id = ViewIds.rbFifty;
                RadioButton rbFifty = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                if (rbFifty != null) {

                    id = ViewIds.rbFive;
                    RadioButton rbFive = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                    if (rbFive != null) {

                        id = ViewIds.rbThirty;
                        RadioButton rbThirty = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                        if (rbThirty != null) {

                            id = ViewIds.rg;
                            // The cast expects the view with this id to be a RadioGroup and throws
                            // ClassCastException otherwise.
                            RadioGroup rg = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                            if (rg != null) {

                                id = ViewIds.tvTitle;
                                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {

                                    // Reached only when all seven lookups returned views; the root
                                    // is cast to LinearLayout, so a root of another type throws
                                    // ClassCastException.
                                    return new DialogBackLightTimeBinding(
                                            (LinearLayout) rootView,
                                            rb4,
                                            rbAlways,
                                            rbFifty,
                                            rbFive,
                                            rbThirty,
                                            rg,
                                            tvTitle
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static DialogBackLightTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBackLightTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root parent's layout params without
        // adding it; the add below happens only on request and needs parent to be non-null.
        View root = inflater.inflate(LibCommonLayoutIds.layoutDialogBackLightTime, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root that bind received, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
