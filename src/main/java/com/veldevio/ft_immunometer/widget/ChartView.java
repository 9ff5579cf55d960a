/*
 * Draws a horizontally scrollable day-by-day chart: two time-stamped value series as lines with
 * dots, over vertical gradient bands, with a dashed value grid, day and month labels under the
 * axis and a marker under today's column. Callers set the start time, counts, range, series and
 * band lists; onLayout derives the plot origin (chartLeft, chartBottom), pixelsPerUnit,
 * scrollOffset and the scroll limits, and onDraw repaints in layers from that shared state. Day
 * index d is drawn at x = scrollOffset + pointSpacing * (d - 1), and every pass uses that mapping.
 * Touch drags or flings scrollOffset between minScroll and maxScroll, and a release picks
 * selectedIndex (a day label number). The point passes compare their samples against it to build
 * the tip rectangles that drawTips paints last. The paints are reused across passes with their
 * style, colour, shader or xfermode changed per pass, so each pass sets what it relies on.
 */
package com.veldevio.ft_immunometer.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.veldevio.ft_immunometer.ArrayIds;
import com.veldevio.ft_immunometer.ColorRes2;
import com.veldevio.ft_immunometer.DrawableRes2;
import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.ft_immunometer.utils.FluoDataParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 图表View
 */
public class ChartView extends View {
    /**
     * Set from getWidth() in onLayout only when the size changes; setCounts also reads it for
     * minScroll.
     */
    private int viewWidth;
    private int viewHeight;

    private Paint gridPaint;
    private Paint textPaint;
    private Paint linePaintOne;
    private Paint linePaintTwo;

    private RectF topTipRect;
    private RectF bottomTipRect;

    private Rect labelBounds;

    private Paint tipTextPaint;
    private Paint dashPaint;

    /**
     * Left edge of the plot area; the column to its left holds the value labels, and each series
     * layer erases anything drawn there.
     */
    private int chartLeft;
    /**
     * Y of the horizontal axis, where value 0 lands; values rise upward from here at pixelsPerUnit
     * pixels per unit.
     */
    private int chartBottom;

    /**
     * Number of dashed horizontal lines drawn from value 0 upward; at 0 the grid loop in drawAxes
     * runs no times.
     */
    private int gridCount;

    /**
     * Field initializers run after View's constructor has set the context, so the getContext()
     * calls in these initializers can resolve resources.
     */
    private int textSize = spToPx(10);

    private int gridColor = 0xFFF5F5F5;
    private int textColor = 0xFF656565;
    private int lineColorOne = 0xFF21C69F;
    private int lineColorTwo = getContext().getResources().getColor(ColorRes2.series_two_line);
    private int pointColorOne = getContext().getResources().getColor(ColorRes2.series_one_line);

    private int tipBoxColor = 0xFF21C69F;

    private int strokeWidth = dpToPx(1);

    /**
     * Horizontal pixels between two consecutive day columns.
     */
    private int pointSpacing = dpToPx(40);
    private int bottomPadding = dpToPx(20);
    private int labelGap = dpToPx(10);
    private int tipBoxHeight = dpToPx(86);
    private int tipPadding = dpToPx(8);

    /**
     * Unit passed to computeCurrentVelocity, so velocities are in pixels per second.
     */
    private static final int VELOCITY_UNIT_SECOND = 1000;
    /**
     * A fling at or above this speed travels the whole scroll track; slower flings travel a
     * proportional part of it.
     */
    private float maxVelocity = 10000.0f;

    /**
     * Epoch milliseconds of day index 0; dayIndex counts whole 24-hour periods from here.
     */
    private long startTime;
    /**
     * Length of the start month; day labels past it roll over into the next month.
     */
    private int daysInMonth;
    private Bitmap markerBitmap;
    /**
     * Today's day and month (1-based), read once in initPaints and used only by isToday.
     */
    private int currentDay;
    private int currentMonth;
    private int startMonth;
    private int startDay;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

    private VelocityTracker velocityTracker;
    private float downTouchX;
    /**
     * Scroll limits: maxScroll puts day index 0 exactly on chartLeft, and minScroll leaves the
     * last column a tenth of the plot width from the right edge.
     */
    private float maxScroll;
    private float minScroll;
    /**
     * Captured on ACTION_DOWN, so the edge listener fires only when a drag both starts and ends at
     * the same limit.
     */
    private boolean reachedMin;
    private boolean reachedMax;
    /**
     * Set on ACTION_UP when the finger moved at most 12dp from where it went down.
     */
    private boolean isTap = false;

    /**
     * Day label number of the selected column, with month-prefixed labels counted as 1;
     * Integer.MAX_VALUE means nothing is selected.
     */
    private int selectedIndex = Integer.MAX_VALUE;
    /**
     * Parallel lists: times hold epoch-millisecond Strings that Long.parseLong can read, and
     * values hold Float objects that the (float) casts unbox.
     */
    private List seriesOneTimes = new ArrayList<>();
    private List seriesOneValues = new ArrayList<>();

    /**
     * Formats the third tip line from the sample's timestamp.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private int whiteColor = 0xFFFFFFFF;
    /**
     * Dot radius for series two; series one computes the same 2dp in drawPointsOne.
     */
    private float dotRadius = dpToPx(2);

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Besides building the paints, this decodes the today marker and fixes the current date, so a
     * view kept past midnight still marks the day it was built.
     */
    private void initPaints() {
        markerBitmap = BitmapFactory.decodeResource(getContext().getResources(), DrawableRes2.today_marker);
        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // 网格画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeJoin(Paint.Join.ROUND);
        gridPaint.setColor(gridColor);

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(strokeWidth);
        dashPaint.setStrokeJoin(Paint.Join.ROUND);
        dashPaint.setColor(gridColor);
        // Dash pattern of 3 pixels on and 6 off, used for the value grid lines.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{3, 6}, 0));

        // 文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);

        linePaintOne = new Paint();
        linePaintOne.setAntiAlias(true);
        linePaintOne.setStrokeWidth(strokeWidth);
        // Series one strokes with pointColorOne from resources; lineColorOne is not applied here.
        linePaintOne.setColor(pointColorOne);
        linePaintOne.setStyle(Paint.Style.STROKE);
        linePaintOne.setStrokeJoin(Paint.Join.ROUND);

        linePaintTwo = new Paint();
        linePaintTwo.setAntiAlias(true);
        linePaintTwo.setStrokeWidth(strokeWidth);
        linePaintTwo.setColor(lineColorTwo);
        linePaintTwo.setStyle(Paint.Style.STROKE);
        linePaintTwo.setStrokeJoin(Paint.Join.ROUND);

        tipTextPaint = new Paint();
        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setStrokeWidth(strokeWidth);
        tipTextPaint.setColor(Color.WHITE);
        tipTextPaint.setStyle(Paint.Style.FILL);
        tipTextPaint.setTextSize(spToPx(14));
    }

