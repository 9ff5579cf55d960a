/*
 * Clips the image to the largest circle centred in the view, then draws a ring inside that
 * circle's edge while the view is selected. setSelected forces a redraw so the ring follows the
 * selection.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Round avatar: the image is clipped to a circle; a selected view gets a ring around it. */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels turned into pixels: at density 3 the stroke is 6px wide.
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        ring.setColor(0xFF1EC39B);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius: a 100×60 view gives 30, and the strips left and right
        // stay transparent.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (isSelected()) {
            // Insetting by half the stroke keeps the whole ring inside the clip circle. With
            // radius 30 and a 6px stroke, the ring is centred at 27 and spans 24 to 30.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - ring.getStrokeWidth() / 2, ring);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Without invalidate, the ring would appear or vanish only on the next unrelated redraw.
        invalidate();
    }
}
