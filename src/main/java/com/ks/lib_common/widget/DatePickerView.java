/*
 * A vertical picker that draws a list of strings centred on the view, with the selected one
 * largest and most opaque and its neighbours shrinking and fading with distance. Touch moves
 * change scrollOffset, and once it passes half a row pitch (minTextSize * 2.8) the selection
 * shifts by one row, either by rotating the list in loop mode or by moving selectedIndex
 * otherwise. On release a Timer posts to scrollHandler every 10 ms, which eases the offset back to
 * zero and then reports the centred item to the listener. onMeasure must run before anything is
 * drawn, since it sets the sizes and the ready flag.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ks.lib_common.ColorRes2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelected(String selected);
    }

    private OnSelectListener listener;

    private Context context;

    private Timer timer;

    /**
     * In loop mode the list itself is rotated so that the selected index stays put, while
     * otherwise selectedIndex moves and scrolling stops at the ends.
     */
    private boolean loop = true;

    /**
     * onMeasure overwrites both sizes from the view height, so these starting values only matter
     * before the first measure.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;

    /**
     * An item's alpha is interpolated between these two values using the same scale as its text
     * size.
     */
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private Paint selectedPaint, otherPaint;

    /**
     * This holds the caller's list from setData, not a copy, so rotation in loop mode reorders
     * that list in place.
     */
    private List items;
    private int selectedIndex;
    private float lastTouchY;           //触屏点Y坐标
    /**
     * This is the vertical shift in pixels of every row from its rest position, and onTouchEvent
     * pulls it back toward zero by a row pitch whenever it passes half a pitch.
     */
    private float scrollOffset = 0;     //滑动偏移值

    private int viewWidth;
    private int viewHeight;
    private boolean ready = false;  //布局已完成
    private boolean canScroll = true;     //可滑动

    private ScrollTask scrollTask;

    /**
     * Each tick moves the offset 10 px toward zero; under 10 px it snaps to 0, stops the task and
     * notifies, so an offset of 25 goes 15, 5, then 0.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // scrollOffset / |scrollOffset| is the sign, so this subtracts 10 from a positive
                // offset and adds 10 to a negative one.
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    };

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling disabled touches are not delivered at all, so onTouchEvent never runs.
        if (canScroll) {    //可滑动
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * This is a position in the current list order, which in loop mode has been rotated.
     */
    public int getSelected() {
        return selectedIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops pending ticks and the Timer thread; startScroll creates a new Timer if one is
        // needed later.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // For a 700 px tall view this gives 100 px and about 45.5 px, and a row pitch of
        // minTextSize * 2.8, about 127 px.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;

        ready = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Downward drags make the offset larger; past half a pitch the selection shifts
                // one row and a full pitch is taken off, so the rows look continuous.
                scrollOffset += event.getY() - lastTouchY;
                if (scrollOffset > (minTextSize * 2.8f / 2.0f)) {
                    // Without looping the first item cannot move further down, so the offset keeps
                    // growing and is eased back on release.
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!loop) {
                        selectedIndex--;
                    }

                    // Moving down brings in the previous item; in loop mode the last item moves to
                    // the front so the same index now holds it.
                    rotateBackward();

                    scrollOffset -= (minTextSize * 2.8f);
                } else if (scrollOffset < (minTextSize * -2.8f / 2.0f)) {
                    // At the last index the drag only adds to the offset, without changing rows.
                    if (selectedIndex == (items.size() - 1)) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!loop) {
                        selectedIndex++;
                    }

                    // Moving up brings in the next item; in loop mode the first item goes to the
                    // end.
                    rotateForward();

                    scrollOffset += (minTextSize * 2.8f);
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startScroll();
                break;
        }
        return true;
    }

    @SuppressWarnings("NullableProblems")
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    //设置是否可以滚动
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    //设置源数据
    public void setData(List<String> items) {
        this.items = items;
        // Selection starts a quarter of the way in, so for 10 items it is index 2.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    //设置是否循环滚动
    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    //设置选择监听
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    //设置默认项
    public void setSelected(int selected) {
        selectedIndex = selected;
        // The list is rotated until the chosen item sits at index size/2; for example, with size
        // 10 and selected 8 the distance is -3, and three forward rotations move that item to
        // index 5.
        if (loop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * This selects the first equal item and changes nothing if none matches.
     */
    public void setSelected(String mSelectItem) {
        for (int i = 0; i < items.size(); i++) {
            if (((String) items.get(i)).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    //手指按下
    private void onTouchDown(MotionEvent event) {
        // A new touch halts any easing in progress, so the finger takes over from the current
        // offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    //开始滚动
    private void startScroll() {
        // With nothing to settle, no task starts and the listener is not called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        if (timer == null) {
            timer = new Timer();
        }
        // It ticks at once and then every 10 ms until the handler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    //绘制项
    private void drawItems(Canvas canvas) {
        // Scale is 1 at rest and falls with the square of the offset measured against a quarter of
        // the height.
        float scale = computeScale(viewHeight / 4f, scrollOffset);
        selectedPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);

        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Font-metric top is negative and bottom positive, so subtracting their mean centres the
        // text vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        if (items.size() > 0) {
            canvas.drawText((String) items.get(selectedIndex), x, baseline, selectedPaint);
        }

        // Every item is drawn, including those far off screen, which get scale 0 and so the
        // minimum size and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, +1);
        }
    }

    //绘制项
    private void drawItem(Canvas canvas, int distance, int delta) {
        // off is the distance from the centre on this row's side, so y works out to centre + delta
        // * pitch * distance + scrollOffset for every row.
        float off = minTextSize * 2.8f * distance;
        off += scrollOffset * delta;

        float scale = computeScale(viewHeight / 4f, off);
        otherPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);

        otherPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + off * delta);
        Paint.FontMetricsInt fmi = otherPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        String selectItem = (String) items.get(selectedIndex + (distance * delta));
        canvas.drawText(selectItem, x, baseline, otherPaint);
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, ColorRes2.pickerSelectedText));

        otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setStyle(Paint.Style.FILL);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setColor(ContextCompat.getColor(context, ColorRes2.pickerOtherText));
    }

    //移位操作
    private void rotateForward() {
        if (loop) {
            String last = (String) items.get(0);
            items.remove(0);
            items.add(last);
        }
    }

    private void rotateBackward() {
        if (loop) {
            String last = (String) items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    /**
     * This returns 1 - (l/h)^2 clipped at 0, so l = h/2 gives 0.75 and l >= h gives 0.
     */
    private float computeScale(float h, float l) {
        double off = Math.pow((l / h), 2);
        float scale = (float) (1 - off);
        if (scale < 0) return 0;
        return scale;
    }

    /**
     * This reports the string now at selectedIndex and is only called when an easing finishes.
     */
    private void notifySelected() {
        if (listener != null)
            listener.onSelected((String) items.get(selectedIndex));
    }

}
