/*
 * Gives typed access to the device-row layout behind LayoutIds.itemBledeviceList: an image, an
 * inner RelativeLayout, two text views and the root. inflate creates the row and hands it to bind.
 * bind requires each child id to resolve and throws on the first that does not. rlRootView is
 * filled from the root itself, so it is the same object getRoot returns.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class ItemBledeviceListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDevice;

    /**
     * A child found by id, distinct from rlRootView, which is the root.
     */
    @NonNull
    public final RelativeLayout rLContent;

    @NonNull
    public final RelativeLayout rlRootView;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceSn;

    /**
     * Private: only bind builds a binding, after all four children have been found.
     */
    private ItemBledeviceListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDevice,
                                     @NonNull RelativeLayout rLContent,
                                     @NonNull RelativeLayout rlRootView,
                                     @NonNull TextView tvDeviceName,
                                     @NonNull TextView tvDeviceSn) {
        this.rootView = rootView;
        this.ivDevice = ivDevice;
        this.rLContent = rLContent;
        this.rlRootView = rlRootView;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceSn = tvDeviceSn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBledeviceListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBledeviceListBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent, if given, only shapes the root's layout params; attaching is done by hand
        // below.
        View root = inflater.inflate(LayoutIds.itemBledeviceList, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBledeviceListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Order is ivDevice, rLContent, the root cast, then tvDeviceName and tvDeviceSn. A missing
        // tvDeviceSn is therefore reported only after the earlier lookups succeed.
        missingId:
        {
            id = ViewIds.ivDevice;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = ViewIds.rLContent;
            RelativeLayout rLContent = ViewBindings.findChildViewById(rootView, id);
            if (rLContent == null) {
                break missingId;
            }

            // No lookup here, because findChildViewById searches only the root's descendants. The
            // root is cast and used directly, and a root that is not a RelativeLayout throws
            // ClassCastException at this point.
            RelativeLayout rlRootView = (RelativeLayout) rootView;

            id = ViewIds.tvDeviceName;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = ViewIds.tvDeviceSn;
            TextView tvDeviceSn = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceSn == null) {
                break missingId;
            }

            // The root appears twice in the arguments, once as rootView and once as rlRootView.
            return new ItemBledeviceListBinding((RelativeLayout) rootView, ivDevice, rLContent,
                    rlRootView, tvDeviceName, tvDeviceSn);
        }
        // Resolves the failing id to its resource name so the exception names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
