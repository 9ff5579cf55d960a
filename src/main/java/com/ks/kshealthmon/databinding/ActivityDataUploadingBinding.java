/*
 * Binds a loading layout to typed fields: a LinearLayout root holding a progress wheel, the
 * wheel's container, a loading text and a centre view. inflate builds the view tree from the
 * layout resource, adds it to the parent if asked, and passes it to bind. bind looks up the four
 * children by id and builds the binding only when all four are found. A missing child causes a
 * NullPointerException that names its resource id.
 */
package com.ks.kshealthmon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.douwong.swipetorefreshloadlayout.GoogleCircleProgressViewCustom;
import com.ks.kshealthmon.ft_home.R;

public final class ActivityDataUploadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GoogleCircleProgressViewCustom progressBar;

    @NonNull
    public final RelativeLayout rlDialogLoadingWheel;

    @NonNull
    public final TextView tvDialogLoading;

    @NonNull
    public final View viewLoadingCenter;

    private ActivityDataUploadingBinding(@NonNull LinearLayout rootView,
                                         @NonNull GoogleCircleProgressViewCustom progressBar,
                                         @NonNull RelativeLayout rlDialogLoadingWheel,
                                         @NonNull TextView tvDialogLoading,
                                         @NonNull View viewLoadingCenter) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rlDialogLoadingWheel = rlDialogLoadingWheel;
        this.tvDialogLoading = tvDialogLoading;
        this.viewLoadingCenter = viewLoadingCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDataUploadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is needed here, because attachToParent is false and the parent is never used.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDataUploadingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root, which bind expects;
        // attaching is done separately below.
        View root = inflater.inflate(2131558443, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDataUploadingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that could not be found.
        int id;
        missingId: {
            // The lookups run in field order, and id is updated before each one so the error
            // message can use it.
            id = R.id.progressBar;
            GoogleCircleProgressViewCustom progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.rl_dialog_loading_wheel;
            RelativeLayout rlDialogLoadingWheel = ViewBindings.findChildViewById(rootView, id);
            if (rlDialogLoadingWheel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_loading;
            TextView tvDialogLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogLoading == null) {
                break missingId;
            }

            id = R.id.view_loading_center;
            View viewLoadingCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewLoadingCenter == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws a
            // ClassCastException.
            return new ActivityDataUploadingBinding((LinearLayout) rootView, progressBar,
                    rlDialogLoadingWheel, tvDialogLoading, viewLoadingCenter);
        }
        // getResourceName turns the numeric id into its "package:type/name" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
