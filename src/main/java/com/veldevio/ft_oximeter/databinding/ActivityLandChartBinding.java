/*
 * Holds typed references to the views of the landscape chart layout: a line chart, an included
 * title bar, a seek-bar row and three time labels. inflate builds the view tree detached from the
 * parent, attaches it only on request, and passes the root to bind. bind checks seven ids in a
 * fixed order. Reaching the constructor means every view was found; otherwise bind throws a
 * NullPointerException naming the first missing resource.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.chart.LineChartInViewPager;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;
import com.ks.lib_common.widget.SeekBarWithNumber;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityLandChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineChartInViewPager chartPr;

  @NonNull
  public final LayoutTitleWhiteBinding icTitle;

  @NonNull
  public final RelativeLayout rlSeekBar;

  @NonNull
  public final SeekBarWithNumber sbn;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  private ActivityLandChartBinding(@NonNull RelativeLayout rootView,
      @NonNull LineChartInViewPager chartPr, @NonNull LayoutTitleWhiteBinding icTitle,
      @NonNull RelativeLayout rlSeekBar, @NonNull SeekBarWithNumber sbn,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.chartPr = chartPr;
    this.icTitle = icTitle;
    this.rlSeekBar = rlSeekBar;
    this.sbn = sbn;
    this.tvCurrentTime = tvCurrentTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params apply, while the returned
    // view stays this layout's root, which bind expects.
    View root = inflater.inflate(LayoutIds.activity_land_chart, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandChartBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any lookup leave with a single break. The id assigned just before
    // each lookup is what the error message reports; for example, a missing sbn with all earlier
    // views present reports sbn.
    missingId: {
      id = ViewIds.chart_pr;
      // Typed lookups cast to the field's view class, so a view of another class under this id
      // fails with a ClassCastException rather than the missing-id error.
      LineChartInViewPager chartPr = ViewBindings.findChildViewById(rootView, id);
      if (chartPr == null) {
        break missingId;
      }

      id = ViewIds.ic_title;
      View icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle == null) {
        break missingId;
      }
      // Only the title is an included layout, so it alone gets wrapped in its own binding.
      LayoutTitleWhiteBinding binding_icTitle = LayoutTitleWhiteBinding.bind(icTitle);

      id = ViewIds.rl_seek_bar;
      RelativeLayout rlSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSeekBar == null) {
        break missingId;
      }

      id = ViewIds.sbn;
      SeekBarWithNumber sbn = ViewBindings.findChildViewById(rootView, id);
      if (sbn == null) {
        break missingId;
      }

      id = ViewIds.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = ViewIds.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = ViewIds.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityLandChartBinding((RelativeLayout) rootView, chartPr, binding_icTitle,
          rlSeekBar, sbn, tvCurrentTime, tvEndTime, tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
