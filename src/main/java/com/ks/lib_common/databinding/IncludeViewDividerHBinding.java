/*
 * Binds a divider layout that exposes nothing but its root, kept as a plain View so that any root
 * type is accepted. The inflate overloads create the view from
 * LibCommonLayoutIds.includeViewDividerH and pass it to bind, which only checks for null before
 * wrapping it.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ks.lib_common.LibCommonLayoutIds;

public final class IncludeViewDividerHBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeViewDividerHBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeViewDividerHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeViewDividerHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the view is attached only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.includeViewDividerH, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeViewDividerHBinding bind(@NonNull View rootView) {
    // This is the only check made, because there are no children to find and no cast that could
    // fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeViewDividerHBinding(rootView);
  }
}
