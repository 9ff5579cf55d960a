/*
 * Binds the scanner title bar layout, giving typed access to a back ImageView and a title TextView
 * inside a RelativeLayout root. The inflate overloads create the tree from
 * LibCommonLayoutIds.itemQrcodeTitle and pass it to bind. bind looks up ivBack and then
 * textviewTitle, throws NullPointerException naming the first one that is absent, and otherwise
 * builds the holder.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class ItemQrcodeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView textviewTitle;

  private ItemQrcodeTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrcodeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The view is attached in the next step when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.itemQrcodeTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if ivBack is present but textviewTitle is absent, id was set to
    // ViewIds.textviewTitle before that lookup, and this is the id reported.
    missingId: {
      id = ViewIds.ivBack;
      // The lookup searches among rootView's children, so an ivBack id placed on the root view
      // itself would not be found here.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.textviewTitle;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // This throws ClassCastException when the root is not a RelativeLayout.
      return new ItemQrcodeTitleBinding((RelativeLayout) rootView, ivBack, textviewTitle);
    }
    // A lookup failure raises NullPointerException, so callers handling a missing view must catch
    // that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
