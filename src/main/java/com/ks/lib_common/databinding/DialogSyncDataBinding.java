/*
 * Wraps the sync dialog layout so callers reach its progress bar and tips text through typed
 * fields instead of looking them up. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child, casts the root to RelativeLayout and creates the
 * holder, whose fields are final and set once. bind can also be called directly on a tree that was
 * inflated elsewhere.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogSyncDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbSync;

  @NonNull
  public final TextView tvTips;

  private DialogSyncDataBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbSync,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.pbSync = pbSync;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyncDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyncDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout params from
    // it; the root is then added by hand only when asked. For this reason attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.dialogSyncData, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyncDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If pbSync is found and tvTips is not, id still holds
    // ViewIds.tvTips when the block is left, and the exception message names that id.
    missingId: {
      id = ViewIds.pbSync;
      ProgressBar pbSync = ViewBindings.findChildViewById(rootView, id);
      if (pbSync == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if both
      // children were found.
      return new DialogSyncDataBinding((RelativeLayout) rootView, pbSync, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
