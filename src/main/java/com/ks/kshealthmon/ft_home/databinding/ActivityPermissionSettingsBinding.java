/*
 * Holds non-null, typed references to every view the permission settings screen reads, taken from
 * one inflated layout whose root is a LinearLayout. Either inflate overload builds the hierarchy
 * and hands its root to bind, which can also be called on a layout that is already inflated. bind
 * looks up each required id in a fixed order and passes the results to the private constructor,
 * which only stores them. A missing id stops the lookups and throws, so a caller never receives a
 * partly filled binding.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityPermissionSettingsBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; its type is LinearLayout because bind casts
   * the root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the title layout's own binding rather than a View, so the title's children are reached
   * through this object.
   */
  @NonNull
  public final LayoutTitleWhiteBinding includeTitle;

  @NonNull
  public final RelativeLayout rlToGuide;

  @NonNull
  public final TextView tvBackStageManage;

  @NonNull
  public final TextView tvBatteryDescription;

  @NonNull
  public final TextView tvBatteryOptimized;

  @NonNull
  public final TextView tvBatteryTitle;

  @NonNull
  public final TextView tvCollectDescription;

  @NonNull
  public final TextView tvCollectOptimized;

  @NonNull
  public final TextView tvCollectTitle;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCrash;

  @NonNull
  public final TextView tvUnknown;

  private ActivityPermissionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding includeTitle, @NonNull RelativeLayout rlToGuide,
      @NonNull TextView tvBackStageManage, @NonNull TextView tvBatteryDescription,
      @NonNull TextView tvBatteryOptimized, @NonNull TextView tvBatteryTitle,
      @NonNull TextView tvCollectDescription, @NonNull TextView tvCollectOptimized,
      @NonNull TextView tvCollectTitle, @NonNull TextView tvCourse, @NonNull TextView tvCrash,
      @NonNull TextView tvUnknown) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.rlToGuide = rlToGuide;
    this.tvBackStageManage = tvBackStageManage;
    this.tvBatteryDescription = tvBatteryDescription;
    this.tvBatteryOptimized = tvBatteryOptimized;
    this.tvBatteryTitle = tvBatteryTitle;
    this.tvCollectDescription = tvCollectDescription;
    this.tvCollectOptimized = tvCollectOptimized;
    this.tvCollectTitle = tvCollectTitle;
    this.tvCourse = tvCourse;
    this.tvCrash = tvCrash;
    this.tvUnknown = tvUnknown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the returned root sits in no hierarchy until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent, and that root is what bind must receive. The parent, when given, can still supply
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_permission_settings, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the first view that was not found. Views later in the order are never searched once
    // one is missing.
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // Wraps the found include view in the title layout's binding before the remaining lookups
      // run.
      LayoutTitleWhiteBinding binding_includeTitle = LayoutTitleWhiteBinding.bind(includeTitle);

      id = R.id.rl_to_guide;
      RelativeLayout rlToGuide = ViewBindings.findChildViewById(rootView, id);
      if (rlToGuide == null) {
        break missingId;
      }

      id = R.id.tv_back_stage_manage;
      TextView tvBackStageManage = ViewBindings.findChildViewById(rootView, id);
      if (tvBackStageManage == null) {
        break missingId;
      }

      id = R.id.tv_battery_description;
      TextView tvBatteryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryDescription == null) {
        break missingId;
      }

      id = R.id.tv_battery_optimized;
      TextView tvBatteryOptimized = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryOptimized == null) {
        break missingId;
      }

      id = R.id.tv_battery_title;
      TextView tvBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_collect_description;
      TextView tvCollectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectDescription == null) {
        break missingId;
      }

      id = R.id.tv_collect_optimized;
      TextView tvCollectOptimized = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectOptimized == null) {
        break missingId;
      }

      id = R.id.tv_collect_title;
      TextView tvCollectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectTitle == null) {
        break missingId;
      }

      id = R.id.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = R.id.tv_crash;
      TextView tvCrash = ViewBindings.findChildViewById(rootView, id);
      if (tvCrash == null) {
        break missingId;
      }

      id = R.id.tv_unknown;
      TextView tvUnknown = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknown == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here
      // even when every child was found.
      return new ActivityPermissionSettingsBinding((LinearLayout) rootView, binding_includeTitle,
          rlToGuide, tvBackStageManage, tvBatteryDescription, tvBatteryOptimized, tvBatteryTitle,
          tvCollectDescription, tvCollectOptimized, tvCollectTitle, tvCourse, tvCrash, tvUnknown);
    }
    // Converts the int id to its resource name for the message. For example, if tv_crash is
    // absent, the text ends with a name of the form package:id/tv_crash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
