/*
 * Binds a tag item layout that is a single TextView, returned both by getRoot and as tvText. bind
 * checks for null and casts the root, with no child search. The inflate overloads create the view
 * from LibCommonLayoutIds.itemTag and then call bind.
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

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ItemTagBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes layout params. The view is added only when attachToParent is true, so that
    // case requires a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.itemTag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check keeps the holder's fields non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException when the layout root is not a TextView; the field refers to
    // the root itself.
    TextView tvText = (TextView) rootView;

    return new ItemTagBinding((TextView) rootView, tvText);
  }
}
