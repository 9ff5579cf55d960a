/*
 * Binds the select-picture dialog layout, a LinearLayout root with three text views, to typed
 * fields. inflate builds the tree from LibCommonLayoutIds.dialogSelectPic and forwards the root to
 * bind. bind requires tvCancel, tvFromAlbum and tvTakePicture and throws naming the first one it
 * cannot find. It shares the two picture field names with the picture-select binding and adds
 * tvCancel, but the two inflate different layouts and are not interchangeable.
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

public final class DialogSelectPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFromAlbum;

  @NonNull
  public final TextView tvTakePicture;

  private DialogSelectPicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvFromAlbum, @NonNull TextView tvTakePicture) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFromAlbum = tvFromAlbum;
    this.tvTakePicture = tvTakePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, lends only layout params; the attach happens below, so a parent is
    // required only when attachToParent is true.
    View root = inflater.inflate(LibCommonLayoutIds.dialogSelectPic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.tvCancel;
      // Each lookup searches below the given root; a TextView with this id anywhere in that
      // subtree satisfies it.
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvFromAlbum;
      TextView tvFromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAlbum == null) {
        break missingId;
      }

      id = ViewIds.tvTakePicture;
      TextView tvTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePicture == null) {
        break missingId;
      }

      // Arguments go in constructor order, which is also the lookup order.
      return new DialogSelectPicBinding((LinearLayout) rootView, tvCancel, tvFromAlbum,
          tvTakePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
