/*
 * Replaces the chart library's X-axis label drawing so that labels longer than five characters
 * wrap into stacked five-character lines, each line one text size lower than the one above.
 */
package chart2;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MultiLineXAxisRenderer extends XAxisRenderer {

    public MultiLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        y = y - 0.0f;
        // Labels of five characters or fewer are drawn unchanged on one line.
        if (formattedLabel.length() > 5) {
            int n = formattedLabel.length();
            // Here a counts the full five-character lines and b counts the leftover characters; a
            // 12-character label gives a = 2 and b = 2, so it draws chars 0 to 5, chars 5 to 10,
            // then chars 10 to 12 at y + 2 × text size.
            int a = n / 5;
            int b = n % 5;

            // 绘制第一行
            String line1 = formattedLabel.substring(0, 5);
            Utils.drawXAxisValue(c, line1, x, y, mAxisLabelPaint, anchor, angleDegrees);

            // 绘制除第一行以外的所有行
            for (int i = 1; i < a; i++) {
                String line = formattedLabel.substring(5 * i, 5 * (i + 1));
                Utils.drawXAxisValue(c, line, x, y + mAxisLabelPaint.getTextSize() * i, mAxisLabelPaint, anchor, angleDegrees);
            }

            // 绘制最后一行
            if (b > 0) {
                String lastLine = formattedLabel.substring(a * 5, formattedLabel.length());
                Utils.drawXAxisValue(c, lastLine, x, y + mAxisLabelPaint.getTextSize() * a, mAxisLabelPaint, anchor, angleDegrees);
            }
        } else {
            Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
        }
    }
}
