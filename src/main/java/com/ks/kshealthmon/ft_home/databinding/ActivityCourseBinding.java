/*
 * Maps the activity_course layout onto typed fields, rooted at a LinearLayout. The inflate
 * overloads build the tree unattached, optionally add it to a parent, and call bind. bind checks
 * each required child below the root, binds the included title as a LayoutTitleWhiteBinding, and
 * then constructs the instance; a missing id ends in a NullPointerException naming it.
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

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included title, reached through its own fields rather than as a view.
   */
  @NonNull
  public final LayoutTitleWhiteBinding includeTitle;

  /**
   * Held as a SubsamplingScaleImageView, so images are set through that library's own API.
   */
  @NonNull
  public final SubsamplingScaleImageView ivSettingStep;

  @NonNull
  public final RelativeLayout rlBrand;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once every view is non-null; argument order must match the call there.
   */
  private ActivityCourseBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding includeTitle,
      @NonNull SubsamplingScaleImageView ivSettingStep, @NonNull RelativeLayout rlBrand,
      @NonNull TextView tvBrand, @NonNull TextView tvInstruction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.ivSettingStep = ivSettingStep;
    this.rlBrand = rlBrand;
    this.tvBrand = tvBrand;
    this.tvInstruction = tvInstruction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value handed to bind is the layout root. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The title is the first lookup, so a view missing inside the included layout makes this
      // nested bind throw before iv_setting_step is even checked.
      LayoutTitleWhiteBinding binding_includeTitle = LayoutTitleWhiteBinding.bind(includeTitle);

      id = R.id.iv_setting_step;
      SubsamplingScaleImageView ivSettingStep = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingStep == null) {
        break missingId;
      }

      id = R.id.rl_brand;
      RelativeLayout rlBrand = ViewBindings.findChildViewById(rootView, id);
      if (rlBrand == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException after
      // all lookups have passed.
      return new ActivityCourseBinding((LinearLayout) rootView, binding_includeTitle,
          ivSettingStep, rlBrand, tvBrand, tvInstruction, tvTitle);
    }
    // For example, if only tv_instruction is missing, four lookups pass and the message names
    // tv_instruction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
