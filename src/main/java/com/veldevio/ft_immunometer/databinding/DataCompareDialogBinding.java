/*
 * Binds a dialog layout with a LinearLayout root that holds a Button, two RadioButtons and a
 * RadioGroup. inflate creates the tree and calls bind. bind finds the four children by id in a
 * fixed order and throws an exception naming the first one that is missing.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class DataCompareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConform;

  @NonNull
  public final RadioButton rbApp;

  @NonNull
  public final RadioButton rbDevice;

  @NonNull
  public final RadioGroup rgData;

  /**
   * rbApp and rbDevice are stored as fields separate from rgData, so any selection logic works
   * with them from the caller's side.
   */
  private DataCompareDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnConform,
      @NonNull RadioButton rbApp, @NonNull RadioButton rbDevice, @NonNull RadioGroup rgData) {
    this.rootView = rootView;
    this.btnConform = btnConform;
    this.rbApp = rbApp;
    this.rbDevice = rbDevice;
    this.rgData = rgData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static DataCompareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it after
   * inflating with false.
   */
  @NonNull
  public static DataCompareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dataCompareDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataCompareDialogBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Example: if rbDevice is absent, btnConform and rbApp are found, and id equals
    // ViewIds.rbDevice when control leaves the block.
    missingId: {
      id = ViewIds.btnConform;
      Button btnConform = ViewBindings.findChildViewById(rootView, id);
      if (btnConform == null) {
        break missingId;
      }

      id = ViewIds.rbApp;
      RadioButton rbApp = ViewBindings.findChildViewById(rootView, id);
      if (rbApp == null) {
        break missingId;
      }

      id = ViewIds.rbDevice;
      RadioButton rbDevice = ViewBindings.findChildViewById(rootView, id);
      if (rbDevice == null) {
        break missingId;
      }

      id = ViewIds.rgData;
      // The group is looked up last, so a missing button is reported before a missing group.
      RadioGroup rgData = ViewBindings.findChildViewById(rootView, id);
      if (rgData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DataCompareDialogBinding((LinearLayout) rootView, btnConform, rbApp, rbDevice,
          rgData);
    }
    // Reached only through a break; getResourceName turns the id into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