    /**
     * Raw level strings parallel to the series one samples; formatTip turns them into display text
     * for the tip.
     */
    private List labelsOne;
    private int firstIndex = 0;

    private List labelsTwo;

    private List seriesTwoTimes = new ArrayList<>();
    private List seriesTwoValues = new ArrayList<>();


    /**
     * Keeps the caller's list references as they are; labels, times and values are read by the
     * same index i, so they must have matching lengths.
     */
    public void setSeriesOne(List labelsOne, List dayTimeList, List points) {
        this.labelsOne = labelsOne;
        this.seriesOneTimes = dayTimeList;
        this.seriesOneValues = points;

        invalidate();
    }

    public void setSeriesTwo(List labelsTwo, List dayTimeList, List points) {
        this.labelsTwo = labelsTwo;
        this.seriesTwoTimes = dayTimeList;
        this.seriesTwoValues = points;
        invalidate();
    }

    private List barSeriesOne;
    private List barSeriesTwo;
    private List barSeriesThree;
    private List barSeriesFour;

    /**
     * Each list holds Integer day indices for one band colour; no invalidate is called, so the
     * bands appear on the next redraw.
     */
    public void setBarData(List one, List two, List three, List four) {
        this.barSeriesOne = one;
        this.barSeriesTwo = two;
        this.barSeriesThree = three;
        this.barSeriesFour = four;

    }
    /**
     * X of day index 1; day index 0 sits one pointSpacing to its left, and dragging or flinging
     * changes only this value.
     */
    private float scrollOffset;
    /**
     * Tip text, rebuilt by the point passes whenever a sample matches selectedIndex and read later
     * in the same frame by drawTips.
     */
    private String topTipLine1;
    private String topTipLine2;
    private String topTipLine3;
    private String bottomTipLine1;
    private String bottomTipLine2;
    private String bottomTipLine3;
    /**
     * Value span that maps onto the full height from chartBottom to the top of the view.
     */
    private float valueRange;

    private float minValue;
    private float maxValue;

    private float rangeExtra;

    /**
     * chartBottom / valueRange, recomputed in onLayout and setRange; for example chartBottom 500
     * and valueRange 100 give 5 px per unit.
     */
    private float pixelsPerUnit;
    /**
     * Number of day columns; it drives the axis labels, the drag test and minScroll.
     */
    private int pointCount;

