/*
 * Binds the list-row layout behind LayoutIds.itemDateList, a RelativeLayout root with a CheckBox,
 * a LinearLayout and a TextView, to typed final fields. inflate creates the row and forwards it to
 * bind. bind resolves each child by id and throws a NullPointerException naming the first one
 * absent.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class ItemDateListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox cbSelect;

    @NonNull
    public final LinearLayout llData;

    @NonNull
    public final TextView tvName;

    /**
     * Private: only bind creates instances, once every child lookup has returned a view.
     */
    private ItemDateListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelect,
                                @NonNull LinearLayout llData, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.llData = llData;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDateListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDateListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is done by hand so bind gets the
        // row's own root.
        View root = inflater.inflate(LayoutIds.itemDateList, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDateListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups run cbSelect, llData, tvName. If llData is missing, cbSelect is found, the
        // second lookup breaks, and id holds ViewIds.llData.
        missingId:
        {
            id = ViewIds.cbSelect;
            CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = ViewIds.llData;
            LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
            if (llData == null) {
                break missingId;
            }

            id = ViewIds.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new ItemDateListBinding((RelativeLayout) rootView, cbSelect, llData, tvName);
        }
        // Maps the id to its resource name so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
