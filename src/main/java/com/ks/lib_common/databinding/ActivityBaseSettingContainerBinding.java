/*
 * Inflates the base setting container layout and holds typed references to its title include,
 * scroll view and view stub. The call fails with an exception if any of them is absent. Both
 * inflate overloads end in bind, which looks the views up in a fixed order. bind wraps the title
 * include in its own binding before building the holder. The root must be a LinearLayout, or the
 * cast in bind throws ClassCastException.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LayoutIds;
import com.ks.lib_common.ViewIds;

public final class ActivityBaseSettingContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding icTitle;

  @NonNull
  public final ScrollView svSettingRoot;

  @NonNull
  public final ViewStub vsSettingRoot;

  private ActivityBaseSettingContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding icTitle, @NonNull ScrollView svSettingRoot,
      @NonNull ViewStub vsSettingRoot) {
    this.rootView = rootView;
    this.icTitle = icTitle;
    this.svSettingRoot = svSettingRoot;
    this.vsSettingRoot = vsSettingRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseSettingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseSettingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets the parent supply layout params. It
    // returns the new root rather than the parent, which bind needs, and the view is attached
    // separately afterwards.
    View root = inflater.inflate(LayoutIds.activityBaseSettingContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseSettingContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id of the most recent lookup, so a null result leaves it pointing at the
    // first view that is missing.
    missingId: {
      id = ViewIds.icTitle;
      View icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle != null) {
        // The nested binding checks the include's own children and throws if any of them is
        // missing.
        LayoutTitleWhiteBinding binding_icTitle = LayoutTitleWhiteBinding.bind(icTitle);
        id = ViewIds.svSettingRoot;
        ScrollView svSettingRoot = ViewBindings.findChildViewById(rootView, id);
        if (svSettingRoot != null) {
          id = ViewIds.vsSettingRoot;
          ViewStub vsSettingRoot = ViewBindings.findChildViewById(rootView, id);
          if (vsSettingRoot != null) {
            return new ActivityBaseSettingContainerBinding((LinearLayout) rootView, binding_icTitle,
                svSettingRoot, vsSettingRoot);
          }
        }
      }
      // This is reached only when a lookup fails. getResourceName turns the numeric id into a
      // readable name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
