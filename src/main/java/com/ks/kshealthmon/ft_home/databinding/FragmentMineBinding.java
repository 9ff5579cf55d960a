/*
 * Binds the fragment_mine layout: it inflates or takes a ConstraintLayout root and resolves
 * nineteen required descendant views by id into public final fields. The inflate overloads always
 * end in bind. bind walks the ids in declaration order and builds the binding only after every
 * lookup has succeeded, so a returned instance never holds a null field. If any view is absent,
 * bind stops at the first one and throws with that view's resource name. An instance carries no
 * state beyond these references to one inflated tree, so each call to inflate or bind creates a
 * new, independent set.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMember;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivHeard;

  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final ScrollView svContain;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvCommonTools;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvHealthManager;

  @NonNull
  public final TextView tvHealthService;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLaunch;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View vCenter;

  @NonNull
  public final View vCenter2;

  @NonNull
  public final View vCenterHead;

  /**
   * The constructor is private, so instances come only from bind, which checks every argument for
   * null before calling it.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMember, @NonNull ConstraintLayout clService,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivHeard,
      @NonNull View statusBarBackgroundView, @NonNull ScrollView svContain,
      @NonNull TextView tvAccount, @NonNull TextView tvCommonTools, @NonNull TextView tvDevice,
      @NonNull TextView tvFeedback, @NonNull TextView tvHealthManager,
      @NonNull TextView tvHealthService, @NonNull TextView tvHelp, @NonNull TextView tvLaunch,
      @NonNull TextView tvMember, @NonNull TextView tvSet, @NonNull TextView tvTitleName,
      @NonNull TextView tvUserName, @NonNull View vCenter, @NonNull View vCenter2,
      @NonNull View vCenterHead) {
    this.rootView = rootView;
    this.clMember = clMember;
    this.clService = clService;
    this.clTitle = clTitle;
    this.ivHeard = ivHeard;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.svContain = svContain;
    this.tvAccount = tvAccount;
    this.tvCommonTools = tvCommonTools;
    this.tvDevice = tvDevice;
    this.tvFeedback = tvFeedback;
    this.tvHealthManager = tvHealthManager;
    this.tvHealthService = tvHealthService;
    this.tvHelp = tvHelp;
    this.tvLaunch = tvLaunch;
    this.tvMember = tvMember;
    this.tvSet = tvSet;
    this.tvTitleName = tvTitleName;
    this.tvUserName = tvUserName;
    this.vCenter = vCenter;
    this.vCenter2 = vCenter2;
    this.vCenterHead = vCenterHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout params are not resolved against a
    // container and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not the parent. Attaching
    // happens afterwards through addView, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Each step stores the id before the lookup, so when the block breaks, id still holds the id
    // that failed. Because the order is fixed, a layout missing both tv_help and v_center reports
    // tv_help.
    missingId: {
      id = R.id.cl_member;
      // findChildViewById is generic, and its result is cast to the declared local type. A view
      // with this id that is not a ConstraintLayout throws ClassCastException here instead of
      // leading to the break.
      ConstraintLayout clMember = ViewBindings.findChildViewById(rootView, id);
      if (clMember == null) {
        break missingId;
      }

      id = R.id.cl_service;
      ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_heard;
      ImageView ivHeard = ViewBindings.findChildViewById(rootView, id);
      if (ivHeard == null) {
        break missingId;
      }

      // The local is typed as a plain View, so any widget carrying this id is accepted.
      id = R.id.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = R.id.sv_contain;
      // A ScrollView is needed here; a view of another type with the id sv_contain fails at the
      // assignment.
      ScrollView svContain = ViewBindings.findChildViewById(rootView, id);
      if (svContain == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_common_tools;
      TextView tvCommonTools = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTools == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_health_manager;
      TextView tvHealthManager = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthManager == null) {
        break missingId;
      }

      id = R.id.tv_health_service;
      TextView tvHealthService = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthService == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_launch;
      TextView tvLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunch == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // v_center, v_center_2 and v_center_head are typed as plain View, so only their presence is
      // checked, not their class.
      id = R.id.v_center;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.v_center_2;
      View vCenter2 = ViewBindings.findChildViewById(rootView, id);
      if (vCenter2 == null) {
        break missingId;
      }

      id = R.id.v_center_head;
      View vCenterHead = ViewBindings.findChildViewById(rootView, id);
      if (vCenterHead == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned non-null. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, clMember, clService, clTitle,
          ivHeard, statusBarBackgroundView, svContain, tvAccount, tvCommonTools, tvDevice,
          tvFeedback, tvHealthManager, tvHealthService, tvHelp, tvLaunch, tvMember, tvSet,
          tvTitleName, tvUserName, vCenter, vCenter2, vCenterHead);
    }
    // getResourceName turns the numeric id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
