/*
 * Holds typed references to the views of the history detail layout. inflate loads the layout
 * without attaching it, adds it to the parent only when asked, and hands the root to bind. bind
 * looks up each required child by id in a fixed order and wraps included layouts in their own
 * bindings. The first id not found stops the lookup and raises a NullPointerException naming that
 * resource, so callers get either a complete binding or an exception.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutOximeterChartBinding icChart;

  @NonNull
  public final LayoutOximeterHistoryDetailBinding icMeasureRecord;

  @NonNull
  public final LayoutTitleWhiteBinding includeTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewStub vsConclusion;

  private ActivityHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutOximeterChartBinding icChart,
      @NonNull LayoutOximeterHistoryDetailBinding icMeasureRecord,
      @NonNull LayoutTitleWhiteBinding includeTitle, @NonNull TextView tvTime,
      @NonNull ViewStub vsConclusion) {
    this.rootView = rootView;
    this.icChart = icChart;
    this.icMeasureRecord = icMeasureRecord;
    this.includeTitle = includeTitle;
    this.tvTime = tvTime;
    this.vsConclusion = vsConclusion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while a given parent still supplies layout params; adding it afterwards keeps bind working
    // on that root.
    View root = inflater.inflate(LayoutIds.activity_history_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was missing;
    // for example, if ic_chart is found but ic_measure_record is not, the message names
    // ic_measure_record.
    missingId: {
      id = ViewIds.ic_chart;
      View icChart = ViewBindings.findChildViewById(rootView, id);
      if (icChart == null) {
        break missingId;
      }
      // Included layouts are bound through their own binding classes, which check their own
      // children in turn.
      LayoutOximeterChartBinding binding_icChart = LayoutOximeterChartBinding.bind(icChart);

      id = ViewIds.ic_measure_record;
      View icMeasureRecord = ViewBindings.findChildViewById(rootView, id);
      if (icMeasureRecord == null) {
        break missingId;
      }
      LayoutOximeterHistoryDetailBinding binding_icMeasureRecord = LayoutOximeterHistoryDetailBinding.bind(icMeasureRecord);

      id = ViewIds.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_includeTitle = LayoutTitleWhiteBinding.bind(includeTitle);

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.vs_conclusion;
      ViewStub vsConclusion = ViewBindings.findChildViewById(rootView, id);
      if (vsConclusion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityHistoryDetailBinding((LinearLayout) rootView, binding_icChart,
          binding_icMeasureRecord, binding_includeTitle, tvTime, vsConclusion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
