/*
 * Binds a sleep time picker layout with two parallel sets of hour and minute controls, one
 * unsuffixed and one with a Wake suffix, each made of two DatePickerView pickers and two text
 * labels, plus cancel and select texts and three titles. inflate builds the view tree and passes
 * its root to bind, which resolves all thirteen children by id in a fixed sequence. The first
 * absent id ends the search and is thrown as an exception, so a returned binding always has every
 * field set.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.DatePickerView;

public final class SleepTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePickerView hourPv;

  @NonNull
  public final DatePickerView hourPvWake;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView hourTextWake;

  @NonNull
  public final DatePickerView minutePv;

  @NonNull
  public final DatePickerView minutePvWake;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView minuteTextWake;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSleepTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWakeTitle;

  private SleepTimePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePickerView hourPv,
      @NonNull DatePickerView hourPvWake, @NonNull TextView hourText, @NonNull TextView hourTextWake,
      @NonNull DatePickerView minutePv, @NonNull DatePickerView minutePvWake,
      @NonNull TextView minuteText, @NonNull TextView minuteTextWake, @NonNull TextView tvCancle,
      @NonNull TextView tvSelect, @NonNull TextView tvSleepTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWakeTitle) {
    this.rootView = rootView;
    this.hourPv = hourPv;
    this.hourPvWake = hourPvWake;
    this.hourText = hourText;
    this.hourTextWake = hourTextWake;
    this.minutePv = minutePv;
    this.minutePvWake = minutePvWake;
    this.minuteText = minuteText;
    this.minuteTextWake = minuteTextWake;
    this.tvCancle = tvCancle;
    this.tvSelect = tvSelect;
    this.tvSleepTitle = tvSleepTitle;
    this.tvTitle = tvTitle;
    this.tvWakeTitle = tvWakeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at the inflater so it returns the layout root rather than the parent,
    // which bind needs; addView then attaches the root on request.
    View root = inflater.inflate(LibCommonLayoutIds.sleepTimePicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a check breaks out, id names
    // exactly that view.
    missingId: {
      id = ViewIds.hourPv;
      // The lookup is generic, so the found view is cast to DatePickerView on assignment; a
      // different view class under this id fails with ClassCastException, not the missing-id
      // exception.
      DatePickerView hourPv = ViewBindings.findChildViewById(rootView, id);
      if (hourPv == null) {
        break missingId;
      }

      // Each Wake view has its own id and is looked up separately, so both sets must be present in
      // the layout for binding to succeed.
      id = ViewIds.hourPvWake;
      DatePickerView hourPvWake = ViewBindings.findChildViewById(rootView, id);
      if (hourPvWake == null) {
        break missingId;
      }

      id = ViewIds.hourText;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = ViewIds.hourTextWake;
      TextView hourTextWake = ViewBindings.findChildViewById(rootView, id);
      if (hourTextWake == null) {
        break missingId;
      }

      id = ViewIds.minutePv;
      DatePickerView minutePv = ViewBindings.findChildViewById(rootView, id);
      if (minutePv == null) {
        break missingId;
      }

      id = ViewIds.minutePvWake;
      DatePickerView minutePvWake = ViewBindings.findChildViewById(rootView, id);
      if (minutePvWake == null) {
        break missingId;
      }

      id = ViewIds.minuteText;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = ViewIds.minuteTextWake;
      TextView minuteTextWake = ViewBindings.findChildViewById(rootView, id);
      if (minuteTextWake == null) {
        break missingId;
      }

      id = ViewIds.tvCancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = ViewIds.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = ViewIds.tvSleepTitle;
      TextView tvSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tvWakeTitle;
      TextView tvWakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null; the root is cast to LinearLayout
      // here, so a different root type throws ClassCastException only after the lookups.
      return new SleepTimePickerBinding((LinearLayout) rootView, hourPv, hourPvWake, hourText,
          hourTextWake, minutePv, minutePvWake, minuteText, minuteTextWake, tvCancle, tvSelect,
          tvSleepTitle, tvTitle, tvWakeTitle);
    }
    // For example, if hourText and tvTitle are both missing, only hourText's resource name is
    // reported, because its check runs earlier and ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
