/*
 * Draws one month as a grid of day numbers under a title, and turns taps into day-click callbacks.
 * setMonthConfig must run first. It stores the marked-date keys, month and year, the weekday of
 * day 1 and today's position, and computes the row count that onMeasure uses for the height.
 * onDraw paints the title and then the days, colouring each day by whether it is today, marked,
 * past or upcoming. onTouchEvent maps a lifted finger to a day through getDayAtPoint and hands it
 * to handleDayClick, which drops unmarked future days. Text sizes and insets are static fields, so
 * each new instance overwrites them for all instances.
 */
package com.veldevio.ft_immunometer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import app.util2.AppManager;
import com.veldevio.ft_immunometer.ColorRes2;
import com.veldevio.ft_immunometer.DimenRes;
import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.ft_immunometer.StyleableRes;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;

import java.security.InvalidParameterException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A calendar-like view displaying a specified month and the appropriate selectable day numbers
 * within the specified month.
 */
public class MonthView extends View {

    protected static int DEFAULT_HEIGHT = 32;
    /**
     * Lower bound applied in setMonthConfig when the params carry a "height" entry.
     */
    protected static int MIN_ROW_HEIGHT = 10;
    /**
     * Subtracted from the first row's text baseline in drawDays.
     */
    protected static int textOffset = 1;
    protected static int titleTextSize;
    protected static int weekdayTextSize;
    protected static int dayTextSize;
    protected static int selectionPadding;
    protected static int selectionVerticalInset;
    protected static int headerHeight;

    private final Calendar calendar;
    private final Calendar todayCalendar;
    final Time today;

    protected Paint titlePaint;
    protected Paint weekdayPaint;
    protected Paint dayPaint;
    protected Paint selectedDayPaint;

    protected Paint selectionPaint;

    // Dimensions
    protected int gridPadding = 0;

    /**
     * setMonthConfig sets these when the current date falls in the shown month; todayIndex then
     * holds today's 1-based day number, otherwise it stays -1.
     */
    protected boolean todayVisible = false;
    protected int todayIndex = -1;

    /**
     * Compared with Calendar.DAY_OF_WEEK values, where SUNDAY is 1; setMonthConfig replaces it
     * with MONDAY.
     */
    protected int firstDayOfWeek = Calendar.SUNDAY;
    protected int daysPerWeek = 7;

    /**
     * The initial 7 is overwritten by setMonthConfig with the month's real length.
     */
    protected int daysInMonth = 7;
    /**
     * Calendar.DAY_OF_WEEK of day 1 of the shown month, 1 for Sunday through 7 for Saturday.
     */
    private int firstWeekdayOfMonth = 0;

    /**
     * Despite the name, this is the row height used by onMeasure, drawDays and getDayAtPoint;
     * column width comes from the view width instead.
     */
    protected int cellWidth = DEFAULT_HEIGHT;
    /**
     * month is 0-based, as Calendar.MONTH and android Time.month are, so the comparisons with
     * today line up.
     */
    protected int year;
    protected int month;
    /**
     * Set only in onSizeChanged; drawTitle, drawDays and getDayAtPoint all read it.
     */
    protected int width;
    /**
     * Starts at six rows so the first measure has room for any month; setMonthConfig replaces it.
     */
    private int rowCount = 6;

    private String weekdayTypefaceName;
    private String titleTypefaceName;

    protected int pastDayColor;

    protected int todayColor;
    protected int titleColor;
    protected int weekdayColor;
    protected int dayColor;
    protected int otherColor;
    protected int selectionFillColor;
    protected int selectionStrokeColor;
    protected int markedDayColor;

    private int menstruationDuration;
    private int menstruationPeriod;
    private SimpleMonthAdapter.CalendarDay startDate;

    private final StringBuilder textBuilder;
    private DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
    private OnDayClickListener onDayClickListener;
    /**
     * Holds CalendarDay.toKey() strings; drawDays and handleDayClick call contains on it, so
     * setMonthConfig must set it before the view draws or is touched.
     */
    private List markedDates;
    protected int strokeWidth;
    private final int selectionHorizontalInset;
    private float cornerRadius;

