/*
 * Turns home-screen cycle data into calendar reminders through CalendarUtil. scheduleReminders
 * walks modes 1 to 3. For each mode whose stored repeat setting exists and is open, it deletes
 * events with that mode's title and then calls scheduleReminder. scheduleReminder starts from the
 * ImmuneHomeInfo timestamp, adds day offsets and the chosen time of day, and subtracts position
 * days. It adds the event only if no identical one exists. Mode 4 is handled only when a caller
 * passes it directly.
 */
package com.veldevio.ft_immunometer.utils;

import android.content.Context;

import com.veldevio.ft_immunometer.StringRes2;
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;
import com.veldevio.lib_base.db.bean.immunometer.RepeatWayDetailBean;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;

import app.data.repository.DeviceDbManager;

/**
 * Description: 提醒设置 <br>
 */
public abstract class ReminderUtil {

    /**
     * 移除事件提醒
     * @param context 上下文
     * @param mode    提醒类型
     */
    public static void removeReminder(Context context, int mode) {
        // Modes outside 1 to 4 leave the title empty, which deleteEvents treats as nothing to
        // delete.
        String title = "";
        switch (mode) {
            case 1:
                title = context.getResources().getString(StringRes2.nextPeriodReminderTitle);
                break;

            case 2:
                title = context.getResources().getString(StringRes2.periodEndReminderTitle);
                break;

            case 3:
                title = context.getResources().getString(StringRes2.ovulationReminderTitle);
                break;

            case 4:
                title = context.getResources().getString(StringRes2.recurringReminderTitle);
                break;
        }
        // Deletes every calendar event with this title, including events that this class did not
        // create.
        CalendarUtil.deleteEvents(context, title);
    }

    /**
     * 存储提醒
     */
    public static void scheduleReminders(Context context, ImmuneHomeInfo immuneHomeInfo) {
        String titleNextPeriod = context.getString(StringRes2.nextPeriodReminderTitle);
        String titlePeriodEnd = context.getString(StringRes2.periodEndReminderTitle);
        String titleOvulation = context.getString(StringRes2.ovulationReminderTitle);
        for (int reminderMode = 1; reminderMode <= 3; reminderMode++) {
            // Settings are looked up per logged-in patient and per mode; a missing row or a closed
            // reminder skips the mode and leaves its old events in place.
            RepeatWayDetailBean repeatWayBean = DeviceDbManager.INSTANCE.findRepeatWayDetail(LoginImpl.Companion.getInstance().getPatientId(), reminderMode);
            if (repeatWayBean == null || !repeatWayBean.getIsOpenRemind()) {
                continue;
            }
            // 先删除原有事件提醒
            removeReminder(context, reminderMode);
            // 再添加事件提醒
            scheduleReminder(context, immuneHomeInfo, reminderMode);
        }
    }

    /**
     * 存储提醒
     * 类型 1：下次经期，2：经期结束，3：排卵日，4：从当前时间起循环提醒
     */
    public static void scheduleReminder(Context context, ImmuneHomeInfo immuneHomeInfo, int mode) {
        // Checked again because callers can reach this method directly, for example with mode 4.
        RepeatWayDetailBean repeatWayBean = DeviceDbManager.INSTANCE.findRepeatWayDetail(LoginImpl.Companion.getInstance().getPatientId(), mode);
        if (repeatWayBean == null || !repeatWayBean.getIsOpenRemind()) {
            return;
        }
        // The distance strings must parse as integers; a null or non-numeric value throws
        // NumberFormatException.
        int distanceNextPeriod = Integer.parseInt(immuneHomeInfo.getDistanceNextMenstrual());
        // Counts days inclusively: a start and end 27 days apart give 28, and integer division
        // drops any partial day.
        int cycle = (int) (((immuneHomeInfo.getEndDate() - immuneHomeInfo.getStartDate()) / (24 * 60 * 60 * 1000)) + 1);
        int period = immuneHomeInfo.getMenstruationDuration();

        long currentStartDateTimeInMillis = immuneHomeInfo.getTimestamp();
        // The trailing L makes the final product a long; for example, distance 5 adds 432000000
        // ms.
        long nextPeriodDateInMillis = currentStartDateTimeInMillis + (distanceNextPeriod * 24 * 60 * 60 * 1000L);
        // The result is the last day of the period, the next start plus period minus one days; for
        // example, period 5 lands four days after the next start.
        long periodEndDateInMillis = nextPeriodDateInMillis + period * 24 * 60 * 60 * 1000L - 24 * 60 * 60 * 1000L;
        String title = "";
        String content = "";
        long eventStartTime = 0L;
        switch (mode) {
            case 1:
                title = context.getResources().getString(StringRes2.nextPeriodReminderTitle);
                content = context.getResources().getString(StringRes2.nextPeriodReminderContent);
                eventStartTime = nextPeriodDateInMillis;
                break;

            case 2:
                title = context.getResources().getString(StringRes2.periodEndReminderTitle);
                content = context.getResources().getString(StringRes2.periodEndReminderContent);
                eventStartTime = periodEndDateInMillis;
                break;

            case 3:
                title = context.getResources().getString(StringRes2.ovulationReminderTitle);
                content = context.getResources().getString(StringRes2.ovulationReminderContent);
                int distanceOvulation = Integer.parseInt(immuneHomeInfo.getDistanceOvulation());
                // A zero ovulation distance falls back to the cycle length; for example, cycle 28
                // puts the event 28 days after the timestamp.
                eventStartTime = currentStartDateTimeInMillis + ((distanceOvulation == 0 ? cycle : distanceOvulation) * 24 * 60 * 60 * 1000L);
                break;

            case 4:
                title = context.getResources().getString(StringRes2.recurringReminderTitle);
                content = context.getResources().getString(StringRes2.recurringReminderContent);
                eventStartTime = currentStartDateTimeInMillis;
                break;
        }
        // getSecond is scaled by 60000 ms, so it counts minutes: hour 8 with getSecond 30 adds 8 h
        // 30 min.
        eventStartTime = eventStartTime + (repeatWayBean.getHour() * 3600 * 1000L + repeatWayBean.getSecond() * 60 * 1000L);
        // Moves the start back by position days, so position 2 means two days earlier. addEvent
        // gets no further reminder lead, so the alert fires at this start; for the measurement
        // reminder (mode 4) position is its repeat interval.
        eventStartTime = eventStartTime - repeatWayBean.getPosition() * 24 * 60 * 60 * 1000L;

        // Skips the add when an event with the same title, content and times already exists, so
        // repeated calls do not duplicate it. The end here must match addEvent's start + 600000
        // ms; the recurring event (mode 4) is stored without an end, which reads as 0.
        if (CalendarUtil.hasEvent(context, title, content, eventStartTime, mode == 4 ? 0 : eventStartTime + 10 * 60 * 1000)) {
            return;
        }

        // mode becomes addEvent's type, so only mode 4 recurs. The last argument is addEvent's
        // day, which sets both the repeat interval and the alert lead in days. It is 0 for modes 1
        // to 3 and the position for mode 4.
        CalendarUtil.addEvent(context, mode, title, content, eventStartTime, mode == 4 ? repeatWayBean.getPosition() : 0);
    }
}
