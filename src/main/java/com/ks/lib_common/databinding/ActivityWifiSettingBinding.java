/*
 * Inflates the Wi-Fi setting layout and holds typed references to its nine child views. These are
 * a loading indicator, a back icon, a log text inside a scroll container, a status bar spacer, and
 * progress, tips, title and warning labels. Both inflate overloads end in bind. bind looks the
 * views up one by one in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. The holder is built only when every view is found, and the root must be
 * a ConstraintLayout.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LayoutIds;
import com.ks.lib_common.ViewIds;

public final class ActivityWifiSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar clpLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView log;

  @NonNull
  public final ScrollView logContainer;

  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarm;

  private ActivityWifiSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar clpLoading, @NonNull ImageView ivBack,
      @NonNull TextView log, @NonNull ScrollView logContainer,
      @NonNull View statusBarBackgroundView, @NonNull TextView tvProgress,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvWarm) {
    this.rootView = rootView;
    this.clpLoading = clpLoading;
    this.ivBack = ivBack;
    this.log = log;
    this.logContainer = logContainer;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvProgress = tvProgress;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvWarm = tvWarm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root while still using the parent
    // for layout params. The root is added to the parent afterwards when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activityWifiSetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed check breaks out of this labeled block, which skips the constructor call and
    // reaches the error path with id still set.
    missingId: {
      // The order of lookups decides which view is reported. If both clpLoading and tvWarm are
      // missing, only clpLoading is named, because checking stops at the first null.
      id = ViewIds.clpLoading;
      ContentLoadingProgressBar clpLoading = ViewBindings.findChildViewById(rootView, id);
      if (clpLoading == null) {
        break missingId;
      }

      id = ViewIds.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // log and logContainer are found separately, and both must exist even though one sits inside
      // the other in the layout hierarchy.
      id = ViewIds.log;
      TextView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = ViewIds.logContainer;
      ScrollView logContainer = ViewBindings.findChildViewById(rootView, id);
      if (logContainer == null) {
        break missingId;
      }

      // This lookup can match any view type, because the field is typed as a plain View.
      id = ViewIds.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tvWarm;
      TextView tvWarm = ViewBindings.findChildViewById(rootView, id);
      if (tvWarm == null) {
        break missingId;
      }

      // The cast assumes the top element of the layout is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all nine lookups have succeeded.
      return new ActivityWifiSettingBinding((ConstraintLayout) rootView, clpLoading, ivBack, log,
          logContainer, statusBarBackgroundView, tvProgress, tvTips, tvTitle, tvWarm);
    }
    // The numeric id left by the failed lookup is converted to its resource name. This makes the
    // NullPointerException message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
