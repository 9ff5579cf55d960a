/*
 * Binds the patient row layout, exposing a CircleImageView and a TextView as typed fields
 * alongside a ConstraintLayout root. The inflate overloads create the tree from
 * LibCommonLayoutIds.itemPatient and pass it to bind. bind looks up ivHead and then tvText,
 * throwing as soon as one of them is absent, and builds the holder only when both are present. The
 * holder's fields are final, so a rebuilt tree needs a new bind call.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.CircleImageView;

public final class ItemPatientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final TextView tvText;

  private ItemPatientBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivHead,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching. The root is added only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.itemPatient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order matters for the message. For example, if ivHead exists but tvText does not, id
    // holds ViewIds.tvText when the block exits, and the exception names that id.
    missingId: {
      id = ViewIds.ivHead;
      // The lookup is generic, so if a view with this id has a different class, the assignment to
      // CircleImageView throws ClassCastException rather than returning null.
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = ViewIds.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemPatientBinding((ConstraintLayout) rootView, ivHead, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
