/*
 * Binds the oximeter settings layout, whose root is a LinearLayout, to typed fields. inflate
 * builds the tree and passes it to bind. bind first finds two included sections and hands each
 * view to its own binding class, then finds two text views and a ViewStub. The first id not found
 * stops the search and raises NullPointerException carrying that id's resource name.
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

import res.LayoutIds;
import res.ViewIds;

public final class LayoutOximeterSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by passing the view with id i_about to LayoutDeviceSettingAboutBinding.bind, so it is
   * exposed as a binding, not as a plain view.
   */
  @NonNull
  public final LayoutDeviceSettingAboutBinding iAbout;

  @NonNull
  public final LayoutDeviceSettingAlarmBinding iWarn;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView tvAboutDevice;

  @NonNull
  public final TextView tvDeviceWarn;

  /**
   * Holds the stub itself. Because bind finds it by id, it must still be in the tree; once a
   * ViewStub has been inflated it replaces itself and is no longer found.
   */
  @NonNull
  public final ViewStub vsOximeterSetting;

  private LayoutOximeterSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutDeviceSettingAboutBinding iAbout,
      @NonNull LayoutDeviceSettingAlarmBinding iWarn, @NonNull LinearLayout llSetting,
      @NonNull TextView tvAboutDevice, @NonNull TextView tvDeviceWarn,
      @NonNull ViewStub vsOximeterSetting) {
    this.rootView = rootView;
    this.iAbout = iAbout;
    this.iWarn = iWarn;
    this.llSetting = llSetting;
    this.tvAboutDevice = tvAboutDevice;
    this.tvDeviceWarn = tvDeviceWarn;
    this.vsOximeterSetting = vsOximeterSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOximeterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOximeterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here, with addView below, lets the parent supply the root's layout parameters while
    // the flag alone decides attachment. A true flag with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.layout_oximeter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOximeterSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.i_about;
      View iAbout = ViewBindings.findChildViewById(rootView, id);
      if (iAbout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, so any error it raises appears before
      // the remaining ids here are checked.
      LayoutDeviceSettingAboutBinding binding_iAbout = LayoutDeviceSettingAboutBinding.bind(iAbout);

      id = ViewIds.i_warn;
      View iWarn = ViewBindings.findChildViewById(rootView, id);
      if (iWarn == null) {
        break missingId;
      }
      LayoutDeviceSettingAlarmBinding binding_iWarn = LayoutDeviceSettingAlarmBinding.bind(iWarn);

      // The root itself fills llSetting. A root that is not a LinearLayout fails here with
      // ClassCastException, after both includes have already been bound.
      LinearLayout llSetting = (LinearLayout) rootView;

      id = ViewIds.tv_about_device;
      TextView tvAboutDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutDevice == null) {
        break missingId;
      }

      id = ViewIds.tv_device_warn;
      TextView tvDeviceWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceWarn == null) {
        break missingId;
      }

      id = ViewIds.vs_oximeter_setting;
      ViewStub vsOximeterSetting = ViewBindings.findChildViewById(rootView, id);
      if (vsOximeterSetting == null) {
        break missingId;
      }

      return new LayoutOximeterSettingBinding((LinearLayout) rootView, binding_iAbout, binding_iWarn,
          llSetting, tvAboutDevice, tvDeviceWarn, vsOximeterSetting);
    }
    // id holds the id of the lookup that broke out; for example, it is ViewIds.tv_device_warn when
    // only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
