/*
 * Puts the activity_about2 tree behind final fields for its root, title binding and two text
 * views, so callers reach them without repeated id lookups. Both inflate methods build the tree
 * and pass it to bind, which resolves each child once. An instance exists only when every child
 * was found.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

/**
 * Typed references to the views of activity_about2: the title, the filing row and the copyright
 * text.
 */
public final class ActivityAbout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvBeian;

  @NonNull
  public final TextView tvCopyrightVeldevio;

  private ActivityAbout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleWhiteBinding lyTitle, @NonNull TextView tvBeian,
      @NonNull TextView tvCopyrightVeldevio) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
    this.tvBeian = tvBeian;
    this.tvCopyrightVeldevio = tvCopyrightVeldevio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are dropped, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout params, and attaching is done
    // by hand below. So attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_about2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbout2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so breaking out of this block reports the first child
    // that is missing and skips the later lookups.
    missingId: {
      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title is an included layout: only its root is looked up here, and
      // LayoutTitleWhiteBinding.bind resolves the views inside it.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.tv_beian;
      TextView tvBeian = ViewBindings.findChildViewById(rootView, id);
      if (tvBeian == null) {
        break missingId;
      }

      id = R.id.tv_copyright_veldevio;
      TextView tvCopyrightVeldevio = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyrightVeldevio == null) {
        break missingId;
      }

      return new ActivityAbout2Binding((ConstraintLayout) rootView, binding_lyTitle, tvBeian,
          tvCopyrightVeldevio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
