/*
 * Gives typed access to the views of a step-counting screen layout, pairing an inflate entry point
 * with a bind method that resolves every required child view by ID. inflate builds the view tree
 * and always hands its root to bind. bind checks each child in a fixed order and throws on the
 * first one it cannot find. Unlike the sleep screen binding, it wraps no included sub-layouts, and
 * its root is a ConstraintLayout.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import resources.ViewIds;
import resources.LayoutIds;

/**
 * Immutable once built: each field refers to a view inside the single tree given to bind, so
 * re-inflating the layout needs a new binding.
 */
public final class ActivityStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStepRound;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind checks only that
   * a view with this ID exists, not its concrete class.
   */
  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCalorieUnit;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvKilo;

  @NonNull
  public final TextView tvKiloUnit;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStrCalorie;

  @NonNull
  public final TextView tvStrTips;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Reachable only from bind, so callers never see an instance with a null field.
   */
  private ActivityStepBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivStepRound, @NonNull View statusBarBackgroundView,
      @NonNull TabLayout tabs, @NonNull TextView tvCalorie, @NonNull TextView tvCalorieUnit,
      @NonNull TextView tvCourse, @NonNull TextView tvKilo, @NonNull TextView tvKiloUnit,
      @NonNull TextView tvSetting, @NonNull TextView tvStep, @NonNull TextView tvStrCalorie,
      @NonNull TextView tvStrTips, @NonNull TextView tvTarget, @NonNull TextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivStepRound = ivStepRound;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tabs = tabs;
    this.tvCalorie = tvCalorie;
    this.tvCalorieUnit = tvCalorieUnit;
    this.tvCourse = tvCourse;
    this.tvKilo = tvKilo;
    this.tvKiloUnit = tvKiloUnit;
    this.tvSetting = tvSetting;
    this.tvStep = tvStep;
    this.tvStrCalorie = tvStrCalorie;
    this.tvStrTips = tvStrTips;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout's own root rather than
    // the parent; parent is still passed so the root receives layout params suited to it.
    View root = inflater.inflate(LayoutIds.activity_step, parent, false);
    // parent must be non-null when this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the view that could
    // not be found.
    int id;
    // The first null lookup breaks out with id set to that view's ID, and no later lookups run;
    // for example, if tabs is absent, iv_back, iv_step_round and status_bar_background_view are
    // found first and the error names the tabs ID.
    missingId: {
      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_step_round;
      ImageView ivStepRound = ViewBindings.findChildViewById(rootView, id);
      if (ivStepRound == null) {
        break missingId;
      }

      id = ViewIds.status_bar_background_view;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.tv_calorie;
      TextView tvCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = ViewIds.tv_calorie_unit;
      TextView tvCalorieUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_course;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = ViewIds.tv_kilo;
      TextView tvKilo = ViewBindings.findChildViewById(rootView, id);
      if (tvKilo == null) {
        break missingId;
      }

      id = ViewIds.tv_kilo_unit;
      TextView tvKiloUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvKiloUnit == null) {
        break missingId;
      }

      id = ViewIds.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = ViewIds.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = ViewIds.tv_str_calorie;
      TextView tvStrCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvStrCalorie == null) {
        break missingId;
      }

      id = ViewIds.tv_str_tips;
      TextView tvStrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStrTips == null) {
        break missingId;
      }

      id = ViewIds.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException after all lookups have succeeded.
      return new ActivityStepBinding((ConstraintLayout) rootView, ivBack, ivStepRound,
          statusBarBackgroundView, tabs, tvCalorie, tvCalorieUnit, tvCourse, tvKilo, tvKiloUnit,
          tvSetting, tvStep, tvStrCalorie, tvStrTips, tvTarget, tvTitle, viewPager);
    }
    // Turns the failing numeric ID into its resource name through the root's Resources, then
    // reports it as a NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
