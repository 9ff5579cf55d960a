/*
 * Shows a radio-button dialog for picking a backlight timeout and reports the value through
 * OnTimeSelectedListener on confirm. The builder's selectedValue is the shared state: it decides
 * which button starts checked, the group's change listener overwrites it, and the confirm button
 * reads it. Without an options array the buttons stand for the fixed values 5, 15, 30 and
 * Integer.MAX_VALUE. With one, the buttons are relabeled and each choice is parsed from the
 * button's tag.
 */
package com.ks.lib_common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

import app.util2.DensityUtils;
import app.util2.KeyboardUtils;

public class BackLightTimeDialog extends AlertDialog {
    protected BackLightTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            KeyboardUtils.hideKeyboard(getContext(), getWindow().getDecorView().getWindowToken());
        }
        super.dismiss();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int second);
    }

    public static class BackLightTimeDialogBuilder {
        Context context;
        String title;
        String positiveText;
        String negativeText;
        private OnTimeSelectedListener listener;
        int positiveTextColor = -1;
        int negativeTextColor = -1;
        boolean cancelable = true;
        /**
         * Labels for the radio buttons in order. Each must parse as an int, because a choice is
         * read back with Integer.parseInt.
         */
        String[] options;
        int titleColor = -1;
        /**
         * -1 means no preset choice, and confirming with nothing picked reports -1.
         */
        private int selectedValue = -1;

        public BackLightTimeDialogBuilder(Context context) {
            this.context = context;
        }

        public BackLightTimeDialog create() {
            if (context == null) {
                return null;
            }
            final BackLightTimeDialog countDialog = new BackLightTimeDialog(context, 0);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflate = layoutInflater.inflate(LibCommonLayoutIds.layoutBackLightTime, null);
            countDialog.setView(inflate);
            if (null != inflate.getLayoutParams()) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                // Width is 80% of the screen width, applied only when the inflated view already
                // has layout params.
                layoutParams.width = (int) (DensityUtils.DensityHelper.getScreenWidth(inflate.getContext()) * 0.8);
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
            // The preset is applied before the change listener is attached, so these checks do not
            // rewrite selectedValue.
            if (-1 != selectedValue) {
                if (selectedValue == 5) {
                    options.check(ViewIds.resIdLowerR0);
                } else if (selectedValue == 15) {
                    options.check(ViewIds.resIdLowerQ0);
                } else if (selectedValue == 30) {
                    options.check(ViewIds.resIdLowerU0);
                } else if (selectedValue == Integer.MAX_VALUE || selectedValue == 255) {
                    options.check(ViewIds.resIdLowerP0);
                }
            }
            if (null != this.options) {
                inflate.findViewById(ViewIds.resIdLowerO0).setVisibility(View.VISIBLE);
                int optionCount = options.getChildCount();
                // Only the first min(child count, options.length) buttons are relabeled; extra
                // labels are ignored and extra buttons keep their layout text. For example,
                // options {"10","20"} with selectedValue 20 leaves the second button checked,
                // since setChecked inside a RadioGroup unchecks the previous one.
                for (int i = 0; i < optionCount; i++) {
                    if (i < this.options.length) {
                        String option = this.options[i];
                        RadioButton radioButton = (RadioButton) options.getChildAt(i);
                        radioButton.setText(option);
                        radioButton.setTag(option);
                        if (option.equals(String.valueOf(selectedValue))) {
                            radioButton.setChecked(true);
                        }
                    }
                }
            }

            options.setOnCheckedChangeListener((radioGroup, id) -> {
                // The mode is decided on every change by whether an options array was supplied.
                if (null == this.options) {
                    if (id == ViewIds.resIdLowerR0) {
                        selectedValue = 5;
                    } else if (id == ViewIds.resIdLowerQ0) {
                        selectedValue = 15;
                    } else if (id == ViewIds.resIdLowerU0) {
                        selectedValue = 30;
                    } else if (id == ViewIds.resIdLowerP0) {
                        selectedValue = Integer.MAX_VALUE;
                    }
                } else {
                    // The tag holds the option string set above, so "20" becomes 20. Only the
                    // buttons relabeled above carry a tag.
                    View radioButton = radioGroup.findViewById(id);
                    Object tag = radioButton.getTag();
                    selectedValue = Integer.parseInt(tag.toString());
                }
            });

            TextView positiveTV = inflate.findViewById(ViewIds.resIdLowerF);
            if (null != positiveText) {
                positiveTV.setText(positiveText);
            }
            if (-1 != positiveTextColor) {
                positiveTV.setTextColor(positiveTextColor);
            }
            // Reports the current selectedValue, then dismisses.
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
            // Cancel closes without calling the listener.
            negativeTV.setOnClickListener(v -> {
                if (null != countDialog) {
                    countDialog.dismiss();
                }
            });
            // One flag controls both back-key and outside-touch cancellation.
            countDialog.setCancelable(cancelable);
            countDialog.setCanceledOnTouchOutside(cancelable);
            // create() shows the dialog itself and returns it already visible.
            countDialog.show();
            return countDialog;
        }

        public BackLightTimeDialogBuilder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public BackLightTimeDialogBuilder setSelectedValue(int value) {
            this.selectedValue = value;
            return this;
        }

    }
}
