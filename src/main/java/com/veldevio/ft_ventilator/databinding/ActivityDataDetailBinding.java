/*
 * Binds the LayoutIds.activityDataDetail layout: a ConstraintLayout root with twenty-five required
 * children, one of which is itself bound through LayoutVentilatorDataDetailBinding. Both inflate
 * methods build the tree and pass it to bind. bind finds each child by its ViewIds constant in a
 * fixed order and binds the included section as soon as it is found. It constructs the binding
 * only when every lookup has succeeded. Three of the children are ViewStub placeholders and two
 * are StepProgressBar widgets. Every field is final and set once by the private constructor.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_ventilator.widget.StepProgressBar;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityDataDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view. The view found under the icToday id serves as that
   * binding's root, and its children are reached through this object.
   */
  @NonNull
  public final LayoutVentilatorDataDetailBinding icToday;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContain;

  @NonNull
  public final LinearLayout llMonth;

  @NonNull
  public final LinearLayout llSeason;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final RelativeLayout rlBreathStopAhi;

  @NonNull
  public final RelativeLayout rlLeakCurrent;

  @NonNull
  public final StepProgressBar spbAhi;

  @NonNull
  public final StepProgressBar spbLeak;

  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvAhiStatus;

  @NonNull
  public final TextView tvBreathStopAhi;

  @NonNull
  public final TextView tvBreathStopAhiValue;

  @NonNull
  public final TextView tvLastDay;

  @NonNull
  public final TextView tvLeakCurrent;

  @NonNull
  public final TextView tvLeakCurrentValue;

  @NonNull
  public final TextView tvLpmStatus;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeek;

  /**
   * Keeps the ViewStub itself. Inflating a stub replaces it in its parent, so afterwards this
   * reference no longer points into the hierarchy. A later bind on the same tree would then not
   * find the stub and would throw.
   */
  @NonNull
  public final ViewStub vsMonth;

  @NonNull
  public final ViewStub vsSeason;

  @NonNull
  public final ViewStub vsWeek;

  /**
   * Private, so instances come only from bind, which passes each view only after its lookup
   * returned non-null.
   */
  private ActivityDataDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutVentilatorDataDetailBinding icToday, @NonNull ImageView ivBack,
      @NonNull LinearLayout llContain, @NonNull LinearLayout llMonth,
      @NonNull LinearLayout llSeason, @NonNull LinearLayout llWeek,
      @NonNull RelativeLayout rlBreathStopAhi, @NonNull RelativeLayout rlLeakCurrent,
      @NonNull StepProgressBar spbAhi, @NonNull StepProgressBar spbLeak,
      @NonNull View statusBarBackgroundView, @NonNull TextView tvAhiStatus,
      @NonNull TextView tvBreathStopAhi, @NonNull TextView tvBreathStopAhiValue,
      @NonNull TextView tvLastDay, @NonNull TextView tvLeakCurrent,
      @NonNull TextView tvLeakCurrentValue, @NonNull TextView tvLpmStatus, @NonNull TextView tvMonth,
      @NonNull TextView tvSeason, @NonNull TextView tvTitle, @NonNull TextView tvWeek,
      @NonNull ViewStub vsMonth, @NonNull ViewStub vsSeason, @NonNull ViewStub vsWeek) {
    this.rootView = rootView;
    this.icToday = icToday;
    this.ivBack = ivBack;
    this.llContain = llContain;
    this.llMonth = llMonth;
    this.llSeason = llSeason;
    this.llWeek = llWeek;
    this.rlBreathStopAhi = rlBreathStopAhi;
    this.rlLeakCurrent = rlLeakCurrent;
    this.spbAhi = spbAhi;
    this.spbLeak = spbLeak;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvAhiStatus = tvAhiStatus;
    this.tvBreathStopAhi = tvBreathStopAhi;
    this.tvBreathStopAhiValue = tvBreathStopAhiValue;
    this.tvLastDay = tvLastDay;
    this.tvLeakCurrent = tvLeakCurrent;
    this.tvLeakCurrentValue = tvLeakCurrentValue;
    this.tvLpmStatus = tvLpmStatus;
    this.tvMonth = tvMonth;
    this.tvSeason = tvSeason;
    this.tvTitle = tvTitle;
    this.tvWeek = tvWeek;
    this.vsMonth = vsMonth;
    this.vsSeason = vsSeason;
    this.vsWeek = vsWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding to parent keeps the returned view the ConstraintLayout
    // root that bind casts. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activityDataDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception below reports.
    int id;
    missingId: {
      id = ViewIds.icToday;
      // Fetched as a plain View, because only the nested binding works with its children.
      View icToday = ViewBindings.findChildViewById(rootView, id);
      if (icToday == null) {
        break missingId;
      }
      // The included section is bound here, in the middle of the sequence. Any exception the
      // nested bind throws therefore leaves this method before the remaining lookups run, and this
      // method's own missing-view message is not produced for it.
      LayoutVentilatorDataDetailBinding binding_icToday = LayoutVentilatorDataDetailBinding.bind(icToday);

      id = ViewIds.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.llContain;
      LinearLayout llContain = ViewBindings.findChildViewById(rootView, id);
      if (llContain == null) {
        break missingId;
      }

      id = ViewIds.llMonth;
      LinearLayout llMonth = ViewBindings.findChildViewById(rootView, id);
      if (llMonth == null) {
        break missingId;
      }

      id = ViewIds.llSeason;
      LinearLayout llSeason = ViewBindings.findChildViewById(rootView, id);
      if (llSeason == null) {
        break missingId;
      }

      id = ViewIds.llWeek;
      LinearLayout llWeek = ViewBindings.findChildViewById(rootView, id);
      if (llWeek == null) {
        break missingId;
      }

      id = ViewIds.rlBreathStopAhi;
      RelativeLayout rlBreathStopAhi = ViewBindings.findChildViewById(rootView, id);
      if (rlBreathStopAhi == null) {
        break missingId;
      }

      id = ViewIds.rlLeakCurrent;
      RelativeLayout rlLeakCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rlLeakCurrent == null) {
        break missingId;
      }

      id = ViewIds.spbAhi;
      // Needs the view under this id to be a StepProgressBar. A view of another class here raises
      // a ClassCastException rather than the missing-view message.
      StepProgressBar spbAhi = ViewBindings.findChildViewById(rootView, id);
      if (spbAhi == null) {
        break missingId;
      }

      id = ViewIds.spbLeak;
      StepProgressBar spbLeak = ViewBindings.findChildViewById(rootView, id);
      if (spbLeak == null) {
        break missingId;
      }

      id = ViewIds.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tvAhiStatus;
      TextView tvAhiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAhiStatus == null) {
        break missingId;
      }

      id = ViewIds.tvBreathStopAhi;
      TextView tvBreathStopAhi = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathStopAhi == null) {
        break missingId;
      }

      id = ViewIds.tvBreathStopAhiValue;
      TextView tvBreathStopAhiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathStopAhiValue == null) {
        break missingId;
      }

      id = ViewIds.tvLastDay;
      TextView tvLastDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDay == null) {
        break missingId;
      }

      id = ViewIds.tvLeakCurrent;
      TextView tvLeakCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakCurrent == null) {
        break missingId;
      }

      id = ViewIds.tvLeakCurrentValue;
      TextView tvLeakCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakCurrentValue == null) {
        break missingId;
      }

      id = ViewIds.tvLpmStatus;
      TextView tvLpmStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLpmStatus == null) {
        break missingId;
      }

      id = ViewIds.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = ViewIds.tvSeason;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = ViewIds.vsMonth;
      // The three stubs are checked last, so a tree whose stubs were already inflated passes every
      // earlier lookup and then fails here, with vsMonth reported first.
      ViewStub vsMonth = ViewBindings.findChildViewById(rootView, id);
      if (vsMonth == null) {
        break missingId;
      }

      id = ViewIds.vsSeason;
      ViewStub vsSeason = ViewBindings.findChildViewById(rootView, id);
      if (vsSeason == null) {
        break missingId;
      }

      id = ViewIds.vsWeek;
      ViewStub vsWeek = ViewBindings.findChildViewById(rootView, id);
      if (vsWeek == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast means a root other than a
      // ConstraintLayout raises a ClassCastException here, after every lookup has passed.
      return new ActivityDataDetailBinding((ConstraintLayout) rootView, binding_icToday, ivBack,
          llContain, llMonth, llSeason, llWeek, rlBreathStopAhi, rlLeakCurrent, spbAhi, spbLeak,
          statusBarBackgroundView, tvAhiStatus, tvBreathStopAhi, tvBreathStopAhiValue, tvLastDay,
          tvLeakCurrent, tvLeakCurrentValue, tvLpmStatus, tvMonth, tvSeason, tvTitle, tvWeek,
          vsMonth, vsSeason, vsWeek);
    }
    // id still holds the constant of the lookup that failed. For example, if tvMonth is missing,
    // the break comes after id was set to ViewIds.tvMonth, so that name is reported and tvSeason
    // through vsWeek are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
