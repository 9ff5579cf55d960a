/*
 * Builds a typed handle over an inflated layout that shows sleep measurement screens, resolving
 * each required child view once so callers read fields instead of repeating view lookups. Callers
 * either call inflate, which inflates the layout and then delegates to bind, or call bind directly
 * on a view they already hold. bind looks up every child in a fixed order and fails on the first
 * one absent. Five children are included sub-layouts; for these, bind wraps each found view in its
 * own binding object instead of storing the raw view. The private constructor only stores what
 * bind has already checked, so every public field is non-null once an instance exists.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;
import com.ks.lib_common.widget.DaySelectView;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * Immutable after construction: all fields are final and set once, so a binding stays tied to the
 * one view tree it was bound against and must be rebuilt if that tree is re-inflated.
 */
public final class ActivitySleepBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; bind
   * casts the supplied root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMeasure;

  @NonNull
  public final ConstraintLayout clMonitorData;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final DaySelectView dsvDate;

  /**
   * The three LayoutMeasureItemBinding fields share a type but each wraps a different included
   * subtree, so their inner views are distinct even though the inner field names match; reach the
   * container itself through getRoot on the nested binding.
   */
  @NonNull
  public final LayoutMeasureItemBinding iO2Reduce;

  @NonNull
  public final LayoutMeasureItemBinding iPr;

  @NonNull
  public final LayoutMeasureItemBinding iSpo;

  @NonNull
  public final LayoutOximeterChartBinding icChart;

  @NonNull
  public final LayoutSleepConclusionBinding icConclusion;

  /**
   * Its type comes from the shared common module rather than this package, so changes to that
   * included layout affect this binding through LayoutTitleWhiteBinding.bind.
   */
  @NonNull
  public final LayoutTitleWhiteBinding includeTitle;

  @NonNull
  public final ProgressBar pbPrMax;

  @NonNull
  public final ProgressBar pbPrMid;

  @NonNull
  public final ProgressBar pbPrMin;

  @NonNull
  public final ProgressBar pbSpoMax;

  @NonNull
  public final ProgressBar pbSpoMid;

  @NonNull
  public final ProgressBar pbSpoMin;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final TextView tvCheckState;

  @NonNull
  public final TextView tvCheckingTimeValue;

  @NonNull
  public final TextView tvConclusionData;

  @NonNull
  public final TextView tvConclusionSleep;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvPrMax;

  @NonNull
  public final TextView tvPrMid;

  @NonNull
  public final TextView tvPrMin;

  @NonNull
  public final TextView tvPrTitle;

  @NonNull
  public final TextView tvSpo2Max;

  @NonNull
  public final TextView tvSpo2Mid;

  @NonNull
  public final TextView tvSpo2Min;

  @NonNull
  public final TextView tvSpo2Title;

  @NonNull
  public final TextView tvStartCheck;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTipPrMax;

  @NonNull
  public final TextView tvTipPrMid;

  @NonNull
  public final TextView tvTipPrMin;

  @NonNull
  public final TextView tvTipSpo2Max;

  @NonNull
  public final TextView tvTipSpo2Mid;

  @NonNull
  public final TextView tvTipSpo2Min;

  /**
   * Private so that bind is the only way to obtain an instance, which guarantees each argument was
   * found and null-checked first.
   */
  private ActivitySleepBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clMeasure,
      @NonNull ConstraintLayout clMonitorData, @NonNull ConstraintLayout clTime,
      @NonNull DaySelectView dsvDate, @NonNull LayoutMeasureItemBinding iO2Reduce,
      @NonNull LayoutMeasureItemBinding iPr, @NonNull LayoutMeasureItemBinding iSpo,
      @NonNull LayoutOximeterChartBinding icChart,
      @NonNull LayoutSleepConclusionBinding icConclusion, @NonNull LayoutTitleWhiteBinding includeTitle,
      @NonNull ProgressBar pbPrMax, @NonNull ProgressBar pbPrMid, @NonNull ProgressBar pbPrMin,
      @NonNull ProgressBar pbSpoMax, @NonNull ProgressBar pbSpoMid, @NonNull ProgressBar pbSpoMin,
      @NonNull RelativeLayout rlTime, @NonNull TextView tvCheckState,
      @NonNull TextView tvCheckingTimeValue, @NonNull TextView tvConclusionData,
      @NonNull TextView tvConclusionSleep, @NonNull TextView tvLog, @NonNull TextView tvPrMax,
      @NonNull TextView tvPrMid, @NonNull TextView tvPrMin, @NonNull TextView tvPrTitle,
      @NonNull TextView tvSpo2Max, @NonNull TextView tvSpo2Mid, @NonNull TextView tvSpo2Min,
      @NonNull TextView tvSpo2Title, @NonNull TextView tvStartCheck, @NonNull TextView tvTimeTitle,
      @NonNull TextView tvTipPrMax, @NonNull TextView tvTipPrMid, @NonNull TextView tvTipPrMin,
      @NonNull TextView tvTipSpo2Max, @NonNull TextView tvTipSpo2Mid,
      @NonNull TextView tvTipSpo2Min) {
    this.rootView = rootView;
    this.clMeasure = clMeasure;
    this.clMonitorData = clMonitorData;
    this.clTime = clTime;
    this.dsvDate = dsvDate;
    this.iO2Reduce = iO2Reduce;
    this.iPr = iPr;
    this.iSpo = iSpo;
    this.icChart = icChart;
    this.icConclusion = icConclusion;
    this.includeTitle = includeTitle;
    this.pbPrMax = pbPrMax;
    this.pbPrMid = pbPrMid;
    this.pbPrMin = pbPrMin;
    this.pbSpoMax = pbSpoMax;
    this.pbSpoMid = pbSpoMid;
    this.pbSpoMin = pbSpoMin;
    this.rlTime = rlTime;
    this.tvCheckState = tvCheckState;
    this.tvCheckingTimeValue = tvCheckingTimeValue;
    this.tvConclusionData = tvConclusionData;
    this.tvConclusionSleep = tvConclusionSleep;
    this.tvLog = tvLog;
    this.tvPrMax = tvPrMax;
    this.tvPrMid = tvPrMid;
    this.tvPrMin = tvPrMin;
    this.tvPrTitle = tvPrTitle;
    this.tvSpo2Max = tvSpo2Max;
    this.tvSpo2Mid = tvSpo2Mid;
    this.tvSpo2Min = tvSpo2Min;
    this.tvSpo2Title = tvSpo2Title;
    this.tvStartCheck = tvStartCheck;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTipPrMax = tvTipPrMax;
    this.tvTipPrMid = tvTipPrMid;
    this.tvTipPrMin = tvTipPrMin;
    this.tvTipSpo2Max = tvTipSpo2Max;
    this.tvTipSpo2Mid = tvTipSpo2Mid;
    this.tvTipSpo2Min = tvTipSpo2Min;
  }

  /**
   * Returns the same LinearLayout that bind received, cast rather than copied, so adding this
   * binding's root to a window or parent adds the inflated tree itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the result will live inside a known ViewGroup.
   */
  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred here: when inflate is asked to attach, it returns the parent
    // rather than the inflated layout, and bind needs the layout's own root. Passing parent still
    // lets the inflater build matching layout params for the root.
    View root = inflater.inflate(LayoutIds.activity_sleep, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; a null parent with true fails here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID that was
    // being searched for, which the error message below reports.
    int id;
    // Each lookup assigns id before searching, so breaking out of this block on the first null
    // leaves id pointing at that view. For example, if tv_log is absent but every view checked
    // before it exists, id holds ViewIds.tv_log at the break and the exception names that
    // resource. Views after the first missing one are never checked.
    missingId: {
      id = ViewIds.cl_measure;
      ConstraintLayout clMeasure = ViewBindings.findChildViewById(rootView, id);
      if (clMeasure == null) {
        break missingId;
      }

      id = ViewIds.cl_monitor_data;
      ConstraintLayout clMonitorData = ViewBindings.findChildViewById(rootView, id);
      if (clMonitorData == null) {
        break missingId;
      }

      id = ViewIds.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = ViewIds.dsv_date;
      DaySelectView dsvDate = ViewBindings.findChildViewById(rootView, id);
      if (dsvDate == null) {
        break missingId;
      }

      // Included layouts are found as plain View because only their root's ID is known here; the
      // nested bind call that follows does the typed lookups inside that subtree.
      id = ViewIds.i_o2_reduce;
      View iO2Reduce = ViewBindings.findChildViewById(rootView, id);
      if (iO2Reduce == null) {
        break missingId;
      }
      // If a view required inside the included layout is missing, this nested bind throws its own
      // exception naming the inner ID, so the failure surfaces here rather than through this
      // method's break path.
      LayoutMeasureItemBinding binding_iO2Reduce = LayoutMeasureItemBinding.bind(iO2Reduce);

      id = ViewIds.i_pr;
      View iPr = ViewBindings.findChildViewById(rootView, id);
      if (iPr == null) {
        break missingId;
      }
      LayoutMeasureItemBinding binding_iPr = LayoutMeasureItemBinding.bind(iPr);

      id = ViewIds.i_spo;
      View iSpo = ViewBindings.findChildViewById(rootView, id);
      if (iSpo == null) {
        break missingId;
      }
      LayoutMeasureItemBinding binding_iSpo = LayoutMeasureItemBinding.bind(iSpo);

      id = ViewIds.ic_chart;
      View icChart = ViewBindings.findChildViewById(rootView, id);
      if (icChart == null) {
        break missingId;
      }
      LayoutOximeterChartBinding binding_icChart = LayoutOximeterChartBinding.bind(icChart);

      id = ViewIds.ic_conclusion;
      View icConclusion = ViewBindings.findChildViewById(rootView, id);
      if (icConclusion == null) {
        break missingId;
      }
      LayoutSleepConclusionBinding binding_icConclusion = LayoutSleepConclusionBinding.bind(icConclusion);

      id = ViewIds.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_includeTitle = LayoutTitleWhiteBinding.bind(includeTitle);

      id = ViewIds.pb_pr_max;
      ProgressBar pbPrMax = ViewBindings.findChildViewById(rootView, id);
      if (pbPrMax == null) {
        break missingId;
      }

      id = ViewIds.pb_pr_mid;
      ProgressBar pbPrMid = ViewBindings.findChildViewById(rootView, id);
      if (pbPrMid == null) {
        break missingId;
      }

      id = ViewIds.pb_pr_min;
      ProgressBar pbPrMin = ViewBindings.findChildViewById(rootView, id);
      if (pbPrMin == null) {
        break missingId;
      }

      id = ViewIds.pb_spo_max;
      ProgressBar pbSpoMax = ViewBindings.findChildViewById(rootView, id);
      if (pbSpoMax == null) {
        break missingId;
      }

      id = ViewIds.pb_spo_mid;
      ProgressBar pbSpoMid = ViewBindings.findChildViewById(rootView, id);
      if (pbSpoMid == null) {
        break missingId;
      }

      id = ViewIds.pb_spo_min;
      ProgressBar pbSpoMin = ViewBindings.findChildViewById(rootView, id);
      if (pbSpoMin == null) {
        break missingId;
      }

      id = ViewIds.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = ViewIds.tv_check_state;
      TextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = ViewIds.tv_checking_time_value;
      TextView tvCheckingTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckingTimeValue == null) {
        break missingId;
      }

      id = ViewIds.tv_conclusion_data;
      TextView tvConclusionData = ViewBindings.findChildViewById(rootView, id);
      if (tvConclusionData == null) {
        break missingId;
      }

      id = ViewIds.tv_conclusion_sleep;
      TextView tvConclusionSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvConclusionSleep == null) {
        break missingId;
      }

      id = ViewIds.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_max;
      TextView tvPrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMax == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_mid;
      TextView tvPrMid = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMid == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_min;
      TextView tvPrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMin == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_title;
      TextView tvPrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_max;
      TextView tvSpo2Max = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Max == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_mid;
      TextView tvSpo2Mid = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Mid == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_min;
      TextView tvSpo2Min = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Min == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_title;
      TextView tvSpo2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Title == null) {
        break missingId;
      }

      id = ViewIds.tv_start_check;
      TextView tvStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCheck == null) {
        break missingId;
      }

      id = ViewIds.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_pr_max;
      TextView tvTipPrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrMax == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_pr_mid;
      TextView tvTipPrMid = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrMid == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_pr_min;
      TextView tvTipPrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrMin == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_spo2_max;
      TextView tvTipSpo2Max = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSpo2Max == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_spo2_mid;
      TextView tvTipSpo2Mid = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSpo2Mid == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_spo2_min;
      TextView tvTipSpo2Min = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSpo2Min == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the supplied root to be a
      // LinearLayout; binding any other root type throws ClassCastException even if every child ID
      // is present.
      return new ActivitySleepBinding((LinearLayout) rootView, clMeasure, clMonitorData, clTime,
          dsvDate, binding_iO2Reduce, binding_iPr, binding_iSpo, binding_icChart,
          binding_icConclusion, binding_includeTitle, pbPrMax, pbPrMid, pbPrMin, pbSpoMax, pbSpoMid,
          pbSpoMin, rlTime, tvCheckState, tvCheckingTimeValue, tvConclusionData, tvConclusionSleep,
          tvLog, tvPrMax, tvPrMid, tvPrMin, tvPrTitle, tvSpo2Max, tvSpo2Mid, tvSpo2Min, tvSpo2Title,
          tvStartCheck, tvTimeTitle, tvTipPrMax, tvTipPrMid, tvTipPrMin, tvTipSpo2Max, tvTipSpo2Mid,
          tvTipSpo2Min);
    }
    // Resolves the numeric ID into its resource name so the message is readable; this uses the
    // root view's Resources, so the ID must be known to them.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException to report a required view that could not be found, rather than
    // returning a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
