/*
 * Binds the layout LayoutIds.activityUserSettingYm. inflate builds the view tree and hands it to
 * bind, which looks up six required child views by ID. bind then wraps them, together with the
 * ConstraintLayout root, in a holder of final references. Callers read the public fields directly,
 * and getRoot returns the root to show as content.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ventilator.LayoutIds;
import ventilator.ViewIds;

public final class ActivityUserSettingYmBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 @NonNull
 public final ImageView ivBack;

 @NonNull
 public final LinearLayout llItem;

 @NonNull
 public final TextView tvLogout;

 @NonNull
 public final TextView tvPhone;

 @NonNull
 public final TextView tvPhoneName;

 @NonNull
 public final TextView tvTitle;

 /**
  * Private, so every instance comes from bind, which has already checked that each view exists.
  */
 private ActivityUserSettingYmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
     @NonNull LinearLayout llItem, @NonNull TextView tvLogout, @NonNull TextView tvPhone,
     @NonNull TextView tvPhoneName, @NonNull TextView tvTitle) {
   this.rootView = rootView;
   this.ivBack = ivBack;
   this.llItem = llItem;
   this.tvLogout = tvLogout;
   this.tvPhone = tvPhone;
   this.tvPhoneName = tvPhoneName;
   this.tvTitle = tvTitle;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static ActivityUserSettingYmBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static ActivityUserSettingYmBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Passing parent without attaching lets the inflater give the root layout params from the
   // parent, while attaching is done separately below. The one-argument inflate passes a null
   // parent and leaves the root detached.
   View root = inflater.inflate(LayoutIds.activityUserSettingYm, parent, false);
   if (attachToParent) {
     // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
     // NullPointerException.
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static ActivityUserSettingYmBinding bind(@NonNull View rootView) {
   int id;
   // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
   // not found and skips the remaining lookups. If ivBack and llItem are found but tvLogout is
   // not, id holds ViewIds.tvLogout and the message below names that resource.
   missingId: {
     id = ViewIds.ivBack;
     ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
     if (ivBack == null) {
       break missingId;
     }

     id = ViewIds.llItem;
     LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
     if (llItem == null) {
       break missingId;
     }

     id = ViewIds.tvLogout;
     TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
     if (tvLogout == null) {
       break missingId;
     }

     id = ViewIds.tvPhone;
     TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
     if (tvPhone == null) {
       break missingId;
     }

     id = ViewIds.tvPhoneName;
     TextView tvPhoneName = ViewBindings.findChildViewById(rootView, id);
     if (tvPhoneName == null) {
       break missingId;
     }

     id = ViewIds.tvTitle;
     TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
     if (tvTitle == null) {
       break missingId;
     }

     // The root itself must be a ConstraintLayout; any other view type fails this cast with
     // ClassCastException.
     return new ActivityUserSettingYmBinding((ConstraintLayout) rootView, ivBack, llItem, tvLogout,
         tvPhone, tvPhoneName, tvTitle);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
