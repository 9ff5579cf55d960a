/*
 * Binds the item_smart_device layout: a ConstraintLayout root with four required children, namely
 * a device image, an ImageButton, and two text views. The inflate overloads pass the inflated root
 * to bind. bind resolves the four children in order and constructs the binding only when all are
 * present, or throws, naming the first missing id.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;

public final class ItemSmartDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  /**
   * This field is typed ImageButton, so the view with id iv_device_open must be an ImageButton or
   * a subclass of it.
   */
  @NonNull
  public final ImageButton ivDeviceOpen;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceState;

  private ItemSmartDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDevice,
      @NonNull ImageButton ivDeviceOpen, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceState) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.ivDeviceOpen = ivDeviceOpen;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceState = tvDeviceState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the item root, not the parent. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_smart_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The lookups run in field order, so with iv_device and tv_device_state both absent, the
      // message names iv_device.
      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_device_open;
      // The generic result is cast to ImageButton on assignment. A plain ImageView with this id
      // throws ClassCastException here instead of taking the missing-view path.
      ImageButton ivDeviceOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOpen == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_state;
      TextView tvDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceState == null) {
        break missingId;
      }

      // Reached only after all four lookups have returned non-null. The root cast throws
      // ClassCastException for any root that is not a ConstraintLayout.
      return new ItemSmartDeviceBinding((ConstraintLayout) rootView, ivDevice, ivDeviceOpen,
          tvDeviceName, tvDeviceState);
    }
    // getResourceName gives the package:id/entry text, which identifies the absent view in the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
