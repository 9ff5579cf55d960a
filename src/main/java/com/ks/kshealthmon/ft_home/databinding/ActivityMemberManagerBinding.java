/*
 * Binds the activity_member_manager layout, which holds an add button, a SwipeListView and an
 * included title bar. inflate builds the view tree and hands its root to bind. bind finds all
 * three views by id and returns one instance, or throws naming the first one absent.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.view.widget.SwipeListView;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityMemberManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final SwipeListView listView;

  /**
   * Holds the included title bar as its own binding, so its inner views are reached through
   * lyTitle.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  private ActivityMemberManagerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull SwipeListView listView, @NonNull LayoutTitleWhiteBinding lyTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.listView = listView;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the root detached until the check below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it holds the missing view's id; with
    // btn_add present and list_view absent, the message names list_view.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.list_view;
      // The lookup is typed to SwipeListView, so a view with this id of any other type fails with
      // ClassCastException at this assignment.
      SwipeListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      return new ActivityMemberManagerBinding((ConstraintLayout) rootView, btnAdd, listView,
          binding_lyTitle);
    }
    // getResourceName gives the package:type/entry name of the id that failed, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
