/*
 * Gives typed, final access to the activity_help tree. bind resolves the button, the list and the
 * title binding from the given root once, and refuses to build a binding if any of them is
 * missing. The inflate methods only create that root first.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

/**
 * Typed references to the views of activity_help: the title, the help list and the feedback
 * button.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Button; the layout's btn_next must be one, or bind fails with ClassCastException.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull ListView listView, @NonNull LayoutTitleWhiteBinding lyTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.listView = listView;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree whose root has no parent layout params; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the root by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the remaining lookups and leaves id at the missing view's id for the exception
    // below.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title's root is wrapped in LayoutTitleWhiteBinding, which resolves its inner views.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityHelpBinding((ConstraintLayout) rootView, btnNext, listView,
          binding_lyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
