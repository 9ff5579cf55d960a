/*
 * Shows a radio-button dialog for picking a display-light timeout and reports the value through
 * OnDisplayTimeSelectedListener on confirm. Four buttons map to the fixed values 30, 60, 120 and
 * 255 in both directions. selectedValue decides the checked button at start, the change listener
 * rewrites it, and confirm reads it.
 */
package com.ks.lib_common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

import app.util2.DensityUtils;
import app.util2.KeyboardUtils;

public class DisplayLightTimeDialog extends AlertDialog {
    protected DisplayLightTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            KeyboardUtils.hideKeyboard(getContext(), getWindow().getDecorView().getWindowToken());
        }
        super.dismiss();
    }

    /**
     * Receives 30, 60, 120 or 255, or whatever selectedValue held if nothing was picked.
     */
    public interface OnDisplayTimeSelectedListener {
        void onTimeSelected(int second);
    }

    public static class DisplayLightTimeDialogBuilder {
        Context context;
        String title;
        String positiveText;
        String negativeText;
        private OnDisplayTimeSelectedListener listener;
        int positiveTextColor = -1;
        int negativeTextColor = -1;
        boolean cancelable = true;
        int titleColor = -1;
        /**
         * -1 means no preset. A value outside the four leaves no button checked, and confirming
         * before any pick reports it unchanged, so 45 reports 45.
         */
        private int selectedValue = -1;

        public DisplayLightTimeDialogBuilder(Context context) {
            this.context = context;
        }

        public DisplayLightTimeDialog create() {
            // A null context yields null instead of a dialog.
            if (context == null) {
                return null;
            }
            // Theme 0 lets AlertDialog fall back to the dialog theme resolved from the context.
            final DisplayLightTimeDialog countDialog = new DisplayLightTimeDialog(context, 0);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflate = layoutInflater.inflate(LibCommonLayoutIds.layoutDisplayLightTime, null);
            countDialog.setView(inflate);
            if (null != inflate.getLayoutParams()) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                // Width is 80% of the screen width, for example 576 px on a 720 px screen, set
                // only when the inflated view has layout params.
                layoutParams.width = (int) (DensityUtils.DensityHelper.getScreenWidth(countDialog.getContext()) * 0.8);
                inflate.setLayoutParams(layoutParams);
            }
            TextView titleTV = inflate.findViewById(ViewIds.resIdLowerS1);

            if (null != title) {
                titleTV.setText(title);
            }
            if (-1 != titleColor) {
                titleTV.setTextColor(titleColor);
            }

            RadioGroup options = inflate.findViewById(ViewIds.resIdLowerV0);
            // The preset is applied before the change listener is attached, so check() here does
            // not overwrite selectedValue.
            if (-1 != selectedValue) {
                if (selectedValue == 30) {
                    options.check(ViewIds.resIdLowerU0);
                } else if (selectedValue == 60) {
                    options.check(ViewIds.resIdLowerT0);
                } else if (selectedValue == 120) {
                    options.check(ViewIds.resIdLowerS0);
                } else if (selectedValue == 255) {
                    options.check(ViewIds.resIdLowerP0);
                }
            }
            // Ids outside the four leave selectedValue as it was.
            options.setOnCheckedChangeListener((radioGroup, id) -> {
                if (id == ViewIds.resIdLowerU0) {
                    selectedValue = 30;
                } else if (id == ViewIds.resIdLowerT0) {
                    selectedValue = 60;
                } else if (id == ViewIds.resIdLowerS0) {
                    selectedValue = 120;
                } else if (id == ViewIds.resIdLowerP0) {
                    selectedValue = 255;
                }
            });

            TextView positiveTV = inflate.findViewById(ViewIds.resIdLowerF);
            if (null != positiveText) {
                positiveTV.setText(positiveText);
            }
            if (-1 != positiveTextColor) {
                positiveTV.setTextColor(positiveTextColor);
            }
            // Confirm passes the current selectedValue to the listener, if one is set, then
            // dismisses.
            positiveTV.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTimeSelected(selectedValue);
                }
                countDialog.dismiss();
            });

            TextView negativeTV = inflate.findViewById(ViewIds.resIdLowerB);
            if (null != negativeText) {
                negativeTV.setText(negativeText);
            }
            if (-1 != negativeTextColor) {
                negativeTV.setTextColor(negativeTextColor);
            }
            // Cancel only dismisses; the listener is not told.
            negativeTV.setOnClickListener(v -> {
                if (null != countDialog) {
                    countDialog.dismiss();
                }
            });
            // One flag sets both back-key and outside-touch cancellation.
            countDialog.setCancelable(cancelable);
            countDialog.setCanceledOnTouchOutside(cancelable);
            // The dialog is shown here, so the caller receives it already visible.
            countDialog.show();
            return countDialog;
        }

        public DisplayLightTimeDialogBuilder setOnTimeSelectedListener(OnDisplayTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DisplayLightTimeDialogBuilder setSelectedValue(int value) {
            this.selectedValue = value;
            return this;
        }
    }
}
