/*
 * Binds the picture-select dialog layout, a LinearLayout root with two text views, to typed
 * fields. inflate builds the tree from LibCommonLayoutIds.dialogPictureSelect and passes the root
 * to bind. bind builds a binding only when both tvFromAlbum and tvTakePicture are found; otherwise
 * it throws naming the first absent id.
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

public final class DialogPictureSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFromAlbum;

  @NonNull
  public final TextView tvTakePicture;

  private DialogPictureSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFromAlbum, @NonNull TextView tvTakePicture) {
    this.rootView = rootView;
    this.tvFromAlbum = tvFromAlbum;
    this.tvTakePicture = tvTakePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LibCommonLayoutIds.dialogPictureSelect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break skips the constructor call, so no partially filled binding is
    // ever created.
    missingId: {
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

      // Both children are non-null here; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new DialogPictureSelectBinding((LinearLayout) rootView, tvFromAlbum, tvTakePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
