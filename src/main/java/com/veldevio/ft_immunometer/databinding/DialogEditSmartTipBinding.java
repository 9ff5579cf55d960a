/*
 * Wraps the dialog layout behind LayoutIds.dialogEditSmartTip so callers reach its fifteen child
 * views through typed final fields instead of repeated id lookups. Callers normally go through
 * inflate, which inflates the layout and hands the root to bind; bind can also be called on a root
 * inflated elsewhere. bind resolves every required child by id in a fixed order and fails on the
 * first one absent, so a binding it returns never holds a null view. The root itself must be a
 * LinearLayout, since bind casts it.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.widget.DatePickerView;

public final class DialogEditSmartTipBinding implements ViewBinding {
    /**
     * Root of the inflated tree; kept private and exposed only through getRoot, which narrows the
     * ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clEdit;

    @NonNull
    public final ConstraintLayout clReminderTime;

    @NonNull
    public final ConstraintLayout clRepetitiveMode;

    @NonNull
    public final EditText etHint;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final ListView lvData;

    /**
     * pvType and pvTypeSecond share the DatePickerView type, so bind tells them apart only by
     * their separate ids.
     */
    @NonNull
    public final DatePickerView pvType;

    @NonNull
    public final DatePickerView pvTypeSecond;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvReminderTime;

    @NonNull
    public final TextView tvReminderTitle;

    @NonNull
    public final TextView tvRepetitiveMode;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so that every instance comes from bind, which has already checked each argument
     * against null; the constructor only stores the references.
     */
    private DialogEditSmartTipBinding(@NonNull LinearLayout rootView,
                                      @NonNull ConstraintLayout clEdit,
                                      @NonNull ConstraintLayout clReminderTime,
                                      @NonNull ConstraintLayout clRepetitiveMode,
                                      @NonNull EditText etHint, @NonNull ImageView ivBack,
                                      @NonNull LinearLayout llBack, @NonNull ListView lvData,
                                      @NonNull DatePickerView pvType,
                                      @NonNull DatePickerView pvTypeSecond,
                                      @NonNull TextView tvCancle,
                                      @NonNull TextView tvReminderTime,
                                      @NonNull TextView tvReminderTitle,
                                      @NonNull TextView tvRepetitiveMode,
                                      @NonNull TextView tvSave, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clEdit = clEdit;
        this.clReminderTime = clReminderTime;
        this.clRepetitiveMode = clRepetitiveMode;
        this.etHint = etHint;
        this.ivBack = ivBack;
        this.llBack = llBack;
        this.lvData = lvData;
        this.pvType = pvType;
        this.pvTypeSecond = pvTypeSecond;
        this.tvCancle = tvCancle;
        this.tvReminderTime = tvReminderTime;
        this.tvReminderTitle = tvReminderTitle;
        this.tvRepetitiveMode = tvRepetitiveMode;
        this.tvSave = tvSave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static DialogEditSmartTipBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditSmartTipBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent is still
        // passed so the inflater can build layout params for the root. Attaching is done by hand
        // below, because LayoutInflater returns the parent when it attaches, and bind needs the
        // layout's own root.
        View root = inflater.inflate(LayoutIds.dialogEditSmartTip, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditSmartTipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each step stores the id before its lookup, so after a break id names the view that
        // failed. For example, if etHint is missing, clEdit, clReminderTime and clRepetitiveMode
        // are found, the fourth lookup breaks, and the message names ViewIds.etHint's resource.
        missingId:
        {
            id = ViewIds.clEdit;
            ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
            if (clEdit == null) {
                break missingId;
            }

            id = ViewIds.clReminderTime;
            ConstraintLayout clReminderTime = ViewBindings.findChildViewById(rootView, id);
            if (clReminderTime == null) {
                break missingId;
            }

            id = ViewIds.clRepetitiveMode;
            ConstraintLayout clRepetitiveMode = ViewBindings.findChildViewById(rootView, id);
            if (clRepetitiveMode == null) {
                break missingId;
            }

            id = ViewIds.etHint;
            EditText etHint = ViewBindings.findChildViewById(rootView, id);
            if (etHint == null) {
                break missingId;
            }

            id = ViewIds.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = ViewIds.llBack;
            LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) {
                break missingId;
            }

            id = ViewIds.lvData;
            ListView lvData = ViewBindings.findChildViewById(rootView, id);
            if (lvData == null) {
                break missingId;
            }

            id = ViewIds.pvType;
            DatePickerView pvType = ViewBindings.findChildViewById(rootView, id);
            if (pvType == null) {
                break missingId;
            }

            id = ViewIds.pvTypeSecond;
            DatePickerView pvTypeSecond = ViewBindings.findChildViewById(rootView, id);
            if (pvTypeSecond == null) {
                break missingId;
            }

            id = ViewIds.tvCancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            id = ViewIds.tvReminderTime;
            TextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);
            if (tvReminderTime == null) {
                break missingId;
            }

            id = ViewIds.tvReminderTitle;
            TextView tvReminderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReminderTitle == null) {
                break missingId;
            }

            id = ViewIds.tvRepetitiveMode;
            TextView tvRepetitiveMode = ViewBindings.findChildViewById(rootView, id);
            if (tvRepetitiveMode == null) {
                break missingId;
            }

            id = ViewIds.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if
            // the root given to bind is not a LinearLayout.
            return new DialogEditSmartTipBinding((LinearLayout) rootView, clEdit, clReminderTime,
                    clRepetitiveMode, etHint, ivBack, llBack, lvData, pvType, pvTypeSecond, tvCancle,
                    tvReminderTime, tvReminderTitle, tvRepetitiveMode, tvSave, tvTitle);
        }
        // Turns the numeric id into its resource name, in package:type/entry form, so the
        // exception text identifies the absent view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking a required view therefore fails at bind time rather than when a field
        // is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
