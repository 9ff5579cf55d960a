/*
 * Binds the four text views of a CardView-rooted layout, LayoutIds.itemLogRecord, into final
 * public fields. inflate builds the tree and passes it to bind, which finds each child by its
 * ViewIds constant in field order. It builds an instance only when all four are present, so no
 * field of a returned binding is null. Otherwise it throws a NullPointerException naming the first
 * id that was not found.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oxy6888.LayoutIds;
import com.veldevio.ft_oxy6888.ViewIds;

public final class ItemLogRecordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvLogLevel;

  @NonNull
  public final TextView tvLogMessage;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTimestamp;

  private ItemLogRecordBinding(@NonNull CardView rootView, @NonNull TextView tvLogLevel,
      @NonNull TextView tvLogMessage, @NonNull TextView tvNo, @NonNull TextView tvTimestamp) {
    this.rootView = rootView;
    this.tvLogLevel = tvLogLevel;
    this.tvLogMessage = tvLogMessage;
    this.tvNo = tvNo;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the inflater attaching the view, so the returned
    // view is the card itself, which bind casts.
    View root = inflater.inflate(LayoutIds.itemLogRecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = ViewIds.tvLogLevel;
      // If both this view and tvTimestamp are missing, only tvLogLevel is reported, because the
      // block exits at the first null.
      TextView tvLogLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLogLevel == null) {
        break missingId;
      }

      id = ViewIds.tvLogMessage;
      TextView tvLogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLogMessage == null) {
        break missingId;
      }

      id = ViewIds.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = ViewIds.tvTimestamp;
      TextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // The cast to CardView happens only after all four lookups succeed. A root of another class
      // then fails with ClassCastException instead of the missing-id error.
      return new ItemLogRecordBinding((CardView) rootView, tvLogLevel, tvLogMessage, tvNo,
          tvTimestamp);
    }
    // Resolves the last id assigned before the break, i.e. the view that was not found, into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
