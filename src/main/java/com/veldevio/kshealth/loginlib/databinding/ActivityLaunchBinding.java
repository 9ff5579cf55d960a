/*
 * Holds the launch screen's views, all required: four TextViews, four ImageViews, a Guideline, a
 * ViewPager2, a plain status-bar View and an inner ConstraintLayout. inflate builds
 * activity_launch and passes the root to bind. bind checks thirteen ids in field order, throws
 * NullPointerException naming the first missing one, and otherwise builds an instance whose
 * getRoot returns that root.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import res.ViewIds;
import res.Layouts;

public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  /**
   * This view is found among the root's descendants, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout clLaunch;

  /**
   * A Guideline is a ConstraintLayout helper view, and it is bound like any other child.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  /**
   * Typed as View, so whatever widget class carries this id satisfies the lookup.
   */
  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvEn1;

  @NonNull
  public final TextView tvEn2;

  /**
   * ViewPager2 takes a RecyclerView.Adapter, the same base type that ViewPagerAdapter extends.
   */
  @NonNull
  public final ViewPager2 viewPage;

  private ActivityLaunchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull ConstraintLayout clLaunch, @NonNull Guideline guideline2,
      @NonNull ImageView imageIcon, @NonNull ImageView ivService, @NonNull ImageView line1,
      @NonNull ImageView line2, @NonNull View statusBarBackgroundView, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvEn1, @NonNull TextView tvEn2,
      @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.appName = appName;
    this.clLaunch = clLaunch;
    this.guideline2 = guideline2;
    this.imageIcon = imageIcon;
    this.ivService = ivService;
    this.line1 = line1;
    this.line2 = line2;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvEn1 = tvEn1;
    this.tvEn2 = tvEn2;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; when attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(Layouts.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break carries the id of the first view that was not
    // found, in the order of the fields.
    missingId: {
      id = ViewIds.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = ViewIds.cl_launch;
      ConstraintLayout clLaunch = ViewBindings.findChildViewById(rootView, id);
      if (clLaunch == null) {
        break missingId;
      }

      id = ViewIds.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ViewIds.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = ViewIds.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = ViewIds.line2;
      ImageView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = ViewIds.status_bar_background_view;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ViewIds.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = ViewIds.tv_en1;
      TextView tvEn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEn1 == null) {
        break missingId;
      }

      id = ViewIds.tv_en2;
      TextView tvEn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEn2 == null) {
        break missingId;
      }

      id = ViewIds.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here after all thirteen lookups succeed.
      return new ActivityLaunchBinding((ConstraintLayout) rootView, appName, clLaunch, guideline2,
          imageIcon, ivService, line1, line2, statusBarBackgroundView, tv1, tv2, tvEn1, tvEn2,
          viewPage);
    }
    // Resolves the failing numeric id to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
