/*
 * Binds the switch block's six child views to typed fields. bind walks a fixed id array and throws
 * a NullPointerException naming the first id not found under the root. Only after all six are
 * found does it cast each View to its field's type and call the private constructor. vLineGuide is
 * kept as a plain View.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * Holds the views of the concentrator's switch block (layout_oxy_setting, included as i_setting in
 * the setting screen): oxygen, sleep mode and voice switches, and the voice-guide row.
 */
public final class LayoutOxySettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat swOpen;

    @NonNull
    public final SwitchCompat swSleep;

    @NonNull
    public final SwitchCompat swVoice;

    @NonNull
    public final TextView tvGuide;

    @NonNull
    public final TextView tvVoiceTitle;

    @NonNull
    public final View vLineGuide;

    private LayoutOxySettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat swOpen,
            @NonNull SwitchCompat swSleep, @NonNull SwitchCompat swVoice, @NonNull TextView tvGuide,
            @NonNull TextView tvVoiceTitle, @NonNull View vLineGuide) {
        this.rootView = rootView;
        this.swOpen = swOpen;
        this.swSleep = swSleep;
        this.swVoice = swVoice;
        this.tvGuide = tvGuide;
        this.tvVoiceTitle = tvVoiceTitle;
        this.vLineGuide = vLineGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOxySettingBinding bind(@NonNull View rootView) {
        // Positions matter: indices 0 to 2 are cast to SwitchCompat, 3 and 4 to TextView, and 5
        // stays a View. Adding or moving an id means changing the casts below to match.
        int[] ids = {ViewIds.sw_open, ViewIds.sw_sleep, ViewIds.sw_voice, ViewIds.tv_guide,
                ViewIds.tv_voice_title, ViewIds.v_line_guide};
        // The array is typed as plain View because it mixes switches, text views and a divider;
        // type checks happen only at the casts.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // A view whose id matches but whose class differs fails here with a ClassCastException,
        // not with the NullPointerException above.
        return new LayoutOxySettingBinding((LinearLayout) rootView, (SwitchCompat) views[0],
                (SwitchCompat) views[1], (SwitchCompat) views[2], (TextView) views[3],
                (TextView) views[4], views[5]);
    }
}
