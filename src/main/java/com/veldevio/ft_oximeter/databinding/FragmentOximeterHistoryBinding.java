/*
 * Keeps typed references to the fragment_oximeter_history layout, whose root is itself a
 * SwipeRefreshLayout holding one list. bind needs a single lookup. The refresh layout field is
 * simply the root cast, so srlHistory and getRoot return the same object.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class FragmentOximeterHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout srlHistory;

  private FragmentOximeterHistoryBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvHistory, @NonNull SwipeRefreshLayout srlHistory) {
    this.rootView = rootView;
    this.rvHistory = rvHistory;
    this.srlHistory = srlHistory;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOximeterHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOximeterHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it by
    // hand after inflation.
    View root = inflater.inflate(LayoutIds.fragment_oximeter_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOximeterHistoryBinding bind(@NonNull View rootView) {
    // With only one required child, the error is raised in place instead of through a labelled
    // block. A missing rv_history produces a NullPointerException naming that resource.
    int id = ViewIds.rv_history;
    RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
    if (rvHistory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cannot be found by findChildViewById, which searches only below it, so it is cast
    // instead. A root of any other class throws ClassCastException here.
    SwipeRefreshLayout srlHistory = (SwipeRefreshLayout) rootView;
    return new FragmentOximeterHistoryBinding((SwipeRefreshLayout) rootView, rvHistory, srlHistory);
  }
}
