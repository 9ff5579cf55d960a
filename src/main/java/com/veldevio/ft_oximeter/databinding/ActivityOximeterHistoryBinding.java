/*
 * Holds typed references to the history screen's title bar, tab strip and ViewPager2 page
 * container. inflate produces the detached root, adds it to the parent only when asked, and
 * delegates to bind. bind resolves the three ids in order and fails on the first one absent. The
 * tabs and pager are only exposed here; nothing in this class links them.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityOximeterHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding includeTitle;

  @NonNull
  public final TabLayout tlHistory;

  @NonNull
  public final ViewPager2 vpHistory;

  private ActivityOximeterHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleWhiteBinding includeTitle, @NonNull TabLayout tlHistory,
      @NonNull ViewPager2 vpHistory) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.tlHistory = tlHistory;
    this.vpHistory = vpHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOximeterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOximeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment happens below, so bind receives
    // this layout's root.
    View root = inflater.inflate(LayoutIds.activity_oximeter_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOximeterHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id left on the missing view, so the thrown message names
    // it; for example, a layout lacking tl_history reports that name even though the title was
    // found.
    missingId: {
      id = ViewIds.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_includeTitle = LayoutTitleWhiteBinding.bind(includeTitle);

      id = ViewIds.tl_history;
      TabLayout tlHistory = ViewBindings.findChildViewById(rootView, id);
      if (tlHistory == null) {
        break missingId;
      }

      id = ViewIds.vp_history;
      ViewPager2 vpHistory = ViewBindings.findChildViewById(rootView, id);
      if (vpHistory == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout.
      return new ActivityOximeterHistoryBinding((ConstraintLayout) rootView, binding_includeTitle,
          tlHistory, vpHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
