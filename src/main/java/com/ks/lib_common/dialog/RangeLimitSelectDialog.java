/*
 * Picks a lower and an upper number with two seek bars built by a builder. create() sets each
 * bar's own bounds and start value, and its slider listeners keep the first value strictly below
 * the second. It also wires reset, confirm and cancel, then shows the dialog and fixes its width
 * at 297dp. The builder's firstSelected and secondSelected track the current choices while the
 * dialog is open, so a builder reused for another create() starts from the last values. Confirm
 * sends both bars' numbers to RangeSelectListener and dismisses.
 */
package com.ks.lib_common.dialog;

import android.app.Activity;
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

public class RangeLimitSelectDialog extends AlertDialog {
    protected RangeLimitSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if(getWindow()!=null&&getWindow().getDecorView()!=null)
            KeyboardUtils.hideKeyboard(getContext(),getWindow().getDecorView().getWindowToken());
        super.dismiss();
    }

    public static class RangeLimitSelectDialogBuilder {
        Activity activity;
        String title;
        /**
         * Current choices, -1 until setSelected is called. The slider listeners and the reset link
         * write back into them.
         */
        int firstSelected=-1;
        int secondSelected=-1;
        int resetFirst=-1;
        int resetSecond=-1;
        String confirmText;
        String cancelText;
        int confirmColor = -1;
        int cancelColor = -1;
        boolean cancelable = true;
        /**
         * Bounds for each bar, set together by setRanges. Nothing here relates the two ranges to
         * each other.
         */
        int firstMax;
        int firstMin;
        int secondMax;
        int secondMin;
        RangeSelectListener listener;

        public interface RangeSelectListener {
            public void onRangeSelected(int min, int max);
        }

        public RangeLimitSelectDialogBuilder(Activity a) {
            activity = a;
        }

        public RangeLimitSelectDialog create() {

            // Returns null without an activity; the dialog is shown inside create().
            if (activity == null) return null;
            RangeLimitSelectDialog dialog = new RangeLimitSelectDialog(activity, 0);
            View view = LayoutInflater.from(activity).inflate(LibCommonLayoutIds.layoutRangeLimitSelectDialog, null);
            dialog.setView(view);

            if (view.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = DensityUtils.Companion.dp2px(view.getContext(), 297.0F);
                view.setLayoutParams(layoutParams);
            }

            SeekBarWithNumber first_number=view.findViewById(ViewIds.resIdUpperA0);
            first_number.setMin(firstMin);
            first_number.setMax(firstMax);
            first_number.setDefaultSelected(firstSelected);

            SeekBarWithNumber second_number=view.findViewById(ViewIds.resIdLowerZ0);
            second_number.setMin(secondMin);
            second_number.setMax(secondMax);
            second_number.setDefaultSelected(secondSelected);
            TextView titleView = (TextView) view.findViewById(ViewIds.resIdLowerS1);
            titleView.setText(TextFormatter.Companion.format(title));
            View reset = view.findViewById(ViewIds.resIdLowerE1);

            // Reset appears only when both reset values are positive; INVISIBLE keeps its space in
            // the layout.
            if(resetFirst>0&&resetSecond>0) {
                reset.setVisibility(View.VISIBLE);
                // Moves both bars and both tracked values to the reset pair.
                reset.setOnClickListener(v -> {
                    if(resetSecond>0&&resetFirst>0){
                        firstSelected=resetFirst;
                        secondSelected=resetSecond;
                        first_number.setDefaultSelected(firstSelected);
                        second_number.setDefaultSelected(secondSelected);
                    }


                });
            }else {
                reset.setVisibility(View.INVISIBLE);
            }
            // If the second bar moves to or below the first value, it is pushed to first + 1. For
            // example, with first at 30, dragging the second to 25 sets it to 31.
            second_number.setRangeSliderListener(p->{
                if(p<=firstSelected) {
                    second_number.setDefaultSelected(secondSelected= firstSelected+1);//限制
                }else {
                    secondSelected=p;
                }
            });
            // Mirror rule for the first bar: with second at 80, dragging the first to 90 sets it
            // to 79.
            first_number.setRangeSliderListener(p->{
                if(p>=secondSelected) {
                        first_number.setDefaultSelected(firstSelected=secondSelected-1);//限制

                }else {
                    firstSelected=p;
                }

            });
            TextView confirmView = view.findViewById(ViewIds.resIdLowerF);
            if (confirmText != null) {
                confirmView.setText(confirmText);
            }
            if (-1 != confirmColor) {
                confirmView.setTextColor(confirmColor);
            }
            // Reports the bars' own numbers rather than the tracked fields, then dismisses.
            confirmView.setOnClickListener(view1 -> {
                if (listener != null) {
                    listener.onRangeSelected(first_number.getSelectedNumber(), second_number.getSelectedNumber());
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
            // Cancel closes without notifying the listener.
            cancelView.setOnClickListener(view12 -> {
                    dialog.dismiss();
            });
            dialog.setCancelable(cancelable);
            // The same flag controls back-key cancel and outside-touch cancel.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
            // The width is set on the window after show(), and only if a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(DensityUtils.Companion.dp2px(activity, 297.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
public RangeLimitSelectDialogBuilder setResetRange(int min,int max){
    resetFirst=min;
    resetSecond=max;
    return this;
}
/**
 * amin and amax bound the first bar; bmin and bmax bound the second.
 */
public RangeLimitSelectDialogBuilder setRanges(int amin,int amax,int bmin,int bmax){
    firstMin=amin;
    firstMax=amax;
    secondMin=bmin;
    secondMax=bmax;
    return this;
}
        public RangeLimitSelectDialogBuilder setListener(RangeSelectListener listener) {
    this.listener=listener;
    return this;
}
/**
 * Initial first and second values, which are also the starting point for the slider limits.
 */
public RangeLimitSelectDialogBuilder setSelected(int amin,int amax){
    firstSelected=amin;
    secondSelected=amax;
    return this;
}

        public RangeLimitSelectDialogBuilder setTitle(int titleRes) {

            return setTitle(activity.getString(titleRes));
        }
        public RangeLimitSelectDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
