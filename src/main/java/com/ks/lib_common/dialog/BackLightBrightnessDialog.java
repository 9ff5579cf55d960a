/*
 * Shows a dialog with a VolumeSeekBar for picking a level and reports the chosen level through
 * OnBrightnessSelectedListener when confirmed. The builder's progress field is both the starting
 * level and the running selection. The seek bar's degree callback overwrites it, and the confirm
 * button reads it back.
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
import com.ks.lib_common.widget.VolumeSeekBar;

import app.util2.AppManager;
import app.util2.DensityUtils;
import app.util2.KeyboardUtils;

public class BackLightBrightnessDialog extends AlertDialog {
    protected BackLightBrightnessDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            KeyboardUtils.hideKeyboard(getContext(), getWindow().getDecorView().getWindowToken());
        }
        super.dismiss();
    }

    public interface OnBrightnessSelectedListener {
        void onBrightnessSelected(int value);
    }

    public static class BackLightBrightnessDialogBuilder {
        Context context;
        String title;
        private int progress = 0;
        private OnBrightnessSelectedListener listener;
        /**
         * Passed to the seek bar before its segments are computed, and 0 unless setDegreeText is
         * called. That setter returns void, so it cannot be chained with the others.
         */
        int degreeText;

        public void setDegreeText(int degreeText) {
            this.degreeText = degreeText;
        }

        public BackLightBrightnessDialogBuilder(Context context) {
            this.context = context;
        }

        public BackLightBrightnessDialog create() {
            if (context == null) {
                return null;
            }
            final BackLightBrightnessDialog countDialog = new BackLightBrightnessDialog(context);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflate = layoutInflater.inflate(LibCommonLayoutIds.layoutBackLightBrightness, null);
            countDialog.setView(inflate);
            if (null != inflate.getLayoutParams()) {
                ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                // Width becomes 80% of the screen width, for example 864 px on a 1080 px screen.
                // It is applied only when the inflated view already has layout params.
                layoutParams.width = (int) (DensityUtils.DensityHelper.getScreenWidth(inflate.getContext()) * 0.8);
                inflate.setLayoutParams(layoutParams);
            }
            TextView titleTV = inflate.findViewById(ViewIds.resIdLowerS1);


            if (null != title) {
                titleTV.setText(title);
            }
            VolumeSeekBar sbVolumeSeekBar = inflate.findViewById(ViewIds.resIdLowerF0);
            sbVolumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBar.OnDegreeChangeListener() {
                @Override
                public void onDegreeChanged(int degree) {
                    // Writes into the builder, so a second create() on the same builder starts
                    // from the last chosen degree.
                    progress = degree;
                }
            });
            sbVolumeSeekBar.setDegreeText(degreeText);
            int segmentsNum = sbVolumeSeekBar.updateSegments();
            // Maps a level to seek progress with integer division. Four segments give 100/4 = 25
            // per step, so level 2 becomes 50; three segments give 33 per step, so level 3 becomes
            // 99. A segment count of 0 would throw ArithmeticException.
            sbVolumeSeekBar.setProgress(progress * (100 / segmentsNum));
            sbVolumeSeekBar.setXWidth(AppManager.dpToPx(context, 10f));

            // Confirm reports progress, which still holds the initial value if the seek bar never
            // moved, and then dismisses.
            inflate.findViewById(ViewIds.resIdLowerF).setOnClickListener(v -> {
                if (null != listener) {
                    listener.onBrightnessSelected(progress);
                }
                countDialog.dismiss();
            });
            // Cancel dismisses without notifying the listener.
            inflate.findViewById(ViewIds.resIdLowerB).setOnClickListener(v -> {
                if (null != countDialog) {
                    countDialog.dismiss();
                }
            });
            countDialog.show();
            return countDialog;
        }

        public BackLightBrightnessDialogBuilder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public BackLightBrightnessDialogBuilder setOnBrightnessSelectedListener(OnBrightnessSelectedListener listener) {
            this.listener = listener;
            return this;
        }


        public BackLightBrightnessDialogBuilder setTitle(String strRes) {
            this.title = strRes;
            return this;
        }
    }
}
