/*
 * Holds typed references to the views of the smart-remind activity layout, so callers read final
 * fields instead of searching the view tree. Each instance comes from bind. Callers reach bind
 * either directly on an existing root or through one of the inflate overloads, which build the
 * view tree first. bind looks up every child by id in a fixed order and wraps the included title
 * view in its own binding. It calls the private constructor only after every lookup succeeds, and
 * the first missing id aborts with an exception that names it.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivitySmartRemindBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; it is the same view that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chbDate;

  @NonNull
  public final CheckBox chbEnd;

  @NonNull
  public final CheckBox chbMeasure;

  @NonNull
  public final CheckBox chbStart;

  @NonNull
  public final ConstraintLayout clBehavior;

  @NonNull
  public final ConstraintLayout clCycle;

  /**
   * Holds the binding of the included title layout rather than the raw view, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  @NonNull
  public final TextView tvBehavior;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndTitle;

  @NonNull
  public final TextView tvMeasureTip;

  @NonNull
  public final TextView tvMeasureTitle;

  @NonNull
  public final TextView tvReminderTip01;

  @NonNull
  public final TextView tvReminderTip02;

  @NonNull
  public final TextView tvReminderTip03;

  @NonNull
  public final TextView tvStartTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  /**
   * Only bind calls this, and only after every argument has been found non-null, which is what
   * backs the NonNull annotations on the fields.
   */
  private ActivitySmartRemindBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chbDate,
      @NonNull CheckBox chbEnd, @NonNull CheckBox chbMeasure, @NonNull CheckBox chbStart,
      @NonNull ConstraintLayout clBehavior, @NonNull ConstraintLayout clCycle,
      @NonNull LayoutTitleWhiteBinding llTitleview, @NonNull TextView tvBehavior,
      @NonNull TextView tvCycle, @NonNull TextView tvDate, @NonNull TextView tvEndTitle,
      @NonNull TextView tvMeasureTip, @NonNull TextView tvMeasureTitle,
      @NonNull TextView tvReminderTip01, @NonNull TextView tvReminderTip02,
      @NonNull TextView tvReminderTip03, @NonNull TextView tvStartTitle, @NonNull View vLine,
      @NonNull View vLine1) {
    this.rootView = rootView;
    this.chbDate = chbDate;
    this.chbEnd = chbEnd;
    this.chbMeasure = chbMeasure;
    this.chbStart = chbStart;
    this.clBehavior = clBehavior;
    this.clCycle = clCycle;
    this.llTitleview = llTitleview;
    this.tvBehavior = tvBehavior;
    this.tvCycle = tvCycle;
    this.tvDate = tvDate;
    this.tvEndTitle = tvEndTitle;
    this.tvMeasureTip = tvMeasureTip;
    this.tvMeasureTitle = tvMeasureTitle;
    this.tvReminderTip01 = tvReminderTip01;
    this.tvReminderTip02 = tvReminderTip02;
    this.tvReminderTip03 = tvReminderTip03;
    this.tvStartTitle = tvStartTitle;
    this.vLine = vLine;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivitySmartRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivitySmartRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets a non-null parent supply layout
    // params, while the caller's flag alone decides whether the view is attached.
    View root = inflater.inflate(LayoutIds.activitySmartRemind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen in bind, so a layout that lacks any required id fails here, at inflation
    // time, rather than on first use of a field.
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; it never returns one with a missing view.
   */
  @NonNull
  public static ActivitySmartRemindBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Example: if chbEnd is absent, chbDate is found, then id is set to ViewIds.chbEnd, the lookup
    // returns null, and id still equals ViewIds.chbEnd when control leaves the block.
    missingId: {
      id = ViewIds.chbDate;
      // ViewBindings.findChildViewById searches the children of rootView, so the root itself is
      // never matched by any of these ids.
      CheckBox chbDate = ViewBindings.findChildViewById(rootView, id);
      if (chbDate == null) {
        break missingId;
      }

      id = ViewIds.chbEnd;
      CheckBox chbEnd = ViewBindings.findChildViewById(rootView, id);
      if (chbEnd == null) {
        break missingId;
      }

      id = ViewIds.chbMeasure;
      CheckBox chbMeasure = ViewBindings.findChildViewById(rootView, id);
      if (chbMeasure == null) {
        break missingId;
      }

      id = ViewIds.chbStart;
      CheckBox chbStart = ViewBindings.findChildViewById(rootView, id);
      if (chbStart == null) {
        break missingId;
      }

      id = ViewIds.clBehavior;
      ConstraintLayout clBehavior = ViewBindings.findChildViewById(rootView, id);
      if (clBehavior == null) {
        break missingId;
      }

      id = ViewIds.clCycle;
      ConstraintLayout clCycle = ViewBindings.findChildViewById(rootView, id);
      if (clCycle == null) {
        break missingId;
      }

      id = ViewIds.llTitleview;
      // The included title layout is fetched as a plain View, because it is only handed on to
      // LayoutTitleWhiteBinding.bind below.
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // Called as soon as the view is found, so this nested binding is created even if a later
      // lookup in this method then fails.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.tvBehavior;
      TextView tvBehavior = ViewBindings.findChildViewById(rootView, id);
      if (tvBehavior == null) {
        break missingId;
      }

      id = ViewIds.tvCycle;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvEndTitle;
      TextView tvEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMeasureTip;
      TextView tvMeasureTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTip == null) {
        break missingId;
      }

      id = ViewIds.tvMeasureTitle;
      TextView tvMeasureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureTitle == null) {
        break missingId;
      }

      id = ViewIds.tvReminderTip01;
      TextView tvReminderTip01 = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTip01 == null) {
        break missingId;
      }

      id = ViewIds.tvReminderTip02;
      TextView tvReminderTip02 = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTip02 == null) {
        break missingId;
      }

      id = ViewIds.tvReminderTip03;
      TextView tvReminderTip03 = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTip03 == null) {
        break missingId;
      }

      id = ViewIds.tvStartTitle;
      TextView tvStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTitle == null) {
        break missingId;
      }

      id = ViewIds.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = ViewIds.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; none of the
      // lookups above check the root's own type.
      return new ActivitySmartRemindBinding((ConstraintLayout) rootView, chbDate, chbEnd,
          chbMeasure, chbStart, clBehavior, clCycle, binding_llTitleview, tvBehavior, tvCycle,
          tvDate, tvEndTitle, tvMeasureTip, tvMeasureTitle, tvReminderTip01, tvReminderTip02,
          tvReminderTip03, tvStartTitle, vLine, vLine1);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that catch around bind or
    // inflate must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
