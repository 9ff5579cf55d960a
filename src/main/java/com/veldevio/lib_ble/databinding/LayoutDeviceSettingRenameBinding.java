/*
 * Binds a device-settings layout to typed fields: a device name and its title, a section title, an
 * unbind text, a divider line and a view stub. inflate builds the tree from LayoutRes.layoutOther,
 * adds it to the parent if asked, and passes it to bind. bind looks up the six children in field
 * order, using ids from ViewIds. The binding is built only when all six are present; otherwise a
 * NullPointerException names the first id that was not found.
 */
package com.veldevio.lib_ble.databinding;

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

import com.veldevio.lib_ble.LayoutRes;
import com.veldevio.lib_ble.ViewIds;
import com.ks.lib_common.widget.TextViewSpannable;

public final class LayoutDeviceSettingRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextViewSpannable tvDeviceNameTitle;

  @NonNull
  public final TextView tvDeviceSettingTitle;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final View vLine;

  /**
   * A ViewStub replaces itself with its own layout when inflated, so after that this field still
   * points to the stub, not to the new content.
   */
  @NonNull
  public final ViewStub vsDeviceSetting;

  private LayoutDeviceSettingRenameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeviceName, @NonNull TextViewSpannable tvDeviceNameTitle,
      @NonNull TextView tvDeviceSettingTitle, @NonNull TextView tvUnbind, @NonNull View vLine,
      @NonNull ViewStub vsDeviceSetting) {
    this.rootView = rootView;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameTitle = tvDeviceNameTitle;
    this.tvDeviceSettingTitle = tvDeviceSettingTitle;
    this.tvUnbind = tvUnbind;
    this.vLine = vLine;
    this.vsDeviceSetting = vsDeviceSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is not used here, because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind expects; attaching is
    // done separately below.
    View root = inflater.inflate(LayoutRes.layoutOther, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // id is updated before each lookup, so a failed lookup leaves the block holding the id that
      // was not found.
      id = ViewIds.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceNameTitle;
      TextViewSpannable tvDeviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameTitle == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceSettingTitle;
      TextView tvDeviceSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSettingTitle == null) {
        break missingId;
      }

      id = ViewIds.tvUnbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      id = ViewIds.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The stub is found only while it is still in the tree; once it has been inflated, calling
      // bind again on the same root reports this id as missing.
      id = ViewIds.vsDeviceSetting;
      ViewStub vsDeviceSetting = ViewBindings.findChildViewById(rootView, id);
      if (vsDeviceSetting == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new LayoutDeviceSettingRenameBinding((LinearLayout) rootView, tvDeviceName,
          tvDeviceNameTitle, tvDeviceSettingTitle, tvUnbind, vLine, vsDeviceSetting);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
