/*
 * Keeps typed references to the item_remind_time layout: two text views and a switch widget under
 * a RelativeLayout root. Both inflate overloads pass the tree to bind. bind resolves the three
 * children in order and builds the holder. The first child it cannot find ends binding with a
 * NullPointerException naming its resource.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.ViewSwitchButton;

import resources.LayoutIds;
import resources.ViewIds;

public final class ItemRemindTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewSwitchButton vsbRemind;

  private ItemRemindTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvRemark,
      @NonNull TextView tvTime, @NonNull ViewSwitchButton vsbRemind) {
    this.rootView = rootView;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
    this.vsbRemind = vsbRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemindTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemindTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when it is not attached. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.item_remind_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemindTimeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the failing view. For example, if
    // tv_remark and tv_time are present but vsb_remind is not, id stays at ViewIds.vsb_remind and
    // the message names it.
    missingId: {
      id = ViewIds.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = ViewIds.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.vsb_remind;
      // The assignment casts to ViewSwitchButton, so another view class under vsb_remind throws
      // ClassCastException instead of returning null.
      ViewSwitchButton vsbRemind = ViewBindings.findChildViewById(rootView, id);
      if (vsbRemind == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed. It throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemRemindTimeBinding((RelativeLayout) rootView, tvRemark, tvTime, vsbRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
