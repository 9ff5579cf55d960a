package com.ks.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider over min..max in whole numbers, with the selected number shown above the thumb and a
 * scale under the bar labelled every interval from min. Every change of the selection, by drag or
 * by setDefaultSelected, is reported to the RangeSliderListener.
 */
public class SeekBarWithNumber extends LinearLayout {

    public interface RangeSliderListener {
        void onRangeChanged(int selected);
    }

    private final TextView number;
    private final AppCompatSeekBar seekBar;
    private final android.widget.FrameLayout scale;
    private int min = 0;
    private int max = 100;
    /** the step of the scale's labels; 0: no scale */
    private int interval;
    private int selected = 0;
    /** the selection last reported to the listener */
    private int reportedSelected = 0;
    /** set while update() moves the bar, so its own callbacks are not taken as a new selection */
    private boolean updating;
    private RangeSliderListener rangeSliderListener;

    public SeekBarWithNumber(Context context) {
        this(context, null);
    }

    public SeekBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        addView(number, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new AppCompatSeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scale = new android.widget.FrameLayout(context);
        addView(scale, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (updating) {
                    return;
                }
                selected = min + progress;
                reportedSelected = selected;
                showNumber();
                if (rangeSliderListener != null) {
                    rangeSliderListener.onRangeChanged(selected);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        update();
    }

    public void setMin(int min) {
        this.min = min;
        update();
    }

    public void setMax(int max) {
        this.max = max;
        update();
    }

    public void setInterval(int interval) {
        this.interval = Math.max(0, interval);
        update();
    }

    public int getDefaultSelected() {
        return selected;
    }

    public void setDefaultSelected(int defaultSelected) {
        this.selected = defaultSelected;
        update();
    }

    public int getSelectedNumber() {
        return selected;
    }

    public RangeSliderListener getRangeSliderListener() {
        return rangeSliderListener;
    }

    public void setRangeSliderListener(RangeSliderListener rangeSliderListener) {
        this.rangeSliderListener = rangeSliderListener;
    }

    /** Clamps the selection into the range and moves the thumb to it (reported when the selection changes). */
    private void update() {
        int steps = Math.max(0, max - min);
        int progress = Math.max(0, Math.min(steps, selected - min));
        selected = min + progress;
        updating = true;
        seekBar.setMax(steps);
        if (seekBar.getProgress() != progress) {
            seekBar.setProgress(progress);
        }
        updating = false;
        if (selected != reportedSelected) {
            reportedSelected = selected;
            if (rangeSliderListener != null) {
                rangeSliderListener.onRangeChanged(selected);
            }
        }
        showNumber();
        scale.removeAllViews();
        for (int value = min; interval > 0 && value <= max; value += interval) {
            TextView label = new TextView(getContext());
            label.setText(String.valueOf(value));
            scale.addView(label, new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The x under the bar of the given step from min. */
    private float xOf(int step, View label) {
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        return seekBar.getPaddingLeft() + (seekBar.getMax() == 0 ? 0 : track * step / (float) seekBar.getMax()) - label.getWidth() / 2f;
    }

    private void showNumber() {
        number.setText(String.valueOf(selected));
        post(() -> {
            number.setTranslationX(xOf(seekBar.getProgress(), number));
            for (int i = 0; i < scale.getChildCount(); i++) {
                scale.getChildAt(i).setTranslationX(xOf(i * interval, scale.getChildAt(i)));
            }
        });
    }
}
