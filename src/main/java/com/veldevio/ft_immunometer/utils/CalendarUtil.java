/*
 * Writes reminders into the device calendar through the CalendarContract content provider.
 * addEvent gets a calendar id from getOrCreateCalendarId, which queries the calendars table and
 * inserts a local calendar account when the table is empty. It then inserts an event and a single
 * alert reminder for that event. hasEvent and deleteEvents scan the whole events table and match
 * rows in Java, so callers can avoid duplicates and remove earlier reminders. The provider calls
 * need the calendar permissions at runtime.
 */
package com.veldevio.ft_immunometer.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Description: 手机日程提醒工具类 <br>
 */
public abstract class CalendarUtil {

    /**
     * Raw provider URIs that address the same tables as CalendarContract.Calendars, Events and
     * Reminders.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /************ 用以下角色的账户添加日历账户 *************/
    private static String accountName = "boohee";
    /**
     * These values become the name, type and owner of the calendar that createCalendar inserts;
     * the email and type are also sent as query parameters on that insert.
     */
    private static String accountEmail = "BOOHEE@boohee.com";
    private static String accountType = "com.android.boohee";
    private static String accountDisplayName = "BOOHEE账户";

    /**
     * 创建日历账户
     */
    private static long createCalendar(Context mContext) {

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // A calendar insert must identify the caller as a sync adapter and carry the account name
        // and type as query parameters, or the provider rejects it.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = mContext.getContentResolver().insert(calendarUri, value);
        // Returns -1 when the insert yields no URI; otherwise returns the row id parsed from the
        // last path segment.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 向日历添加一个事件并设置提醒
     * type 为 4 时按 day + 1 天的间隔每日重复，否则事件持续 10 分钟；提前 day 天提醒
     */
    public static void addEvent(Context mContext, int type, String strTitle, String strContent, long startTime, int day) {

        // A null context returns silently, so callers get no sign that nothing was written.
        if (mContext == null) {
            return;
        }

        int calId = getOrCreateCalendarId(mContext);
        // A negative id means no calendar could be found or created, and the event is dropped
        // silently.
        if (calId < 0) {
            return;
        }

        // 创建提醒事件
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);
        startTime = mCalendar.getTime().getTime();
        // Passing through Calendar leaves startTime as given; endTime is start plus 600000 ms, the
        // end that callers of hasEvent must use to match a one-off event.
        mCalendar.setTimeInMillis(startTime + 10 * 60 * 1000);
        long endTime = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put("title", strTitle);
        event.put("description", strContent);
        // 插入账户的id
        event.put("calendar_id", calId);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The time zone is fixed for every event rather than taken from the device's default zone.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        // A recurring event carries RRULE with DURATION instead of DTEND; for example, day 2 gives
        // FREQ=DAILY;INTERVAL=3, one hour every third day.
        if (type == 4) {
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=" + (day + 1));
            event.put(CalendarContract.Events.DURATION, "PT1H");
        } else {
            event.put(CalendarContract.Events.DTEND, endTime);
        }

        // 插入事件
        Uri addUri = mContext.getContentResolver().insert(Uri.parse(eventsUri), event);
        // A failed insert returns before any reminder row is written.
        if (addUri == null) {
            return;
        }

        long eventId = ContentUris.parseId(addUri);
        // 设置提前提醒
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // The lead time is in minutes, day whole days before the start: day 2 gives 2880, and day
        // 0 alerts at the start itself.
        values.put(CalendarContract.Reminders.MINUTES, day * 24 * 60);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        mContext.getContentResolver().insert(Uri.parse(remindersUri), values);
    }

    /**
     * Returns the first calendar id that the query yields, and creates a calendar first only when
     * none exists. After a successful create it queries again instead of using the inserted id.
     * Returns -1 if the create fails.
     */
    private static int getOrCreateCalendarId(Context mCtx) {
        int calNumber = queryCalendarId(mCtx);
        if (calNumber >= 0) {
            return calNumber;
        }
        long id = createCalendar(mCtx);
        if (id >= 0) {
            calNumber = queryCalendarId(mCtx);
        } else {
            calNumber = -1;
        }
        return calNumber;
    }

    @SuppressLint("Range")
    private static int queryCalendarId(Context context) {
        // No selection or sort order is passed, so the id comes from the first row the provider
        // returns, which need not be the calendar that createCalendar made.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (userCursor == null) {
            return -1;
        }
        try {
            if (userCursor.getCount() <= 0) {
                return -1;
            }
            userCursor.moveToFirst();
            return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            // Closes the cursor on every path, including the early return for an empty table.
            userCursor.close();
        }
    }

    /**
     * 查询指定事件
     */
    @SuppressLint("Range")
    public static boolean hasEvent(Context mCtx, String title, String description, long startTime, long endTime) {

        if (mCtx == null) {
            return false;
        }

        // Loads every event row from all calendars with all columns, so the cost of each call
        // grows with the whole calendar.
        Cursor eventCursor = mCtx.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (eventCursor == null) {
            return false;
        }

        try {
            if (eventCursor.getCount() <= 0) {
                return false;
            }
            String eventTitle;
            String eventDes;
            long eventStartTime = 0;
            long eventEndTime = 0;
            while (eventCursor.moveToNext()) {
                // An event without DTSTART or DTEND reads them as 0, not as the previous row's.
                eventStartTime = 0;
                eventEndTime = 0;
                eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                eventDes = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                String eventStartTimeStr = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));
                // DTSTART and DTEND are read as strings and parsed; a null or empty value leaves
                // the time at 0.
                if (eventStartTimeStr != null && eventStartTimeStr.length() > 0) {
                    eventStartTime = Long.parseLong(eventStartTimeStr);
                }
                String eventEndTimeStr = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.DTEND));
                if (eventEndTimeStr != null && eventEndTimeStr.length() > 0) {
                    eventEndTime = Long.parseLong(eventEndTimeStr);
                }
                // All four values must match exactly. A null title or description never matches. A
                // recurring event stored without DTEND matches only when endTime is 0.
                if (title != null && title.equals(eventTitle) //
                        && description != null && description.equals(eventDes) //
                        && startTime == eventStartTime //
                        && endTime == eventEndTime) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            eventCursor.close();
        }
        return false;
    }

    /**
     * 删除指定事件
     */
    @SuppressLint("Range")
    public static boolean deleteEvents(Context mCtx, String title) {

        if (mCtx == null) {
            return false;
        }

        // Scans every event across all calendars and issues one delete per row whose title
        // matches.
        Cursor eventCursor = mCtx.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (eventCursor == null) {
            return false;
        }
        try {
            if (eventCursor.getCount() <= 0) {
                return false;
            }
            eventCursor.moveToFirst();
            String oldTitle;
            while (!eventCursor.isAfterLast()) {
                oldTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                // A null or empty title matches nothing, so it deletes no events.
                if (TextUtils.isEmpty(title) || !title.equals(oldTitle)) {
                    eventCursor.moveToNext();
                    continue;
                }
                int eventId = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
                mCtx.getContentResolver().delete(deleteUri, null, null);
                eventCursor.moveToNext();
            }
        } finally {
            eventCursor.close();
        }
        // Returns false on every path, so the result says nothing about whether rows were deleted.
        return false;
    }
}
