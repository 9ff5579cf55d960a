/*
 * Binds a settings layout of four switches (auto on, gravity, pulse sound, voice), their titles,
 * and a backlight luminance text with its title. The two inflate overloads build the view tree and
 * end in bind. bind resolves all ten child views by ID, throws as soon as one is absent, and
 * otherwise wraps them with the ConstraintLayout root in a new instance. All fields are final, so
 * nothing changes after construction.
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
 * 设置:6120系列 布局
 */
public final class LayoutDeviceSettingFor6120Binding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swAutoOn;

  @NonNull
  public final SwitchCompat swGravity;

  @NonNull
  public final SwitchCompat swPulseSound;

  @NonNull
  public final SwitchCompat swVoice;

  @NonNull
  public final TextView tvAutoOnTitle;

  @NonNull
  public final TextView tvBackLightLuminance;

  @NonNull
  public final TextView tvBackLightLuminanceTitle;

  @NonNull
  public final TextView tvGravityTitle;

  @NonNull
  public final TextView tvPulseSoundTitle;

  @NonNull
  public final TextView tvVoiceTitle;

  /**
   * Private, so instances exist only after bind has found all ten views. It assigns each reference
   * without checking it.
   */
  private LayoutDeviceSettingFor6120Binding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat swAutoOn, @NonNull SwitchCompat swGravity,
      @NonNull SwitchCompat swPulseSound, @NonNull SwitchCompat swVoice,
      @NonNull TextView tvAutoOnTitle, @NonNull TextView tvBackLightLuminance,
      @NonNull TextView tvBackLightLuminanceTitle, @NonNull TextView tvGravityTitle,
      @NonNull TextView tvPulseSoundTitle, @NonNull TextView tvVoiceTitle) {
    this.rootView = rootView;
    this.swAutoOn = swAutoOn;
    this.swGravity = swGravity;
    this.swPulseSound = swPulseSound;
    this.swVoice = swVoice;
    this.tvAutoOnTitle = tvAutoOnTitle;
    this.tvBackLightLuminance = tvBackLightLuminance;
    this.tvBackLightLuminanceTitle = tvBackLightLuminanceTitle;
    this.tvGravityTitle = tvGravityTitle;
    this.tvPulseSoundTitle = tvPulseSoundTitle;
    this.tvVoiceTitle = tvVoiceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceSettingFor6120Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceSettingFor6120Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is returned and bound. The parent
    // is used only to build the root's layout params.
    View root = inflater.inflate(LayoutIds.layout_device_setting_for_6120, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceSettingFor6120Binding bind(@NonNull View rootView) {
    // Outlives the labeled block, so after a break it names the lookup that failed.
    int id;
    // Lookups follow the order of the field names, and the first null ends the block. For example,
    // with sw_voice absent, the first three switches are found and id is left at sw_voice.
    missingId: {
      id = ViewIds.sw_auto_on;
      SwitchCompat swAutoOn = ViewBindings.findChildViewById(rootView, id);
      if (swAutoOn == null) {
        break missingId;
      }

      id = ViewIds.sw_gravity;
      SwitchCompat swGravity = ViewBindings.findChildViewById(rootView, id);
      if (swGravity == null) {
        break missingId;
      }

      // The search covers only rootView and its descendants, so a view with the same ID elsewhere
      // in the window is not picked up.
      id = ViewIds.sw_pulse_sound;
      SwitchCompat swPulseSound = ViewBindings.findChildViewById(rootView, id);
      if (swPulseSound == null) {
        break missingId;
      }

      id = ViewIds.sw_voice;
      SwitchCompat swVoice = ViewBindings.findChildViewById(rootView, id);
      if (swVoice == null) {
        break missingId;
      }

      id = ViewIds.tv_auto_on_title;
      TextView tvAutoOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOnTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_back_light_luminance;
      TextView tvBackLightLuminance = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLightLuminance == null) {
        break missingId;
      }

      id = ViewIds.tv_back_light_luminance_title;
      TextView tvBackLightLuminanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackLightLuminanceTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_gravity_title;
      TextView tvGravityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGravityTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pulse_sound_title;
      TextView tvPulseSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseSoundTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_voice_title;
      TextView tvVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTitle == null) {
        break missingId;
      }

      // Runs only when all ten views were found. The cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new LayoutDeviceSettingFor6120Binding((ConstraintLayout) rootView, swAutoOn, swGravity,
          swPulseSound, swVoice, tvAutoOnTitle, tvBackLightLuminance, tvBackLightLuminanceTitle,
          tvGravityTitle, tvPulseSoundTitle, tvVoiceTitle);
    }
    // getResourceName gives the ID's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
