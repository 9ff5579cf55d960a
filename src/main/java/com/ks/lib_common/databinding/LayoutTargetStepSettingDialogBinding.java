/*
 * Binds the views of one inflated dialog layout, a custom picker and a title text, to typed final
 * fields. Callers either use inflate, which builds the view tree and passes its root to bind, or
 * call bind on a root they already have. bind resolves each child by id and throws if any is
 * absent, so a binding that is returned always holds non-null views.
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
import com.ks.lib_common.widget.PickerViewCustomSize;

public final class LayoutTargetStepSettingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PickerViewCustomSize pvStep;

  @NonNull
  public final TextView tvTitle;

  private LayoutTargetStepSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull PickerViewCustomSize pvStep, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pvStep = pvStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTargetStepSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTargetStepSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attaching is
    // left false here so the call returns the layout root itself; addView below attaches it when
    // asked.
    View root = inflater.inflate(LibCommonLayoutIds.layoutTargetStepSettingDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTargetStepSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id of the view that
    // was missing, so the code after the block can name it in the error.
    missingId: {
      id = ViewIds.pvStep;
      // findChildViewById searches the subtrees of the root's children, not the root itself, and
      // returns null when no view has the id.
      PickerViewCustomSize pvStep = ViewBindings.findChildViewById(rootView, id);
      if (pvStep == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new LayoutTargetStepSettingDialogBinding((LinearLayout) rootView, pvStep, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
