/*
 * Wraps the views of the settings screen layout in typed final fields, so callers reach them
 * without repeated lookups. Callers get an instance from inflate, which builds
 * LayoutIds.activity_for6888_setting and passes the root to bind, or by calling bind on a root
 * they already have. bind looks up twenty-two children by their ViewIds entries in a fixed order:
 * one SwitchCompat, then twenty-one TextViews. It stops at the first absent one and reports that
 * id by resource name in a NullPointerException. The private constructor is reached only when
 * every lookup succeeds, so each field of a returned instance holds a non-null view.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oxy6888.ViewIds;
import com.veldevio.ft_oxy6888.LayoutIds;

public final class ActivityFor6888SettingBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot; bind casts it to LinearLayout, so a root of
   * another class fails with a ClassCastException before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor and is non-null in any
   * instance built by bind.
   */
  @NonNull
  public final SwitchCompat swSleep;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAltitudeTitle;

  @NonNull
  public final TextView tvBacklightBrightness;

  @NonNull
  public final TextView tvBacklightBrightnessName;

  @NonNull
  public final TextView tvDeviceCode;

  @NonNull
  public final TextView tvDeviceCodeTitle;

  @NonNull
  public final TextView tvDeviceLogTitle;

  @NonNull
  public final TextView tvDeviceSet;

  @NonNull
  public final TextView tvFactoryDataReset;

  @NonNull
  public final TextView tvFirmUpdate;

  @NonNull
  public final TextView tvFirmVersion;

  @NonNull
  public final TextView tvFirmVersionTitle;

  @NonNull
  public final TextView tvFirmwareUpdate;

  @NonNull
  public final TextView tvHardwareVersion;

  @NonNull
  public final TextView tvHardwareVersionTitle;

  @NonNull
  public final TextView tvPowerOff;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductNameTitle;

  @NonNull
  public final TextView tvSleepTitle;

  @NonNull
  public final TextView tvUseTimeForAll;

  @NonNull
  public final TextView tvUseTimeForAllTitle;

  /**
   * Private, so bind is the only way to build an instance; it supplies each argument only after
   * checking it against null.
   */
  private ActivityFor6888SettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat swSleep,
      @NonNull TextView tvAltitude, @NonNull TextView tvAltitudeTitle,
      @NonNull TextView tvBacklightBrightness, @NonNull TextView tvBacklightBrightnessName,
      @NonNull TextView tvDeviceCode, @NonNull TextView tvDeviceCodeTitle,
      @NonNull TextView tvDeviceLogTitle, @NonNull TextView tvDeviceSet,
      @NonNull TextView tvFactoryDataReset, @NonNull TextView tvFirmUpdate,
      @NonNull TextView tvFirmVersion, @NonNull TextView tvFirmVersionTitle,
      @NonNull TextView tvFirmwareUpdate, @NonNull TextView tvHardwareVersion,
      @NonNull TextView tvHardwareVersionTitle, @NonNull TextView tvPowerOff,
      @NonNull TextView tvProductName, @NonNull TextView tvProductNameTitle,
      @NonNull TextView tvSleepTitle, @NonNull TextView tvUseTimeForAll,
      @NonNull TextView tvUseTimeForAllTitle) {
    this.rootView = rootView;
    this.swSleep = swSleep;
    this.tvAltitude = tvAltitude;
    this.tvAltitudeTitle = tvAltitudeTitle;
    this.tvBacklightBrightness = tvBacklightBrightness;
    this.tvBacklightBrightnessName = tvBacklightBrightnessName;
    this.tvDeviceCode = tvDeviceCode;
    this.tvDeviceCodeTitle = tvDeviceCodeTitle;
    this.tvDeviceLogTitle = tvDeviceLogTitle;
    this.tvDeviceSet = tvDeviceSet;
    this.tvFactoryDataReset = tvFactoryDataReset;
    this.tvFirmUpdate = tvFirmUpdate;
    this.tvFirmVersion = tvFirmVersion;
    this.tvFirmVersionTitle = tvFirmVersionTitle;
    this.tvFirmwareUpdate = tvFirmwareUpdate;
    this.tvHardwareVersion = tvHardwareVersion;
    this.tvHardwareVersionTitle = tvHardwareVersionTitle;
    this.tvPowerOff = tvPowerOff;
    this.tvProductName = tvProductName;
    this.tvProductNameTitle = tvProductNameTitle;
    this.tvSleepTitle = tvSleepTitle;
    this.tvUseTimeForAll = tvUseTimeForAll;
    this.tvUseTimeForAllTitle = tvUseTimeForAllTitle;
  }

  /**
   * Returns the same view bind received, with the return type narrowed from the interface's View
   * to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with a null parent and attachToParent false, the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static ActivityFor6888SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFor6888SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params that suit it, while attachToRoot false makes
    // inflate return the layout's own root instead of parent, which is the view bind needs.
    View root = inflater.inflate(LayoutIds.activity_for6888_setting, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose tree holds the expected ids, not only one built by inflate;
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
   */
  @NonNull
  public static ActivityFor6888SettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first stores its id in the local id, so breaking out of this labeled block
    // leaves id naming the view that was not found. For example, if tv_device_code is absent, the
    // five lookups before it succeed, the block exits with id equal to ViewIds.tv_device_code, and
    // no later view is searched.
    missingId: {
      id = ViewIds.sw_sleep;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but another class raises a ClassCastException here instead of yielding
      // null.
      SwitchCompat swSleep = ViewBindings.findChildViewById(rootView, id);
      if (swSleep == null) {
        break missingId;
      }

      id = ViewIds.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = ViewIds.tv_altitude_title;
      TextView tvAltitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_backlight_brightness;
      TextView tvBacklightBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBacklightBrightness == null) {
        break missingId;
      }

      id = ViewIds.tv_backlight_brightness_name;
      TextView tvBacklightBrightnessName = ViewBindings.findChildViewById(rootView, id);
      if (tvBacklightBrightnessName == null) {
        break missingId;
      }

      id = ViewIds.tv_device_code;
      TextView tvDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCode == null) {
        break missingId;
      }

      id = ViewIds.tv_device_code_title;
      TextView tvDeviceCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCodeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_device_log_title;
      TextView tvDeviceLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLogTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_device_set;
      TextView tvDeviceSet = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSet == null) {
        break missingId;
      }

      id = ViewIds.tv_factory_data_reset;
      TextView tvFactoryDataReset = ViewBindings.findChildViewById(rootView, id);
      if (tvFactoryDataReset == null) {
        break missingId;
      }

      id = ViewIds.tv_firm_update;
      TextView tvFirmUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmUpdate == null) {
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

      id = ViewIds.tv_firmware_update;
      TextView tvFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpdate == null) {
        break missingId;
      }

      id = ViewIds.tv_hardware_version;
      TextView tvHardwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareVersion == null) {
        break missingId;
      }

      id = ViewIds.tv_hardware_version_title;
      TextView tvHardwareVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareVersionTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_power_off;
      TextView tvPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerOff == null) {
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

      id = ViewIds.tv_sleep_title;
      TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_use_time_for_all;
      TextView tvUseTimeForAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTimeForAll == null) {
        break missingId;
      }

      id = ViewIds.tv_use_time_for_all_title;
      TextView tvUseTimeForAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTimeForAllTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views. The argument order must
      // match the constructor's parameters, because most of them are TextViews and a swap would
      // still compile.
      return new ActivityFor6888SettingBinding((LinearLayout) rootView, swSleep, tvAltitude,
          tvAltitudeTitle, tvBacklightBrightness, tvBacklightBrightnessName, tvDeviceCode,
          tvDeviceCodeTitle, tvDeviceLogTitle, tvDeviceSet, tvFactoryDataReset, tvFirmUpdate,
          tvFirmVersion, tvFirmVersionTitle, tvFirmwareUpdate, tvHardwareVersion,
          tvHardwareVersionTitle, tvPowerOff, tvProductName, tvProductNameTitle, tvSleepTitle,
          tvUseTimeForAll, tvUseTimeForAllTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
