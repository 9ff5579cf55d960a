/*
 * Turns the activity_table layout into a typed set of view references, so callers reach its bar
 * charts, loading widgets, week arrows and text views without repeated id lookups. Callers either
 * use inflate, which creates the view tree and passes it to bind, or call bind on a tree they
 * already have. bind finds each child by id and only then calls the private constructor, so every
 * public field is set and non-null once an instance exists. A missing child stops binding with a
 * NullPointerException naming the id. A root that is not a ConstraintLayout fails the cast in
 * bind.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ks.lib_common.widget.DaySelectView;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityTableBinding implements ViewBinding {
  /**
   * Kept private because getRoot exposes it under the ViewBinding contract; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart bcAhi;

  @NonNull
  public final BarChart bcLpm;

  @NonNull
  public final BarChart bcPressure;

  @NonNull
  public final BarChart bcUseTime;

  @NonNull
  public final ContentLoadingProgressBar clpLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLastWeek;

  @NonNull
  public final ImageView ivNextWeek;

  @NonNull
  public final LinearLayout llAhi;

  @NonNull
  public final LinearLayout llLmp;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llPressure;

  @NonNull
  public final LinearLayout llUseTime;

  @NonNull
  public final View statusBarBackgroundView;

  /**
   * Typed as DaySelectView despite its tv prefix, so the view with this id must be that class or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DaySelectView tvCurrentTime;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here
   * and no checks are repeated.
   */
  private ActivityTableBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart bcAhi,
      @NonNull BarChart bcLpm, @NonNull BarChart bcPressure, @NonNull BarChart bcUseTime,
      @NonNull ContentLoadingProgressBar clpLoading, @NonNull ImageView ivBack,
      @NonNull ImageView ivLastWeek, @NonNull ImageView ivNextWeek, @NonNull LinearLayout llAhi,
      @NonNull LinearLayout llLmp, @NonNull LinearLayout llLoading, @NonNull LinearLayout llPressure,
      @NonNull LinearLayout llUseTime, @NonNull View statusBarBackgroundView,
      @NonNull DaySelectView tvCurrentTime, @NonNull TextView tvPressure, @NonNull TextView tvSn,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bcAhi = bcAhi;
    this.bcLpm = bcLpm;
    this.bcPressure = bcPressure;
    this.bcUseTime = bcUseTime;
    this.clpLoading = clpLoading;
    this.ivBack = ivBack;
    this.ivLastWeek = ivLastWeek;
    this.ivNextWeek = ivNextWeek;
    this.llAhi = llAhi;
    this.llLmp = llLmp;
    this.llLoading = llLoading;
    this.llPressure = llPressure;
    this.llUseTime = llUseTime;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvPressure = tvPressure;
    this.tvSn = tvSn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place it itself.
   */
  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; handing the inflater the
    // parent still lets it build layout params of the parent's type for the root.
    View root = inflater.inflate(LayoutIds.activity_table, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap a tree inflated elsewhere, as long as its root is a ConstraintLayout and it holds
   * every required id.
   */
  @NonNull
  public static ActivityTableBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break id names the first missing
      // view in this order; if bc_ahi and tv_title were both absent, only bc_ahi would be
      // reported.
      id = ViewIds.bc_ahi;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // result is cast to the declared type, so a view of the wrong class fails here with
      // ClassCastException.
      BarChart bcAhi = ViewBindings.findChildViewById(rootView, id);
      if (bcAhi == null) {
        break missingId;
      }

      id = ViewIds.bc_lpm;
      BarChart bcLpm = ViewBindings.findChildViewById(rootView, id);
      if (bcLpm == null) {
        break missingId;
      }

      id = ViewIds.bc_pressure;
      BarChart bcPressure = ViewBindings.findChildViewById(rootView, id);
      if (bcPressure == null) {
        break missingId;
      }

      id = ViewIds.bc_use_time;
      BarChart bcUseTime = ViewBindings.findChildViewById(rootView, id);
      if (bcUseTime == null) {
        break missingId;
      }

      id = ViewIds.clp_loading;
      ContentLoadingProgressBar clpLoading = ViewBindings.findChildViewById(rootView, id);
      if (clpLoading == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_last_week;
      ImageView ivLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (ivLastWeek == null) {
        break missingId;
      }

      id = ViewIds.iv_next_week;
      ImageView ivNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (ivNextWeek == null) {
        break missingId;
      }

      id = ViewIds.ll_ahi;
      LinearLayout llAhi = ViewBindings.findChildViewById(rootView, id);
      if (llAhi == null) {
        break missingId;
      }

      id = ViewIds.ll_lmp;
      LinearLayout llLmp = ViewBindings.findChildViewById(rootView, id);
      if (llLmp == null) {
        break missingId;
      }

      id = ViewIds.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = ViewIds.ll_pressure;
      LinearLayout llPressure = ViewBindings.findChildViewById(rootView, id);
      if (llPressure == null) {
        break missingId;
      }

      id = ViewIds.ll_use_time;
      LinearLayout llUseTime = ViewBindings.findChildViewById(rootView, id);
      if (llUseTime == null) {
        break missingId;
      }

      id = ViewIds.status_bar_background_view;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tv_current_time;
      DaySelectView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = ViewIds.tv_pressure;
      TextView tvPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvPressure == null) {
        break missingId;
      }

      id = ViewIds.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityTableBinding((ConstraintLayout) rootView, bcAhi, bcLpm, bcPressure,
          bcUseTime, clpLoading, ivBack, ivLastWeek, ivNextWeek, llAhi, llLmp, llLoading,
          llPressure, llUseTime, statusBarBackgroundView, tvCurrentTime, tvPressure, tvSn, tvTitle);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows which layout entry is absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a mismatched layout fail at bind time instead of at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
