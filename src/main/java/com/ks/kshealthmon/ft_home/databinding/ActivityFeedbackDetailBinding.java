/*
 * Gives typed, final access to the activity_feedback_detail tree: seven child views plus the
 * title's own binding. bind looks each one up from the root in declaration order and builds an
 * instance only when all are found. The inflate methods just produce the tree for it.
 */
package com.ks.kshealthmon.ft_home.databinding;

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

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

/**
 * Binding for activity_feedback_detail. rlImage holds the image views, ivImage1 first.
 */
public final class ActivityFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is looked up from the root, not from inside rlImage, so it is found at any depth
   * under the root.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  /**
   * The result of findChildViewById is cast to the declared type on assignment. A layout whose
   * rl_image is not a LinearLayout therefore fails with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout rlImage;

  @NonNull
  public final TextView tipType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyTime;

  @NonNull
  public final TextView tvTime;

  private ActivityFeedbackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage1,
      @NonNull LayoutTitleWhiteBinding lyTitle,
      @NonNull LinearLayout rlImage,
      @NonNull TextView tipType,
      @NonNull TextView tvContent,
      @NonNull TextView tvReply,
      @NonNull TextView tvReplyTime,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.lyTitle = lyTitle;
    this.rlImage = rlImage;
    this.tipType = tipType;
    this.tvContent = tvContent;
    this.tvReply = tvReply;
    this.tvReplyTime = tvReplyTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: the root has no parent layout params, and the caller attaches
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand only when asked; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first missing id. */
  @NonNull
  public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that came back
    // null.
    missingId: {
      id = R.id.iv_image1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // Wraps the title's root in its own binding, which resolves the title's inner views.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.rl_image;
      LinearLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tip_type;
      TextView tipType = ViewBindings.findChildViewById(rootView, id);
      if (tipType == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView tvReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException at this
      // cast.
      return new ActivityFeedbackDetailBinding((ConstraintLayout) rootView, ivImage1, binding_lyTitle, rlImage, tipType, tvContent, tvReply, tvReplyTime, tvTime);
    }
    // Reached only by a break; getResourceName makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
