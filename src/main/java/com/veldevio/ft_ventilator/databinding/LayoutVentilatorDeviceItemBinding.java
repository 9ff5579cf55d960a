/*
 * Binds a list-row layout rooted in a ConstraintLayout, holding a selection CheckBox, a status
 * ImageView and a name TextView. Both inflate overloads build the view tree and pass it to bind.
 * bind finds the three children by id, checking each before looking up the next, and then builds
 * the binding. A missing child ends in a NullPointerException naming its resource, and a child of
 * the wrong widget type fails its cast instead.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class LayoutVentilatorDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelected;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final TextView tvDeviceName;

  private LayoutVentilatorDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbSelected, @NonNull ImageView ivWifiStatus,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cbSelected = cbSelected;
    this.ivWifiStatus = ivWifiStatus;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVentilatorDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root has no container layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVentilatorDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.layout_ventilator_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVentilatorDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is saved before its lookup, so a break leaves id pointing at the child that was
      // absent.
      id = ViewIds.cb_selected;
      CheckBox cbSelected = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelected == null) {
        break missingId;
      }

      id = ViewIds.iv_wifi_status;
      ImageView ivWifiStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = ViewIds.tv_device_name;
      TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // getRoot() is typed ConstraintLayout, so this cast requires the layout root to be one and
      // throws ClassCastException otherwise.
      return new LayoutVentilatorDeviceItemBinding((ConstraintLayout) rootView, cbSelected,
          ivWifiStatus, tvDeviceName);
    }
    // Builds the message from the saved id; only the first missing child is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
