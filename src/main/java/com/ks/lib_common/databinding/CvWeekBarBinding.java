/*
 * Wraps the week bar layout's root without binding any child views, so the binding only carries
 * the root back to the caller.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ks.lib_common.LibCommonLayoutIds;

public final class CvWeekBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private CvWeekBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static CvWeekBarBinding bind(@NonNull View rootView) {
        // With no children to look up, a null root is the only thing bind rejects.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CvWeekBarBinding(rootView);
    }

    @NonNull
    public static CvWeekBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflates the layout into parent and binds parent itself, so getRoot returns the parent
        // passed in.
        inflater.inflate(LibCommonLayoutIds.layoutCvWeekBar, parent);
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
