/*
 * Inflates the device AP layout and binds its set-wifi button and recycler view into final fields.
 * inflate always produces a detached root and hands it to bind. bind checks btn_set_wifi, then
 * rv_device_ap, and throws a NullPointerException with the resource name of whichever it fails to
 * find first.
 */
package com.veldevio.iflyoslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class ActivityDeviceApactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSetWifi;

  @NonNull
  public final RecyclerView rvDeviceAp;

  private ActivityDeviceApactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSetWifi, @NonNull RecyclerView rvDeviceAp) {
    this.rootView = rootView;
    this.btnSetWifi = btnSetWifi;
    this.rvDeviceAp = rvDeviceAp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceApactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params generated by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceApactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_device_apactivity, parent, false);
    if (attachToParent) {
      // Inflating with false and then attaching by hand keeps root as the view that bind receives.
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceApactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_set_wifi;
      AppCompatButton btnSetWifi = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWifi == null) {
        break missingId;
      }

      id = ViewIds.rv_device_ap;
      RecyclerView rvDeviceAp = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceAp == null) {
        break missingId;
      }

      return new ActivityDeviceApactivityBinding((ConstraintLayout) rootView, btnSetWifi,
          rvDeviceAp);
    }
    // This line is reached only through a break, so id holds the lookup that failed. If both views
    // are absent, the message names btn_set_wifi, because that check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
