/*
 * Binds the dialog_clean_cache layout: an inflated tree with a LinearLayout root is checked for
 * two TextViews, which are then kept in final fields next to the root. inflate builds the tree and
 * defers to bind, so both paths share the same lookup and the same failure for a missing child.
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

public final class DialogCleanCacheBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCleanCache;

  private DialogCleanCacheBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvCleanCache) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCleanCache = tvCleanCache;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // The root is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.dialog_clean_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCleanCacheBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tv_clean_cache;
      TextView tvCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanCache == null) {
        break missingId;
      }

      return new DialogCleanCacheBinding((LinearLayout) rootView, tvCancel, tvCleanCache);
    }
    // id still holds the last lookup made, so the message names the first missing child in check
    // order; with both children missing it names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
