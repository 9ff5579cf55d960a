/*
 * Binds the fragment_ventilator layout, whose root is a SwipeRefreshLayout containing a
 * ScrollView, a BleStatusView, four icon-and-layout rows and many text views. inflate builds the
 * tree and hands it to bind. bind looks up every child by id in a fixed order and stops at the
 * first one missing with a NullPointerException. The root is not looked up: bind casts it and
 * stores it twice, as rootView and as srlVentilator. A binding therefore exists only when every
 * field is set, and the two root references are always the same object.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.lib_ble.widget.BleStatusView;

import res.LayoutIds;
import res.ViewIds;

public final class FragmentVentilatorBinding implements ViewBinding {
  /**
   * Same instance as srlVentilator; getRoot and the public field are interchangeable.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final BleStatusView bsvVentilator;

  @NonNull
  public final ImageView ivAhi;

  @NonNull
  public final ImageView ivO2Leak;

  @NonNull
  public final ImageView ivPressure;

  @NonNull
  public final ImageView ivUseTime;

  /**
   * Named with an ll prefix but typed ConstraintLayout, so the view with id ll_function must be a
   * ConstraintLayout or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llFunction;

  @NonNull
  public final RelativeLayout rlAhi;

  @NonNull
  public final RelativeLayout rlLeak;

  @NonNull
  public final RelativeLayout rlPressure;

  @NonNull
  public final RelativeLayout rlUseTime;

  /**
   * The root layout itself, not a child; bind takes it from rootView instead of searching, so it
   * can never be the id reported as missing.
   */
  @NonNull
  public final SwipeRefreshLayout srlVentilator;

  @NonNull
  public final ScrollView svRoot;

  @NonNull
  public final TextView tvAhi;

  @NonNull
  public final TextView tvAhiValue;

  @NonNull
  public final TextView tvChart;

  @NonNull
  public final TextView tvLeak;

  @NonNull
  public final TextView tvLeakValue;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvPressureValue;

  @NonNull
  public final TextView tvSettingWifi;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUseRecord;

  @NonNull
  public final TextView tvUseTime;

  @NonNull
  public final TextView tvUseValue;

  /**
   * Only bind calls this, after every lookup has passed, so all arguments are non-null and
   * rootView equals srlVentilator.
   */
  private FragmentVentilatorBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BleStatusView bsvVentilator, @NonNull ImageView ivAhi, @NonNull ImageView ivO2Leak,
      @NonNull ImageView ivPressure, @NonNull ImageView ivUseTime,
      @NonNull ConstraintLayout llFunction, @NonNull RelativeLayout rlAhi,
      @NonNull RelativeLayout rlLeak, @NonNull RelativeLayout rlPressure,
      @NonNull RelativeLayout rlUseTime, @NonNull SwipeRefreshLayout srlVentilator,
      @NonNull ScrollView svRoot, @NonNull TextView tvAhi, @NonNull TextView tvAhiValue,
      @NonNull TextView tvChart, @NonNull TextView tvLeak, @NonNull TextView tvLeakValue,
      @NonNull TextView tvPressure, @NonNull TextView tvPressureValue,
      @NonNull TextView tvSettingWifi, @NonNull TextView tvTime, @NonNull TextView tvUseRecord,
      @NonNull TextView tvUseTime, @NonNull TextView tvUseValue) {
    this.rootView = rootView;
    this.bsvVentilator = bsvVentilator;
    this.ivAhi = ivAhi;
    this.ivO2Leak = ivO2Leak;
    this.ivPressure = ivPressure;
    this.ivUseTime = ivUseTime;
    this.llFunction = llFunction;
    this.rlAhi = rlAhi;
    this.rlLeak = rlLeak;
    this.rlPressure = rlPressure;
    this.rlUseTime = rlUseTime;
    this.srlVentilator = srlVentilator;
    this.svRoot = svRoot;
    this.tvAhi = tvAhi;
    this.tvAhiValue = tvAhiValue;
    this.tvChart = tvChart;
    this.tvLeak = tvLeak;
    this.tvLeakValue = tvLeakValue;
    this.tvPressure = tvPressure;
    this.tvPressureValue = tvPressureValue;
    this.tvSettingWifi = tvSettingWifi;
    this.tvTime = tvTime;
    this.tvUseRecord = tvUseRecord;
    this.tvUseTime = tvUseTime;
    this.tvUseValue = tvUseValue;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVentilatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no container layout params; the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVentilatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; passing the parent still lets the inflater give the root layout
    // params of the parent's type.
    View root = inflater.inflate(LayoutIds.fragment_ventilator, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVentilatorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the first missing id in this
      // order; a layout lacking bsv_ventilator and tv_use_value reports only bsv_ventilator.
      id = ViewIds.bsv_ventilator;
      // findChildViewById searches only the root's descendants, and its result is cast to the
      // declared type, so a view of another class throws ClassCastException here.
      BleStatusView bsvVentilator = ViewBindings.findChildViewById(rootView, id);
      if (bsvVentilator == null) {
        break missingId;
      }

      id = ViewIds.iv_ahi;
      ImageView ivAhi = ViewBindings.findChildViewById(rootView, id);
      if (ivAhi == null) {
        break missingId;
      }

      id = ViewIds.iv_o2_leak;
      ImageView ivO2Leak = ViewBindings.findChildViewById(rootView, id);
      if (ivO2Leak == null) {
        break missingId;
      }

      id = ViewIds.iv_pressure;
      ImageView ivPressure = ViewBindings.findChildViewById(rootView, id);
      if (ivPressure == null) {
        break missingId;
      }

      id = ViewIds.iv_use_time;
      ImageView ivUseTime = ViewBindings.findChildViewById(rootView, id);
      if (ivUseTime == null) {
        break missingId;
      }

      id = ViewIds.ll_function;
      ConstraintLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = ViewIds.rl_ahi;
      RelativeLayout rlAhi = ViewBindings.findChildViewById(rootView, id);
      if (rlAhi == null) {
        break missingId;
      }

      id = ViewIds.rl_leak;
      RelativeLayout rlLeak = ViewBindings.findChildViewById(rootView, id);
      if (rlLeak == null) {
        break missingId;
      }

      id = ViewIds.rl_pressure;
      RelativeLayout rlPressure = ViewBindings.findChildViewById(rootView, id);
      if (rlPressure == null) {
        break missingId;
      }

      id = ViewIds.rl_use_time;
      RelativeLayout rlUseTime = ViewBindings.findChildViewById(rootView, id);
      if (rlUseTime == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because findChildViewById does not match the
      // root's own id; id is left unchanged since this step cannot break out, though the cast
      // throws ClassCastException for any other root type.
      SwipeRefreshLayout srlVentilator = (SwipeRefreshLayout) rootView;

      id = ViewIds.sv_root;
      // Looked up like the other children; the root's own id is never used for it.
      ScrollView svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = ViewIds.tv_ahi;
      TextView tvAhi = ViewBindings.findChildViewById(rootView, id);
      if (tvAhi == null) {
        break missingId;
      }

      id = ViewIds.tv_ahi_value;
      TextView tvAhiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAhiValue == null) {
        break missingId;
      }

      id = ViewIds.tv_chart;
      TextView tvChart = ViewBindings.findChildViewById(rootView, id);
      if (tvChart == null) {
        break missingId;
      }

      id = ViewIds.tv_leak;
      TextView tvLeak = ViewBindings.findChildViewById(rootView, id);
      if (tvLeak == null) {
        break missingId;
      }

      id = ViewIds.tv_leak_value;
      TextView tvLeakValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakValue == null) {
        break missingId;
      }

      id = ViewIds.tv_pressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = ViewIds.tv_pressure_value;
      TextView tvPressureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureValue == null) {
        break missingId;
      }

      id = ViewIds.tv_setting_wifi;
      TextView tvSettingWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingWifi == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tv_use_record;
      TextView tvUseRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvUseRecord == null) {
        break missingId;
      }

      id = ViewIds.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      id = ViewIds.tv_use_value;
      TextView tvUseValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUseValue == null) {
        break missingId;
      }

      // The root is cast a second time here, but a root of another type would already have thrown
      // at the srlVentilator cast above, so this cast cannot fail.
      return new FragmentVentilatorBinding((SwipeRefreshLayout) rootView, bsvVentilator, ivAhi,
          ivO2Leak, ivPressure, ivUseTime, llFunction, rlAhi, rlLeak, rlPressure, rlUseTime,
          srlVentilator, svRoot, tvAhi, tvAhiValue, tvChart, tvLeak, tvLeakValue, tvPressure,
          tvPressureValue, tvSettingWifi, tvTime, tvUseRecord, tvUseTime, tvUseValue);
    }
    // getResourceName gives the full package, type and entry name of the missing id, so the
    // message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view stop at bind time instead of at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
