/*
 * Binds the token time-out layout: a LinearLayout root holding a title, an info text and an
 * included dialog-button layout. The inflate methods inflate the layout and pass its root to bind.
 * bind checks each view by ID and throws a NullPointerException naming the first one missing.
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
import com.ks.lib_common.databinding.IncludeDialogButtonBinding;

public final class ActivityTokenTimeOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included button layout rather than a View; its buttons are reached through its
   * fields.
   */
  @NonNull
  public final IncludeDialogButtonBinding includeCommit;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private ActivityTokenTimeOutBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeDialogButtonBinding includeCommit, @NonNull TextView tvInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.includeCommit = includeCommit;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokenTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokenTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_token_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokenTimeOutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw; id keeps the last ID tried, so it names the
    // missing view.
    missingId: {
      id = R.id.include_commit;
      View includeCommit = ViewBindings.findChildViewById(rootView, id);
      if (includeCommit == null) {
        break missingId;
      }
      IncludeDialogButtonBinding binding_includeCommit = IncludeDialogButtonBinding.bind(includeCommit);

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new ActivityTokenTimeOutBinding((LinearLayout) rootView, binding_includeCommit, tvInfo,
          tvTitle);
    }
    // Resolves the failing ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
