/*
 * Keeps typed references to the views of the fragment_oximeter layout, including the chart, arc
 * and status widgets from other modules. Both inflate overloads build the layout and pass it to
 * bind. bind resolves each child in the order written and fills the holder through the private
 * constructor. The first missing id ends the process with a NullPointerException naming that id's
 * resource. One field, clContain, is not a child at all but the root itself, so it and getRoot
 * return the same LinearLayout.
 */
package com.veldevio.ft_oximeter.databinding;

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

import com.github.mikephil.charting.charts.LineChart;
import com.veldevio.ft_oximeter.widget.OximeterBleStatusView;
import com.ks.lib_common.chart.LineChartInViewPager;
import com.ks.lib_common.widget.HtmlTextView;
import com.ks.lib_common.widget.NumberArcView;

import resources.LayoutIds;
import resources.ViewIds;

public final class FragmentOximeterBinding implements ViewBinding {
  /**
   * This holds the root of the bound tree and is the same object as clContain.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chartPleth;

  @NonNull
  public final LineChartInViewPager chartRecord;

  /**
   * This field refers to the root view itself, not to a child found by id.
   */
  @NonNull
  public final LinearLayout clContain;

  /**
   * This field is declared as a plain TextView, unlike htvSpo2. Any TextView subclass under htv_pr
   * is therefore accepted here.
   */
  @NonNull
  public final TextView htvPr;

  @NonNull
  public final HtmlTextView htvSpo2;

  @NonNull
  public final OximeterBleStatusView iBleStatus;

  @NonNull
  public final ConstraintLayout llHistory;

  @NonNull
  public final RelativeLayout llLabel;

  @NonNull
  public final ConstraintLayout llRight;

  @NonNull
  public final NumberArcView navPr;

  @NonNull
  public final NumberArcView navSpo2;

  @NonNull
  public final RelativeLayout rlChart;

  @NonNull
  public final RelativeLayout rlNav;

  @NonNull
  public final RelativeLayout rlPleth;

  @NonNull
  public final TextView tvCheckRecord;

  @NonNull
  public final TextView tvNoChart;

  @NonNull
  public final TextView tvNoPleth;

  @NonNull
  public final TextView tvPiName;

  @NonNull
  public final TextView tvPiValue;

  @NonNull
  public final TextView tvPleth;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvStep;

  /**
   * This field is typed as a plain View, so any view class placed under view_for_center passes the
   * lookup without a cast failure.
   */
  @NonNull
  public final View viewForCenter;

