/*
 * Gives typed access to the views of the layout LayoutIds.activityDeviceSetting, including a
 * nested binding for its title bar. inflate builds the view tree, optionally adds it to a parent,
 * and hands it to bind. bind fetches sixteen required children in a fixed order and constructs the
 * instance only if every one is present. The first lookup that returns null ends the search and
 * becomes a NullPointerException naming that id, so later children are never checked. All fields
 * are final and set once in the private constructor.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityDeviceSettingBinding implements ViewBinding {
  /**
   * Callers reach the root only through getRoot, which returns the same view that bind was given,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivCenterImg;

  @NonNull
  public final LinearLayout llShape;

  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  @NonNull
  public final RelativeLayout rlShape;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvFirmwareUpdate;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSn;

  /**
   * Typed as a LinearLayout, and bind requests it as one, so the layout must provide a
   * LinearLayout under ViewIds.tvUnbinding.
   */
  @NonNull
  public final LinearLayout tvUnbinding;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private, so the only way to build an instance is through bind, after all sixteen arguments
   * have been found non-null.
   */
  private ActivityDeviceSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivCenterImg, @NonNull LinearLayout llShape,
      @NonNull LayoutTitleWhiteBinding llTitleview, @NonNull RelativeLayout rlShape,
      @NonNull RelativeLayout rlUpdate, @NonNull TextView tvBattery,
      @NonNull TextView tvFirmwareUpdate, @NonNull TextView tvFirmwareVersion,
      @NonNull TextView tvModel, @NonNull TextView tvReset, @NonNull TextView tvSn,
      @NonNull LinearLayout tvUnbinding, @NonNull View view, @NonNull View view2,
      @NonNull View view3) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivCenterImg = ivCenterImg;
    this.llShape = llShape;
    this.llTitleview = llTitleview;
    this.rlShape = rlShape;
    this.rlUpdate = rlUpdate;
    this.tvBattery = tvBattery;
    this.tvFirmwareUpdate = tvFirmwareUpdate;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvModel = tvModel;
    this.tvReset = tvReset;
    this.tvSn = tvSn;
    this.tvUnbinding = tvUnbinding;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params, while attaching is left to addView
    // below. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activityDeviceSetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared. If both ivBattery and tvSn are absent,
      // only ivBattery is reported.
      id = ViewIds.ivBattery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = ViewIds.ivCenterImg;
      ImageView ivCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterImg == null) {
        break missingId;
      }

      id = ViewIds.llShape;
      LinearLayout llShape = ViewBindings.findChildViewById(rootView, id);
      if (llShape == null) {
        break missingId;
      }

      id = ViewIds.llTitleview;
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // The title view is wrapped in its own binding before rlShape is looked up, so any failure
      // inside it appears before the later ids are checked.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.rlShape;
      RelativeLayout rlShape = ViewBindings.findChildViewById(rootView, id);
      if (rlShape == null) {
        break missingId;
      }

      id = ViewIds.rlUpdate;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = ViewIds.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = ViewIds.tvFirmwareUpdate;
      TextView tvFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpdate == null) {
        break missingId;
      }

      id = ViewIds.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = ViewIds.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = ViewIds.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = ViewIds.tvSn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = ViewIds.tvUnbinding;
      LinearLayout tvUnbinding = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbinding == null) {
        break missingId;
      }

      // view, view2 and view3 are requested as plain View, so a view of any class with these ids
      // satisfies them.
      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = ViewIds.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all sixteen children are found, so a root of
      // another type fails here with ClassCastException.
      return new ActivityDeviceSettingBinding((LinearLayout) rootView, ivBattery, ivCenterImg,
          llShape, binding_llTitleview, rlShape, rlUpdate, tvBattery, tvFirmwareUpdate,
          tvFirmwareVersion, tvModel, tvReset, tvSn, tvUnbinding, view, view2, view3);
    }
    // Example: if only view3 is missing, every earlier lookup succeeds, id ends as ViewIds.view3,
    // and its resource name closes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
