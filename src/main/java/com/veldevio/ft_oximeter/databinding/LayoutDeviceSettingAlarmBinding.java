/*
 * Binds the alarm settings layout. Both inflate overloads build the view tree from a layout
 * resource and pass its root to bind. bind looks up twelve child views by ID and keeps them in
 * final public fields, so callers use them directly. An instance is built only when every view is
 * found and the root is a ConstraintLayout, so all fields of a built instance are non-null.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.TextViewSpannable;

import com.veldevio.ft_oximeter.ViewIds;
import com.veldevio.ft_oximeter.LayoutIds;

/**
 * 设置：报警 布局
 */
public final class LayoutDeviceSettingAlarmBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which gives callers the ConstraintLayout type
   * instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llVibrate;

  @NonNull
  public final SwitchCompat swVibrate;

  @NonNull
  public final SwitchCompat swWarn;

  @NonNull
  public final TextView tvPrRange;

  @NonNull
  public final TextView tvPrRangeTitle;

  @NonNull
  public final TextView tvSpo2Range;

  @NonNull
  public final TextViewSpannable tvSpoRangeTitle;

  @NonNull
  public final TextView tvVibrate;

  @NonNull
  public final TextView tvWarnTitle;

  @NonNull
  public final View vLine0;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded. The
   * constructor itself checks nothing and just stores the references.
   */
  private LayoutDeviceSettingAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llVibrate, @NonNull SwitchCompat swVibrate,
      @NonNull SwitchCompat swWarn, @NonNull TextView tvPrRange, @NonNull TextView tvPrRangeTitle,
      @NonNull TextView tvSpo2Range, @NonNull TextViewSpannable tvSpoRangeTitle,
      @NonNull TextView tvVibrate, @NonNull TextView tvWarnTitle, @NonNull View vLine0,
      @NonNull View vLine1, @NonNull View vLine2) {
    this.rootView = rootView;
    this.llVibrate = llVibrate;
    this.swVibrate = swVibrate;
    this.swWarn = swWarn;
    this.tvPrRange = tvPrRange;
    this.tvPrRangeTitle = tvPrRangeTitle;
    this.tvSpo2Range = tvSpo2Range;
    this.tvSpoRangeTitle = tvSpoRangeTitle;
    this.tvVibrate = tvVibrate;
    this.tvWarnTitle = tvWarnTitle;
    this.vLine0 = vLine0;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(LayoutIds.layout_device_setting_alarm, parent, false);
    // With attachToParent true, parent must be non-null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingAlarmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the message below.
    int id;
    // Each step sets id, then breaks out on null. For example, if sw_warn is absent, llVibrate and
    // swVibrate are found, id stays at sw_warn, and the later lookups never run.
    missingId: {
      id = ViewIds.ll_vibrate;
      LinearLayout llVibrate = ViewBindings.findChildViewById(rootView, id);
      if (llVibrate == null) {
        break missingId;
      }

      id = ViewIds.sw_vibrate;
      SwitchCompat swVibrate = ViewBindings.findChildViewById(rootView, id);
      if (swVibrate == null) {
        break missingId;
      }

      id = ViewIds.sw_warn;
      SwitchCompat swWarn = ViewBindings.findChildViewById(rootView, id);
      if (swWarn == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_range;
      TextView tvPrRange = ViewBindings.findChildViewById(rootView, id);
      if (tvPrRange == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_range_title;
      TextView tvPrRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrRangeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_range;
      TextView tvSpo2Range = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Range == null) {
        break missingId;
      }

      id = ViewIds.tv_spo_range_title;
      // findChildViewById is generic and takes its type from this declaration. A view with this ID
      // that is not a TextViewSpannable therefore fails with ClassCastException.
      TextViewSpannable tvSpoRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoRangeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_vibrate;
      TextView tvVibrate = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrate == null) {
        break missingId;
      }

      id = ViewIds.tv_warn_title;
      TextView tvWarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTitle == null) {
        break missingId;
      }

      id = ViewIds.v_line0;
      View vLine0 = ViewBindings.findChildViewById(rootView, id);
      if (vLine0 == null) {
        break missingId;
      }

      id = ViewIds.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = ViewIds.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast throws ClassCastException
      // if the given root is not a ConstraintLayout.
      return new LayoutDeviceSettingAlarmBinding((ConstraintLayout) rootView, llVibrate, swVibrate,
          swWarn, tvPrRange, tvPrRangeTitle, tvSpo2Range, tvSpoRangeTitle, tvVibrate, tvWarnTitle,
          vLine0, vLine1, vLine2);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
