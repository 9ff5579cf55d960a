/*
 * Inflates the image-cropping layout and holds typed references to the crop view, the status bar
 * spacer and the cancel and confirm labels. inflate delegates to bind. bind checks each view in
 * turn and stops at the first one that is absent, throwing an exception that names it. The holder
 * is built only when all four are found, and the root must be a LinearLayout.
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

import com.edmodo.cropper.CropImageView;
import com.ks.lib_common.LayoutIds;
import com.ks.lib_common.ViewIds;

public final class ActivityCropImage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropImageView ivCropImage;

  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private ActivityCropImage2Binding(@NonNull LinearLayout rootView,
      @NonNull CropImageView ivCropImage, @NonNull View statusBarBackgroundView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivCropImage = ivCropImage;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropImage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropImage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params and returns the new root. When
    // attachToParent is true, the root is added to the parent after that.
    View root = inflater.inflate(LayoutIds.activityCropImage2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropImage2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null check breaks out of this labeled block, which skips the return and lands on the
    // error path below.
    missingId: {
      id = ViewIds.ivCropImage;
      CropImageView ivCropImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCropImage == null) {
        break missingId;
      }

      // The lookups follow a fixed order. If both this view and tvCancel are missing, only this
      // one is reported, because the checks stop at the first failure.
      id = ViewIds.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Any other type throws
      // ClassCastException.
      return new ActivityCropImage2Binding((LinearLayout) rootView, ivCropImage,
          statusBarBackgroundView, tvCancel, tvConfirm);
    }
    // When this line runs, id holds the first id that was not found. getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
