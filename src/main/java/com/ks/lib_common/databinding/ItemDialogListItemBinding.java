/*
 * Binds a list item layout whose root is a single TextView, exposed both as the root and as
 * tvDialogListItemName. bind performs no lookup: it checks for null and casts the root. The
 * inflate overloads create the view from LibCommonLayoutIds.itemDialogListItem and then call bind.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ks.lib_common.LibCommonLayoutIds;

public final class ItemDialogListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDialogListItemName;

  private ItemDialogListItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvDialogListItemName) {
    this.rootView = rootView;
    this.tvDialogListItemName = tvDialogListItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true, the view is added
    // afterward, and a null parent then fails.
    View root = inflater.inflate(LibCommonLayoutIds.itemDialogListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogListItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise reach the constructor unchanged, since a cast of null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the layout root is not a TextView; the field and the root
    // are the same object.
    TextView tvDialogListItemName = (TextView) rootView;

    return new ItemDialogListItemBinding((TextView) rootView, tvDialogListItemName);
  }
}
