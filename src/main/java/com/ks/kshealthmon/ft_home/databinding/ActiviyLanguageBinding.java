/*
 * Binds the language screen layout, a LinearLayout root with an included title bar and a ListView.
 * It offers inflate and bind entry points that all end in bind. Binding fails with a
 * NullPointerException naming the first required view not found.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActiviyLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included title layout, built in bind from the include's root view.
   */
  @NonNull
  public final LayoutTitleWhiteBinding includeTitle;

  @NonNull
  public final ListView lvLanguage;

  private ActiviyLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding includeTitle, @NonNull ListView lvLanguage) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.lvLanguage = lvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiviyLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiviyLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent afterwards only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activiy_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiviyLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups sit in this labeled block; a break leaves id holding the ID that was not found.
    missingId: {
      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The include's root is found as a plain View and wrapped by the title binding, which gives
      // typed access to its children.
      LayoutTitleWhiteBinding binding_includeTitle = LayoutTitleWhiteBinding.bind(includeTitle);

      id = R.id.lv_language;
      ListView lvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lvLanguage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActiviyLanguageBinding((LinearLayout) rootView, binding_includeTitle, lvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
