/*
 * Keeps typed references to the fragment_step layout: a chart and a date selector under a
 * LinearLayout root. Both inflate overloads pass the new tree to bind. bind checks both children
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.chart.BarChartRound;
import com.ks.lib_common.widget.DaySelectView;

import resources.LayoutIds;
import resources.ViewIds;

public final class FragmentStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChartRound chart;

  @NonNull
  public final DaySelectView dsvDate;

  private FragmentStepBinding(@NonNull LinearLayout rootView, @NonNull BarChartRound chart,
      @NonNull DaySelectView dsvDate) {
    this.rootView = rootView;
    this.chart = chart;
    this.dsvDate = dsvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false, since a true value leads to
    // parent.addView.
    View root = inflater.inflate(LayoutIds.fragment_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepBinding bind(@NonNull View rootView) {
    int id;
    // The chart is checked first, so if both views are missing the message names chart, not
    // dsv_date. The generic assignments throw ClassCastException when a view of another class sits
    // under either id.
    missingId: {
      id = ViewIds.chart;
      BarChartRound chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ViewIds.dsv_date;
      DaySelectView dsvDate = ViewBindings.findChildViewById(rootView, id);
      if (dsvDate == null) {
        break missingId;
      }

      // The root cast succeeds only for a LinearLayout. This line is reached only when both
      // lookups returned non-null.
      return new FragmentStepBinding((LinearLayout) rootView, chart, dsvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
