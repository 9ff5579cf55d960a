/*
 * Binds the dialog_list_item_select tree, rooted at a LinearLayout, to two Buttons, two nested
 * LinearLayouts, a ListView and a title TextView. inflate builds the tree and calls bind, which
 * resolves six ids in a fixed order and constructs the binding only when all are found, so every
 * field is non-null. The ListView is only referenced here; callers set any adapter or item data
 * through lvDialogListItemLists.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogListItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogListItemCancel;

  @NonNull
  public final Button btnDialogListItemOk;

  @NonNull
  public final LinearLayout llDialogListItemBottom;

  /**
   * Found by the ll_dialog_list_parent id under the root, so it is a separate reference from the
   * LinearLayout returned by getRoot even though both share that type.
   */
  @NonNull
  public final LinearLayout llDialogListParent;

  @NonNull
  public final ListView lvDialogListItemLists;

  @NonNull
  public final TextView tvDialogListItemTitle;

  private DialogListItemSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogListItemCancel, @NonNull Button btnDialogListItemOk,
      @NonNull LinearLayout llDialogListItemBottom, @NonNull LinearLayout llDialogListParent,
      @NonNull ListView lvDialogListItemLists, @NonNull TextView tvDialogListItemTitle) {
    this.rootView = rootView;
    this.btnDialogListItemCancel = btnDialogListItemCancel;
    this.btnDialogListItemOk = btnDialogListItemOk;
    this.llDialogListItemBottom = llDialogListItemBottom;
    this.llDialogListParent = llDialogListParent;
    this.lvDialogListItemLists = lvDialogListItemLists;
    this.tvDialogListItemTitle = tvDialogListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches, so the returned view
    // stays the layout root that bind needs.
    View root = inflater.inflate(LibCommonLayoutIds.dialog_list_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Lookups run in the order buttons, layouts, list, title. The first absent one breaks out with
    // id set to it, and later views are not searched.
    missingId: {
      id = ViewIds.btn_dialog_list_item_cancel;
      Button btnDialogListItemCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogListItemCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_dialog_list_item_ok;
      Button btnDialogListItemOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogListItemOk == null) {
        break missingId;
      }

      id = ViewIds.ll_dialog_list_item_bottom;
      LinearLayout llDialogListItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (llDialogListItemBottom == null) {
        break missingId;
      }

      id = ViewIds.ll_dialog_list_parent;
      LinearLayout llDialogListParent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogListParent == null) {
        break missingId;
      }

      id = ViewIds.lv_dialog_list_item_lists;
      ListView lvDialogListItemLists = ViewBindings.findChildViewById(rootView, id);
      if (lvDialogListItemLists == null) {
        break missingId;
      }

      id = ViewIds.tv_dialog_list_item_title;
      TextView tvDialogListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogListItemTitle == null) {
        break missingId;
      }

      // All six lookups succeeded at this point. The LinearLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new DialogListItemSelectBinding((LinearLayout) rootView, btnDialogListItemCancel,
          btnDialogListItemOk, llDialogListItemBottom, llDialogListParent, lvDialogListItemLists,
          tvDialogListItemTitle);
    }
    // The error is a NullPointerException whose message is the fixed prefix followed by the
    // resource name, such as one ending in lv_dialog_list_item_lists if that list was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
