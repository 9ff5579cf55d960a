/*
 * Gives typed access to the ten named views of the update dialog layout, held in final fields that
 * the private constructor sets once. The inflate overloads build the tree from
 * LibCommonLayoutIds.dialogUpdateLayout and pass its root to bind. bind resolves every view by id,
 * in the order the fields are declared, and casts the root to FrameLayout. Instances come only
 * from inflate or bind, and bind refuses to build one while any view is missing, so every field of
 * an existing holder is non-null.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final TextView cancleBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView signalConfirmBtn;

  @NonNull
  public final LinearLayout signalLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvSmallTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as plain View, so the lookup for this id accepts any widget class and cannot fail on
   * type.
   */
  @NonNull
  public final View vPadding;

  private DialogUpdateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout allLayout, @NonNull TextView cancleBtn, @NonNull TextView confirmBtn,
      @NonNull TextView message, @NonNull TextView signalConfirmBtn,
      @NonNull LinearLayout signalLayout, @NonNull TextView titleView,
      @NonNull TextView tvSmallTitle, @NonNull TextView tvTips, @NonNull View vPadding) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.cancleBtn = cancleBtn;
    this.confirmBtn = confirmBtn;
    this.message = message;
    this.signalConfirmBtn = signalConfirmBtn;
    this.signalLayout = signalLayout;
    this.titleView = titleView;
    this.tvSmallTitle = tvSmallTitle;
    this.tvTips = tvTips;
    this.vPadding = vPadding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until some caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached in the next step only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.dialogUpdateLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups stop at the first gap. For example, if allLayout through message resolve but
    // signalConfirmBtn does not, id was last set to ViewIds.signalConfirmBtn. The exception names
    // that id, and titleView and the later views are never searched.
    missingId: {
      id = ViewIds.allLayout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = ViewIds.cancleBtn;
      TextView cancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancleBtn == null) {
        break missingId;
      }

      id = ViewIds.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.signalConfirmBtn;
      TextView signalConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (signalConfirmBtn == null) {
        break missingId;
      }

      id = ViewIds.signalLayout;
      LinearLayout signalLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalLayout == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.tvSmallTitle;
      TextView tvSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.vPadding;
      View vPadding = ViewBindings.findChildViewById(rootView, id);
      if (vPadding == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed. The cast throws ClassCastException if
      // the inflated root is not a FrameLayout.
      return new DialogUpdateLayoutBinding((FrameLayout) rootView, allLayout, cancleBtn,
          confirmBtn, message, signalConfirmBtn, signalLayout, titleView, tvSmallTitle, tvTips,
          vPadding);
    }
    // getResourceName turns the int id into its full resource name for the message. Callers that
    // want to handle a missing view must catch NullPointerException rather than a more specific
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
