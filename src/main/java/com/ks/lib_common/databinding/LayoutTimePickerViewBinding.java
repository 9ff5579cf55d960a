/*
 * Wraps an inflated time picker layout holding two custom pickers and two auto-scaling text views,
 * exposed as final fields. inflate produces the root and delegates to bind, which resolves the
 * four children by id in a fixed order: hour picker, minute picker, hour text, minute text. The
 * first id that cannot be found stops the lookup and becomes the reported error, so a missing
 * minute picker is reported even when the texts are also missing.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.AutoScaleTextView;
import com.ks.lib_common.widget.PickerViewCustomSize;

public final class LayoutTimePickerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PickerViewCustomSize pvHour;

  @NonNull
  public final PickerViewCustomSize pvMinute;

  @NonNull
  public final AutoScaleTextView tvHour;

  @NonNull
  public final AutoScaleTextView tvMinute;

  private LayoutTimePickerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PickerViewCustomSize pvHour, @NonNull PickerViewCustomSize pvMinute,
      @NonNull AutoScaleTextView tvHour, @NonNull AutoScaleTextView tvMinute) {
    this.rootView = rootView;
    this.pvHour = pvHour;
    this.pvMinute = pvMinute;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added to the parent afterwards
    // only when requested, and in both cases the parent only supplies layout params here.
    View root = inflater.inflate(LibCommonLayoutIds.layoutTimePickerView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimePickerViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break always leaves id naming the view
    // that was not found.
    missingId: {
      id = ViewIds.pvHour;
      // The lookup is generic, so the found view is cast to PickerViewCustomSize on assignment; a
      // view of another class under this id throws ClassCastException rather than the missing-id
      // exception.
      PickerViewCustomSize pvHour = ViewBindings.findChildViewById(rootView, id);
      if (pvHour == null) {
        break missingId;
      }

      id = ViewIds.pvMinute;
      PickerViewCustomSize pvMinute = ViewBindings.findChildViewById(rootView, id);
      if (pvMinute == null) {
        break missingId;
      }

      id = ViewIds.tvHour;
      AutoScaleTextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = ViewIds.tvMinute;
      AutoScaleTextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      return new LayoutTimePickerViewBinding((RelativeLayout) rootView, pvHour, pvMinute, tvHour,
          tvMinute);
    }
    // Reached only by a break; converts the id left by the last assignment into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
