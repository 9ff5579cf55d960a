/*
 * Draws a vertical wheel of text items and handles dragging it. `selectedIndex` names the centred
 * item, and `offset` holds the pixel drag from centre that has not yet been turned into an index
 * step. onDraw places rows around the centre from these two fields. Touch moves shift them during
 * a drag; a release resets the offset and reports the centred item to the listener.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items sized to the view: the selected item in the middle, large and
 * opaque, its neighbours smaller and faded. Dragging moves the selection; on release it settles
 * on the nearest item and reports it.
 */
public class PickerViewCustomSize extends View {

    public interface OnSelectListener {
        void onSelect(String selected);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    /**
     * Positive when the content has been dragged down; kept within about half a row except at the
     * list ends, where nothing absorbs it.
     */
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public PickerViewCustomSize(Context context) {
        this(context, null);
    }

    public PickerViewCustomSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> items) {
        this.items = items == null ? new ArrayList<>() : items;
        // New data always restarts at the first item, so callers set the selection after setData.
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            offset = 0;
            invalidate();
        }
    }

    public void setSelected(String item) {
        // An item not in the list gives index -1, which the int overload ignores, so the previous
        // selection stays.
        setSelected(items.indexOf(item));
    }

    /** The selected item's text, "" while there are no items. */
    public String getSelected() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Five rows share the height, so a 200px view has 40px rows.
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        if (items.isEmpty() || row <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // VISIBLE_ITEMS / 2 is 2 in integer division, so rows -3..3 are drawn; the extra row on
        // each side fills the edge while a drag is in progress.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            // Scale is 1 at the centre and falls linearly to 0 at 3.5 rows away. With 40px rows,
            // the centre item is drawn at 24px and alpha 255; a neighbour one row away gets scale
            // ≈ 0.714, about 21px and alpha 205.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (row * (VISIBLE_ITEMS / 2f + 1)));
            paint.setTextSize(row * (0.35f + 0.25f * scale));
            paint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(items.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row dragged moves the selection one step, and the offset shifts back
                // by a full row so the text stays under the finger. With 40px rows, an offset of
                // 25 becomes index - 1 and offset -15.
                while (offset > row / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    offset -= row;
                }
                while (offset < -row / 2 && selectedIndex < items.size() - 1) {
                    selectedIndex++;
                    offset += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel snaps to the centred item and reports it even when the index
                // did not change.
                offset = 0;
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onSelect(getSelected());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
