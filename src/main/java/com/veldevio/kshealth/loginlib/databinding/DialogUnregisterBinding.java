/*
 * Binds the layout LayoutIds.dialogUnregister, whose root is a LinearLayout. bind finds the two
 * buttons, the text view and the WebView by ID, in that order, and returns them in a holder of
 * final references. The first view not found aborts binding with a NullPointerException carrying
 * its resource name.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import login.LayoutIds;
import login.ViewIds;

public final class DialogUnregisterBinding implements ViewBinding {
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final Button btnAgree;

 @NonNull
 public final Button btnDisagree;

 @NonNull
 public final TextView tvDisclaimer;

 @NonNull
 public final WebView webView;

 private DialogUnregisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree,
     @NonNull Button btnDisagree, @NonNull TextView tvDisclaimer, @NonNull WebView webView) {
   this.rootView = rootView;
   this.btnAgree = btnAgree;
   this.btnDisagree = btnDisagree;
   this.tvDisclaimer = tvDisclaimer;
   this.webView = webView;
 }

 @Override
 @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static DialogUnregisterBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // Inflated without attaching so bind always receives the new root; attaching, when asked for,
   // needs a non-null parent.
   View root = inflater.inflate(LayoutIds.dialogUnregister, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static DialogUnregisterBinding bind(@NonNull View rootView) {
   int id;
   // If btnAgree and btnDisagree are found but tvDisclaimer is not, the break leaves id at
   // ViewIds.tvDisclaimer and webView is never searched for.
   missingId: {
     id = ViewIds.btnAgree;
     Button btnAgree = ViewBindings.findChildViewById(rootView, id);
     if (btnAgree == null) {
       break missingId;
     }

     id = ViewIds.btnDisagree;
     Button btnDisagree = ViewBindings.findChildViewById(rootView, id);
     if (btnDisagree == null) {
       break missingId;
     }

     id = ViewIds.tvDisclaimer;
     TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
     if (tvDisclaimer == null) {
       break missingId;
     }

     id = ViewIds.webView;
     WebView webView = ViewBindings.findChildViewById(rootView, id);
     if (webView == null) {
       break missingId;
     }

     // The cast requires a LinearLayout root; any other type throws ClassCastException here.
     return new DialogUnregisterBinding((LinearLayout) rootView, btnAgree, btnDisagree,
         tvDisclaimer, webView);
   }
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
