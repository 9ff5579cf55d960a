/*
 * Binds the save button, the title bar and the DayPickerView of the layout
 * LayoutIds.activityEditCycle to typed final fields. inflate inflates the layout, optionally adds
 * it to a parent, and passes the tree to bind. bind looks up the three children in order and
 * constructs the instance only when all are present. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.widget.DayPickerView;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityEditCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  /**
   * bind requests ViewIds.pickerView as a DayPickerView, so a view of another class under that id
   * fails the cast.
   */
  @NonNull
  public final DayPickerView pickerView;

  private ActivityEditCycleBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull LayoutTitleWhiteBinding llTitleview, @NonNull DayPickerView pickerView) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llTitleview = llTitleview;
    this.pickerView = pickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params, while attaching is done below; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.activityEditCycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCycleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // btnSave is checked first, ahead of the title, so a layout missing both reports btnSave.
      id = ViewIds.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = ViewIds.llTitleview;
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // The title view gets its own binding before pickerView is looked up.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.pickerView;
      DayPickerView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed; another root type
      // throws ClassCastException here.
      return new ActivityEditCycleBinding((LinearLayout) rootView, btnSave, binding_llTitleview,
          pickerView);
    }
    // If only pickerView is absent, id holds ViewIds.pickerView and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
