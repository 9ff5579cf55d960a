/*
 * Inflates a list item layout and binds its ability name text into a final field. inflate hands a
 * detached root to bind. bind requires a LinearLayout root that contains tv_ability_name and
 * throws otherwise.
 */
package com.veldevio.iflyoslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class ItemListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAbilityName;

  private ItemListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAbilityName) {
    this.rootView = rootView;
    this.tvAbilityName = tvAbilityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row root gets no layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so bind receives the row root. Attaching is
    // optional and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_ability_name;
      TextView tvAbilityName = ViewBindings.findChildViewById(rootView, id);
      if (tvAbilityName == null) {
        break missingId;
      }

      return new ItemListItemBinding((LinearLayout) rootView, tvAbilityName);
    }
    // Reached only if tv_ability_name was not found; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
