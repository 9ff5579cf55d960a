/*
 * Binds a layout whose root LinearLayout is itself the only exposed view, so bind does no child
 * lookups at all. lLineContainer and getRoot return the same object. bind throws
 * NullPointerException for a null root and ClassCastException when the root is not a LinearLayout.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ks.lib_common.LibCommonLayoutIds;

public final class IncludeOxyLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lLineContainer;

  private IncludeOxyLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLineContainer) {
    this.rootView = rootView;
    this.lLineContainer = lLineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOxyLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOxyLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; the root is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(LibCommonLayoutIds.includeOxyLine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOxyLineBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would pass through and break
    // the non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search is made: the container is the root view itself.
    LinearLayout lLineContainer = (LinearLayout) rootView;

    return new IncludeOxyLineBinding((LinearLayout) rootView, lLineContainer);
  }
}
