/*
 * Binds the layout LayoutIds.activityShortMessage. inflate builds the tree, and bind resolves two
 * buttons, three text views, a VerifyEditText and an included sub-layout by ID. The included
 * layout's root is wrapped by LayoutTitleLoginBinding.bind, so its own views are reached through
 * includeTitle rather than directly. A missing required view stops binding with a
 * NullPointerException that names its resource.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.VerifyEditText;

import login.LayoutIds;
import login.ViewIds;

public final class ActivityShortMessageBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final Button btnNext;

 @NonNull
 public final Button btnResend;

 /**
  * Holds a nested binding for the included layout rather than a view; reach its children through
  * this object.
  */
 @NonNull
 public final LayoutTitleLoginBinding includeTitle;

 @NonNull
 public final TextView tvCountDown;

 @NonNull
 public final TextView tvTips;

 @NonNull
 public final TextView tvTips2;

 @NonNull
 public final VerifyEditText vtShortMessage;

 private ActivityShortMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
     @NonNull Button btnResend, @NonNull LayoutTitleLoginBinding includeTitle,
     @NonNull TextView tvCountDown, @NonNull TextView tvTips, @NonNull TextView tvTips2,
     @NonNull VerifyEditText vtShortMessage) {
   this.rootView = rootView;
   this.btnNext = btnNext;
   this.btnResend = btnResend;
   this.includeTitle = includeTitle;
   this.tvCountDown = tvCountDown;
   this.tvTips = tvTips;
   this.tvTips2 = tvTips2;
   this.vtShortMessage = vtShortMessage;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static ActivityShortMessageBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static ActivityShortMessageBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // The root is inflated detached and added to parent only when attachToParent is true, which
   // then requires parent to be non-null.
   View root = inflater.inflate(LayoutIds.activityShortMessage, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static ActivityShortMessageBinding bind(@NonNull View rootView) {
   int id;
   // id is set before each search, so after a break it names the first missing view. A layout
   // lacking only tvTips2 gets past the include and fails with the resource name for
   // ViewIds.tvTips2.
   missingId: {
     id = ViewIds.btnNext;
     Button btnNext = ViewBindings.findChildViewById(rootView, id);
     if (btnNext == null) {
       break missingId;
     }

     id = ViewIds.btnResend;
     Button btnResend = ViewBindings.findChildViewById(rootView, id);
     if (btnResend == null) {
       break missingId;
     }

     id = ViewIds.includeTitle;
     // Found as a plain View and typed only through the nested binding created next.
     View includeTitle = ViewBindings.findChildViewById(rootView, id);
     if (includeTitle == null) {
       break missingId;
     }
     // The nested binding is built as soon as the include root is found, before the later lookups
     // run. It is discarded if one of those lookups then fails.
     LayoutTitleLoginBinding binding_includeTitle = LayoutTitleLoginBinding.bind(includeTitle);

     id = ViewIds.tvCountDown;
     TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
     if (tvCountDown == null) {
       break missingId;
     }

     id = ViewIds.tvTips;
     TextView tvTips = ViewBindings.findChildViewById(rootView, id);
     if (tvTips == null) {
       break missingId;
     }

     id = ViewIds.tvTips2;
     TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
     if (tvTips2 == null) {
       break missingId;
     }

     id = ViewIds.vtShortMessage;
     VerifyEditText vtShortMessage = ViewBindings.findChildViewById(rootView, id);
     if (vtShortMessage == null) {
       break missingId;
     }

     // All seven lookups succeeded at this point; the root must be a ConstraintLayout or this cast
     // throws ClassCastException.
     return new ActivityShortMessageBinding((ConstraintLayout) rootView, btnNext, btnResend,
         binding_includeTitle, tvCountDown, tvTips, tvTips2, vtShortMessage);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
