/*
 * Binds a settings layout with a pulse sound switch and backlight time texts. inflate builds the
 * tree and hands its root to bind, which finds the four views by ID and builds the instance. A
 * missing view aborts with a NullPointerException that names it, so every public field of a built
 * instance is set.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oximeter.ViewIds;
import com.veldevio.ft_oximeter.LayoutIds;

/**
 * 设置:6100系列 布局
 */
public final class LayoutDeviceSettingFor6100Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swPulseSound;

  @NonNull
  public final TextView tvBackLightTime;

  @NonNull
  public final TextView tvBackLightTimeTitle;

  @NonNull
  public final TextView tvPulseSoundTitle;

  /**
   * Private, so only bind calls it, once all four views have been found.
   */
  private LayoutDeviceSettingFor6100Binding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat swPulseSound, @NonNull TextView tvBackLightTime,
      @NonNull TextView tvBackLightTimeTitle, @NonNull TextView tvPulseSoundTitle) {
    this.rootView = rootView;
    this.swPulseSound = swPulseSound;
    this.tvBackLightTime = tvBackLightTime;
    this.tvBackLightTimeTitle = tvBackLightTimeTitle;
    this.tvPulseSoundTitle = tvPulseSoundTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingFor6100Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root stays detached and its XML layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingFor6100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflater returns the layout root itself, with the parent only
    // supplying layout params. Attaching happens below when asked for, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.layout_device_setting_for_6100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingFor6100Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null. For example, if
    // tv_back_light_time_title is missing, swPulseSound and tvBackLightTime are found and id is
    // left at that title's ID.
    missingId: {
      id = ViewIds.sw_pulse_sound;
      SwitchCompat swPulseSound = ViewBindings.findChildViewById(rootView, id);
      if (swPulseSound == null) {
        break missingId;
      }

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

      id = ViewIds.tv_pulse_sound_title;
      TextView tvPulseSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseSoundTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutDeviceSettingFor6100Binding((ConstraintLayout) rootView, swPulseSound,
          tvBackLightTime, tvBackLightTimeTitle, tvPulseSoundTitle);
    }
    // Converts the failed ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
