/*
 * Typed handles for this device's main fragment layout. inflate builds the tree from
 * LayoutIds.fragment_for6866, and bind resolves sixteen child views by id: a BLE status view, a
 * line chart, three constraint groups, two arc number views, a flow seek bar, a statistics block,
 * text labels and two plain views. It also stores the root itself as a seventeenth field. The ids
 * are checked one at a time in a fixed order, and the binding is built only when every one is
 * found, so callers can use all public fields without null checks. The first id that cannot be
 * found is converted to its resource name and thrown in a NullPointerException.
 */
package com.veldevio.ft_oxy6866.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.lib_ble.widget.BleStatusView;
import com.ks.lib_common.chart.LineChartInViewPager;
import com.ks.lib_common.widget.FlowSeekBar;
import com.ks.lib_common.widget.NumberArcView;
import com.ks.lib_common.widget.TextViewSpannable;

import res.LayoutIds;
import res.ViewIds;

public final class FragmentFor6866Binding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private and exposed through getRoot, which narrows the
     * return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BleStatusView bsvOxy;

    @NonNull
    public final LineChartInViewPager chartRecord;

    /**
     * Not looked up by id: bind assigns the root view itself here, so this is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout clContain;

    @NonNull
    public final ConstraintLayout clControl;

    @NonNull
    public final ConstraintLayout clFlow;

    @NonNull
    public final ConstraintLayout clOxy;

    @NonNull
    public final NumberArcView navOxyConcentration;

    @NonNull
    public final NumberArcView navRegulationFlow;

    @NonNull
    public final FlowSeekBar pbFlow;

    @NonNull
    public final RelativeLayout rlStatics;

    @NonNull
    public final TextView tvChartTitle;

    @NonNull
    public final TextView tvFlowTitle;

    @NonNull
    public final TextViewSpannable tvSettingTime;

    @NonNull
    public final TextView tvTimeTitle;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final View vLine;

    @NonNull
    public final View viewForCenter;

    /**
     * Private, so every instance comes from bind, where each argument has already passed a
     * non-null check. Several parameters share a type, such as the two NumberArcViews or the five
     * TextViews, so swapping two of them in a call would silently exchange the views with no
     * error.
     */
    private FragmentFor6866Binding(@NonNull LinearLayout rootView, @NonNull BleStatusView bsvOxy,
            @NonNull LineChartInViewPager chartRecord, @NonNull LinearLayout clContain,
            @NonNull ConstraintLayout clControl, @NonNull ConstraintLayout clFlow,
            @NonNull ConstraintLayout clOxy, @NonNull NumberArcView navOxyConcentration,
            @NonNull NumberArcView navRegulationFlow, @NonNull FlowSeekBar pbFlow,
            @NonNull RelativeLayout rlStatics, @NonNull TextView tvChartTitle,
            @NonNull TextView tvFlowTitle, @NonNull TextViewSpannable tvSettingTime,
            @NonNull TextView tvTimeTitle, @NonNull TextView tvTips, @NonNull View vLine,
            @NonNull View viewForCenter) {
        this.rootView = rootView;
        this.bsvOxy = bsvOxy;
        this.chartRecord = chartRecord;
        this.clContain = clContain;
        this.clControl = clControl;
        this.clFlow = clFlow;
        this.clOxy = clOxy;
        this.navOxyConcentration = navOxyConcentration;
        this.navRegulationFlow = navRegulationFlow;
        this.pbFlow = pbFlow;
        this.rlStatics = rlStatics;
        this.tvChartTitle = tvChartTitle;
        this.tvFlowTitle = tvFlowTitle;
        this.tvSettingTime = tvSettingTime;
        this.tvTimeTitle = tvTimeTitle;
        this.tvTips = tvTips;
        this.vLine = vLine;
        this.viewForCenter = viewForCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFor6866Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFor6866Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params while the view is inflated detached; it is
        // attached afterwards only when attachToParent is true, which then requires a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.fragment_for6866, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFor6866Binding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, when one fails, it holds exactly the id that
        // returned null.
        int id;
        missingId: {
            id = ViewIds.bsv_oxy;
            BleStatusView bsvOxy = ViewBindings.findChildViewById(rootView, id);
            if (bsvOxy != null) {
                id = ViewIds.chart_record;
                LineChartInViewPager chartRecord = ViewBindings.findChildViewById(rootView, id);
                if (chartRecord != null) {
                    // The root is cast here, before the remaining lookups, so a root that is not a
                    // LinearLayout fails at this point with ClassCastException rather than with
                    // the missing-view message; id is left unchanged because nothing is looked up.
                    LinearLayout clContain = (LinearLayout) rootView;
                    id = ViewIds.cl_control;
                    ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
                    if (clControl != null) {
                        id = ViewIds.cl_flow;
                        ConstraintLayout clFlow = ViewBindings.findChildViewById(rootView, id);
                        if (clFlow != null) {
                            id = ViewIds.cl_oxy;
                            ConstraintLayout clOxy = ViewBindings.findChildViewById(rootView, id);
                            if (clOxy != null) {
                                // The two NumberArcView fields share a type and differ only by id,
                                // so the id constant chosen here decides which arc becomes the
                                // oxygen concentration view.
                                id = ViewIds.nav_oxy_concentration;
                                NumberArcView navOxyConcentration = ViewBindings.findChildViewById(rootView, id);
                                if (navOxyConcentration != null) {
                                    id = ViewIds.nav_regulation_flow;
                                    NumberArcView navRegulationFlow = ViewBindings.findChildViewById(rootView, id);
                                    if (navRegulationFlow != null) {
                                        id = ViewIds.pb_flow;
                                        FlowSeekBar pbFlow = ViewBindings.findChildViewById(rootView, id);
                                        if (pbFlow != null) {
                                            id = ViewIds.rl_statics;
                                            RelativeLayout rlStatics = ViewBindings.findChildViewById(rootView, id);
                                            if (rlStatics != null) {
                                                id = ViewIds.tv_chart_title;
                                                TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
                                                if (tvChartTitle != null) {
                                                    id = ViewIds.tv_flow_title;
                                                    TextView tvFlowTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvFlowTitle != null) {
                                                        id = ViewIds.tv_setting_time;
                                                        // The generic lookup's result is assigned to a
                                                        // TextViewSpannable, so a view with this id but a
                                                        // different class fails with ClassCastException
                                                        // instead of being reported as missing.
                                                        TextViewSpannable tvSettingTime = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvSettingTime != null) {
                                                            id = ViewIds.tv_time_title;
                                                            TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTimeTitle != null) {
                                                                id = ViewIds.tv_tips;
                                                                TextView tvTips = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTips != null) {
                                                                    id = ViewIds.v_line;
                                                                    View vLine = ViewBindings.findChildViewById(rootView, id);
                                                                    if (vLine != null) {
                                                                        id = ViewIds.view_for_center;
                                                                        View viewForCenter = ViewBindings.findChildViewById(rootView, id);
                                                                        if (viewForCenter != null) {
                                                                            // Reached only when all sixteen lookups succeed; the
                                                                            // root is cast again for the rootView parameter and
                                                                            // is the same object passed as clContain.
                                                                            return new FragmentFor6866Binding((LinearLayout) rootView, bsvOxy, chartRecord,
                                                                                    clContain, clControl, clFlow, clOxy, navOxyConcentration, navRegulationFlow, pbFlow, rlStatics, tvChartTitle, tvFlowTitle, tvSettingTime, tvTimeTitle, tvTips, vLine, viewForCenter);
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
                    }
                }
            }
            // Every failed check in the nested chain exits to here with id still holding the id
            // that returned null, for example ViewIds.pb_flow if only the seek bar is absent.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
