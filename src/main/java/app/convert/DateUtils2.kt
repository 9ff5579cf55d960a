/*
 * Date and time helpers built on Calendar, SimpleDateFormat and android.text.format.Time, exposed
 * as stateless functions on a singleton object. Most functions load a Date or millisecond value
 * into a fresh Calendar in the default time zone, then overwrite or shift fields and return a new
 * Date. String input in HH:mm or yyyy-MM-dd form is read through parseDate, and output strings are
 * produced by formatDate or twoDigits. Functions that read the clock (isInTimeRange, isTimeNow,
 * todayStartMillis, monthStartMillis) depend on the current time and the default zone.
 */
package app.convert

import android.text.TextUtils
import android.text.format.Time

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object DateUtils2 {
    /**
     * 设置时分并去掉秒和毫秒
     */
    @JvmStatic
    fun applyHourMinute(date: Date, hourMinute: String): Date {
        // The calendar date comes from date. hourMinute is parsed with the pattern HH:mm, and only
        // its hour and minute are copied across. For example, 2020-11-10 18:42:07.500 with "08:30"
        // yields 2020-11-10 08:30:00.000.
        val dateCal = Calendar.getInstance().apply {
            time = date
        }
        val hourCal = Calendar.getInstance().apply {
            time = parseDate(hourMinute, "HH:mm")
        }
        return dateCal.apply {
            set(Calendar.HOUR_OF_DAY, hourCal[Calendar.HOUR_OF_DAY])
            set(Calendar.MINUTE, hourCal[Calendar.MINUTE])
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }
    /**
     * Moves the value onto 1 January 1971 while keeping hour, minute and second, and zeroes the
     * milliseconds, so two results compare by time of day alone.
     */
    private fun toBaseDate(date: Date): Calendar {
        val cal = Calendar.getInstance().apply {
            time = date
        }
        cal.set(Calendar.YEAR, 1971)
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.MILLISECOND, 0)
        return cal
    }

    /**
     * 2018-06-26
     * yyyy-MM-dd
     */
    @JvmStatic
    fun formatDate(date: Date?, format: String? = "yyyy-MM-dd"): String {
        // A new SimpleDateFormat is built on every call with the default locale, so no formatter
        // instance is shared between callers.
        return SimpleDateFormat(format).format(date)
    }

    /** yyyy-MM-dd */
    @JvmStatic
    fun formatDefault(date: Date?): String = formatDate(date)

    /**
     * 2018-06-26 12:56:10
     * yyyy-MM-dd HH:mm:ss
     */
    @JvmStatic
    fun formatDateTime(date: Date?): String {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 确保数值最少两位数字，不足两位前置补零
     */
    private  fun twoDigits(n: Int): String {
        // Locale.ENGLISH keeps the digits ASCII. For example, 5 gives "05", and values of 100 or
        // more keep all their digits.
        return String.format(Locale.ENGLISH, "%02d", n)
    }


    /**
     * 给定的时间是否在指定开始时间和结束时间之间
     *
     * @return true 在指定时间段内（包括边界），false不在指定时间段内
     */
    @JvmStatic
    fun isInTimeRange(startTimeStr: String, endTimeStr: String): Boolean {
        // The clock is read once, so now, start and end all share the same calendar date.
        val dateTimeCurrent = System.currentTimeMillis()

        val startHour: Int
        val startMinute: Int
        val endHour: Int
        val endMinute: Int
        // Both strings need an hour and a minute separated by a colon. A missing part or
        // non-numeric text throws, and the method then returns false.
        try {
            val timeStart = startTimeStr.split(":".toRegex()).toTypedArray()
            val timeEnd = endTimeStr.split(":".toRegex()).toTypedArray()
            startHour = timeStart[0].toInt()
            startMinute = timeStart[1].toInt()
            endHour = timeEnd[0].toInt()
            endMinute = timeEnd[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }


        // 当前时间
        val now = Time()
        now.set(dateTimeCurrent)
        // 起始时间
        val startTime = Time()
        // Start and end take today's date with the given hour and minute and zero seconds, while
        // now keeps its real seconds.
        startTime.set(dateTimeCurrent)
        startTime.hour = startHour
        startTime.minute = startMinute
        startTime.second = 0
        // 结束时间
        val endTime = Time()
        endTime.set(dateTimeCurrent)
        endTime.hour = endHour
        endTime.minute = endMinute
        endTime.second = 0

        var result = false
        // When start is strictly before end, the range lies within today and both bounds are
        // inclusive. For example, 09:00-17:00 at 12:30 returns true.
        if (startTime.before(endTime)) {//startTime 在 endTime 之前（今天时间段）
            if (!now.before(startTime) && !now.after(endTime)) {
                result = true
            }
        } else {
            //endTime 不在 startTime 之后（起止时间段横跨一天）
            //view now is [from yesterday to today] or [from today to tomorrow]
            // 判断起止时间
            // [昨天 ~ 今天]
            startTime.set(startTime.toMillis(true) - 86400000L)
            // startTime has been moved back 24 hours, so this check covers yesterday's start
            // through today's end. For example, 22:00-06:00 at 03:00 matches.
            if (!now.before(startTime) && !now.after(endTime)) {
                result = true
            }
            // [今天 ~ 明天]
            val todayStart = Time()
            // Adding 24 hours back restores today's start, and any moment at or after it counts as
            // inside the range that runs into tomorrow, for example 22:00-06:00 at 23:15. Equal
            // start and end also reach this branch, where the two checks together accept any
            // current time.
            todayStart.set(startTime.toMillis(true) + 86400000L)
            if (!now.before(todayStart)) {
                result = true
            }
        }
        return result
    }

    /**
     * 是否当天的同一时间段
     */
    @JvmStatic
    fun isSameTimeOfDay(dateOne: Date, dateTwo: Date): Boolean {
        // True only when hour, minute and second match on both dates, since both are mapped to the
        // same base day and milliseconds are zeroed.
        val baseOne = toBaseDate(dateOne)
        val baseTwo = toBaseDate(dateTwo)
        return baseOne == baseTwo
    }

    @JvmStatic
    fun isSameDay(date1: Date?, date2: Date?): Boolean {
        // Compares calendar days in the default zone by formatting both dates. For example, 23:59
        // and 00:01 on the next day give different strings.
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return fmt.format(date1) == fmt.format(date2)
    }

    /**
     * Returns the last millisecond, 23:59:59.999, of the same day in the default zone.
     */
    fun endOfDay(date: Date): Date {
        return Calendar.getInstance().apply {
            time = date
        }.apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.time
    }

    /**
     * Returns midnight at the start of the same day in the default zone.
     */
    fun startOfDay(date: Date): Date {
        return Calendar.getInstance().apply {
            time = date
        }.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
    }

    fun setDatePart(date: Date, yearMonthDay:String):Date{
        // The regex checks only for a four-digit year followed by two dash-separated digit runs.
        // The year, month and day parsed with yyyy-MM-dd then replace those of date, and its time
        // of day is kept.
        if (yearMonthDay.matches("^\\d{4}-\\d*-\\d*$".toRegex())) {
           val dateCal = Calendar.getInstance().apply {
                time = date
            }
            val ymdDataCal = Calendar.getInstance().apply {
                time = parseDate(yearMonthDay)
            }
         return dateCal.apply {
                set(Calendar.YEAR,ymdDataCal[Calendar.YEAR])
                set(Calendar.MONTH,ymdDataCal[Calendar.MONTH])
                set(Calendar.DATE,ymdDataCal[Calendar.DATE])
            }.time
        }else{
            throw IllegalArgumentException("string must be format as yyyy-MM-dd")
        }
    }

    /**
     * 两个时间相差天数,2020-11-10 2020-11-11 相差 1 天 <br></br>
     * 计算天数
     * 向上取整，不足1天也算一天
     * 时间如果是往前的返回0
     * @param timeTo 时间戳
     * @param timeFrom 时间戳
     * @return 相差天数
     */
    fun daysBetweenCeil(timeTo: Long, timeFrom: Long): Long {
        // Rounds the gap up to whole days. For example, 90000000 ms is one day plus 3600000 ms, so
        // the result is 2, while an exact multiple of 86400000 adds no extra day. A timeFrom that
        // is not before timeTo gives 0.
        return if (timeFrom >= timeTo) {
            0
        } else {
            val diff = timeTo - timeFrom
            // 一天的毫秒数
            val remain = diff % 86400000L
            val days = diff / 86400000L
            if (remain > 0) days + 1 else days
        }
    }

    fun isAtLeastFourHours(lastHour: Int,lastMinute: Int,currentHour: Int,currentMinute: Int): Boolean {
        // The minute difference is added to the hour difference in minutes. When currentHour is
        // below lastHour, the current time is read as being on the next day. For example, 22:30 to
        // 02:40 gives (2+24-22)*60+10 = 250, which is at least 240, so the result is true. Equal
        // hours always give false.
        val  currentMinute = currentMinute - lastMinute
        return if (currentHour > lastHour) {
            (currentHour - lastHour) * 60 + currentMinute >= 4 * 60
        } else if(currentHour < lastHour) {
            (currentHour + 24 - lastHour) * 60 + currentMinute >= 4 * 60
        }else{
            false
        }
    }


    /**
     * Null input gives null output. Otherwise Calendar.add rolls months and years over, so 31
     * January plus 1 day is 1 February.
     */
    fun addDaysNullable(date: Date?, days: Int): Date? {
        if (date == null) {
            return null
        }
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.DATE, days)
        return cal.time
    }

    fun addDays(date: Date?, days: Int): Date {
        return Calendar.getInstance().apply {
            time = date
        }.apply {
            add(Calendar.DATE, days)
        }.time
    }

    /**
     * SimpleDateFormat.format accepts a Number, so the millisecond value is formatted as an
     * instant.
     */
    fun formatMillis(millis: Long?, format: String?): String {
        val fmt = SimpleDateFormat(format)
        return fmt.format(millis)
    }

    fun parseDate(dateString: String?, format: String? = "yyyy-MM-dd"): Date? {
            // Empty or null input returns null before any parsing, and an empty format falls back
            // to yyyy-MM-dd.
            if (TextUtils.isEmpty(dateString)) {
                return null
            }
        val format = SimpleDateFormat(if (TextUtils.isEmpty(format)) "yyyy-MM-dd" else format)
        try {
            // Unparseable text is logged and yields null, so callers get null instead of an
            // exception.
            return format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 54314000 to 15:05:14
     */
    fun formatDuration(duration: Long): String {
        // Whole hours are taken off first, then whole minutes, and milliseconds under one second
        // are dropped. For example, 54314000 gives 15 hours, leaving 314000, then 5 minutes,
        // leaving 14000, which displays as 15:05:14.
        var remainMillis = duration
        val hour = if (remainMillis >= 3600000L) {
            val h = (remainMillis / 3600000).toInt()
            remainMillis -= 3600000 * h
            h
        } else {
            0
        }
        val minute = if (remainMillis >= 60000L) {
            val m = (remainMillis / 60000).toInt()
            remainMillis -= 60000 * m
            m
        } else {
            0
        }
        val second = (remainMillis / 1000).toInt()
        return twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second)
    }

    fun todayStartMillis(): Long {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // clear() drops the time-of-day fields before the date is set, so the result is midnight
        // today in the default zone.
        calendar.clear()
        calendar.set(year, month, day)
        return calendar.timeInMillis
    }

    fun monthStartMillis(): Long {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // As with todayStartMillis, clearing first leaves midnight on day 1 of the current month.
        calendar.clear()
        calendar.set(year, month, 1)
        return calendar.timeInMillis
    }

    //间隔了多少小时
    fun hoursBetween(dateStart: Date, dateEnd: Date): Float {
        // The absolute difference makes argument order irrelevant. diffmin is whole hours, and the
        // seconds left within the hour divided by 3600 form the fraction, which is then rounded to
        // two decimals. For example, 5400000 ms is 5400 s, giving 1 plus 1800/3600, so 1.5.
        val diffMs = abs(dateStart.time - dateEnd.time)
        val diffSec = diffMs/1000
        val diffmin = diffSec/60/60
        val hour = String.format(Locale.ENGLISH, "%.2f", (diffmin + diffSec%3600/60f/60f).toDouble()).toFloat()
        return hour
    }

    /**
     * 获取月份的第一天
     */
    fun startOfMonth(date: Date?): Date {
        return Calendar.getInstance().apply {
            time = date
        }.let { cal ->
            cal.add(Calendar.DATE, 1 - cal.get(Calendar.DATE))
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            cal
        }.time
    }

    /**
     * 获取月份的最后一天
     */
    fun endOfMonth(date: Date?): Date {
        return Calendar.getInstance().apply {
            time = date
        }.let { cal ->
            cal.add(Calendar.MONTH, 1)
            // Adding a month and then subtracting the new day-of-month lands on the last day of
            // the original month. For example, 31 January is clamped to 28 February, and going
            // back 28 days gives 31 January.
            cal.add(Calendar.DATE, -cal.get(Calendar.DATE))
            cal.set(Calendar.HOUR_OF_DAY, 23)
            cal.set(Calendar.MINUTE, 59)
            cal.set(Calendar.SECOND, 59)
            cal.set(Calendar.MILLISECOND, 999)
            cal
        }.time
    }

    /**
     * 获取周的第一天
     */
    fun startOfWeek(date: Date?): Date {
        return Calendar.getInstance().apply {
            time = date
        }.let { cal ->
            cal.firstDayOfWeek = Calendar.SUNDAY
            // The week starts on Sunday whatever the locale. DAY_OF_WEEK runs from 1 for Sunday to
            // 7 for Saturday, so the shift is 0 to 6 days back. For example, a Wednesday (4) moves
            // back 3 days.
            val weekNum = cal.get(Calendar.DAY_OF_WEEK)
            cal.add(Calendar.DATE, cal.firstDayOfWeek-weekNum)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            cal
        }.time
    }

    /**
     * 获取周的最后一天
     */
    fun endOfWeek(date: Date?): Date {
        return Calendar.getInstance().apply {
            // Starts from startOfWeek, and adding 6 days reaches Saturday at 23:59:59.999.
            time = startOfWeek(date)
        }.let { cal ->
            cal.set(Calendar.HOUR_OF_DAY, 23)
            cal.set(Calendar.MINUTE, 59)
            cal.set(Calendar.SECOND, 59)
            cal.set(Calendar.MILLISECOND, 999)
            cal.add(Calendar.DATE, 6)
            cal
        }.time
    }

    /**
     * 获取年
     */
    fun yearOf(millis: Long): Int {
        // The year is taken in the default time zone.
        return Calendar.getInstance().apply {
            timeInMillis = millis
        }.get(Calendar.YEAR)
    }

    /**
     * 判断date1是否晚于date2
     */
    fun isAfter(date1: Date?, date2: Date?): Boolean {
            // A null on either side returns false. The comparison is strict, so equal instants
            // also return false.
            if(date1 == null || date2 == null) {
                return false
            }
             return date1.after(date2)
    }
    /**
     * 按天比较，判断date1所在日期是否晚于date2所在日期
     */
    fun isAfterDay(date1: Date?, date2: Date?): Boolean {
        if(date1 == null || date2 == null) {
            return false
        }
        val calendar1 = Calendar.getInstance().apply {
            time = date1
        }
        // apply returns the same Calendar, so calendarDay1 is calendar1 truncated to midnight.
        // Comparing midnights makes any time on a later day count as after, while two times on the
        // same day give false.
        val calendarDay1 = calendar1.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val calendar2 = Calendar.getInstance().apply {
            time = date2
        }
        val calendarDay2 = calendar2.apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendarDay1.time.after(calendarDay2.time)
    }

    /**
     * 判断是否是同一个月
     */
    fun isSameMonth(date1: Date?, date2: Date?): Boolean {
        if(date1 == null || date2 == null) {
            return false
        }
        val cal1 = Calendar.getInstance().apply {
            time = date1
        }
        val cal2 = Calendar.getInstance().apply {
            time = date2
        }
        // Both year and month must match, so the same month in different years gives false.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
    }

    /**
     * 判断当前时间是否为指定的时间 HH:mm型
     */
    fun isTimeNow(startTimeStr: String): Boolean {
        // 获取当前时间
        val currentTime = System.currentTimeMillis()

        val startHour: Int
        val startMinute: Int
        // A string without both an hour and a minute part, or with non-numeric text, returns
        // false.
        try {
            val timeStart = startTimeStr.split(":".toRegex()).toTypedArray()
            startHour = timeStart[0].toInt()
            startMinute = timeStart[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        val time = Time()
        time.set(currentTime)
        val expired = Time()
        expired.set(currentTime)
        expired.hour = startHour
        expired.minute = startMinute
        // expired keeps the current seconds, and Time has whole-second resolution. The difference
        // is therefore 0 to -999 ms whenever the hour and minute match now, and about a minute or
        // more otherwise, so the result is true for the whole matching minute.
        val diff = expired.toMillis(true) - currentTime
        return abs(diff) <= 1000
    }

}