    public MonthView(Context context, TypedArray typedArray) {
        super(context);
        // Corner radius of the selection pills, 28 dp converted to pixels.
        cornerRadius = AppManager.dpToPx(context, 28.0F);

        Resources resources = context.getResources();

        calendar = Calendar.getInstance();
        // todayCalendar is moved to day 1 of the shown month by setMonthConfig and feeds the
        // title, while today keeps the real current date for colours and click rules.
        todayCalendar = Calendar.getInstance();
        today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        int font = StringRes2.fontFamily;
        weekdayTypefaceName = resources.getString(font);
        titleTypefaceName = resources.getString(font);

        // Each colour reads the styled attribute and falls back to a resource colour when the
        // attribute is absent.
        todayColor = typedArray.getColor(StyleableRes.MonthView_color_today,
        resources.getColor(ColorRes2.primary_material_dark));
        titleColor = typedArray.getColor(StyleableRes.MonthView_color_title,
        resources.getColor(ColorRes2.solid_black));
        weekdayColor = typedArray.getColor(StyleableRes.MonthView_color_weekday,
        resources.getColor(ColorRes2.solid_black));
        pastDayColor = typedArray.getColor(StyleableRes.MonthView_color_past_days,
        resources.getColor(ColorRes2.solid_black));
        dayColor = typedArray.getColor(StyleableRes.MonthView_color_day,
        resources.getColor(ColorRes2.solid_9_black));
        otherColor = typedArray.getColor(StyleableRes.MonthView_color_other_day,
        resources.getColor(ColorRes2.solid_black));
        selectionFillColor = typedArray.getColor(StyleableRes.MonthView_color_selection,
        resources.getColor(ColorRes2.solid_d9_white));
        // The outline colour of marked days has no attribute override.
        selectionStrokeColor = resources.getColor(ColorRes2.solid_b9_white);
        markedDayColor = typedArray.getColor(StyleableRes.MonthView_color_marked_day,
        resources.getColor(ColorRes2.solid_fff));

        textBuilder = new StringBuilder(50);

        // Set up sizes and paddings
        dayTextSize = typedArray.getDimensionPixelSize(StyleableRes.MonthView_text_size_day,
        resources.getDimensionPixelSize(DimenRes.text_size_day));
        titleTextSize = typedArray.getDimensionPixelSize(StyleableRes.MonthView_text_size_title,
        resources.getDimensionPixelSize(DimenRes.text_size_title));
        weekdayTextSize = typedArray.getDimensionPixelSize(StyleableRes.MonthView_text_size_weekday,
        resources.getDimensionPixelSize(DimenRes.text_size_weekday));
        headerHeight = typedArray.getDimensionPixelOffset(StyleableRes.MonthView_header_height,
        resources.getDimensionPixelOffset(DimenRes.header_height));
        selectionPadding = typedArray.getDimensionPixelSize(StyleableRes.MonthView_selection_padding, resources.getDimensionPixelOffset(DimenRes.selection_padding));
        selectionVerticalInset = resources.getDimensionPixelOffset(DimenRes.selection_inset_vertical);
        selectionHorizontalInset = resources.getDimensionPixelOffset(DimenRes.selection_inset_horizontal);
        strokeWidth = resources.getDimensionPixelOffset(DimenRes.stroke_width);
        final int viewHeight = typedArray.getDimensionPixelSize(StyleableRes.MonthView_view_height,
                resources.getDimensionPixelOffset(DimenRes.view_height));
        // Fits six rows under the header, e.g. a 300 px view with a 60 px header gives 40 px rows;
        // a "height" entry in setMonthConfig may replace it.
        cellWidth = (viewHeight - headerHeight) / 6;
        // Must run after the sizes, colours and typeface names above, since initPaints copies them
        // into the paints.
        initPaints();
    }

    /**
     * Leading blank cells plus the days, divided by the week length and rounded up. Example: a
     * Wednesday start with Monday first gives offset 2; 2 + 31 = 33, 33 / 7 = 4 remainder 5, so 5
     * rows.
     */
    private int getRowCount() {
        final int offset = getFirstDayOffset();
        final int dividend = (offset + daysInMonth) / daysPerWeek;
        final int remainder = (offset + daysInMonth) % daysPerWeek;
        return (dividend + ((remainder > 0) ? 1 : 0));
    }

    /**
     * Draw the name of the month in the upper area
     *
     * @param canvas The canvas to draw on
     */
    private void drawTitle(Canvas canvas) {
        // titlePaint is centre-aligned, so x is the horizontal middle; y puts the baseline inside
        // the header band from the weekday and title text sizes.
        int x = (width + 2 * gridPadding) / 2;
        int y = ((headerHeight - (weekdayTextSize)) / 2) + (titleTextSize / 3);

        // Lowercases the formatted month and year, then uppercases only its first character.
        StringBuilder monthYear = new StringBuilder(getMonthAndYearString().toLowerCase());
        monthYear.setCharAt(0, Character.toUpperCase(monthYear.charAt(0)));
        canvas.drawText(monthYear.toString(), x, y, titlePaint);
    }

