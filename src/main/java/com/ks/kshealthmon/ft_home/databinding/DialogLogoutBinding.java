/*
 * Binds the logout dialog layout: a LinearLayout root holding a question text and two selectable
 * answer texts. Callers inflate it or bind an existing root. bind resolves the three views by ID
 * and stops at the first one missing with a NullPointerException that names it.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAreYouLogout;

  @NonNull
  public final TextView tvSelectorLogoutNo;

  @NonNull
  public final TextView tvSelectorLogoutYes;

  /**
   * Private, so only bind creates instances, after confirming all three views exist.
   */
  private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAreYouLogout,
      @NonNull TextView tvSelectorLogoutNo, @NonNull TextView tvSelectorLogoutYes) {
    this.rootView = rootView;
    this.tvAreYouLogout = tvAreYouLogout;
    this.tvSelectorLogoutNo = tvSelectorLogoutNo;
    this.tvSelectorLogoutYes = tvSelectorLogoutYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added to parent here, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.tv_are_you_logout;
      TextView tvAreYouLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvAreYouLogout == null) {
        break missingId;
      }

      id = R.id.tv_selector_logout_no;
      TextView tvSelectorLogoutNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorLogoutNo == null) {
        break missingId;
      }

      id = R.id.tv_selector_logout_yes;
      TextView tvSelectorLogoutYes = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorLogoutYes == null) {
        break missingId;
      }

      return new DialogLogoutBinding((LinearLayout) rootView, tvAreYouLogout, tvSelectorLogoutNo,
          tvSelectorLogoutYes);
    }
    // Converts that ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
