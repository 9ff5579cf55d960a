/*
 * Binds the SIM block's container and its two text views to typed fields. bind looks up the
 * container, then the data text, then the number, nesting each check inside the previous one.
 * Whichever lookup first returns null leaves id set to that view's id, and the shared tail throws
 * a NullPointerException naming it.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * Holds the views of the concentrator's SIM block (layout_oxy_sim, included as i_about_sim in the
 * setting screen): the SIM card number and the mobile data left, inside llSimContain.
 */
public final class LayoutOxySimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llSimContain;

    @NonNull
    public final TextView tvSimFlow;

    @NonNull
    public final TextView tvSimNumber;

    private LayoutOxySimBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSimContain,
            @NonNull TextView tvSimFlow, @NonNull TextView tvSimNumber) {
        this.rootView = rootView;
        this.llSimContain = llSimContain;
        this.tvSimFlow = tvSimFlow;
        this.tvSimNumber = tvSimNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOxySimBinding bind(@NonNull View rootView) {
        int id = ViewIds.ll_sim_contain;
        LinearLayout llSimContain = ViewBindings.findChildViewById(rootView, id);
        if (llSimContain != null) {
            id = ViewIds.tv_sim_flow;
            TextView tvSimFlow = ViewBindings.findChildViewById(rootView, id);
            if (tvSimFlow != null) {
                id = ViewIds.tv_sim_number;
                TextView tvSimNumber = ViewBindings.findChildViewById(rootView, id);
                if (tvSimNumber != null) {
                    // Reached only when all three views were found; the root itself must be a
                    // LinearLayout for this cast to pass.
                    return new LayoutOxySimBinding((LinearLayout) rootView, llSimContain, tvSimFlow, tvSimNumber);
                }
            }
        }
        // For example, if only tv_sim_number is absent, id was last set to ViewIds.tv_sim_number,
        // so the message names that view and not the container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
