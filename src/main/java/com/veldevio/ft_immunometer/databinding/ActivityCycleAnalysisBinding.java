/*
 * Binds the title bar, the RecyclerView and the HorizontalScrollView of the layout
 * LayoutIds.activityCycleAnalysis to typed final fields. inflate inflates the layout, optionally
 * attaches it, and passes the tree to bind. bind looks up the three children in order and builds
 * the instance only when all exist; otherwise it throws, naming the first missing id.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityCycleAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind requests ViewIds.rlContent as a HorizontalScrollView, so a view of another class under
   * that id fails the cast.
   */
  @NonNull
  public final HorizontalScrollView rlContent;

  private ActivityCycleAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutTitleWhiteBinding llTitleview, @NonNull RecyclerView recyclerView,
      @NonNull HorizontalScrollView rlContent) {
    this.rootView = rootView;
    this.llTitleview = llTitleview;
    this.recyclerView = recyclerView;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCycleAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCycleAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activityCycleAnalysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCycleAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.llTitleview;
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      // The title view is wrapped in its own binding before recyclerView is looked up, so the
      // title is always checked first.
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rlContent;
      HorizontalScrollView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only now, after all three lookups succeed. Any other
      // root type throws ClassCastException here.
      return new ActivityCycleAnalysisBinding((RelativeLayout) rootView, binding_llTitleview,
          recyclerView, rlContent);
    }
    // If recyclerView is missing, for example, id still equals ViewIds.recyclerView and that id's
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
