/*
 * Holds typed references to the views of the layout LayoutIds.activityCalendare, so callers use
 * fields instead of repeated id lookups. A caller gets an instance in one of two ways: inflate
 * builds the tree and hands it to bind, or bind is called directly on a tree that is already
 * inflated. bind resolves every required child in a fixed order and passes them to the private
 * constructor only if all of them are found. The fields are final, so an instance never changes
 * after construction.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;
import com.ks.lib_common.widget.calendarview.CalendarView;

public final class ActivityCalendareBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llMeasure;

  /**
   * A nested binding rather than a raw view. bind wraps the view found under ViewIds.llTitleview
   * with LayoutTitleWhiteBinding.bind, so the title's children are reached through this object.
   */
  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvCycleDay;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * this runs.
   */
  private ActivityCalendareBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ImageView ivOther, @NonNull View line,
      @NonNull LinearLayout llMeasure, @NonNull LayoutTitleWhiteBinding llTitleview,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvCycle, @NonNull TextView tvCycleDay, @NonNull TextView tvToday,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.ivOther = ivOther;
    this.line = line;
    this.llMeasure = llMeasure;
    this.llTitleview = llTitleview;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvCycle = tvCycle;
    this.tvCycleDay = tvCycleDay;
    this.tvToday = tvToday;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // done by the next step. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutIds.activityCalendare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view throws after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCalendareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block with id still holding the id that failed. The success
    // path returns from inside the block, so falling past it always leads to the exception.
    missingId: {
      id = ViewIds.calendarView;
      // findChildViewById returns null when no view under the root has this id. The result takes
      // the variable's type, so a view of another class with this id throws ClassCastException
      // instead.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = ViewIds.ivOther;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.llMeasure;
      LinearLayout llMeasure = ViewBindings.findChildViewById(rootView, id);
      if (llMeasure == null) {
        break missingId;
      }

      id = ViewIds.llTitleview;
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises surfaces
      // before the later ids are checked.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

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

      id = ViewIds.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = ViewIds.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = ViewIds.tvCycle;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = ViewIds.tvCycleDay;
      TextView tvCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleDay == null) {
        break missingId;
      }

      id = ViewIds.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = ViewIds.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = ViewIds.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = ViewIds.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = ViewIds.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root is cast only here, so a root that
      // is not a LinearLayout fails with ClassCastException even though every child was found.
      return new ActivityCalendareBinding((LinearLayout) rootView, calendarView, ivOther, line,
          llMeasure, binding_llTitleview, tv1, tv2, tv3, tv4, tvCycle, tvCycleDay, tvToday, v1, v2,
          v3, v4);
    }
    // Example: if tv1 and tv3 are both absent, the lookups stop at tv1. id then equals
    // ViewIds.tv1, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