    /**
     * The order sets the stacking: bands under the axes, each series in its own layer, and tips
     * last. The series passes also reset and rebuild the tip rectangles that drawTips reads.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        drawBarBackgrounds(canvas);
        drawAxes(canvas);
        drawSeriesOneLayer(canvas);
        drawSeriesTwoLayer(canvas);
        drawTips(canvas);
    }

    /**
     * Fills the plot area with a top-to-bottom gradient, then paints bands three, two and one over
     * it in that order, so later bands cover earlier ones where they overlap.
     */
    private void drawBarBackgrounds(Canvas canvas) {
        selectionPaintStyle();
        int color = getResources().getColor(ColorRes2.chart_background_top);
        RectF mainRect = new RectF(chartLeft, 0, viewWidth, chartBottom);
        // Vertical gradient from the resource colour at y 0 to white at chartBottom; the x
        // coordinates are equal, so the colour varies only with y.
        LinearGradient gradient = new LinearGradient(chartLeft, 0, chartLeft, chartBottom, color, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        gridPaint.setShader(gradient);
        canvas.drawRect(mainRect, gridPaint);

        // Groups a sorted list into runs of consecutive indices and draws one band per run; for
        // [3,4,5,8,9] it draws 3..5 when 8 breaks the run, then at the last element extends 8 to 9
        // and draws 8..9. A one-element list draws nothing because the loop starts at 1.
        if (barSeriesThree != null && barSeriesThree.size() > 0) {
            int colorThree = getResources().getColor(ColorRes2.bar_three_top);
            LinearGradient gradThree = new LinearGradient(chartLeft, 0, chartLeft, chartBottom, colorThree, 0xFFFFFFFF, Shader.TileMode.CLAMP);
            gridPaint.setShader(gradThree);
            int startIndex = (int) barSeriesThree.get(0);
            int endIndex = startIndex;
            for (int i = 1; i < barSeriesThree.size(); i++) {
                int value = (int) barSeriesThree.get(i);
                if (value == endIndex + 1 && i != barSeriesThree.size() - 1) {
                    endIndex = value;
                    continue;
                } else {
                    // The last element either extends the open run or, when it is not consecutive,
                    // first closes the open run and then becomes a run of its own, so no run is
                    // left undrawn.
                    if (i == barSeriesThree.size() - 1) {
                        if (value != endIndex + 1) {
                            drawBarRun(canvas, startIndex, endIndex);
                            startIndex = value;
                        }
                        endIndex = value;
                    }
                    drawBarRun(canvas, startIndex, endIndex);
                    endIndex = (int) barSeriesThree.get(i);
                    startIndex = endIndex;
                }
            }
        }
        if (barSeriesTwo != null && barSeriesTwo.size() > 0) {
            int colorTwo = getResources().getColor(ColorRes2.bar_two_top);
            LinearGradient gradTwo = new LinearGradient(chartLeft, 0, chartLeft, chartBottom, colorTwo, 0xFFFFFFFF, Shader.TileMode.CLAMP);
            gridPaint.setShader(gradTwo);
            int startIndex = (int) barSeriesTwo.get(0);
            int endIndex = startIndex;
            for (int i = 1; i < barSeriesTwo.size(); i++) {
                int value = (int) barSeriesTwo.get(i);
                if (value == endIndex + 1 && i != barSeriesTwo.size() - 1) {
                    endIndex = value;
                    continue;
                } else {
                    if (i == barSeriesTwo.size() - 1) {
                        if (value != endIndex + 1) {
                            drawBarRun(canvas, startIndex, endIndex);
                            startIndex = value;
                        }
                        endIndex = value;
                    }
                    drawBarRun(canvas, startIndex, endIndex);
                    endIndex = (int) barSeriesTwo.get(i);
                    startIndex = endIndex;
                }
            }
        }

        // For band one only the first index is used, giving one band one pointSpacing wide that
        // starts at that day's x.
        if (barSeriesOne != null && barSeriesOne.size() > 0) {
            int colorOne = getResources().getColor(ColorRes2.bar_one_top);
            LinearGradient gradientOne = new LinearGradient(chartLeft, 0, chartLeft, chartBottom, colorOne, 0xFFFFFFFF, Shader.TileMode.CLAMP);
            gridPaint.setShader(gradientOne);
            int index = (int) barSeriesOne.get(0);
            float startX = scrollOffset + pointSpacing * (index - 1);
            // Clamping the start to chartLeft keeps bands out of the label column; once the band
            // end also falls at or before chartLeft, the width is zero and nothing is drawn.
            if (startX <= chartLeft) {
                startX = chartLeft;
            }

            float endX = scrollOffset + pointSpacing * index;
            if (endX <= startX) {
                endX = startX;
            }

            if (startX >= chartLeft && endX > startX) {
                RectF barRect = new RectF(startX, 0, endX, chartBottom);
                canvas.drawRect(barRect, gridPaint);
            }
        }

    }

    /**
     * Bands need FILL_AND_STROKE, but drawAxes switches gridPaint to STROKE, so the style is set
     * again each frame.
     */
    private void selectionPaintStyle() {
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Draws one band from the x of startIndex to the x of endIndex + 1, so the last day is covered
     * for a full pointSpacing; with scrollOffset 200 and spacing 40, run 3..5 spans x 280 to 400.
     */
    private void drawBarRun(Canvas canvas, int startIndex, int endIndex) {
        float startX = scrollOffset + pointSpacing * (startIndex - 1);
        if (startX <= chartLeft) {
            startX = chartLeft;
        }
        float endX = scrollOffset + pointSpacing * endIndex;
        if (endX <= startX) {
            endX = startX;
        }
        if (startX >= chartLeft && endX > startX) {
            canvas.drawRect(new RectF(startX, 0, endX, chartBottom), gridPaint);
        }
    }

    /**
     * topTipRect is cleared first so a selection that no longer matches leaves no box behind. With
     * no values the method returns before drawing anything.
     */
    private void drawSeriesOneLayer(Canvas canvas) {
        topTipRect = null;
        if (seriesOneValues == null || seriesOneValues.size() == 0) {
            return;
        }
        // The offscreen layer lets the CLEAR rectangle below erase only this series' pixels left
        // of chartLeft, leaving the axis labels drawn underneath untouched.
        int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        drawLineOne(canvas);

        drawPointsOne(canvas);

        linePaintOne.setStyle(Paint.Style.FILL);
        linePaintOne.setColor(pointColorOne);
        // Erases the parts of the line and dots that scrolled into the value-label column.
        linePaintOne.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0, 0, chartLeft, viewHeight), linePaintOne);
        // The xfermode is removed before the paint is reused for the tip boxes, which are drawn
        // after the layer is restored.
        linePaintOne.setXfermode(null);

        canvas.restoreToCount(sc);
    }