  /**
   * Only bind calls this constructor, and bind has already checked every argument against null.
   * All fields are therefore set once and never change.
   */
  private FragmentOximeterBinding(@NonNull LinearLayout rootView, @NonNull LineChart chartPleth,
      @NonNull LineChartInViewPager chartRecord, @NonNull LinearLayout clContain,
      @NonNull TextView htvPr, @NonNull HtmlTextView htvSpo2,
      @NonNull OximeterBleStatusView iBleStatus, @NonNull ConstraintLayout llHistory,
      @NonNull RelativeLayout llLabel, @NonNull ConstraintLayout llRight,
      @NonNull NumberArcView navPr, @NonNull NumberArcView navSpo2, @NonNull RelativeLayout rlChart,
      @NonNull RelativeLayout rlNav, @NonNull RelativeLayout rlPleth,
      @NonNull TextView tvCheckRecord, @NonNull TextView tvNoChart, @NonNull TextView tvNoPleth,
      @NonNull TextView tvPiName, @NonNull TextView tvPiValue, @NonNull TextView tvPleth,
      @NonNull TextView tvSleep, @NonNull TextView tvStep, @NonNull View viewForCenter) {
    this.rootView = rootView;
    this.chartPleth = chartPleth;
    this.chartRecord = chartRecord;
    this.clContain = clContain;
    this.htvPr = htvPr;
    this.htvSpo2 = htvSpo2;
    this.iBleStatus = iBleStatus;
    this.llHistory = llHistory;
    this.llLabel = llLabel;
    this.llRight = llRight;
    this.navPr = navPr;
    this.navSpo2 = navSpo2;
    this.rlChart = rlChart;
    this.rlNav = rlNav;
    this.rlPleth = rlPleth;
    this.tvCheckRecord = tvCheckRecord;
    this.tvNoChart = tvNoChart;
    this.tvNoPleth = tvNoPleth;
    this.tvPiName = tvPiName;
    this.tvPiValue = tvPiValue;
    this.tvPleth = tvPleth;
    this.tvSleep = tvSleep;
    this.tvStep = tvStep;
    this.viewForCenter = viewForCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOximeterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no container layout params and not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOximeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, while the parent still supplies layout params. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_oximeter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOximeterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the view that failed. For
    // example, if chart_pleth and chart_record are found but htv_pr is missing, id ends at
    // ViewIds.htv_pr and the thrown message names that resource.
    missingId: {
      id = ViewIds.chart_pleth;
      // findChildViewById searches only below the root. The generic assignment casts the result,
      // so a view of a different class under this id throws ClassCastException instead of reaching
      // the null check.
      LineChart chartPleth = ViewBindings.findChildViewById(rootView, id);
      if (chartPleth == null) {
        break missingId;
      }

      id = ViewIds.chart_record;
      LineChartInViewPager chartRecord = ViewBindings.findChildViewById(rootView, id);
      if (chartRecord == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so the root is cast directly. This cast runs
      // after the two chart lookups. A root that is not a LinearLayout therefore fails here with
      // ClassCastException before any of the later ids are checked.
      LinearLayout clContain = (LinearLayout) rootView;

      id = ViewIds.htv_pr;
      TextView htvPr = ViewBindings.findChildViewById(rootView, id);
      if (htvPr == null) {
        break missingId;
      }

      id = ViewIds.htv_spo2;
      // The cast requires the view under htv_spo2 to be an HtmlTextView or a subclass of it. A
      // plain TextView there throws ClassCastException.
      HtmlTextView htvSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (htvSpo2 == null) {
        break missingId;
      }

      id = ViewIds.i_ble_status;
      OximeterBleStatusView iBleStatus = ViewBindings.findChildViewById(rootView, id);
      if (iBleStatus == null) {
        break missingId;
      }

      id = ViewIds.ll_history;
      ConstraintLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = ViewIds.ll_label;
      RelativeLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = ViewIds.ll_right;
      ConstraintLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = ViewIds.nav_pr;
      NumberArcView navPr = ViewBindings.findChildViewById(rootView, id);
      if (navPr == null) {
        break missingId;
      }

      id = ViewIds.nav_spo2;
      NumberArcView navSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (navSpo2 == null) {
        break missingId;
      }

      id = ViewIds.rl_chart;
      RelativeLayout rlChart = ViewBindings.findChildViewById(rootView, id);
      if (rlChart == null) {
        break missingId;
      }

      id = ViewIds.rl_nav;
      RelativeLayout rlNav = ViewBindings.findChildViewById(rootView, id);
      if (rlNav == null) {
        break missingId;
      }

      id = ViewIds.rl_pleth;
      RelativeLayout rlPleth = ViewBindings.findChildViewById(rootView, id);
      if (rlPleth == null) {
        break missingId;
      }

      id = ViewIds.tv_check_record;
      TextView tvCheckRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRecord == null) {
        break missingId;
      }

      id = ViewIds.tv_no_chart;
      TextView tvNoChart = ViewBindings.findChildViewById(rootView, id);
      if (tvNoChart == null) {
        break missingId;
      }

      id = ViewIds.tv_no_pleth;
      TextView tvNoPleth = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPleth == null) {
        break missingId;
      }

      id = ViewIds.tv_pi_name;
      TextView tvPiName = ViewBindings.findChildViewById(rootView, id);
      if (tvPiName == null) {
        break missingId;
      }

      id = ViewIds.tv_pi_value;
      TextView tvPiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPiValue == null) {
        break missingId;
      }

      id = ViewIds.tv_pleth;
      TextView tvPleth = ViewBindings.findChildViewById(rootView, id);
      if (tvPleth == null) {
        break missingId;
      }

      id = ViewIds.tv_sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = ViewIds.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = ViewIds.view_for_center;
      View viewForCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewForCenter == null) {
        break missingId;
      }

      // This line is reached only after all twenty-two lookups succeed. The root is cast again and
      // stored both as rootView and, through clContain, as a field.
      return new FragmentOximeterBinding((LinearLayout) rootView, chartPleth, chartRecord,
          clContain, htvPr, htvSpo2, iBleStatus, llHistory, llLabel, llRight, navPr, navSpo2,
          rlChart, rlNav, rlPleth, tvCheckRecord, tvNoChart, tvNoPleth, tvPiName, tvPiValue,
          tvPleth, tvSleep, tvStep, viewForCenter);
    }
    // getResourceName turns the numeric id back into package:id/entry form. That form is only
    // meaningful if the id exists in the resources of the root's context.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