    /**
     * Returns the column (0 = first day of the week) where day 1 falls. A weekday numbered before
     * firstDayOfWeek is pushed a week ahead so the result stays in 0..6. With Monday (2) first, a
     * Sunday (1) start gives 1 + 7 - 2 = 6, the last column; a Wednesday (4) start gives 2.
     */
    private int getFirstDayOffset() {
        int dayOffset = firstWeekdayOfMonth < firstDayOfWeek ? firstWeekdayOfMonth + daysPerWeek : firstWeekdayOfMonth;
        return dayOffset - firstDayOfWeek;
    }

    // Handles the user clicking on a certain day.
    private void handleDayClick(SimpleMonthAdapter.CalendarDay day) {
        // Without a listener taps do nothing. The day comes from getDayAtPoint, so its month is
        // this view's 0-based month, matching Time.month.
        if (onDayClickListener != null) {
            int month = day.month;
            // upcoming days are only clickable when they are marked
            if ((day.year > today.year
                    || (day.year == today.year && month > today.month)
                    || (day.year == today.year && month == today.month
                        && day.day > today.monthDay))
                    && !markedDates.contains(day.toKey())) {
                return;
            }
            // Past days, today and marked future days reach the listener.
            onDayClickListener.onDayClick(this, day);
        }
    }