    /**
     * Same layering as series one; bottomTipRect is cleared so the tip exists only while a sample
     * still matches selectedIndex.
     */
    private void drawSeriesTwoLayer(Canvas canvas) {
        bottomTipRect = null;
        if (seriesTwoValues == null || seriesTwoValues.size() == 0) {
            return;
        }
        int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        drawLineTwo(canvas);

        drawPointsTwo(canvas);

        linePaintTwo.setStyle(Paint.Style.FILL);
        linePaintTwo.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0, 0, chartLeft, viewHeight), linePaintTwo);
        linePaintTwo.setXfermode(null);

        canvas.restoreToCount(sc);
    }

    /**
     * Joins the samples in list order with straight segments; y = chartBottom - value *
     * pixelsPerUnit, so with chartBottom 500 and 5 px per unit a value of 20 lands at y 400.
     */
    private void drawLineOne(Canvas canvas) {
        linePaintOne.setStyle(Paint.Style.STROKE);
        linePaintOne.setColor(pointColorOne);

        float startX = 0;
        float startY = 0;
        // The loop runs over the times list and reads values by the same index, so a values list
        // shorter than the times list throws.
        int numDatesOne = seriesOneTimes.size();

        for (int i = 0; i < numDatesOne; i++) {
            float index = dayIndex(Long.parseLong((String) seriesOneTimes.get(i)));
            float x = scrollOffset + pointSpacing * (index - 1);
            float y = chartBottom - (float)seriesOneValues.get(i) * pixelsPerUnit;

            if (i > 0) {
                canvas.drawLine(startX, startY, x, y, linePaintOne);
            }

            startX = x;
            startY = y;
        }
    }

    private void drawLineTwo(Canvas canvas) {
        linePaintTwo.setStyle(Paint.Style.STROKE);
        float startX = 0;
        float startY = 0;
        int numDatesOne = seriesTwoTimes.size();

        for (int i = 0; i < numDatesOne; i++) {
            float index = dayIndex(Long.parseLong((String) seriesTwoTimes.get(i)));
            float x = scrollOffset + pointSpacing * (index - 1);
            float y = chartBottom - (float)seriesTwoValues.get(i) * pixelsPerUnit;

            if (i > 0) {
                canvas.drawLine(startX, startY, x, y, linePaintTwo);
            }

            startX = x;
            startY = y;
        }
    }

    /**
     * Integer division truncates toward zero: startTime + 36 h gives 129,600,000 / 86,400,000 = 1,
     * and times less than a day before startTime also give 0.
     */
    private int dayIndex(long timeMillis) {
        return (int) ((timeMillis - startTime) / ONE_DAY_MILLIS);
    }

    /**
     * Draws a dot per sample and, for any sample whose day label number equals selectedIndex, a
     * drop line to the axis plus the tip box geometry; if several samples match, the last one's
     * box remains.
     */
    private void drawPointsOne(Canvas canvas) {
        float pointRadius = dpToPx(2);
        linePaintOne.setStyle(Paint.Style.FILL);
        linePaintOne.setColor(pointColorOne);
        for (int i = 0; i < seriesOneValues.size(); i++) {
            long _time = Long.parseLong((String) seriesOneTimes.get(i));
            int dayIndex = dayIndex(_time);
            float index = dayIndex;
            float x = scrollOffset + pointSpacing * (index - 1);
            String label = formatLabel(dayIndex);
            // A label longer than two characters is the month-prefixed first day of the next
            // month, so it counts as day 1; for example startDay 30 in a 31-day month makes
            // dayIndex 2 give that label.
            int labelNumber = label.length() > 2 ? 1 : Integer.parseInt(label);
            float y = chartBottom - (float)seriesOneValues.get(i) * pixelsPerUnit;

            if (labelNumber == selectedIndex) {
                canvas.drawLine(x, y, x, chartBottom, linePaintOne);

                // The first line shows the level text from formatTip, the second the raw level
                // string, and the third the sample's date and time.
                topTipLine1 = formatTip(labelTitleOne, (String) labelsOne.get(i));
                topTipLine2 = labelTitleOne + ":" + (String) labelsOne.get(i);
                topTipLine3 = dateFormat.format(new Date(_time));
                float maxTextWidth = Math.max(tipTextPaint.measureText(topTipLine1), Math.max(tipTextPaint.measureText(topTipLine2), tipTextPaint.measureText(topTipLine3)));
                // The box is as wide as the widest of the three lines plus tipPadding on each
                // side.
                float boxWidth = maxTextWidth + tipPadding * 2;

                // The box starts centred on the point with its bottom tipPadding above it and its
                // height fixed at tipBoxHeight.
                float leftX =x - boxWidth / 2;
                float rightX =x + boxWidth / 2;
                float topTopY =y - tipBoxHeight;
                float topBottomY =y - tipPadding;

                // The left clamp runs first and the right clamp second, so if the box is wider
                // than the plot area it ends flush with the right edge.
                if (leftX <= chartLeft) {
                    leftX = chartLeft;
                    rightX = leftX + boxWidth;
                }
                if (rightX>= viewWidth) {
                    rightX = viewWidth;
                    leftX = rightX - boxWidth;
                }
                // 上方空间不足 → 放到点下面
                if (topTopY <= 0) {
                    topTopY =y + tipPadding;
                    topBottomY =topTopY + tipBoxHeight;
                }
// 关键：构造 RectF
                topTipRect = new RectF(leftX, topTopY,rightX, topBottomY);
            }

            canvas.drawCircle(x, y, pointRadius, linePaintOne);
        }
    }

    /**
     * Mirrors drawPointsOne for series two, but its edge tests are strict, so a box that exactly
     * touches an edge is not moved.
     */
    private void drawPointsTwo(Canvas canvas) {
        linePaintTwo.setStyle(Paint.Style.FILL);
        linePaintTwo.setColor(lineColorTwo);
        for (int i = 0; i < seriesTwoValues.size(); i++) {
            long _time = Long.parseLong((String) seriesTwoTimes.get(i));
            int dayIndex = dayIndex(_time);
            float index = dayIndex;
            float x = scrollOffset + pointSpacing * (index - 1);
            String label = formatLabel(dayIndex);
            int labelNumber = label.length() > 2 ? 1 : Integer.parseInt(label);
            float y = chartBottom - (float)seriesTwoValues.get(i) * pixelsPerUnit;

            if (labelNumber == selectedIndex) {
                linePaintTwo.setColor(lineColorTwo);
                canvas.drawLine(x, y, x, chartBottom, linePaintTwo);

                bottomTipLine1 = formatTip(labelTitleTwo, (String) labelsTwo.get(i));
                bottomTipLine2 = labelTitleTwo + ":" + (String) labelsTwo.get(i);
                bottomTipLine3 = dateFormat.format(new Date(_time));
                float maxTextWidth = Math.max(tipTextPaint.measureText(bottomTipLine1), Math.max(tipTextPaint.measureText(bottomTipLine2), tipTextPaint.measureText(bottomTipLine3)));
                float boxWidth = maxTextWidth + tipPadding * 2;

                float leftX =x - boxWidth / 2;
                float rightX =x + boxWidth / 2;
                float topTopY =y - tipBoxHeight;
                float topBottomY =y - tipPadding;

                if (leftX < chartLeft) {
                    leftX = chartLeft;
                    rightX = leftX + boxWidth;
                }
                if (rightX> viewWidth) {
                    rightX = viewWidth;
                    leftX = rightX - boxWidth;
                }
                // 上方空间不足 → 放到点下面
                if (topTopY < 0) {
                    topTopY =y + tipPadding;
                    topBottomY =topTopY + tipBoxHeight;
                }
// 关键：构造 RectF
                bottomTipRect = new RectF(leftX, topTopY,rightX, topBottomY);
            }

            canvas.drawCircle(x, y, dotRadius, linePaintTwo);
        }
    }


    /**
     * Text is inset by tipPadding from the box's left edge; y is the baseline.
     */
    private void drawTipText(Canvas canvas, float x, float y, String text) {
        canvas.drawText(text, x + tipPadding, y, tipTextPaint);
    }

    /**
     * The paint is already in FILL style from drawSeriesOneLayer. The three lines split the box
     * height minus one padding into equal rows.
     */
    private void drawTopTip(Canvas canvas) {
        linePaintOne.setColor(tipBoxColor);
        canvas.drawRoundRect(topTipRect, tipPadding, tipPadding, linePaintOne);

        float pad = tipPadding;
        float textAreaHeight = topTipRect.bottom - topTipRect.top - pad;
        float lineSpacing = textAreaHeight / 3f;
        // With a 200 px box and 16 px padding, each row is about 61.3 px and the first row centre
        // is 46.7 px below the top.
        float firstLineBaseline = topTipRect.top + pad + lineSpacing / 2f;

        // The first line's bounds are reused for all three rows; subtracting their centerY, which
        // is negative for text sitting above the baseline, lowers each baseline so the glyphs
        // centre on the row.
        Rect textBounds = measureText(topTipLine1, linePaintOne);

        // 背景
        linePaintOne.setColor(tipBoxColor);
        linePaintOne.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(topTipRect, tipPadding, tipPadding, linePaintOne);

        // 文字（垂直居中）
        drawTipText(canvas, topTipRect.left, firstLineBaseline - textBounds.centerY(), topTipLine1);
        drawTipText(canvas, topTipRect.left, firstLineBaseline + lineSpacing - textBounds.centerY(), topTipLine2);
        drawTipText(canvas, topTipRect.left, firstLineBaseline + lineSpacing * 2 - textBounds.centerY(), topTipLine3);
    }

    /**
     * linePaintTwo is in FILL style from drawSeriesTwoLayer, so the round rectangle is filled.
     */
    private void drawBottomTip(Canvas canvas) {
        // 1. 画提示框背景
        linePaintTwo.setColor(tipBoxColor);
        canvas.drawRoundRect(bottomTipRect, tipPadding, tipPadding, linePaintTwo);

        // 2. 计算 3 行文字
        float pad = tipPadding;
        float textAreaHeight = bottomTipRect.bottom - bottomTipRect.top - pad;
        float lineSpacing = textAreaHeight / 3f;
        float firstLineBaseline = bottomTipRect.top + pad + lineSpacing / 2f;


        Rect textBounds = measureText(bottomTipLine1, linePaintTwo);

        drawTipText(canvas, bottomTipRect.left, firstLineBaseline - textBounds.centerY(), bottomTipLine1);
        drawTipText(canvas, bottomTipRect.left, firstLineBaseline + lineSpacing - textBounds.centerY(), bottomTipLine2);
        drawTipText(canvas, bottomTipRect.left, firstLineBaseline + lineSpacing * 2 - textBounds.centerY(), bottomTipLine3);

    }

    /**
     * When both series have a selected sample, one combined box replaces the two separate ones. It
     * takes the top box's horizontal extent, is centred on chartBottom / 2 and is 2 * tipBoxHeight
     * tall, with six equal rows: three for series one, then three for series two.
     */
    private void drawTips(Canvas canvas) {
        if (bottomTipRect != null && topTipRect != null) {
            float bottomH = chartBottom / 2f;
            RectF newReft = new RectF(topTipRect.left, bottomH - tipBoxHeight, topTipRect.right, bottomH + tipBoxHeight);
            linePaintOne.setColor(tipBoxColor);
            linePaintOne.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(newReft, tipPadding, tipPadding, linePaintOne);

            float pad = newReft.bottom - newReft.top;
            float textAreaHeight = pad / 6f;
            float lineSpacing = textAreaHeight;
            // For chartBottom 600 and tipBoxHeight 200, the box spans y 100 to 500 and each row is
            // about 66.7 px, so the first row centre is at 133.3.
            float firstLineBaseline = newReft.top + lineSpacing / 2f;


            Rect textBounds = measureText(topTipLine1, linePaintOne);

            drawTipText(canvas, newReft.left, firstLineBaseline + lineSpacing * 0 - textBounds.centerY(), topTipLine1);
            drawTipText(canvas, newReft.left, firstLineBaseline + lineSpacing * 1 - textBounds.centerY(), topTipLine2);
            drawTipText(canvas, newReft.left, firstLineBaseline + lineSpacing * 2 - textBounds.centerY(), topTipLine3);


            drawTipText(canvas, newReft.left, firstLineBaseline + lineSpacing * 3 - textBounds.centerY(), bottomTipLine1);
            drawTipText(canvas, newReft.left, firstLineBaseline + lineSpacing * 4 - textBounds.centerY(), bottomTipLine2);
            drawTipText(canvas, newReft.left, firstLineBaseline + lineSpacing * 5 - textBounds.centerY(), bottomTipLine3);

        } else if (bottomTipRect != null) {
            drawBottomTip(canvas);
        } else if (topTipRect != null) {
            drawTopTip(canvas);
        }
    }


    /**
     * Scales by scaledDensity and rounds half away from zero; 10 sp at scale 2.75 gives 27.5 + 0.5
     * = 28 px.
     */
    private int spToPx(int sp) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + (sp >= 0 ? 1 : -1) * 0.5f);
    }

    private OnMoveListener moveListener = null;

    /**
     * Draws the dashed value grid with right-aligned value labels, the solid x axis, a month name
     * at the far left, a tick and day label per visible column, and the today marker.
     */
    private void drawAxes(Canvas canvas) {
        int tickLength = dpToPx(5);
        gridPaint.setShader(null);
        gridPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStyle(Paint.Style.FILL);
        // For valueRange 100 and gridCount 4, gap is 25 and lines are drawn at 0, 25, 50 and 75;
        // the loop stops before gridCount, so the line at valueRange itself is not drawn.
        int gap = (int) (valueRange / gridCount);
        for (int i = 0; i < gridCount; i++) {
            float y = chartBottom - pixelsPerUnit * gap * i + strokeWidth / 2;
            canvas.drawLine(chartLeft, y, viewWidth, y, dashPaint);
            textPaint.setColor(textColor);
            String text = gap * i + "";
            Rect bounds = measureText(text, textPaint);
            // Right-aligns each value label so it ends 2dp plus one stroke left of chartLeft.
            float textX = chartLeft - strokeWidth - dpToPx(2) - bounds.width();
            float textY = chartBottom - pixelsPerUnit * gap * i + bounds.height() / 2;
            canvas.drawText(text, 0, text.length(), textX, textY, textPaint);
        }

        float y = chartBottom + (strokeWidth / 2);
        canvas.drawLine(chartLeft, y, viewWidth, y, gridPaint);

        gridPaint.setStyle(Paint.Style.STROKE);

        // The left-hand month label shows the start month until the next month's first column
        // scrolls to chartLeft; with startDay 25 in a 30-day month, that column is day index 6 at
        // scrollOffset + 5 * pointSpacing.
        if (scrollOffset + pointSpacing * (daysInMonth - startDay) > chartLeft) {
            String startMonthLabel = monthName(startMonth);
            Rect bounds = measureText(startMonthLabel, textPaint);
            float textX = 0;
            float textY = chartBottom + dpToPx(2) + strokeWidth + labelGap + bounds.height();
            canvas.drawText(startMonthLabel, 0, startMonthLabel.length(), textX, textY, textPaint);
        } else {
            // startMonth % 12 + 1 wraps month 12 to 1.
            String endMonthLabel = monthName(startMonth % 12 + 1);
            Rect bounds = measureText(endMonthLabel, textPaint);
            float textX = 0;
            float textY = chartBottom + dpToPx(2) + strokeWidth + labelGap + bounds.height();
            canvas.drawText(endMonthLabel, 0, endMonthLabel.length(), textX, textY, textPaint);
        }
        textPaint.setColor(textColor);
        // The loop includes pointCount, so there is one more label than the count.
        for (int i = 0; i <= pointCount; i++) {
            if (i == 0) {
                // Day index 0 lies on the axis line itself, so its label is drawn only when its x
                // equals chartLeft, which happens at maxScroll.
                if (scrollOffset - pointSpacing == chartLeft) {
                    String dayText = startDay + "";
                    Rect bounds = measureText(dayText, textPaint);
                    float textX = chartLeft - bounds.width() / 2;
                    float textY = chartBottom + strokeWidth + dpToPx(2) + bounds.height() + labelGap;
                    canvas.drawText(dayText, 0, dayText.length(), textX, textY, textPaint);
                }
            } else {
                float startX = scrollOffset + pointSpacing * (i - 1);
                if (startX >= chartLeft) {
                    canvas.drawLine(startX, chartBottom, startX, chartBottom - tickLength, gridPaint);

                    String label = formatLabel(i);
                    Rect bounds = measureText(label, textPaint);
                    float textX = startX - bounds.width() / 2;
                    float textY = chartBottom + strokeWidth + dpToPx(2) + bounds.height() + labelGap;
                    canvas.drawText(label, 0, label.length(), textX, textY, textPaint);
                }
            }
            // The marker is placed below the day labels and centred on the column, even for
            // columns scrolled left of chartLeft.
            if (isToday(i)) {
                float startX = scrollOffset + pointSpacing * (i - 1);
                int markerWidth = markerBitmap.getWidth();
                int markerHeight = markerBitmap.getHeight();
                float iconY = chartBottom + strokeWidth + dpToPx(4) + labelGap + markerHeight;
                canvas.drawBitmap(markerBitmap, startX - markerWidth / 2, iconY, linePaintOne);
            }

        }
    }

    /**
     * Converts a day index to its axis text. With startDay 28 and 30 days, index 2 gives "30",
     * index 3 gives the next month's name followed by 1, and index 5 gives "3".
     */
    private String formatLabel(int dayIndex) {
        int day = startDay + dayIndex;
        if (day > daysInMonth) {
            if (day - daysInMonth == 1) {
                return monthName(startMonth % 12 + 1) + (day - daysInMonth);
            }
            return (day - daysInMonth) + "";
        } else {
            return day + "";
        }
    }

    /**
     * For months 1 to 12 the array index is monthNumber - 1; numbers below 1 return an empty
     * string.
     */
    private String monthName(int monthNumber) {
        if (monthNumber < 1) {
            return "";
        }
        String[] months = getContext().getResources().getStringArray(ArrayIds.month_names);
        return months[monthNumber % 13 - 1];
    }


    /**
     * Returns tight glyph bounds relative to the baseline, so top is negative for ordinary text.
     */
    private Rect measureText(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Also used as a key: formatTip picks its parser by comparing the tip label with this title.
     */
    private String labelTitleOne  = getContext().getString(StringRes2.series_one_title) ;
    private String labelTitleTwo = getContext().getString(StringRes2.series_two_title) ;

    /**
     * Series one's title selects FluoDataParser.getHcgLevelText and any other label selects
     * getLhLevelText; if both titles were equal, both series would use the first.
     */
    private String formatTip(String label, String value) {
        String valueText;
        if (labelTitleOne.equals(label)) {
            valueText = FluoDataParser.getHcgLevelText(getContext(), value);
        } else {
            valueText = FluoDataParser.getLhLevelText(getContext(), value);
        }
        return label + ":" + valueText;
    }


    /**
     * Only when the size changes does this recompute the geometry and reset scrollOffset to
     * maxScroll, so a resize jumps back to the start.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {

            viewWidth = getWidth();
            viewHeight = getHeight();

            int textWidthOne = (int) measureText("222222", textPaint).width();
            // This local bottomPadding (2dp) shadows the 20dp field, which the next lines read
            // explicitly as this.bottomPadding.
            int bottomPadding =  dpToPx(2);
            int bottomMargin = dpToPx(3);

            chartLeft = (int) (bottomPadding + textWidthOne + bottomPadding + strokeWidth);

            labelBounds = measureText("12000", textPaint);
            int textHeightOne = labelBounds.height();

            // The space below the axis holds the label height, a 3dp margin, the stroke, 2dp and
            // the 20dp field padding.
            chartBottom = (int) (viewHeight - bottomPadding - textHeightOne - bottomMargin - strokeWidth) - this.bottomPadding;
            scrollOffset = chartLeft + pointSpacing;
            // At this offset the column at index pointCount sits at viewWidth minus 10% of the
            // plot width; viewWidth 1000, chartLeft 100, spacing 100 and 20 points give minScroll
            // -990 and x 910.
            minScroll = viewWidth - (viewWidth - chartLeft) * 0.1f - pointSpacing * (pointCount - 1);
            maxScroll = scrollOffset;

        }
        // Recomputed on every layout because setRange may run before the first layout, when
        // chartBottom is still 0.
        pixelsPerUnit = chartBottom / valueRange;
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Touches are ignored while a fling runs. Otherwise the parent is kept from intercepting, and
     * returning true keeps the whole gesture here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating) {
            return super.onTouchEvent(event);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                downTouchX = event.getX();
                // Exact float comparison works because the drag clamps scrollOffset to these same
                // values.
                reachedMax = scrollOffset == maxScroll;
                reachedMin = scrollOffset == minScroll;
                break;

            case MotionEvent.ACTION_MOVE:
                // Dragging only happens when the columns are wider than the plot area; each move
                // applies the delta since the previous event, clamped to the limits.
                if (pointSpacing * pointCount > viewWidth - chartLeft) {
                    float deltaX = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    if ((deltaX + scrollOffset) < minScroll) {
                        scrollOffset = minScroll;
                    } else if ((deltaX + scrollOffset) > maxScroll) {
                        scrollOffset = maxScroll;
                    } else {
                        scrollOffset += deltaX;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                isTap = Math.abs(event.getX() - downTouchX) <= dpToPx(12);
                // Selection runs before the fling, using the offset at release.
                selectNearestPoint(event);
                startFling();
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseVelocityTracker();

                // Reports a drag that started and ended at a scroll limit, after clearing the
                // flag.
                if (reachedMax && scrollOffset == maxScroll && moveListener != null) {
                    if (!isTap) {
                        reachedMax = false;
                        moveListener.onReachMax();
                    }
                }
                if (reachedMin && scrollOffset == minScroll && moveListener != null) {
                    if (!isTap) {
                        reachedMin = false;
                        moveListener.onReachMin();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * While velocityEnabled is false no tracker is created, so getVelocity returns 0.
     */
    private void trackVelocity(MotionEvent event) {
        if (!velocityEnabled) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Clears the selection and then picks one: after a drag it selects by column position, and
     * after a tap it hit-tests each sample's dot and its day label. A tap that hits nothing leaves
     * the selection cleared, and the final invalidate removes the tips.
     */
    private void selectNearestPoint(MotionEvent event) {
        if (seriesOneTimes != null || seriesTwoTimes != null) {
            selectedIndex = Integer.MAX_VALUE;
        } else {
            return;
        }
        if (seriesOneTimes != null && seriesOneTimes.size() > 0) {
            List values = seriesOneValues;
            int padding = dpToPx(16);
            float x = event.getX();
            float y = event.getY();

            if (!isTap) {
                for (int i = 0; i < pointCount; i++) {
                    float startX = scrollOffset + pointSpacing * i;
                    // The window is exactly one pointSpacing wide and the columns are pointSpacing
                    // apart, so at most one i matches; its formatLabel(i) number becomes the
                    // selection.
                    if (startX >= (chartLeft + (firstIndex - 1) * pointSpacing) && startX < (chartLeft + firstIndex * pointSpacing)) {
                        String label = formatLabel(i);
                        selectedIndex = label.length() > 2 ? 1 : Integer.parseInt(label);
                        invalidate();
                    }
                }
                // This early return means a non-empty series one decides the drag selection, and
                // the series two block is not reached.
                return;
            }

            for (int i = 0; i < values.size(); i++) {
                float dayIndex = dayIndex(Long.parseLong((String) seriesOneTimes.get(i)));
                float startX = scrollOffset + pointSpacing * (dayIndex - 1);
                float startY = chartBottom - (float)values.get(i) * pixelsPerUnit;
                // A hit is a 16dp box around the dot in each direction.
                if (x >= (startX - padding) && x <= (startX + padding) && y >= (startY - padding) && y <= (startY + padding) && selectedIndex != i + 1) {
                    String label = formatLabel((int) dayIndex);
                    selectedIndex = label.length() > 2 ? 1 : Integer.parseInt(label);
                    invalidate();
                    return;
                }
                Rect bounds = measureText(dayIndex + "", textPaint);
                float labelWidth = scrollOffset + pointSpacing * (dayIndex - 1);
                float labelHeight = chartBottom + strokeWidth + dpToPx(2);
                // The second hit area is the day label below the axis, widened by the padding.
                if (x >= (labelWidth - bounds.width() / 2 - padding) && x <= (labelWidth + bounds.width() + padding /2) && y >= (labelHeight  - padding) && y <= (labelHeight + bounds.height() + padding ) && selectedIndex != i + 1) {
                    String label = formatLabel((int) dayIndex);
                    selectedIndex = label.length() > 2 ? 1 : Integer.parseInt(label);
                    invalidate();
                    return;
                }
            }
        }

        // On a tap, series two is checked only when no series one sample was hit, because a hit
        // returns early.
        if (seriesTwoTimes != null && seriesTwoTimes.size() > 0) {
            List dates = seriesTwoTimes;
            List values = seriesTwoValues;
            int padding = dpToPx(16);
            float x = event.getX();
            float y = event.getY();

            if (!isTap) {
                for (int i = 0; i < pointCount; i++) {
                    float startX = scrollOffset + pointSpacing * i;
                    if (startX >= (chartLeft + (firstIndex - 1) * pointSpacing) && startX < (chartLeft + firstIndex * pointSpacing)) {
                        String label = formatLabel(i);
                        selectedIndex = label.length() > 2 ? 1 : Integer.parseInt(label);
                        invalidate();
                    }
                }
                return;
            }

            for (int i = 0; i < values.size(); i++) {
                float dayIndex = dayIndex(Long.parseLong((String) dates.get(i)));
                float startX = scrollOffset + pointSpacing * (dayIndex - 1);
                float startY = chartBottom - (float)values.get(i) * pixelsPerUnit;
                if (x >= (startX - padding) && x <= (startX + padding) && y >= (startY - padding) && y <= (startY + padding) && selectedIndex != i + 1) {
                    String label = formatLabel((int) dayIndex);
                    selectedIndex = label.length() > 2 ? 1 : Integer.parseInt(label);
                    invalidate();
                    return;
                }
                Rect bounds = measureText(dayIndex + "", textPaint);
                float labelWidth = scrollOffset + pointSpacing * (dayIndex - 1);
                float labelHeight = chartBottom + strokeWidth + dpToPx(2);
                if (x >= (labelWidth - bounds.width() / 2 - padding) && x <= (labelWidth + bounds.width() + padding /2) && y >= (labelHeight  - padding) && y <= (labelHeight + bounds.height() + padding ) && selectedIndex != i + 1) {
                    String label = formatLabel((int) dayIndex);
                    selectedIndex = label.length() > 2 ? 1 : Integer.parseInt(label);
                    invalidate();
                    return;
                }
            }
        }
        invalidate();
    }

    /**
     * Horizontal velocity in pixels per second, or 0 when no tracker exists.
     */
    private float getVelocity() {
        float velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(VELOCITY_UNIT_SECOND);
            velocity = velocityTracker.getXVelocity();
        } else {
            velocity = 0;
        }
        return velocity;
    }

    /**
     * Scales by density and rounds half away from zero; 40 dp at density 2.625 gives 105 + 0.5,
     * truncated to 105 px.
     */
    private int dpToPx(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f);
    }


    /**
     * X of the previous touch event, so each ACTION_MOVE applies only the change since the last
     * event.
     */
    private float lastTouchX;
    private boolean velocityEnabled = false;

    public interface OnMoveListener {

        void onReachMax();

        void onReachMin();
    }


    /**
     * Recycles the tracker and drops the reference, so the next gesture obtains a fresh one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Set by the fling animator's listener; onTouchEvent ignores input while it is true.
     */
    private boolean isAnimating = false;

    /**
     * The fling distance is the full track (maxScroll - minScroll) scaled by speed / maxVelocity,
     * and the duration is the same fraction of 1000 ms; a 2000 px track at 5000 px/s gives 1000 px
     * over 500 ms.
     */
    private void startFling() {
        if (!velocityEnabled) {
            return;
        }
        final float velocity = getVelocity();
        float trackWidth = maxScroll - minScroll;
        float flingOffset = trackWidth;
        if (Math.abs(velocity) < maxVelocity) {
            flingOffset = flingOffset * Math.abs(velocity) / maxVelocity;
        }

        ValueAnimator fling = ValueAnimator.ofFloat(0, flingOffset);
        float duration = flingOffset / (maxScroll - minScroll) * 1000;
        fling.setDuration((long) duration);
        fling.setInterpolator(new DecelerateInterpolator());
        fling.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Each frame moves scrollOffset by the current animated value, clamped at the
                // limit; a negative (leftward) velocity lowers the offset.
                if (velocity < 0 && scrollOffset > minScroll) {
                    if (scrollOffset - value <= minScroll) {
                        scrollOffset = minScroll;
                    } else {
                        scrollOffset = scrollOffset - value;
                    }
                } else if (velocity > 0 && scrollOffset < maxScroll) {
                    if (scrollOffset + value >= maxScroll) {
                        scrollOffset = maxScroll;
                    } else {
                        scrollOffset = scrollOffset + value;
                    }
                }
                invalidate();
            }
        });
        fling.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fling.start();
    }

    /**
     * Compares the column's calendar day with the date fixed at construction; past the start month
     * it checks the following month, wrapping December to January. Years are not compared.
     */
    private boolean isToday(int dayIndex) {
        int currentMonth = this.currentMonth;
        int startMonth = this.startMonth;

        int day = startDay + dayIndex;
        if (day > daysInMonth) {
            return currentMonth == startMonth % 12 + 1 && (day - daysInMonth == currentDay);
        } else {
            return startMonth == currentMonth && day == currentDay;
        }
        }

    /**
     * pixelsPerUnit uses the current chartBottom, which is 0 before the first layout; onLayout
     * recomputes it then.
     */
    public void setRange(int minValue, int maxValue, int rangeExtra, float valueRange) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.rangeExtra = rangeExtra;
        this.valueRange = valueRange;
        pixelsPerUnit = (chartBottom) / valueRange;
        invalidate();
    }

    /**
     * Uses the same minScroll formula as onLayout, so viewWidth and chartLeft must come from a
     * completed layout; this method does not redraw.
     */
    public void setCounts(int pointCount, int gridCount) {
        this.pointCount = pointCount;
        this.gridCount = gridCount;
        minScroll = viewWidth - (viewWidth - chartLeft) * 0.1f - pointSpacing * (pointCount - 1);
    }

    private float lineSmoothness = 0.18f;

    public void setLineSmoothness(float smoothness) {
        if (smoothness != lineSmoothness) {
            lineSmoothness = smoothness;
        }
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.moveListener = onMoveListener;
    }

    /**
     * Defines day index 0 and caches its day, 1-based month and month length for the labels;
     * CalendarUtils receives the 0-based Calendar month. The time of day matters because dayIndex
     * counts whole 24-hour periods from this instant.
     */
    public void setStartDayTime(long timeMillis) {
        this.startTime = timeMillis;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        startDay = c.get(Calendar.DAY_OF_MONTH);
        startMonth = c.get(Calendar.MONTH) + 1;
        daysInMonth = CalendarUtils.getDaysInMonth(c.get(Calendar.MONTH), c.get(Calendar.YEAR));
    }
}
