/*
 * Binds a title layout whose root LinearLayout also serves as the llTitle field, alongside an icon
 * image and a title text. bind looks up the image and then the text by id, throwing on the first
 * one absent, while the root is taken by cast and never searched for.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAbout,
      @NonNull LinearLayout llTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAbout = ivAbout;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives parent-appropriate layout params and
    // still returns the layout root, which bind needs.
    View root = inflater.inflate(LibCommonLayoutIds.layoutTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      // llTitle is the root cast, not a lookup, so llTitle and getRoot() return the same object
      // and no missing-id check exists for it.
      LinearLayout llTitle = (LinearLayout) rootView;

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here; a root that is not a LinearLayout would already have failed
      // at the llTitle cast.
      return new LayoutTitleBinding((LinearLayout) rootView, ivAbout, llTitle, tvTitle);
    }
    // Reached only via break; id then holds the id of ivAbout or tvTitle, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
