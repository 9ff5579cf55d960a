/*
 * Picks one number with a seek-bar dialog configured by a builder. create() passes min, max,
 * default selection and interval to the seek bar and wires reset, confirm and cancel. It then
 * shows the dialog itself and fixes the window width, so callers receive a dialog already on
 * screen. Confirm reports the seek bar's current number to SelectListener and dismisses; cancel,
 * back and outside taps close it without calling the listener. Dismissing hides the soft keyboard
 * first.
 */
package com.ks.lib_common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.SeekBarWithNumber;

import app.util2.DensityUtils;
import app.util2.KeyboardUtils;
import app.util2.TextFormatter;

public class NumberSelectDialog extends AlertDialog {
    protected NumberSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if(getWindow()!=null&&getWindow().getDecorView()!=null)
            KeyboardUtils.hideKeyboard(getContext(),getWindow().getDecorView().getWindowToken());
        super.dismiss();
    }

    public interface SelectListener {
        public void onNumberSelected(int selected);
    }

    public static class NumberSelectDialogBuilder {
        Context context;
        String title;
        String confirmText;
        String cancelText;
        int confirmColor = -1;
        int cancelColor = -1;
        /**
         * Value the reset link jumps to; 0 or below keeps the link hidden.
         */
        int resetValue = -1;
        boolean cancelable = true;
        private SelectListener selectListener;
        int titleColor = -1;
        /**
         * Seek bar range and initial selection; by default the range is 0 to 100 with 0 selected.
         */
        int minValue = 0;
        int maxValue = 100;
        int defaultSelected;

        /**
         * Shared, mutable defaults. interval below copies defaultInterval when a builder is
         * constructed, so changing the static later affects only builders made afterwards.
         */
        public static int defaultMin=11;
        public static int defaultInterval=20;
        public static int defaultMaxXLarge=220;
        public static int defaultMaxLarge=120;
        public static int defaultMid=170;
        public static int defaultMaxMid=150;
        public static int defaultSmall=60;
        public static int defaultStep=25;
        private int interval=defaultInterval;

        public NumberSelectDialogBuilder(Context context) {
            this.context = context;
        }

        public NumberSelectDialog create() {
            // Returns null without a context. Unlike EditTextDialog, this create() calls show()
            // itself.
            if (context == null) return null;
            NumberSelectDialog dialog = new NumberSelectDialog(context, 0);
            View view = LayoutInflater.from(context).inflate(LibCommonLayoutIds.layoutNumberSelectDialog, null);
            dialog.setView(view);
            // The view is inflated without a parent, so layout params may be absent. The window
            // width set after show() fixes the dialog at 297dp in either case.
            if (view.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = DensityUtils.Companion.dp2px(view.getContext(), 297.0F);
                view.setLayoutParams(layoutParams);
            }
            SeekBarWithNumber new_number=view.findViewById(ViewIds.resIdLowerY0);
            new_number.setMin(minValue);
            new_number.setMax(maxValue);
            new_number.setDefaultSelected(defaultSelected);
            new_number.setInterval(interval);

            TextView reset = view.findViewById(ViewIds.resIdLowerE1);

            // INVISIBLE rather than GONE keeps the reset link's space in the layout.
            if(resetValue>0) {
                reset.setVisibility(View.VISIBLE);
                // Reads resetValue at click time, so the value in effect then is used.
                reset.setOnClickListener(v -> new_number.setDefaultSelected(resetValue));
            }else {
                reset.setVisibility(View.INVISIBLE);
            }

            TextView titleView = view.findViewById(ViewIds.resIdLowerS1);
            if (title != null)
                titleView.setText(TextFormatter.Companion.format(title));
            if (-1 != titleColor) {
                titleView.setTextColor(titleColor);
            }
            TextView confirmView = view.findViewById(ViewIds.resIdLowerF);
            if (confirmText != null) {
                confirmView.setText(confirmText);
            }
            if (-1 != confirmColor) {
                confirmView.setTextColor(confirmColor);
            }
            // The number comes from the seek bar at click time, not from defaultSelected.
            confirmView.setOnClickListener(view1 -> {
                if (selectListener != null) {
                    selectListener.onNumberSelected(new_number.getSelectedNumber());
                }
                dialog.dismiss();
            });
            TextView cancelView = view.findViewById(ViewIds.resIdLowerB);
            if (cancelText != null) {
                cancelView.setText(cancelText);
            }
            if (-1 != cancelColor) {
                cancelView.setTextColor(cancelColor);
            }
            cancelView.setOnClickListener(view12 -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(cancelable);
            // A single flag controls both back-key cancel and outside-touch cancel.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            // The window layout is set after show(), and only if a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(DensityUtils.Companion.dp2px(context, 297.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
public NumberSelectDialogBuilder setResetValue(int defaultValue){
    resetValue=defaultValue;
    return this;
}
public NumberSelectDialogBuilder setMaxValue(int max){
    maxValue=max;
    return this;
}
public NumberSelectDialogBuilder setMinValue(int min){
    minValue=min;
    return this;
}
        public NumberSelectDialogBuilder setSelectListener(SelectListener selectListener) {
            this.selectListener = selectListener;
            return this;
        }


        public NumberSelectDialogBuilder setInterval(int interval){
            this.interval=interval;
            return this;
        }
        public NumberSelectDialogBuilder setDefaultSelected(int   defaultSelected){
            this.defaultSelected=defaultSelected;
            return this;
        }
        public NumberSelectDialogBuilder setTitle(int titleRes) {

            return setTitle(context.getString(titleRes));
        }
        public NumberSelectDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
