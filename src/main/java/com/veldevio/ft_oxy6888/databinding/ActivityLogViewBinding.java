/*
 * Binds the log screen layout: a RecyclerView, an empty-state TextView and an included title bar,
 * which is wrapped in its own LayoutTitleWhiteBinding. inflate builds LayoutIds.activity_log_view
 * and hands the root to bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oxy6888.ViewIds;
import com.veldevio.ft_oxy6888.LayoutIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityLogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewLogs;

  /**
   * Holds a nested binding for the included title layout instead of the raw View.
   */
  @NonNull
  public final LayoutTitleWhiteBinding titleLayout;

  @NonNull
  public final TextView tvEmpty;

  private ActivityLogViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewLogs, @NonNull LayoutTitleWhiteBinding titleLayout,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.recyclerViewLogs = recyclerViewLogs;
    this.titleLayout = titleLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root; attaching, when
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_log_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always names the latest lookup, so a break leaves it on the missing view; the order
    // checked is recycler_view_logs, title_layout, then tv_empty.
    missingId: {
      id = ViewIds.recycler_view_logs;
      RecyclerView recyclerViewLogs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLogs == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      // Found as a plain View; only after the null check is it passed to
      // LayoutTitleWhiteBinding.bind, so that call never receives null.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_titleLayout = LayoutTitleWhiteBinding.bind(titleLayout);

      id = ViewIds.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a tree whose top view is of that
      // class.
      return new ActivityLogViewBinding((LinearLayout) rootView, recyclerViewLogs,
          binding_titleLayout, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
