/*
 * Binds the title bar and the ViewPager2 of the layout LayoutIds.activityDingyue to typed final
 * fields. inflate inflates the layout, optionally attaches it, and passes the tree to bind. bind
 * checks both children and builds the instance only when both are present; otherwise it throws
 * with the missing id's name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityDingyueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  /**
   * bind requests ViewIds.viewPage as a ViewPager2, so a view of another class under that id fails
   * the cast.
   */
  @NonNull
  public final ViewPager2 viewPage;

  private ActivityDingyueBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding llTitleview, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.llTitleview = llTitleview;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDingyueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDingyueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.activityDingyue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDingyueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.llTitleview;
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // Wrapping the title happens before the pager lookup, so a layout missing both reports
      // llTitleview.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found.
      return new ActivityDingyueBinding((LinearLayout) rootView, binding_llTitleview, viewPage);
    }
    // id still holds the id that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
