/*
 * Shows a bottom dialog with year, month, day, hour and minute columns that lets the user pick a
 * time between a fixed start and end. The constructor parses the start and end once and wires each
 * column to one shared Calendar, `selected`. show(time) parses the initial value and fills the
 * year, hour and minute columns. It then calls refresh, which clamps `selected` into range and
 * rebuilds the month and day columns. Year, month and day picks update `selected` and rerun
 * refresh, while hour and minute picks only set their field. The confirm button formats `selected`
 * for the handler and closes the dialog.
 */
package com.ks.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ks.lib_common.databinding.CustomDatePickerBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog picking a date (and optionally hour and minute) between a start and an end time,
 * given as "yyyy-MM-dd[ HH:mm]". The chosen value goes to the callback as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Dialog dialog;
    private final CustomDatePickerBinding binding;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    /**
     * Read by fill each time a column is filled, so it must be set before show() for the columns
     * filled there to loop.
     */
    private boolean scrollLoop;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = CustomDatePickerBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.tvTitle.setText(title);
        binding.tvCancle.setOnClickListener(v -> dialog.dismiss());
        binding.tvSelect.setOnClickListener(v -> {
            // The full pattern is always used, even when the hour or minute column is hidden, so
            // hidden fields keep whatever value was parsed or clamped; seconds are not part of the
            // output.
            handler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(selected.getTime()));
            dialog.dismiss();
        });
        // setKeepingDay keeps the day valid for the new year, so Feb 29 2024 moved to 2023 becomes
        // Feb 28.
        binding.yearPv.setOnSelectListener(s -> { setKeepingDay(Calendar.YEAR, Integer.parseInt(s)); refresh(); });
        // The column shows 1-based two-digit months, but Calendar.MONTH is 0-based, so "03" sets
        // 2.
        binding.monthPv.setOnSelectListener(s -> { setKeepingDay(Calendar.MONTH, Integer.parseInt(s) - 1); refresh(); });
        binding.dayPv.setOnSelectListener(s -> { selected.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s)); refresh(); });
        // Hour and minute picks do not rerun refresh, so the month and day columns are left as
        // they are.
        binding.hourPv.setOnSelectListener(s -> selected.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s)));
        binding.minutePv.setOnSelectListener(s -> selected.set(Calendar.MINUTE, Integer.parseInt(s)));
    }

    private static java.util.Date parse(String time) {
        // More than 10 characters means text follows "yyyy-MM-dd", so "2024-03-05 14:30" (16
        // characters) is parsed with hour and minute, and "2024-03-05" at local midnight.
        String pattern = time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            // Text that does not parse falls back to the current time instead of throwing.
            return new java.util.Date();
        }
    }

    /**
     * Both ends are inclusive, so range(1, 12, "%02d") gives "01".."12"; from greater than to
     * gives an empty list.
     */
    private static List<String> range(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.CHINA, format, i));
        }
        return list;
    }

    private static boolean sameYear(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }

    /**
     * Sets the day to 1 before changing the field so a lenient Calendar cannot roll into the next
     * month. For example, with 2024-01-31 and month 02 chosen: day 31 is saved, Feb is set on day
     * 1, Feb's maximum is 29, and the day becomes 29 rather than overflowing to early March.
     */
    private void setKeepingDay(int field, int value) {
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(field, value);
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Clamps the selection into [start, end] and refills the month and day columns for it. */
    private void refresh() {
        // The same day-1 step as setKeepingDay, here re-fitting the day to the current month
        // before comparing against the bounds.
        int day = selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        day = Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(Calendar.DAY_OF_MONTH, day);
        // setTime copies the whole instant, so clamping also takes the bound's hour and minute.
        // For example, with start "2023-06-15" a selection of 2023-03-10 becomes 2023-06-15 00:00.
        if (selected.before(start)) selected.setTime(start.getTime());
        if (selected.after(end)) selected.setTime(end.getTime());
        // Months are cut only in the boundary years. With start 2023-06-15 and end 2024-02-10,
        // 2023 offers 06..12 and 2024 offers 01..02.
        int minMonth = sameYear(selected, start) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = sameYear(selected, end) ? end.get(Calendar.MONTH) + 1 : 12;
        boolean firstMonth = sameYear(selected, start) && selected.get(Calendar.MONTH) == start.get(Calendar.MONTH);
        boolean lastMonth = sameYear(selected, end) && selected.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        // Days are cut only in the boundary months. In June 2023 of that example the day column
        // runs 15..30.
        int minDay = firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = lastMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The value is formatted like the list entries ("%02d"), because fill selects by matching
        // text.
        fill(binding.monthPv, range(minMonth, maxMonth, "%02d"), String.format(Locale.CHINA, "%02d", selected.get(Calendar.MONTH) + 1));
        fill(binding.dayPv, range(minDay, maxDay, "%02d"), String.format(Locale.CHINA, "%02d", selected.get(Calendar.DAY_OF_MONTH)));
    }

    private void fill(DatePickerView view, List<String> items, String value) {
        view.setData(items);
        // Looping is enabled only with more than two items, so a one- or two-entry column never
        // wraps.
        view.setIsLoop(scrollLoop && items.size() > 2);
        // Called after setData so the value is looked up in the new items.
        view.setSelected(value);
    }

    public void setShowHour(boolean show) {
        // The column's label is hidden along with it so no unit text is left standing.
        binding.hourPv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.hourText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowMinute(boolean show) {
        binding.minutePv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.minuteText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Locks the columns to the start..end range; only locked columns scroll. */
    public void setLocked(boolean locked) {
        // All five columns receive the same flag.
        binding.yearPv.setCanScroll(locked);
        binding.monthPv.setCanScroll(locked);
        binding.dayPv.setCanScroll(locked);
        binding.hourPv.setCanScroll(locked);
        binding.minutePv.setCanScroll(locked);
    }

    public void setScrollLoop(boolean loop) {
        scrollLoop = loop;
    }

    /** Opens the picker at the given "yyyy-MM-dd[ HH:mm]" time. */
    public void show(String time) {
        // The year, hour and minute columns are built only here, from the start and end years and
        // from full 0..23 and 0..59 ranges; refresh then clamps the selection and builds month and
        // day.
        selected.setTime(parse(time));
        fill(binding.yearPv, range(start.get(Calendar.YEAR), end.get(Calendar.YEAR), "%d"), String.valueOf(selected.get(Calendar.YEAR)));
        fill(binding.hourPv, range(0, 23, "%02d"), String.format(Locale.CHINA, "%02d", selected.get(Calendar.HOUR_OF_DAY)));
        fill(binding.minutePv, range(0, 59, "%02d"), String.format(Locale.CHINA, "%02d", selected.get(Calendar.MINUTE)));
        refresh();
        dialog.show();
    }
}
