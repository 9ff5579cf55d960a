/*
 * Holds typed references to the views of one page layout: a ConstraintLayout root, date picker
 * views for year, month, day, hour and minute, four dot images, text labels and a next button.
 * inflate builds the view tree from LayoutIds.viewpageDingyueLayoutId and hands the root to bind.
 * bind looks up each child by its ViewIds id and builds the binding only when every lookup
 * succeeds. Callers use getRoot for the page itself and the public final fields for its parts,
 * which never change after construction.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.widget.DatePickerView;

/**
 * getRoot returns the inflated ConstraintLayout, and each field is set once in the private
 * constructor, which only bind calls.
 */
public final class ViewpageDingyueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final DatePickerView dayPv;

  @NonNull
  public final DatePickerView hourPv;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final ImageView ivDot1;

  @NonNull
  public final ImageView ivDot2;

  @NonNull
  public final ImageView ivDot3;

  @NonNull
  public final ImageView ivDot4;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llDot;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final DatePickerView minutePv;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final DatePickerView monthPv;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvPregnancy;

  @NonNull
  public final TextView tvPregnancyManage;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final DatePickerView yearPv;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null.
   */
  private ViewpageDingyueBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull DatePickerView dayPv, @NonNull DatePickerView hourPv, @NonNull TextView hourText,
      @NonNull ImageView ivDot1, @NonNull ImageView ivDot2, @NonNull ImageView ivDot3,
      @NonNull ImageView ivDot4, @NonNull LinearLayout llData, @NonNull LinearLayout llDot,
      @NonNull LinearLayout llTarget, @NonNull DatePickerView minutePv,
      @NonNull TextView minuteText, @NonNull DatePickerView monthPv, @NonNull TextView tvCycle,
      @NonNull TextView tvDay, @NonNull TextView tvMonth, @NonNull TextView tvPregnancy,
      @NonNull TextView tvPregnancyManage, @NonNull TextView tvTips, @NonNull TextView tvYear,
      @NonNull DatePickerView yearPv) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.dayPv = dayPv;
    this.hourPv = hourPv;
    this.hourText = hourText;
    this.ivDot1 = ivDot1;
    this.ivDot2 = ivDot2;
    this.ivDot3 = ivDot3;
    this.ivDot4 = ivDot4;
    this.llData = llData;
    this.llDot = llDot;
    this.llTarget = llTarget;
    this.minutePv = minutePv;
    this.minuteText = minuteText;
    this.monthPv = monthPv;
    this.tvCycle = tvCycle;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvPregnancy = tvPregnancy;
    this.tvPregnancyManage = tvPregnancyManage;
    this.tvTips = tvTips;
    this.tvYear = tvYear;
    this.yearPv = yearPv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpageDingyueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpageDingyueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so bind receives the same
    // root view in both cases; attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(LayoutIds.viewpageDingyueLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpageDingyueBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id of the
    // view that was not found, which the error below reports.
    int id;
    // Each lookup sets id first and leaves this block at the first missing view, so when several
    // views are absent, the order of these lookups decides which id is reported.
    missingId: {
      id = ViewIds.btnNextViewId;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.dayPvViewId;
      DatePickerView dayPv = ViewBindings.findChildViewById(rootView, id);
      if (dayPv == null) {
        break missingId;
      }

      id = ViewIds.hourPvViewId;
      DatePickerView hourPv = ViewBindings.findChildViewById(rootView, id);
      if (hourPv == null) {
        break missingId;
      }

      id = ViewIds.hourTextViewId;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = ViewIds.ivDot1ViewId;
      ImageView ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }

      id = ViewIds.ivDot2ViewId;
      ImageView ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }

      id = ViewIds.ivDot3ViewId;
      ImageView ivDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot3 == null) {
        break missingId;
      }

      id = ViewIds.ivDot4ViewId;
      ImageView ivDot4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot4 == null) {
        break missingId;
      }

      id = ViewIds.llDataViewId;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = ViewIds.llDotViewId;
      LinearLayout llDot = ViewBindings.findChildViewById(rootView, id);
      if (llDot == null) {
        break missingId;
      }

      id = ViewIds.llTargetViewId;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = ViewIds.minutePvViewId;
      DatePickerView minutePv = ViewBindings.findChildViewById(rootView, id);
      if (minutePv == null) {
        break missingId;
      }

      id = ViewIds.minuteTextViewId;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = ViewIds.monthPvViewId;
      DatePickerView monthPv = ViewBindings.findChildViewById(rootView, id);
      if (monthPv == null) {
        break missingId;
      }

      id = ViewIds.tvCycleViewId;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = ViewIds.tvDayViewId;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // tvMonth is looked up under ViewIds.startDateViewId, so the field receives whichever view
      // in the layout carries that id.
      id = ViewIds.startDateViewId;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = ViewIds.tvPregnancyViewId;
      TextView tvPregnancy = ViewBindings.findChildViewById(rootView, id);
      if (tvPregnancy == null) {
        break missingId;
      }

      // tvPregnancyManage is looked up under ViewIds.deviceSnViewId; the field holds the view
      // registered with that id.
      id = ViewIds.deviceSnViewId;
      TextView tvPregnancyManage = ViewBindings.findChildViewById(rootView, id);
      if (tvPregnancyManage == null) {
        break missingId;
      }

      id = ViewIds.tvTipsViewId;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tvYearViewId;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = ViewIds.yearPvViewId;
      DatePickerView yearPv = ViewBindings.findChildViewById(rootView, id);
      if (yearPv == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children have been found.
      return new ViewpageDingyueBinding((ConstraintLayout) rootView, btnNext, dayPv, hourPv,
          hourText, ivDot1, ivDot2, ivDot3, ivDot4, llData, llDot, llTarget, minutePv, minuteText,
          monthPv, tvCycle, tvDay, tvMonth, tvPregnancy, tvPregnancyManage, tvTips, tvYear, yearPv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so a missing year picker reports the name registered for ViewIds.yearPvViewId.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, in keeping with the @NonNull contract on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
