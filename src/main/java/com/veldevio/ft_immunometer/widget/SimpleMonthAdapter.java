/*
 * Feeds a RecyclerView of month rows and keeps the day selection as a set of "yyyy-MM-dd" keys
 * with 0-based months. The first row's year and month are fixed when the adapter is built, and
 * each row's month is worked out from its position. Taps arrive through onDayClick, which toggles
 * the key, remembers the day for getLastClicked, rebinds every row and passes the day to the
 * listener. setSelectedDays and getSelectedDays convert between epoch-millisecond strings and keys
 * through CalendarDay.
 */
package com.veldevio.ft_immunometer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * One MonthView per row, from {@code monthCount - 1} months before the current month up to the
 * current month. Tapping a day toggles it in the selection, which every month draws as marked.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder>
        implements MonthView.OnDayClickListener {

    private final Context context;
    private final TypedArray typedArray;
    private final int monthCount;
    private final int firstYear;
    private final int firstMonth;
    /**
     * A LinkedHashSet keeps keys unique and in insertion order, and getSelectedDays returns them
     * in that order.
     */
    private final Set<String> selectedKeys = new LinkedHashSet<>();
    private MenstruationBasicData basicData;
    private OnDateChangedListener listener;
    private CalendarDay lastClicked;

    public SimpleMonthAdapter(Context context, TypedArray typedArray, MenstruationBasicData basicData, int monthCount) {
        this.context = context;
        this.typedArray = typedArray;
        this.basicData = basicData;
        this.monthCount = monthCount;
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Only the year and month of this date are kept. For example, with a current month of
        // index 4 and monthCount 12, going back 11 months gives month index 5 of the previous
        // year.
        first.add(Calendar.MONTH, -(monthCount - 1));
        firstYear = first.get(Calendar.YEAR);
        firstMonth = first.get(Calendar.MONTH);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /** Replaces the selection with the days of the given epoch-millisecond strings. */
    public void setSelectedDays(List<String> timestamps) {
        selectedKeys.clear();
        if (timestamps != null) {
            for (String t : timestamps) {
                try {
                    // A timestamp selects the local day it falls in. Two timestamps on the same
                    // day give one key, and a string that does not parse as a long is dropped.
                    selectedKeys.add(new CalendarDay(Long.parseLong(t.trim())).toKey());
                } catch (NumberFormatException ignored) {
                    // not a timestamp: skipped
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The selection as epoch-millisecond strings of each day's local midnight, in tap order. */
    public List<String> getSelectedDays() {
        List<String> result = new ArrayList<>();
        for (String key : selectedKeys) {
            // Each key goes back through fromKey to local midnight, so any time of day passed to
            // setSelectedDays is not returned.
            result.add(String.valueOf(CalendarDay.fromKey(key).getTimeInMillis()));
        }
        return result;
    }

    public CalendarDay getLastClicked() {
        return lastClicked;
    }

    /** Position of the current month (the last row). */
    public int getCurrentMonthPosition() {
        return monthCount - 1;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MonthView view = new MonthView(context, typedArray);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnDayClickListener(this);
        return new MonthHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        // The position counts months on from the first row. For example, firstMonth 5 at position
        // 8 gives 13, which is firstYear + 1 and month index 1.
        int months = firstMonth + position;
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", firstYear + months / 12);
        params.put("month", months % 12);
        holder.monthView.resetRowCount();
        // Each bind passes a copy of the selection, so a later toggle does not change the list a
        // bound row already holds.
        holder.monthView.setMonthConfig(params, basicData, new ArrayList<>(selectedKeys));
        holder.monthView.invalidate();
    }

    @Override
    public int getItemCount() {
        return monthCount;
    }

    @Override
    public void onDayClick(MonthView monthView, CalendarDay calendarDay) {
        String key = calendarDay.toKey();
        // remove returns false when the key was absent, so the first tap adds a day and a second
        // tap removes it.
        if (!selectedKeys.remove(key)) {
            selectedKeys.add(key);
        }
        lastClicked = calendarDay;
        // Every row is rebound because a toggled day may show in any bound month.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDateChanged(calendarDay.year, calendarDay.month, calendarDay.day);
        }
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final MonthView monthView;

        MonthHolder(MonthView itemView) {
            super(itemView);
            monthView = itemView;
        }
    }

    /** A local calendar day; month is 0-based as in java.util.Calendar. */
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public CalendarDay(long timeInMillis) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timeInMillis);
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        /** "yyyy-MM-dd" with the 0-based month, e.g. 2024-00-31 for 31 January 2024. */
        public String toKey() {
            // Locale.ENGLISH keeps ASCII digits on any device locale, so fromKey can split the key
            // on "-" and parse it back.
            return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
        }

        static CalendarDay fromKey(String key) {
            String[] p = key.split("-");
            return new CalendarDay(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        }

        /** Local midnight of this day. */
        public long getTimeInMillis() {
            Calendar c = Calendar.getInstance();
            c.clear();
            // clear() resets every field first, so hours, minutes, seconds and milliseconds stay
            // at zero.
            c.set(year, month, day);
            return c.getTimeInMillis();
        }
    }
}
