/*
 * Shows a full-width dialog at the bottom of the screen with three options and a cancel button.
 * Tapping an option passes 0, 1 or 2 to the listener, if one was given, and then closes the
 * dialog; cancel only closes it.
 */
package com.veldevio.ft_immunometer.widget;

import android.app.Activity;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ResValues;
import com.veldevio.ft_immunometer.ViewIds;

/**
 * Configuration
 *
 **/
public abstract class OptionDialog {

    public static
    void show(Activity activity, OnConfigListener onconfig) {
        android.app.Dialog dialog = new android.app.Dialog(activity, ResValues.dialogTheme);
        android.view.View optionsView = android.view.View.inflate(activity, LayoutIds.optionDialogLayout, null);
        dialog.setContentView(optionsView);
        android.view.Window window = dialog.getWindow();
        window.setWindowAnimations(ResValues.dialogAnimation); // set animation
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);
        dialog.show();
        // 80 is Gravity.BOTTOM, which anchors the dialog to the bottom edge.
        window.setGravity(80);
        dialog.findViewById(ViewIds.cancel).setOnClickListener(v -> dialog.dismiss());
        // The listener may be null; the option then only dismisses.
        dialog.findViewById(ViewIds.firstOption).setOnClickListener(v -> {
            if (onconfig != null) {
                onconfig.onConfig(0);
            }
            dialog.dismiss();
        });
        dialog.findViewById(ViewIds.secondOption).setOnClickListener(v -> {
            if (onconfig != null) {
                onconfig.onConfig(1);
            }
            dialog.dismiss();
        });
        dialog.findViewById(ViewIds.deviceNameViewId).setOnClickListener(v -> {
            if (onconfig != null) {
                onconfig.onConfig(2);
            }
            dialog.dismiss();
        });
    }

    public interface OnConfigListener {
        void onConfig(int which);
    }
}
