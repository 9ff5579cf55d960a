/*
 * Gives typed, final access to the activity_feedback_record tree: the record list, the text view
 * for no records and the title binding. Either inflate method feeds a fresh tree to bind, and a
 * tree the caller already has can go to bind directly.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

/**
 * Binding for activity_feedback_record: title, record list and its empty view.
 */
public final class ActivityFeedbackRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ListView, so a layout with another widget under lv_record fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final ListView lvRecord;

  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvEmpty;

  private ActivityFeedbackRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView lvRecord,
      @NonNull LayoutTitleWhiteBinding lyTitle,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.lvRecord = lvRecord;
    this.lyTitle = lyTitle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree unattached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attachment happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_feedback_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first missing id. */
  @NonNull
  public static ActivityFeedbackRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so the code after this block knows which one failed.
    missingId: {
      id = R.id.lv_record;
      ListView lvRecord = ViewBindings.findChildViewById(rootView, id);
      if (lvRecord == null) {
        break missingId;
      }

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The included title's inner views are resolved by its own binding.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityFeedbackRecordBinding((ConstraintLayout) rootView, lvRecord, binding_lyTitle, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
