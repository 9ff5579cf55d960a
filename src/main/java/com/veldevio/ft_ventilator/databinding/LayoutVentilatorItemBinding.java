/*
 * Binds a row layout under a RelativeLayout root that holds an included sub-layout, a tips
 * ImageView, a line container and title and value text views. inflate builds the tree and calls
 * bind. bind resolves each child by id in a fixed order, and the included view is not kept as a
 * plain view but wrapped by IncludeOxyLineBinding.bind. Any child that is absent stops the process
 * with a NullPointerException naming its resource, so a returned binding has every field filled.
 */
package com.veldevio.ft_ventilator.databinding;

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

import com.ks.lib_common.databinding.IncludeOxyLineBinding;

import resources.LayoutIds;
import resources.ViewIds;

public final class LayoutVentilatorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding for the included layout rather than a View, so the included views are
   * reached through this object.
   */
  @NonNull
  public final IncludeOxyLineBinding iLine;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private LayoutVentilatorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeOxyLineBinding iLine, @NonNull ImageView ivTips,
      @NonNull LinearLayout llLine, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.iLine = iLine;
    this.ivTips = ivTips;
    this.llLine = llLine;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVentilatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVentilatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below, not by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.layout_ventilator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVentilatorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.i_line;
      // Found as a plain View with no cast and then handed to IncludeOxyLineBinding.bind, so this
      // method does not depend on the included layout's root type.
      View iLine = ViewBindings.findChildViewById(rootView, id);
      if (iLine == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before iv_tips is looked up; any
      // checks it makes on the included layout happen there, not in this method.
      IncludeOxyLineBinding binding_iLine = IncludeOxyLineBinding.bind(iLine);

      id = ViewIds.iv_tips;
      ImageView ivTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = ViewIds.ll_line;
      LinearLayout llLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_value;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout to satisfy this cast, matching the return type of
      // getRoot().
      return new LayoutVentilatorItemBinding((RelativeLayout) rootView, binding_iLine, ivTips,
          llLine, tvTitle, tvValue);
    }
    // Reached only by a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
