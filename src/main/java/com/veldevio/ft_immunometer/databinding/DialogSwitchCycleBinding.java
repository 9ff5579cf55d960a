/*
 * Gives typed access to the five child views of the layout behind LayoutIds.dialogSwitchCycle,
 * whose root must be a LinearLayout. inflate creates the view tree and passes its root to bind.
 * bind looks each child up by id and throws as soon as one is missing, so every field of a binding
 * it returns is non-null.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class DialogSwitchCycleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llTarget;

    @NonNull
    public final TextView tvCycle;

    @NonNull
    public final TextView tvPregnancy;

    @NonNull
    public final TextView tvPregnancyMan;

    /**
     * Private: instances come only from bind, after every child has been found.
     */
    private DialogSwitchCycleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                                     @NonNull LinearLayout llTarget, @NonNull TextView tvCycle,
                                     @NonNull TextView tvPregnancy,
                                     @NonNull TextView tvPregnancyMan) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llTarget = llTarget;
        this.tvCycle = tvCycle;
        this.tvPregnancy = tvPregnancy;
        this.tvPregnancyMan = tvPregnancyMan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSwitchCycleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSwitchCycleBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params for the root. Attaching is done below, so the
        // binding wraps the inflated root and not the parent.
        View root = inflater.inflate(LayoutIds.dialogSwitchCycle, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSwitchCycleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups run in field order, and the first null breaks out with id still holding that
        // view's id. For example, a missing tvPregnancy leaves ivClose, llTarget and tvCycle found
        // and reports tvPregnancy.
        missingId:
        {
            id = ViewIds.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.llTarget;
            LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
            if (llTarget == null) {
                break missingId;
            }

            id = ViewIds.tvCycle;
            TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
            if (tvCycle == null) {
                break missingId;
            }

            id = ViewIds.tvPregnancy;
            TextView tvPregnancy = ViewBindings.findChildViewById(rootView, id);
            if (tvPregnancy == null) {
                break missingId;
            }

            id = ViewIds.tvPregnancyMan;
            TextView tvPregnancyMan = ViewBindings.findChildViewById(rootView, id);
            if (tvPregnancyMan == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new DialogSwitchCycleBinding((LinearLayout) rootView, ivClose, llTarget, tvCycle,
                    tvPregnancy, tvPregnancyMan);
        }
        // Resolves the id to its resource name so the NullPointerException names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
