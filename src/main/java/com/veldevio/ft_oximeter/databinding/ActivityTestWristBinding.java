/*
 * Keeps typed references to the views of the activity_test_wrist layout. Both inflate overloads
 * build the layout and pass the new tree to bind. bind looks up each required child by id, in the
 * order written, and fills this holder through the private constructor. If any child is missing,
 * bind throws a NullPointerException naming that view's resource. Callers reach the whole tree
 * through getRoot and each child through a public final field.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class ActivityTestWristBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to RelativeLayout, and it is exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btImport;

  @NonNull
  public final Button btOpenSleep;

  @NonNull
  public final Button btQuery;

  @NonNull
  public final Button btQueryStatus;

  @NonNull
  public final Button btShake;

  @NonNull
  public final Button btStopSleep;

  @NonNull
  public final Button btSync;

  @NonNull
  public final ScrollView svLog;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvVib;

  private ActivityTestWristBinding(@NonNull RelativeLayout rootView, @NonNull Button btImport,
      @NonNull Button btOpenSleep, @NonNull Button btQuery, @NonNull Button btQueryStatus,
      @NonNull Button btShake, @NonNull Button btStopSleep, @NonNull Button btSync,
      @NonNull ScrollView svLog, @NonNull TextView tvLog, @NonNull TextView tvVib) {
    this.rootView = rootView;
    this.btImport = btImport;
    this.btOpenSleep = btOpenSleep;
    this.btQuery = btQuery;
    this.btQueryStatus = btQueryStatus;
    this.btShake = btShake;
    this.btStopSleep = btStopSleep;
    this.btSync = btSync;
    this.svLog = svLog;
    this.tvLog = tvLog;
    this.tvVib = tvVib;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestWristBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestWristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build layout params
    // from it while attaching is done below. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(LayoutIds.activity_test_wrist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestWristBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the labelled block jumps straight to the error path with id still
    // holding the failing id. For example, if bt_query is absent, the first two lookups pass and
    // id stays at ViewIds.bt_query.
    missingId: {
      id = ViewIds.bt_import;
      // findChildViewById searches below the root, not the root itself. The assignment casts the
      // result, so a view of another class under this id throws ClassCastException instead of
      // yielding null.
      Button btImport = ViewBindings.findChildViewById(rootView, id);
      if (btImport == null) {
        break missingId;
      }

      id = ViewIds.bt_open_sleep;
      Button btOpenSleep = ViewBindings.findChildViewById(rootView, id);
      if (btOpenSleep == null) {
        break missingId;
      }

      id = ViewIds.bt_query;
      Button btQuery = ViewBindings.findChildViewById(rootView, id);
      if (btQuery == null) {
        break missingId;
      }

      id = ViewIds.bt_query_status;
      Button btQueryStatus = ViewBindings.findChildViewById(rootView, id);
      if (btQueryStatus == null) {
        break missingId;
      }

      id = ViewIds.bt_shake;
      Button btShake = ViewBindings.findChildViewById(rootView, id);
      if (btShake == null) {
        break missingId;
      }

      id = ViewIds.bt_stop_sleep;
      Button btStopSleep = ViewBindings.findChildViewById(rootView, id);
      if (btStopSleep == null) {
        break missingId;
      }

      id = ViewIds.bt_sync;
      Button btSync = ViewBindings.findChildViewById(rootView, id);
      if (btSync == null) {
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

      id = ViewIds.tv_vib;
      TextView tvVib = ViewBindings.findChildViewById(rootView, id);
      if (tvVib == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. It throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityTestWristBinding((RelativeLayout) rootView, btImport, btOpenSleep,
          btQuery, btQueryStatus, btShake, btStopSleep, btSync, svLog, tvLog, tvVib);
    }
    // getResourceName gives the full package:id/entry form, so the message names exactly which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