    /**
     * Uses todayCalendar, which setMonthConfig points at day 1 of the shown month. A zero-length
     * range with FORMAT_NO_MONTH_DAY makes DateUtils return a localized month-and-year string.
     */
    private String getMonthAndYearString() {
        textBuilder.setLength(0);
        long millis = todayCalendar.getTimeInMillis();
        return DateUtils.formatDateRange(getContext(), millis, millis, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Compares this view's year and month with the given Time first, and only then the day number.
     */
    private boolean isBeforeToday(int day, Time today) {
      return year < today.year
              || (year == today.year && month < today.month)
              || (year == today.year && month == today.month && day < today.monthDay);
    }

    /**
     * True only for the exact current date inside this view's month and year.
     */
    private boolean isToday(int day, Time today) {
      return year == today.year && month == today.month && day == today.monthDay;
    }

    /**
     * Draws the week and month day numbers for this month.
     *
     * @param canvas The canvas to draw on
     */
    protected void drawDays(Canvas canvas) {
        // Baseline of the first row: half a row plus half the text size, so the digits sit about
        // centred, then moved below the header. Example: 40 px rows, 14 px text and a 60 px header
        // give 27 - 1 + 60 = 86.
        int y = (cellWidth + dayTextSize) / 2 - textOffset + headerHeight;
        final int paddedWidth = width - 2 * gridPadding;
        // The padded width is cut into 14 half-columns, and each day's centre sits on an odd one.
        // Example: width 700 with no padding gives colWidth 50, so column 0 centres at 50 and
        // column 6 at 650.
        int colWidth = paddedWidth / (daysPerWeek * 2);
        int dayOfWeek = getFirstDayOffset();
        for (int day = 1; day <= daysInMonth; day++) {
            int x = gridPadding + (2 * dayOfWeek + 1) * colWidth;
            // The day's key is looked up in markedDates, both for the highlight and for the text
            // colour below.
            SimpleMonthAdapter.CalendarDay calendarDay = new SimpleMonthAdapter.CalendarDay(year, month, day);
            String key = calendarDay.toKey();
            if (markedDates.contains(key)) {
                // Marked days get a filled pill and then an outline over the same rectangle. It is
                // centred on x and on y - dayTextSize / 3, near the middle of the digits, and
                // spans 2 * (selectionPadding - selectionHorizontalInset) by 2 *
                // selectionVerticalInset.
                selectionPaint.setStyle(Paint.Style.FILL);
                selectionPaint.setColor(selectionFillColor);
                canvas.drawRoundRect(new RectF(x - selectionPadding + selectionHorizontalInset, y - (dayTextSize / 3) - selectionVerticalInset,
                        x + selectionPadding - selectionHorizontalInset, y - (dayTextSize / 3) + selectionVerticalInset),
                        cornerRadius, cornerRadius, selectionPaint);
                selectionPaint.setStyle(Paint.Style.STROKE);
                selectionPaint.setColor(selectionStrokeColor);
                canvas.drawRoundRect(new RectF(x - selectionPadding + selectionHorizontalInset, y - (dayTextSize / 3) - selectionVerticalInset,
                                x + selectionPadding - selectionHorizontalInset, y - (dayTextSize / 3) + selectionVerticalInset),
                        cornerRadius, cornerRadius, selectionPaint);
            }
            // Today takes precedence over the marked and past colours and gets an outline in
            // todayColor over any marked fill. selectionPaint is shared across days, so its style
            // and colour are set again before every draw.
            if (todayVisible && todayIndex == day) {
                dayPaint.setColor(todayColor);
                selectionPaint.setStyle(Paint.Style.STROKE);
                selectionPaint.setColor(todayColor);
                canvas.drawRoundRect(new RectF(x - selectionPadding + selectionHorizontalInset, y - (dayTextSize / 3) - selectionVerticalInset,
                                x + selectionPadding - selectionHorizontalInset, y - (dayTextSize / 3) + selectionVerticalInset),
                        cornerRadius, cornerRadius, selectionPaint);
            } else {
                // dayPaint is shared too, so each day sets its colour before drawing: marked
                // first, then past, then upcoming.
                if (markedDates.contains(key)) {
                    dayPaint.setColor(markedDayColor);
                } else {
                    if (isBeforeToday(day, today)) {
                        dayPaint.setColor(pastDayColor);
                    } else {
                        dayPaint.setColor(dayColor);
                    }
                }
                dayPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // Locale.ENGLISH keeps ASCII digits whatever the device locale.
            String dayString = String.format(Locale.ENGLISH, "%d", day);
            canvas.drawText(dayString, x, y, dayPaint);

            // draw top line
            if (day == 1) {
                // Drawn once, above the first row, from half a column left of day 1 to 13.5
                // half-columns from the left. It uses dayPaint and so takes day 1's colour.
                canvas.drawLine(x - (((float) colWidth) / 2.0f), y - dayTextSize - selectionPadding,
                        (float)colWidth * 13.5f, y - dayTextSize - selectionPadding, dayPaint);
            }
            // After the last column the next day wraps to column 0 and the baseline moves down one
            // row.
            dayOfWeek++;
            if (dayOfWeek == daysPerWeek) {
                dayOfWeek = 0;
                y += cellWidth;
            }
        }
    }

    /**
     * Calculates the day at the given position.
     *
     * @param x The x position of the touch event
     * @param y The y position of the touch event
     * @return The day, or null if the position wasn't in a day
     */
    public SimpleMonthAdapter.CalendarDay getDayAtPoint(float x, float y) {
        // Touches in the left or right padding map to no day.
        if (x < gridPadding || x > width - gridPadding) {
            return null;
        }
        // Row from the distance below the header; a touch inside the header floors to a negative
        // row.
        final int row = (int) Math.floor((y - headerHeight) / cellWidth);
        // Scales x across the padded width into columns 0..6. Example: width 700, x 120 gives
        // column 1; with offset 2 and row 1, day = 1 - 2 + 1 + 7 = 7.
        int column = (int) ((x - gridPadding) * daysPerWeek / (width - gridPadding - gridPadding));
        int day = column - getFirstDayOffset() + 1;
        day += row * daysPerWeek;
        // Blank leading or trailing cells give a day below 1 or past the count from
        // CalendarUtils.getDaysInMonth, and then null is returned.
        if (this.month <= 11 && this.month >= 0 && CalendarUtils.getDaysInMonth(this.month, this.year) >= day && day >= 1) {
            return new SimpleMonthAdapter.CalendarDay(this.year, this.month, day);
        }
        return null;
    }

    /**
     * Initialize the paint instances.
     */
    protected void initPaints() {
        // The text paints take their sizes from the static fields and centre text on the x passed
        // to drawText.
        titlePaint = new Paint();
        titlePaint.setFakeBoldText(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(Typeface.create(titleTypefaceName, Typeface.BOLD));
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setStyle(Paint.Style.FILL);

        selectedDayPaint = new Paint();
        selectedDayPaint.setFakeBoldText(true);
        selectedDayPaint.setAntiAlias(true);
        selectedDayPaint.setColor(markedDayColor);
        selectedDayPaint.setTextAlign(Paint.Align.CENTER);
        selectedDayPaint.setStyle(Paint.Style.FILL);

        // drawDays switches this paint between fill and outline and sets its colour per draw;
        // setColor also writes the alpha channel, so the colours' own alpha applies there.
        selectionPaint = new Paint();
        selectionPaint.setFakeBoldText(true);
        selectionPaint.setAntiAlias(true);
        selectionPaint.setColor(selectionFillColor);
        selectionPaint.setTextAlign(Paint.Align.CENTER);
        selectionPaint.setStyle(Paint.Style.FILL);
        selectionPaint.setAlpha(128);
        selectionPaint.setStrokeWidth(strokeWidth);

        weekdayPaint = new Paint();
        weekdayPaint.setAntiAlias(true);
        weekdayPaint.setTextSize(weekdayTextSize);
        weekdayPaint.setColor(weekdayColor);
        weekdayPaint.setTypeface(Typeface.create(weekdayTypefaceName, Typeface.NORMAL));
        weekdayPaint.setStyle(Paint.Style.FILL);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);
        weekdayPaint.setFakeBoldText(true);

        // No colour here; drawDays sets one for each day before drawing it.
        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(false);
    }

    /**
     * Restores a six-row height until the next setMonthConfig and requests a new layout so
     * onMeasure picks it up.
     */
    public void resetRowCount() {
        rowCount = 6;
        requestLayout();
    }

    /**
     * Receives only the taps that handleDayClick lets through.
     */
    public interface OnDayClickListener {

        void onDayClick(MonthView monthView, SimpleMonthAdapter.CalendarDay calendarDay);
    }

    /**
     * Throws when the data is null or when neither "month" nor "year" is present. The casts below
     * then need both entries as Integer values, and "height" too when present.
     */
    public void setMonthConfig(HashMap<String, Object> monthParams, MenstruationBasicData menstruationBasicData, List markedDates) {
        if (!monthParams.containsKey("month") &&
                !monthParams.containsKey("year") ||
                menstruationBasicData == null) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }

        // Integer.parseInt and Long.parseLong throw NumberFormatException for text that is not a
        // number.
        menstruationDuration = Integer.parseInt(menstruationBasicData.getMenstruationDuration());
        menstruationPeriod = Integer.parseInt(menstruationBasicData.getMenstruationPeriod());
        startDate = new SimpleMonthAdapter.CalendarDay(Long.parseLong(menstruationBasicData.getTimestamp()));

        // Stored as given, so later changes to the list show up on the next draw.
        this.markedDates = markedDates;

        // The params map becomes the view tag, readable through getTag.
        setTag(monthParams);

        // A "height" entry sets the row height, clamped to at least MIN_ROW_HEIGHT, so 6 becomes
        // 10.
        if (monthParams.containsKey("height")) {
            cellWidth = (int) monthParams.get("height");
            if (cellWidth < MIN_ROW_HEIGHT) {
                cellWidth = MIN_ROW_HEIGHT;
            }
        }

        month = (int) monthParams.get("month");
        year = (int) monthParams.get("year");
        // Today state is cleared first so a view reused for another month keeps no earlier
        // highlight.
        todayVisible = false;
        todayIndex = -1;
        // Calendar applies fields set this way together at the next get, so DAY_OF_WEEK is read
        // for day 1 of the given month and year.
        todayCalendar.set(Calendar.MONTH, month);
        todayCalendar.set(Calendar.YEAR, year);
        todayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        firstWeekdayOfMonth = todayCalendar.get(Calendar.DAY_OF_WEEK);
        // Weeks in this view always start on Monday.
        firstDayOfWeek = Calendar.MONDAY;

        daysInMonth = CalendarUtils.getDaysInMonth(month, year);
        // Finds today's day number if it lies in this month; otherwise todayIndex stays -1.
        for (int i = 0; i < daysInMonth; i++) {
            int day = i + 1;
            if (isToday(day, today)) {
                todayVisible = true;
                todayIndex = day;
                break;
            }
        }
        // getRowCount needs daysInMonth, firstWeekdayOfMonth and firstDayOfWeek, all set above.
        this.rowCount = getRowCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The title is drawn first, then the day grid below the header.
        drawTitle(canvas);
        drawDays(canvas);
    }

    /**
     * Uses the full available width; the height covers the header and all rows of the month.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 40 px rows, 5 rows and a 60 px header give a height of 260 px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellWidth * rowCount + headerHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Drawing and hit testing read this width.
        width = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift picks a day. Returning true for every event, ACTION_DOWN included,
        // keeps the later events of the gesture, ACTION_UP among them, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SimpleMonthAdapter.CalendarDay day = getDayAtPoint(event.getX(), event.getY());
            if (day != null) {
                handleDayClick(day);
            }
        }
        return true;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }
}
