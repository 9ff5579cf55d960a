/*
 * Holds typed references to the reminder setting layout: an included title, an image, a relative
 * container, a time picker and a spannable text view. inflate inflates the root detached from the
 * parent, adds it only on request, and calls bind. bind finds five ids in a fixed order and wraps
 * the title in its own binding. Either every view is resolved or a NullPointerException names the
 * first missing resource.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;
import com.ks.lib_common.widget.TextViewSpannable;
import com.ks.lib_common.widget.TimeSelectPickerView;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityRemindSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding icTitle;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TimeSelectPickerView tspv;

  @NonNull
  public final TextViewSpannable tvText;

  private ActivityRemindSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding icTitle, @NonNull ImageView ivImage,
      @NonNull RelativeLayout rlParent, @NonNull TimeSelectPickerView tspv,
      @NonNull TextViewSpannable tvText) {
    this.rootView = rootView;
    this.icTitle = icTitle;
    this.ivImage = ivImage;
    this.rlParent = rlParent;
    this.tspv = tspv;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself, which bind needs, while a given parent
    // still sets layout params.
    View root = inflater.inflate(LayoutIds.activity_remind_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the error after a break names exactly the view that failed;
    // for example, tspv when the title, image and container were found.
    missingId: {
      id = ViewIds.ic_title;
      View icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_icTitle = LayoutTitleWhiteBinding.bind(icTitle);

      id = ViewIds.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = ViewIds.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = ViewIds.tspv;
      // The typed assignment casts to the picker class, so a different view class under this id
      // throws ClassCastException instead of the missing-id error.
      TimeSelectPickerView tspv = ViewBindings.findChildViewById(rootView, id);
      if (tspv == null) {
        break missingId;
      }

      id = ViewIds.tv_text;
      TextViewSpannable tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Requires a LinearLayout root for the cast.
      return new ActivityRemindSettingBinding((LinearLayout) rootView, binding_icTitle, ivImage,
          rlParent, tspv, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
