/*
 * Binds one device-list row layout. inflate builds it from LayoutRes.itemDeviceListLayout and
 * passes the root to bind. bind requires the ivBleIcon, tvDeviceName and tvDeviceSn views and a
 * ConstraintLayout root.
 */
package com.veldevio.lib_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.lib_ble.LayoutRes;
import com.veldevio.lib_ble.ViewIds;

public final class ItemDeviceListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBleIcon;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceSn;

    private ItemDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBleIcon,
                                  @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceSn) {
        this.rootView = rootView;
        this.ivBleIcon = ivBleIcon;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceSn = tvDeviceSn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a row with no parent and attaches it nowhere; the three-argument form with a
        // parent and false lets the row take layout params from that parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(LayoutRes.itemDeviceListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceListBinding bind(@NonNull View rootView) {
        // The lookups run in field order, and i keeps the id of the current one, so the exception
        // names the first missing view; with ivBleIcon present and tvDeviceName absent, the
        // message uses the resource name of ViewIds.tvDeviceName.
        int i = ViewIds.ivBleIcon;
        ImageView ivBleIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (ivBleIcon != null) {
            i = ViewIds.tvDeviceName;
            TextView tvDeviceName = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (tvDeviceName != null) {
                i = ViewIds.tvDeviceSn;
                TextView tvDeviceSn = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (tvDeviceSn != null) {
                    // The root cast happens only after all three children are found.
                    return new ItemDeviceListBinding((ConstraintLayout) rootView, ivBleIcon, tvDeviceName, tvDeviceSn);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
