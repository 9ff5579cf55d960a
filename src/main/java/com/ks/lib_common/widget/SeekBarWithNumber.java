package com.ks.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider over min..max in steps of interval, with the selected number shown above the thumb.
 * Every change of the selection, by drag or by setDefaultSelected, is reported to the
 * RangeSliderListener.
 */
public class SeekBarWithNumber extends LinearLayout {

    public interface RangeSliderListener {
        void onRangeChanged(int selected);
    }

    private final TextView number;
    private final AppCompatSeekBar seekBar;
    private int min = 0;
    private int max = 100;
    private int interval = 1;
    private int selected = 0;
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
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                selected = min + progress * interval;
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
        this.interval = Math.max(1, interval);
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

    /** Clamps the selection into the range and moves the thumb to it (reported when it moves). */
    private void update() {
        int steps = Math.max(0, (max - min) / interval);
        int progress = Math.max(0, Math.min(steps, Math.round((selected - min) / (float) interval)));
        selected = min + progress * interval;
        seekBar.setMax(steps);
        if (seekBar.getProgress() != progress) {
            seekBar.setProgress(progress);
        } else if (rangeSliderListener != null) {
            rangeSliderListener.onRangeChanged(selected);
        }
        showNumber();
    }

    private void showNumber() {
        number.setText(String.valueOf(selected));
        post(() -> {
            int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
            float x = seekBar.getPaddingLeft() + (seekBar.getMax() == 0 ? 0 : track * seekBar.getProgress() / (float) seekBar.getMax());
            number.setTranslationX(x - number.getWidth() / 2f);
        });
    }
}
