/*
 * Holds the title bar binding and the NoScrollViewPager of the layout
 * LayoutIds.activityDeviceUpdate. inflate creates the tree, optionally attaches it, and forwards
 * it to bind. bind requires both children and throws, naming the first one that is missing.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.NoScrollViewPager;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityDeviceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  /**
   * bind requests ViewIds.viewpager as a NoScrollViewPager, so a view of another class under that
   * id fails the cast.
   */
  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityDeviceUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding llTitleview, @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.llTitleview = llTitleview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activityDeviceUpdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.llTitleview;
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // The title binding is built before the pager lookup, so the title is checked first.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; another root type throws
      // ClassCastException here.
      return new ActivityDeviceUpdateBinding((LinearLayout) rootView, binding_llTitleview, viewpager);
    }
    // If the pager alone is missing, id holds ViewIds.viewpager and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
