/*
 * Binds the four required views of the API test layout to final fields: a phone EditText, a
 * RecyclerView, a ScrollView and a TextView. Both inflate overloads build activity_api_test and
 * delegate to bind, which looks up each id in a fixed order and throws on the first one it cannot
 * find. getRoot returns the ConstraintLayout root.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.Layouts;

public final class ActivityApiTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RecyclerView rvApi;

  @NonNull
  public final ScrollView svLog;

  @NonNull
  public final TextView tvLog;

  private ActivityApiTestBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhone,
      @NonNull RecyclerView rvApi, @NonNull ScrollView svLog, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.rvApi = rvApi;
    this.svLog = svLog;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApiTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params, and attaching is done by hand, so attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(Layouts.activity_api_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiTestBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so a break leaves id naming the first missing view for
    // the message below.
    missingId: {
      id = ViewIds.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIds.rv_api;
      RecyclerView rvApi = ViewBindings.findChildViewById(rootView, id);
      if (rvApi == null) {
        break missingId;
      }

      id = ViewIds.sv_log;
      ScrollView svLog = ViewBindings.findChildViewById(rootView, id);
      if (svLog == null) {
        break missingId;
      }

      id = ViewIds.tv_log;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException even
      // after every lookup has passed.
      return new ActivityApiTestBinding((ConstraintLayout) rootView, etPhone, rvApi, svLog, tvLog);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
