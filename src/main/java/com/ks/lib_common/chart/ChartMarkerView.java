/*
 * Shows a chart marker with the highlighted entry's value and a time label, placed just above the
 * touched point. The constructors look up the background, value and time views once, and
 * refreshContent fills them on each highlight. When both format resources are set, the time comes
 * from the supplied millisecond timestamps if the entry's x indexes into that list. Otherwise it
 * is x plus the accumulated second offset, shown as a duration. Without format resources, the raw
 * x and y are shown, truncated to whole numbers.
 */
package com.ks.lib_common.chart;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.convert.DateUtils2;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.ks.lib_common.ViewIds;

import java.util.List;

/**
 * 自定义图表点击弹窗
 */
public class ChartMarkerView extends MarkerView {
    private LinearLayout backgroundLayout;
    private TextView valueText, timeText;
    /**
     * timeOffset counts seconds and only affects the duration branch of refreshContent.
     */
    private int valueOffset = 0, timeOffset = 0;
    private int valueFormatRes, timeFormatRes;
    /**
     * 创建自定义图表点击弹窗视图
     *
     * @param context 上下文
     * @param layoutResource 弹窗布局资源
     */
    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        backgroundLayout = findViewById(ViewIds.markerBackground);
        valueText = findViewById(ViewIds.markerValue);
        timeText= findViewById(ViewIds.markerTime);
    }

    /** create marker view with background */
    public ChartMarkerView(Context context, int layoutResource, final @DrawableRes int backgroundResId){
        this(context, layoutResource);
        backgroundLayout.setBackgroundResource(backgroundResId);
    }

    /**
     * Offsets add up across calls: 30 and then 15 give 45 seconds.
     */
    public void addTimeOffset(int offset){
        this.timeOffset = this.timeOffset+offset;
    }

    /**
     * 自定义点击显示框图偏移量
     * @return mpPointF
     */
    @Override
    public MPPointF getOffset() {
        //设置 x 居中 y 上方
        return new MPPointF(-(getWidth() / 2), -getHeight()-10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Zero is the unset default, so formatted output needs both resources to have been set. Y
        // is truncated, so 36.8 is shown as 36.
        if(valueFormatRes !=0 && timeFormatRes != 0){
            valueText.setText(getContext().getString(valueFormatRes,(int)e.getY()));
            String timeStr;
            // For example, five timestamps and x 3.0 select times.get(3). An x of 4.5 also passes
            // the check and truncates to index 4.
            if (times != null && times.size() > e.getX()) {
                timeStr = DateUtils2.INSTANCE.formatMillis(times.get((int) e.getX()), "HH:mm:ss");
            } else {
                // The cast covers x plus the offset before the value is scaled to milliseconds: x
                // 3.7 with offset 60 gives 63, so 63000.
                timeStr = DateUtils2.INSTANCE.formatDuration((int) (e.getX() + timeOffset) *1000L);
            }
            timeText.setText(getContext().getString(timeFormatRes,timeStr));
        }else{
            valueText.setText(String.valueOf((int) e.getY()));
            timeText.setText(String.valueOf((int) e.getX()));
        }

        // The superclass call runs after the text is set, so the marker is measured with its new
        // content.
        super.refreshContent(e, highlight);
    }

    public void setTimeFormatRes(int timeFormatRes) {
        this.timeFormatRes = timeFormatRes;
    }

    private List<Long> times;
    /**
     * Replacing a list that was already set resets the offset to zero. The first call keeps any
     * offset added before it.
     */
    public void setTimes(List<Long> times){
        if(this.times!=null){
            timeOffset = 0;
        }
        this.times = times;
    }

    public void setValueFormatRes(int valueFormatRes) {
        this.valueFormatRes = valueFormatRes;
    }
}
