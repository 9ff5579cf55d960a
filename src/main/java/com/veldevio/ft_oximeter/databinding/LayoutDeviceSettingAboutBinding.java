/*
 * Keeps typed references to the layout_device_setting_about layout: a close row, several title and
 * value text views, and one untyped view under a ConstraintLayout root. Both inflate overloads
 * pass the new tree to bind. bind looks up the eight children in the order written and builds the
 * holder through the private constructor. If any id has no matching descendant, bind throws a
 * NullPointerException that names the first missing resource.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class LayoutDeviceSettingAboutBinding implements ViewBinding {
  /**
   * This holds the same view that bind received, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final TextView tvCloseTitle;

  @NonNull
  public final TextView tvFirmVersion;

  @NonNull
  public final TextView tvFirmVersionTitle;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductNameTitle;

  @NonNull
  public final TextView tvResetTitle;

  /**
   * This field is typed as a plain View, so any view class under v_close passes binding without a
   * cast check.
   */
  @NonNull
  public final View vClose;

  /**
   * Only bind calls this constructor, after confirming all eight children are non-null, so no
   * field is ever null.
   */
  private LayoutDeviceSettingAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llClose, @NonNull TextView tvCloseTitle,
      @NonNull TextView tvFirmVersion, @NonNull TextView tvFirmVersionTitle,
      @NonNull TextView tvProductName, @NonNull TextView tvProductNameTitle,
      @NonNull TextView tvResetTitle, @NonNull View vClose) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.tvCloseTitle = tvCloseTitle;
    this.tvFirmVersion = tvFirmVersion;
    this.tvFirmVersionTitle = tvFirmVersionTitle;
    this.tvProductName = tvProductName;
    this.tvProductNameTitle = tvProductNameTitle;
    this.tvResetTitle = tvResetTitle;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done below, so when attachToParent is true parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutIds.layout_device_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed. For example, if ll_close and tv_close_title
    // are found but tv_firm_version is not, id stays at ViewIds.tv_firm_version and the exception
    // names that resource.
    missingId: {
      id = ViewIds.ll_close;
      // findChildViewById searches only below the root, and the assignment casts the result. A
      // view of another class under ll_close therefore throws ClassCastException.
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = ViewIds.tv_close_title;
      TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_firm_version;
      TextView tvFirmVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmVersion == null) {
        break missingId;
      }

      id = ViewIds.tv_firm_version_title;
      TextView tvFirmVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmVersionTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ViewIds.tv_product_name_title;
      TextView tvProductNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductNameTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_reset_title;
      TextView tvResetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetTitle == null) {
        break missingId;
      }

      id = ViewIds.v_close;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. It throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new LayoutDeviceSettingAboutBinding((ConstraintLayout) rootView, llClose,
          tvCloseTitle, tvFirmVersion, tvFirmVersionTitle, tvProductName, tvProductNameTitle,
          tvResetTitle, vClose);
    }
    // The message carries the resource name in package:id/entry form rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
