/*
 * Draws one month as a weekday header plus six rows of seven cells. It turns taps into day
 * selections and horizontal flings into month changes. `year` and `month` name the shown month;
 * the selected date is kept separately and highlighted only when it falls in that month.
 * setCalendarBean turns epoch-millisecond strings into "y-m-d" keys in two maps. onDraw looks each
 * day up in those maps with the same key format, so key() must stay the only place that builds
 * keys.
 */
package com.ks.lib_common.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.veldevio.lib_base.ft_immune.model.CalendarBean;
import com.veldevio.lib_base.ft_immune.model.Period;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A one-month grid of day cells (a weekday header and up to 6 rows of 7). A tap selects a day of
 * the shown month; a horizontal fling moves to the next or previous month. Days named in the
 * CalendarBean are tinted by their period phase, and days with a measurement get a dot below the
 * number. Months given to and by the listeners are 1-based.
 */
public class CalendarView extends View {

    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    // Phase tints, strongest first (a day in several lists takes the first match).
    private static final int COLOR_MENSTRUATION = 0xFFFF6B81;
    private static final int COLOR_PREDICT_MENSTRUATION = 0xFFFFB3C0;
    private static final int COLOR_OVULATION = 0xFF9B59B6;
    private static final int COLOR_PREDICT_OVULATION = 0xFFC9A6DB;
    private static final int COLOR_EASY_PREGNANCY = 0xFFE8D7F1;
    private static final int COLOR_MEASURE_DOT = 0xFF3F8CFF;

    private int year;
    private int month; // 1-based
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean weekStartsMonday;

    private int selectedBackground = 0xFF3F8CFF;
    private int selectedTextColor = Color.WHITE;
    private int selectedTodayTextColor = Color.WHITE;

    /**
     * One tint per day key; a later put for the same day replaces the earlier one.
     */
    private final Map<String, Integer> phaseColors = new HashMap<>();
    /**
     * Used as a set of measured day keys; the Boolean values are never read.
     */
    private final Map<String, Boolean> measured = new HashMap<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    private OnMonthChangeListener onMonthChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts on the current month with today selected, without calling any listener.
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selectedYear = year;
        selectedMonth = month;
        selectedDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14sp, so the text follows the user's font scale.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // without it, taps and flings would not be detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    select(year, month, day, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it is more horizontal than vertical; e1 can be null
                // when the detector missed the down event.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A leftward fling (negative velocity) shows the next month, a rightward one the
                // previous month; the selection itself does not change.
                showMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    /** Tints the days of the bean's period lists and dots its measurement days. */
    public void setCalendarBean(CalendarBean bean) {
        // Both maps are cleared first, so a null bean removes all tints and dots.
        phaseColors.clear();
        measured.clear();
        if (bean != null) {
            Period period = bean.getPeriod();
            // Weakest first, so stronger phases overwrite.
            mark(period.getEasyPregnancy(), COLOR_EASY_PREGNANCY);
            mark(period.getPredictOvulation(), COLOR_PREDICT_OVULATION);
            mark(period.getOvulation(), COLOR_OVULATION);
            mark(period.getPredictMenstruation(), COLOR_PREDICT_MENSTRUATION);
            mark(period.getMenstruation(), COLOR_MENSTRUATION);
            // Measurement times use the same epoch-millisecond key conversion as the phase lists.
            for (String t : bean.getMeasureRecord()) {
                String key = keyOf(t);
                if (key != null) {
                    measured.put(key, true);
                }
            }
        }
        invalidate();
    }

    private void mark(List<String> timestamps, int color) {
        for (String t : timestamps) {
            String key = keyOf(t);
            if (key != null) {
                phaseColors.put(key, color);
            }
        }
    }

