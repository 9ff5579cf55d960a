/*
 * Binds the sleep conclusion layout, a LinearLayout, to typed fields. bind finds eight included
 * rows by id and binds each one at once with LayoutMeasureConclusionBinding. It then finds four
 * LinearLayouts and passes everything to the private constructor. inflate builds the tree from the
 * layout resource and passes it to bind. The first id not found ends the search with a
 * NullPointerException naming that id, and no partial binding is returned.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class LayoutSleepConclusionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eight include fields share one binding type and differ only by the id used to find them,
   * so mixing up two ids would compile and bind the wrong row.
   */
  @NonNull
  public final LayoutMeasureConclusionBinding i02Level;

  @NonNull
  public final LayoutMeasureConclusionBinding i02Percent;

  @NonNull
  public final LayoutMeasureConclusionBinding i02ReduceTime;

  @NonNull
  public final LayoutMeasureConclusionBinding iBreathLevel;

  @NonNull
  public final LayoutMeasureConclusionBinding iEndTime;

  @NonNull
  public final LayoutMeasureConclusionBinding iSleepLevel;

  @NonNull
  public final LayoutMeasureConclusionBinding iSleepTime;

  @NonNull
  public final LayoutMeasureConclusionBinding iStartTime;

  /**
   * Four plain containers, looked up only after every include has been bound.
   */
  @NonNull
  public final LinearLayout llConclusionResult1;

  @NonNull
  public final LinearLayout llConclusionResult2;

  @NonNull
  public final LinearLayout llConclusionResult3;

  @NonNull
  public final LinearLayout llConclusionResult4;

  /**
   * Parameters follow the same order as the constructor call in bind. Eight of them share a type,
   * so a swapped argument compiles without error.
   */
  private LayoutSleepConclusionBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMeasureConclusionBinding i02Level,
      @NonNull LayoutMeasureConclusionBinding i02Percent,
      @NonNull LayoutMeasureConclusionBinding i02ReduceTime,
      @NonNull LayoutMeasureConclusionBinding iBreathLevel,
      @NonNull LayoutMeasureConclusionBinding iEndTime,
      @NonNull LayoutMeasureConclusionBinding iSleepLevel,
      @NonNull LayoutMeasureConclusionBinding iSleepTime,
      @NonNull LayoutMeasureConclusionBinding iStartTime, @NonNull LinearLayout llConclusionResult1,
      @NonNull LinearLayout llConclusionResult2, @NonNull LinearLayout llConclusionResult3,
      @NonNull LinearLayout llConclusionResult4) {
    this.rootView = rootView;
    this.i02Level = i02Level;
    this.i02Percent = i02Percent;
    this.i02ReduceTime = i02ReduceTime;
    this.iBreathLevel = iBreathLevel;
    this.iEndTime = iEndTime;
    this.iSleepLevel = iSleepLevel;
    this.iSleepTime = iSleepTime;
    this.iStartTime = iStartTime;
    this.llConclusionResult1 = llConclusionResult1;
    this.llConclusionResult2 = llConclusionResult2;
    this.llConclusionResult3 = llConclusionResult3;
    this.llConclusionResult4 = llConclusionResult4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSleepConclusionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSleepConclusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout parameters here. attachToParent
    // true needs a non-null parent, or addView throws.
    View root = inflater.inflate(LayoutIds.layout_sleep_conclusion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field here is filled from the root itself. The root is cast only for the final constructor
   * call, so a root that is not a LinearLayout passes every lookup and then fails with
   * ClassCastException.
   */
  @NonNull
  public static LayoutSleepConclusionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each include's id is stored before its lookup, and its nested bind follows at once. A
      // fault inside i02_level therefore surfaces from that nested bind before i02_percent is even
      // looked up.
      id = ViewIds.i02_level;
      View i02Level = ViewBindings.findChildViewById(rootView, id);
      if (i02Level == null) {
        break missingId;
      }
      // Receives the found include view, not rootView, so the nested binding is given only that
      // include's subtree.
      LayoutMeasureConclusionBinding binding_i02Level = LayoutMeasureConclusionBinding.bind(i02Level);

      id = ViewIds.i02_percent;
      View i02Percent = ViewBindings.findChildViewById(rootView, id);
      if (i02Percent == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_i02Percent = LayoutMeasureConclusionBinding.bind(i02Percent);

      id = ViewIds.i02_reduce_time;
      View i02ReduceTime = ViewBindings.findChildViewById(rootView, id);
      if (i02ReduceTime == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_i02ReduceTime = LayoutMeasureConclusionBinding.bind(i02ReduceTime);

      id = ViewIds.i_breath_level;
      View iBreathLevel = ViewBindings.findChildViewById(rootView, id);
      if (iBreathLevel == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_iBreathLevel = LayoutMeasureConclusionBinding.bind(iBreathLevel);

      id = ViewIds.i_end_time;
      View iEndTime = ViewBindings.findChildViewById(rootView, id);
      if (iEndTime == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_iEndTime = LayoutMeasureConclusionBinding.bind(iEndTime);

      id = ViewIds.i_sleep_level;
      View iSleepLevel = ViewBindings.findChildViewById(rootView, id);
      if (iSleepLevel == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_iSleepLevel = LayoutMeasureConclusionBinding.bind(iSleepLevel);

      id = ViewIds.i_sleep_time;
      View iSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (iSleepTime == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_iSleepTime = LayoutMeasureConclusionBinding.bind(iSleepTime);

      id = ViewIds.i_start_time;
      View iStartTime = ViewBindings.findChildViewById(rootView, id);
      if (iStartTime == null) {
        break missingId;
      }
      LayoutMeasureConclusionBinding binding_iStartTime = LayoutMeasureConclusionBinding.bind(iStartTime);

      // Example: if only ll_conclusion_result_3 is missing, all eight includes and the first two
      // containers are found, the third lookup returns null, and the exception names
      // ll_conclusion_result_3; the fourth is never looked up.
      id = ViewIds.ll_conclusion_result_1;
      LinearLayout llConclusionResult1 = ViewBindings.findChildViewById(rootView, id);
      if (llConclusionResult1 == null) {
        break missingId;
      }

      id = ViewIds.ll_conclusion_result_2;
      LinearLayout llConclusionResult2 = ViewBindings.findChildViewById(rootView, id);
      if (llConclusionResult2 == null) {
        break missingId;
      }

      id = ViewIds.ll_conclusion_result_3;
      LinearLayout llConclusionResult3 = ViewBindings.findChildViewById(rootView, id);
      if (llConclusionResult3 == null) {
        break missingId;
      }

      id = ViewIds.ll_conclusion_result_4;
      LinearLayout llConclusionResult4 = ViewBindings.findChildViewById(rootView, id);
      if (llConclusionResult4 == null) {
        break missingId;
      }

      // This cast, after all lookups, is the only check that the root is a LinearLayout.
      return new LayoutSleepConclusionBinding((LinearLayout) rootView, binding_i02Level,
          binding_i02Percent, binding_i02ReduceTime, binding_iBreathLevel, binding_iEndTime,
          binding_iSleepLevel, binding_iSleepTime, binding_iStartTime, llConclusionResult1,
          llConclusionResult2, llConclusionResult3, llConclusionResult4);
    }
    // Turns the stored numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
