/*
 * Binds the calendar view layout, whose content is inflated straight into a parent the caller
 * supplies rather than under a root of its own. inflate adds the layout's views to parent and then
 * binds parent itself, so getRoot returns that parent. bind resolves a LinearLayout, a plain View,
 * a MonthViewPager and a WeekViewPager by id, and fails with a NullPointerException that names the
 * first one missing.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.calendarview.MonthViewPager;
import com.ks.lib_common.widget.calendarview.WeekViewPager;

public final class CvLayoutCalendarViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout frameContent;

    @NonNull
    public final View line;

    @NonNull
    public final MonthViewPager vpMonth;

    @NonNull
    public final WeekViewPager vpWeek;

    private CvLayoutCalendarViewBinding(
            @NonNull View rootView,
            @NonNull LinearLayout frameContent,
            @NonNull View line,
            @NonNull MonthViewPager vpMonth,
            @NonNull WeekViewPager vpWeek
    ) {
        this.rootView = rootView;
        this.frameContent = frameContent;
        this.line = line;
        this.vpMonth = vpMonth;
        this.vpWeek = vpWeek;
    }

    @NonNull
    public static CvLayoutCalendarViewBinding bind(@NonNull View rootView) {
        // Holds the last tried id so the exception below can name the missing view; lookups run
        // frameContent, line, vpMonth, vpWeek.
        int id;

        id = ViewIds.frameContent;
        LinearLayout frameContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContent != null) {

            id = ViewIds.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line != null) {

                id = ViewIds.vpMonth;
                MonthViewPager vpMonth = (MonthViewPager) ViewBindings.findChildViewById(rootView, id);
                if (vpMonth != null) {

                    id = ViewIds.vpWeek;
                    WeekViewPager vpWeek = (WeekViewPager) ViewBindings.findChildViewById(rootView, id);
                    if (vpWeek != null) {

                        // The root is stored as a plain View without a cast, so bind accepts a
                        // root of any View type.
                        return new CvLayoutCalendarViewBinding(rootView, frameContent, line, vpMonth, vpWeek);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static CvLayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent", because the inflated views are added
        // to parent and parent becomes the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LibCommonLayoutIds.layoutCvLayoutCalendarView, parent);
        // The lookups search everything under parent, including views it held before this inflate,
        // not only the newly added ones.
        return bind(parent);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