    /** "y-m-d" (1-based month) of an epoch-millisecond string, or null if it is not a number. */
    private static String keyOf(String timestamp) {
        // Strings are read as epoch milliseconds in the device's default time zone, so one instant
        // can land on different days in different zones; text that is not a number is skipped.
        if (timestamp == null) {
            return null;
        }
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(timestamp.trim()));
            return key(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String key(int y, int m, int d) {
        // Not zero-padded and 1-based: March 5 2024 is "2024-3-5". The ENGLISH locale keeps ASCII
        // digits so keys match whatever the device language.
        return String.format(Locale.ENGLISH, "%d-%d-%d", y, m, d);
    }

    public void setWeekStarWithMon() {
        // Only switches to a Monday start; nothing here switches back to Sunday.
        weekStartsMonday = true;
        invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        onCalendarSelectListener = listener;
    }

    /** Colours of the selected cell: its background, its text, and its text when it is today. */
    public void setSelectedColor(int selectedBackground, int selectedTextColor, int selectedTodayTextColor) {
        this.selectedBackground = selectedBackground;
        this.selectedTextColor = selectedTextColor;
        this.selectedTodayTextColor = selectedTodayTextColor;
        invalidate();
    }

    /** Shows the current month and selects today; smoothScroll is accepted but not animated. */
    public void scrollToCurrent(boolean smoothScroll) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int y = now.get(java.util.Calendar.YEAR);
        int m = now.get(java.util.Calendar.MONTH) + 1;
        boolean changed = y != year || m != month;
        year = y;
        month = m;
        // The month listener fires only when the shown month actually changes, but the selection
        // listener always fires, with isClick false.
        if (changed && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        select(y, m, now.get(java.util.Calendar.DAY_OF_MONTH), false);
    }

    private void showMonth(int delta) {
        // Months are counted as one index so that year wrap-around falls out of division. December
        // 2024 + 1 gives index 24300, which is 2025 month 1; January 2024 − 1 gives 24287, which
        // is 2023 month 12.
        int index = year * 12 + (month - 1) + delta;
        year = index / 12;
        month = index % 12 + 1;
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        invalidate();
    }

    private void select(int y, int m, int d, boolean isClick) {
        selectedYear = y;
        selectedMonth = m;
        selectedDay = d;
        // Redraws before the listener runs, with the month passed on still 1-based.
        invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(new Calendar(y, m, d), isClick);
        }
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the current time fields so only the set date counts, and month - 1
        // converts to Calendar's 0-based month.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Blank cells before day 1 (0..6). */
    private int firstOffset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int dow = c.get(java.util.Calendar.DAY_OF_WEEK); // 1 = Sunday
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday. With a Monday start, (dow + 5) % 7
        // maps Monday to 0 and Sunday to 6; with a Sunday start, Sunday is 0.
        return weekStartsMonday ? (dow + 5) % 7 : dow - 1;
    }

    private float cellWidth() {
        return getWidth() / (float) COLUMNS;
    }

    private float cellHeight() {
        // One extra row is reserved for the weekday header.
        return getHeight() / (float) (ROWS + 1);
    }

    /** Day of the shown month under (x, y), or 0 for the header and blank cells. */
    int dayAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return 0;
        }
        // The header row gives -1 and is rejected. For example, with firstOffset 3, a tap on the
        // first week row at column 5 gives 0 × 7 + 5 − 3 + 1 = day 3.
        int row = (int) (y / cellHeight()) - 1;
        int col = (int) (x / cellWidth());
        if (row < 0 || row >= ROWS || col < 0 || col >= COLUMNS) {
            return 0;
        }
        int day = row * COLUMNS + col - firstOffset() + 1;
        // Cells before day 1 or after the month's last day return 0, so the tap handler ignores
        // them.
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume, such as vertical flings, fall back to the normal
        // View handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The preferred height is seven 44dp rows (header plus six weeks); resolveSize applies any
        // exact or at-most limit from the parent, and the width is taken as given.
        int cell = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(cell * (ROWS + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float ch = cellHeight();
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        String[] names = weekStartsMonday
                ? new String[]{"M", "T", "W", "T", "F", "S", "S"}
                : new String[]{"S", "M", "T", "W", "T", "F", "S"};
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < COLUMNS; i++) {
            canvas.drawText(names[i], cw * i + cw / 2, ch / 2 - textOffset, textPaint);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        String todayKey = key(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        int offset = firstOffset();
        int days = daysInMonth();
        // Day circles take 80% of half the smaller cell side, so they never touch neighbouring
        // cells.
        float radius = Math.min(cw, ch) / 2 * 0.8f;
        for (int day = 1; day <= days; day++) {
            // Days start after the leading blank cells, and the row number is offset by one for
            // the header. With offset 3, day 10 is cell 12, which is column 5 of the second drawn
            // week row. The largest cell is 6 + 31 − 1 = 36, so the last row is row 5 and six rows
            // are enough.
            int cell = offset + day - 1;
            float cx = cw * (cell % COLUMNS) + cw / 2;
            float cy = ch * (cell / COLUMNS + 1) + ch / 2;
            String k = key(year, month, day);
            boolean selected = year == selectedYear && month == selectedMonth && day == selectedDay;
            Integer phase = phaseColors.get(k);
            int textColor = Color.BLACK;
            // The selection highlight replaces any phase tint, and today's date gets its own text
            // colour when it is selected.
            if (selected) {
                fillPaint.setColor(selectedBackground);
                canvas.drawCircle(cx, cy, radius, fillPaint);
                textColor = k.equals(todayKey) ? selectedTodayTextColor : selectedTextColor;
            } else if (phase != null) {
                fillPaint.setColor(phase);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            textPaint.setColor(textColor);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
            // The measurement dot is drawn after the text and the fills, so it also shows on
            // selected and tinted days.
            if (measured.containsKey(k)) {
                fillPaint.setColor(COLOR_MEASURE_DOT);
                canvas.drawCircle(cx, cy + radius * 0.7f, radius / 8, fillPaint);
            }
        }
    }

    /** Told when another month is shown; month is 1-based. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {

        /** Part of the interface; this view never shows days outside its range. */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * isClick is true for taps and false when selection comes from scrollToCurrent.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
