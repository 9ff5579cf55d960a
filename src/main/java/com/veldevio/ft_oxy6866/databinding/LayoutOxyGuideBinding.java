/*
 * Inflates or binds one guide page and exposes its six child views as typed fields. Both inflate
 * overloads end in bind. The one-argument form inflates with no parent. The three-argument form
 * inflates without attaching, then adds the root to the parent only when asked. bind looks up each
 * id in turn and, through the labelled block, leaves at the first one that is missing, so a single
 * shared tail reports that id.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * Holds the views of one voice-guide page (layout_oxy_guide): the page dots, the page number, the
 * tips, the wake word and the list of sample dialogues.
 */
public final class LayoutOxyGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llColon;

    @NonNull
    public final RecyclerView rvChart;

    @NonNull
    public final TextView tvConnectWord;

    @NonNull
    public final TextView tvConnectWordTips;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvTips;

    private LayoutOxyGuideBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llColon,
            @NonNull RecyclerView rvChart, @NonNull TextView tvConnectWord,
            @NonNull TextView tvConnectWordTips, @NonNull TextView tvNum, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.llColon = llColon;
        this.rvChart = rvChart;
        this.tvConnectWord = tvConnectWord;
        this.tvConnectWordTips = tvConnectWordTips;
        this.tvNum = tvNum;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOxyGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOxyGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs to cast to LinearLayout. Attaching is then done separately by
        // addView.
        View root = inflater.inflate(LayoutIds.layout_oxy_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOxyGuideBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it holds exactly the id that was
        // not found. For example, if rv_chart is absent, id equals ViewIds.rv_chart when control
        // reaches the throw, even though ll_colon was found.
        int id;
        missingId: {
            id = ViewIds.ll_colon;
            LinearLayout llColon = ViewBindings.findChildViewById(rootView, id);
            if (llColon == null) {
                break missingId;
            }
            id = ViewIds.rv_chart;
            RecyclerView rvChart = ViewBindings.findChildViewById(rootView, id);
            if (rvChart == null) {
                break missingId;
            }
            id = ViewIds.tv_connect_word;
            TextView tvConnectWord = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectWord == null) {
                break missingId;
            }
            id = ViewIds.tv_connect_word_tips;
            TextView tvConnectWordTips = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectWordTips == null) {
                break missingId;
            }
            id = ViewIds.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }
            id = ViewIds.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded. The root is cast to LinearLayout, which
            // fails with a ClassCastException for any other root type.
            return new LayoutOxyGuideBinding((LinearLayout) rootView, llColon, rvChart,
                    tvConnectWord, tvConnectWordTips, tvNum, tvTips);
        }
        // Shared by every failed lookup: getResourceName turns the id left by the last assignment
        // into a readable name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
