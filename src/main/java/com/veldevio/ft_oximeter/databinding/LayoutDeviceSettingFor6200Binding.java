/*
 * Binds a settings layout with a backlight time text, its title, and a tips manage text. inflate
 * builds the tree, and bind looks up the three views by ID and wraps them with the
 * ConstraintLayout root. An absent view stops binding with a NullPointerException that names its
 * ID.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oximeter.ViewIds;
import com.veldevio.ft_oximeter.LayoutIds;

/**
 * 设置:6200系列 布局
 */
public final class LayoutDeviceSettingFor6200Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBackLightTime;

  @NonNull
  public final TextView tvBackLightTimeTitle;

  @NonNull
  public final TextView tvTipsManage;

  /**
   * Private, so only bind builds an instance, and only after all three lookups succeed.
   */
  private LayoutDeviceSettingFor6200Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBackLightTime, @NonNull TextView tvBackLightTimeTitle,
      @NonNull TextView tvTipsManage) {
    this.rootView = rootView;
    this.tvBackLightTime = tvBackLightTime;
    this.tvBackLightTimeTitle = tvBackLightTimeTitle;
    this.tvTipsManage = tvTipsManage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingFor6200Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingFor6200Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout params. Attach is false so the layout root is returned, and it
    // is added to a non-null parent below if asked.
    View root = inflater.inflate(LayoutIds.layout_device_setting_for_6200, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingFor6200Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and id keeps the first ID that returned null. For example, a
    // missing tv_tips_manage leaves id at that ID after both backlight views were found.
    missingId: {
      id = ViewIds.tv_back_light_time;
      TextView tvBackLightTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLightTime == null) {
        break missingId;
      }

      id = ViewIds.tv_back_light_time_title;
      TextView tvBackLightTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLightTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_tips_manage;
      TextView tvTipsManage = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsManage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new LayoutDeviceSettingFor6200Binding((ConstraintLayout) rootView, tvBackLightTime,
          tvBackLightTimeTitle, tvTipsManage);
    }
    // The resource name in package:type/entry form makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
