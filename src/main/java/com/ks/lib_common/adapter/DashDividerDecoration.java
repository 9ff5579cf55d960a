/*
 * Draws dashed divider lines over a RecyclerView's children. onDraw returns early when there is no
 * layout manager, then runs a vertical or horizontal pass chosen by the orientation that
 * setOrientation validated. Each pass clips the canvas to the padded area when the list clips to
 * padding. For each visible child it reads the decorated bounds into the shared tempRect. It then
 * strokes a dashed path along the child's bottom or right edge, shifted by the child's translation
 * so the line follows item animations.
 */
package com.ks.lib_common.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DashDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Reused for every child to avoid allocating during draw; each iteration overwrites it, so its
     * contents are only meaningful inside one loop pass.
     */
    private final Rect tempRect = new Rect();

    /**
     * Rebuilt for each child in both passes, so it carries no state from one draw to the next.
     */
    private Paint linePaint;

    private int orientation;

    /**
     * The orientation goes through setOrientation, so an invalid value makes construction throw.
     */
    public DashDividerDecoration(Context context, int orientation) {
        setOrientation(orientation);
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // With clip-to-padding on, lines run only between the top and bottom padding and the clip
        // keeps them off the padding; otherwise they span the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Goes through the layout manager, which onDraw has already checked is not null.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, tempRect);
            // Adding the rounded translation keeps the line on the moving edge, e.g. bounds right
            // 300 and translationX 12.4 give x = 312.
            final int right = tempRect.right + Math.round(child.getTranslationX());
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.parseColor("#F0F0F0"));
            Path path = new Path();
            path.moveTo(right, top);
            path.lineTo(right, bottom);
            // Alternates 8 drawn and 8 skipped pixels, starting at phase 0.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 0);
            linePaint.setPathEffect(dashPathEffect);
            canvas.drawPath(path, linePaint);

        }
        canvas.restore();
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, tempRect);
            // The extra 1 puts the line just below the decorated bottom, e.g. bottom 200 with no
            // translation draws at y = 201.
            final int bottom = tempRect.bottom + Math.round(child.getTranslationY())+1;
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(Color.parseColor("#F0F0F0"));
            Path path = new Path();
            // Insets both ends by 15 pixels, e.g. left 0 and right 1080 give a line from 15 to
            // 1065.
            path.moveTo(left + 15, bottom);
            path.lineTo(right - 15, bottom);
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 0);
            linePaint.setPathEffect(dashPathEffect);
            canvas.drawPath(path, linePaint);

        }
        canvas.restore();
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // drawHorizontal dereferences the layout manager, so drawing stops here without one.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    /**
     * Only HORIZONTAL or VERTICAL is accepted; anything else throws before the field changes, so
     * the previous orientation is kept.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }
}
