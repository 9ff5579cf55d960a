/*
 * The popup shown at a highlighted chart point fills its TextView from one of three sources, tried
 * in order. First comes an OximeterDetail attached to the entry, then the detail at the entry's x
 * index in the list given to setOximeterDetails, and last the entry's y value. getOffset places
 * the popup centered above the point.
 */
package com.ks.lib_common.chart;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail;
import com.ks.lib_common.StringRes2;
import com.ks.lib_common.ViewIds;

import app.convert.DateUtils2;
import app.util2.TextFormatter;

import java.util.Date;
import java.util.List;

/**
 * 曲线选中时需要显示的popupview
 */
public class OximeterMarkerView extends MarkerView {
    private TextView tvContent;

    /**
     * Only checked for being above zero; any positive value gives one decimal place.
     */
    private int precision = 0;

    /**
     * Indexed by the entry's x value, so its order must match the chart's x positions.
     */
    private List<OximeterDetail> oximeterDetails;

    public OximeterMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(ViewIds.tvContent);
    }

    public OximeterMarkerView(Context context, int layoutResource, int bgRes) {
        this(context, layoutResource);
        // The background goes on the TextView, not on the marker's root view.
        tvContent.setBackgroundResource(bgRes);

    }

    public OximeterMarkerView(Context context, int layoutResource, int bgRes, int precision) {
        this(context, layoutResource, bgRes);
        this.precision = precision;
    }


    @Override
    public MPPointF getOffset() {
        // With width 120 and height 60 the offset is (-60, -70), centering the popup horizontally
        // with its bottom 10 pixels above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 10);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Data attached to the entry takes priority over the list.
        if (e.getData() != null && e.getData() instanceof OximeterDetail){
            tvContent.setText(TextFormatter.TextFormatUtils.formatHtml(
                    getContext().getString(StringRes2.oximeterMarkerText,((OximeterDetail) e.getData()).getSpo2(),((OximeterDetail) e.getData()).getPr(), DateUtils2.formatDate(new Date(((OximeterDetail) e.getData()).getTime()),"HH:mm:ss"))));
        }else if (oximeterDetails != null && (int) e.getX() < oximeterDetails.size()) {
            // The cast truncates x, e.g. 3.7 reads index 3; the size check above keeps the index
            // below the list length.
            tvContent.setText(TextFormatter.TextFormatUtils.formatHtml(getContext().getString(StringRes2.oximeterMarkerText, oximeterDetails.get((int) e.getX()).getSpo2(), oximeterDetails.get((int) e.getX()).getPr(), DateUtils2.formatDate(new Date(oximeterDetails.get((int) e.getX()).getTime()), "HH:mm:ss"))));
        } else if (precision > 0) {
            // Always one decimal place, regardless of the precision value.
            tvContent.setText(TextFormatter.TextFormatUtils.formatDecimal(1, e.getY()));
        } else {
            // Truncates toward zero, e.g. 97.9 shows as "97".
            tvContent.setText(String.valueOf((int) e.getY()));
        }
        tvContent.setGravity(Gravity.START);
        // Called after the text is set, so the base class measures and lays out the marker with
        // the new content.
        super.refreshContent(e, highlight);
    }

    public void setOximeterDetails(List<OximeterDetail> oximeterDetails) {
        this.oximeterDetails = oximeterDetails;
    }

    public List<OximeterDetail> getOximeterDetails() {
        return oximeterDetails;
    }
}
