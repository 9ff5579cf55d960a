/*
 * Inflates the device guide layout and binds its next button and tips text into final fields. bind
 * needs both children under the given root and needs the root to be a ConstraintLayout. A missing
 * child ends in a NullPointerException that names its resource.
 */
package com.veldevio.iflyoslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class ActivityDeviceGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvTips;

  private ActivityDeviceGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching to parent is done separately afterwards.
    View root = inflater.inflate(LayoutIds.activity_device_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, btn_next then tv_tips. Each one updates id first, so the failure
    // message names the exact missing view.
    missingId: {
      id = ViewIds.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This line is reached only when both lookups returned views. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityDeviceGuideBinding((ConstraintLayout) rootView, btnNext, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
