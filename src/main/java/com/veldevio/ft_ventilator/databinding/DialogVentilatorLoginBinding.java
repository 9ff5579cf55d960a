/*
 * Binds the layout LayoutIds.dialogVentilatorLogin, whose ConstraintLayout root holds two buttons,
 * an image and two text views. inflate creates the tree and passes it to bind. bind resolves the
 * five children by ID in field order and returns a holder of final references, or throws naming
 * the first missing ID.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ventilator.LayoutIds;
import ventilator.ViewIds;

public final class DialogVentilatorLoginBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final Button btnCancel;

 @NonNull
 public final Button btnOk;

 @NonNull
 public final ImageView ivLogo;

 @NonNull
 public final TextView tvTips;

 @NonNull
 public final TextView tvTitle;

 private DialogVentilatorLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
     @NonNull Button btnOk, @NonNull ImageView ivLogo, @NonNull TextView tvTips,
     @NonNull TextView tvTitle) {
   this.rootView = rootView;
   this.btnCancel = btnCancel;
   this.btnOk = btnOk;
   this.ivLogo = ivLogo;
   this.tvTips = tvTips;
   this.tvTitle = tvTitle;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogVentilatorLoginBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogVentilatorLoginBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Inflating against parent with attach false keeps layout params from the parent, while the
   // check below decides whether the root is added to it.
   View root = inflater.inflate(LayoutIds.dialogVentilatorLogin, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogVentilatorLoginBinding bind(@NonNull View rootView) {
   int id;
   // id is updated before each search so the code after this block knows which lookup failed. If
   // btnCancel and btnOk exist but ivLogo does not, the exception names the resource behind
   // ViewIds.ivLogo.
   missingId: {
     id = ViewIds.btnCancel;
     Button btnCancel = ViewBindings.findChildViewById(rootView, id);
     if (btnCancel == null) {
       break missingId;
     }

     id = ViewIds.btnOk;
     Button btnOk = ViewBindings.findChildViewById(rootView, id);
     if (btnOk == null) {
       break missingId;
     }

     id = ViewIds.ivLogo;
     ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
     if (ivLogo == null) {
       break missingId;
     }

     id = ViewIds.tvTips;
     TextView tvTips = ViewBindings.findChildViewById(rootView, id);
     if (tvTips == null) {
       break missingId;
     }

     id = ViewIds.tvTitle;
     TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
     if (tvTitle == null) {
       break missingId;
     }

     // Reached only when all five lookups succeed; the root must be a ConstraintLayout for the
     // cast to pass.
     return new DialogVentilatorLoginBinding((ConstraintLayout) rootView, btnCancel, btnOk, ivLogo,
         tvTips, tvTitle);
   }
   // getResourceName turns the numeric ID into its resource name for the message.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
