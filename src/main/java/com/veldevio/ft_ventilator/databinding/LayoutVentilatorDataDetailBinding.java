/*
 * Binds a detail layout made of two row containers, five RelativeLayout groups and their label,
 * value and unit text views, one of which is a TextViewSpannable. Either inflate overload builds
 * the tree and passes it to bind. bind reuses the root as llChildRoot, looks up the remaining
 * twenty views one at a time, and stops at the first id it cannot find. Only when all are present
 * does it call the private constructor, so every public field of a built binding is non-null and
 * fixed for its lifetime.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.TextViewSpannable;

import resources.LayoutIds;
import resources.ViewIds;

public final class LayoutVentilatorDataDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView rather than a child, so changes made through it act on the
   * view that getRoot() returns.
   */
  @NonNull
  public final LinearLayout llChildRoot;

  @NonNull
  public final LinearLayout llToday1;

  @NonNull
  public final LinearLayout llToday2;

  /**
   * Bound from more_four_time, a different id from the tv_more_four_time behind tvMoreFourTime;
   * the two fields are separate views.
   */
  @NonNull
  public final TextView moreFourTime;

  @NonNull
  public final RelativeLayout rlAverageAhi;

  @NonNull
  public final RelativeLayout rlAverageLeak;

  @NonNull
  public final RelativeLayout rlAverageUseTime;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPressure;

  @NonNull
  public final TextView tvAverageAhi;

  @NonNull
  public final TextView tvAverageAhiUnit;

  @NonNull
  public final TextView tvAverageAhiValue;

  @NonNull
  public final TextView tvAverageLeak;

  @NonNull
  public final TextView tvAverageLeakValue;

  @NonNull
  public final TextView tvAverageUseTime;

  @NonNull
  public final TextView tvMoreFourTime;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvPressureValue;

  /**
   * The only field typed as TextViewSpannable, so the layout must declare that widget at this id,
   * not a plain TextView.
   */
  @NonNull
  public final TextViewSpannable tvPressureValueUnit;

  @NonNull
  public final TextView tvUseUnit;

  @NonNull
  public final TextView tvUseValue;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever left null.
   */
  private LayoutVentilatorDataDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChildRoot, @NonNull LinearLayout llToday1,
      @NonNull LinearLayout llToday2, @NonNull TextView moreFourTime,
      @NonNull RelativeLayout rlAverageAhi, @NonNull RelativeLayout rlAverageLeak,
      @NonNull RelativeLayout rlAverageUseTime, @NonNull RelativeLayout rlMore,
      @NonNull RelativeLayout rlPressure, @NonNull TextView tvAverageAhi,
      @NonNull TextView tvAverageAhiUnit, @NonNull TextView tvAverageAhiValue,
      @NonNull TextView tvAverageLeak, @NonNull TextView tvAverageLeakValue,
      @NonNull TextView tvAverageUseTime, @NonNull TextView tvMoreFourTime,
      @NonNull TextView tvPressure, @NonNull TextView tvPressureValue,
      @NonNull TextViewSpannable tvPressureValueUnit, @NonNull TextView tvUseUnit,
      @NonNull TextView tvUseValue) {
    this.rootView = rootView;
    this.llChildRoot = llChildRoot;
    this.llToday1 = llToday1;
    this.llToday2 = llToday2;
    this.moreFourTime = moreFourTime;
    this.rlAverageAhi = rlAverageAhi;
    this.rlAverageLeak = rlAverageLeak;
    this.rlAverageUseTime = rlAverageUseTime;
    this.rlMore = rlMore;
    this.rlPressure = rlPressure;
    this.tvAverageAhi = tvAverageAhi;
    this.tvAverageAhiUnit = tvAverageAhiUnit;
    this.tvAverageAhiValue = tvAverageAhiValue;
    this.tvAverageLeak = tvAverageLeak;
    this.tvAverageLeakValue = tvAverageLeakValue;
    this.tvAverageUseTime = tvAverageUseTime;
    this.tvMoreFourTime = tvMoreFourTime;
    this.tvPressure = tvPressure;
    this.tvPressureValue = tvPressureValue;
    this.tvPressureValueUnit = tvPressureValueUnit;
    this.tvUseUnit = tvUseUnit;
    this.tvUseValue = tvUseValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVentilatorDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVentilatorDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by hand below, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_ventilator_data_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVentilatorDataDetailBinding bind(@NonNull View rootView) {
    // No id is recorded for llChildRoot because it is not looked up; the first value id takes is
    // ll_today1.
    int id;
    missingId: {
      // The root layout itself serves as llChildRoot.
      LinearLayout llChildRoot = (LinearLayout) rootView;

      // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      id = ViewIds.ll_today1;
      LinearLayout llToday1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llToday1 == null) {
        break missingId;
      }

      id = ViewIds.ll_today2;
      LinearLayout llToday2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llToday2 == null) {
        break missingId;
      }

      id = ViewIds.more_four_time;
      TextView moreFourTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreFourTime == null) {
        break missingId;
      }

      // Lookups run in alphabetical id order, from ll_today1 to tv_use_value, and that order
      // decides which id is reported when several views are missing.
      id = ViewIds.rl_average_ahi;
      RelativeLayout rlAverageAhi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAverageAhi == null) {
        break missingId;
      }

      id = ViewIds.rl_average_leak;
      RelativeLayout rlAverageLeak = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAverageLeak == null) {
        break missingId;
      }

      id = ViewIds.rl_average_use_time;
      RelativeLayout rlAverageUseTime = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAverageUseTime == null) {
        break missingId;
      }

      id = ViewIds.rl_more;
      RelativeLayout rlMore = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = ViewIds.rl_pressure;
      RelativeLayout rlPressure = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPressure == null) {
        break missingId;
      }

      id = ViewIds.tv_average_ahi;
      TextView tvAverageAhi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageAhi == null) {
        break missingId;
      }

      id = ViewIds.tv_average_ahi_unit;
      TextView tvAverageAhiUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageAhiUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_average_ahi_value;
      TextView tvAverageAhiValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageAhiValue == null) {
        break missingId;
      }

      id = ViewIds.tv_average_leak;
      TextView tvAverageLeak = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageLeak == null) {
        break missingId;
      }

      id = ViewIds.tv_average_leak_value;
      TextView tvAverageLeakValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageLeakValue == null) {
        break missingId;
      }

      id = ViewIds.tv_average_use_time;
      TextView tvAverageUseTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAverageUseTime == null) {
        break missingId;
      }

      // tv_more_four_time is a distinct lookup from more_four_time; if either is absent the error
      // names only that one.
      id = ViewIds.tv_more_four_time;
      TextView tvMoreFourTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFourTime == null) {
        break missingId;
      }

      id = ViewIds.tv_pressure;
      TextView tvPressure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = ViewIds.tv_pressure_value;
      TextView tvPressureValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPressureValue == null) {
        break missingId;
      }

      id = ViewIds.tv_pressure_value_unit;
      // A view that exists at this id but is not a TextViewSpannable passes nowhere near the null
      // check: the cast fails first with ClassCastException.
      TextViewSpannable tvPressureValueUnit = (TextViewSpannable) ViewBindings.findChildViewById(rootView, id);
      if (tvPressureValueUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_use_unit;
      TextView tvUseUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUseUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_use_value;
      TextView tvUseValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUseValue == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as llChildRoot, so both fields name the same
      // view.
      return new LayoutVentilatorDataDetailBinding((LinearLayout) rootView, llChildRoot, llToday1,
          llToday2, moreFourTime, rlAverageAhi, rlAverageLeak, rlAverageUseTime, rlMore, rlPressure,
          tvAverageAhi, tvAverageAhiUnit, tvAverageAhiValue, tvAverageLeak, tvAverageLeakValue,
          tvAverageUseTime, tvMoreFourTime, tvPressure, tvPressureValue, tvPressureValueUnit,
          tvUseUnit, tvUseValue);
    }
    // Reached only through a break, so id holds the id of the first view that was not found and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
