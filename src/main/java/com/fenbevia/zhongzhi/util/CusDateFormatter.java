/*
 * Turns epoch-millisecond times and date strings into display text and Date objects, read in the
 * default time zone. The three getFormatterTime variants and getFormatTime share one scheme: whole
 * days elapsed since the time choose between a clock time, the yesterday label 昨天, a weekday name
 * or a full date, with isPreviousDay settling the 24-to-48-hour case. The parsing helpers build a
 * new SimpleDateFormat with Locale.CHINA on each call and fall back to the current time on a bad
 * string instead of throwing.
 */
package com.fenbevia.zhongzhi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CusDateFormatter {
    /**
     * Patterns for String.format, where %< reuses the previous argument, so each takes a single
     * Date, Calendar or long; formatter1 renders as yyyy-MM-dd.
     */
    public static final String formatter1 = "%tY-%<tm-%<td";
    public static final String formatter2 = "%tm月%<td日(%<ta)";
    public static final String formatter3 = "%tm%<td";
    public static final String formatter4 = "%tY年%<tm月";
    public static final String formatter5 = "%tY-%<tm";
    public static final String formatter6 = "%tY年%<tm月%<td日(%<ta)";
    public static final String formatter7 = "%tY年%<tm月%<td日 %<ta";
    public static final String formatter8 = "%tY年%<tm月%<td日 %<tH:%<tM";
    public static final String formatter8_ = "%tY_%<tm_%<td_%<tH_%<tM";
    public static final String formatter8_8 = "%tY_%<tm_%<td_%<tH_%<tM_%<tS";
    public static final String formatter9 = "%tH:%<tM";
    public static final String formatter10 = "%tY-%<tm-%<td";
    public static final String formatter11 = "%tY-%<tm-%<td %<tH:%<tM";
    public static final String formatter12 = "%tY年%<tm月%<td日";
    public static final String formatter13 = "%tY年%<tm月%<td日 %<tp";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    private static final String[] DAYS_OF_THE_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Integer division truncates the offset to whole days, so 30 hours ago gives grep 1 and 20
     * hours ago gives 0. A future time less than a day ahead also gives 0; one further ahead is
     * negative and takes the full-date default.
     */
    public static CharSequence getFormatterTime(long createTime) {
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(createTime);
        long offset = calendar.getTimeInMillis() - createTime;
        int grep = (int) (offset / 1000 / 60 / 60 / 24);
        CharSequence timeCharSeq;
        switch (grep) {
            // 今天或者昨天
            case 0:
                // Under 24 hours apart but on different days of the month means the previous
                // calendar day: now 08:00 and the time 12:00 the day before is 20 hours, grep 0,
                // days differ, so 昨天.
                if (Math.abs(cal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) > 0) {
                    timeCharSeq = "昨天";
                } else {
                    timeCharSeq = String.format(CusDateFormatter.formatter9, cal);
                }
                break;
            case 1:
                // Between 24 and 48 hours ago the time can still be yesterday (now 23:00, time
                // 22:30 the day before, 24.5 hours), so the calendar check decides; otherwise it
                // is two days back and shows the weekday.
                if (isPreviousDay(cal, calendar)) {
                    timeCharSeq = "昨天";
                } else {
                    // %tA gives the full weekday name in the default locale, not the Chinese names
                    // in DAYS_OF_THE_WEEK.
                    timeCharSeq = String.format("%tA", createTime);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            // grep 7 covers up to just under eight days back; anything older falls to the full
            // date.
            case 7:
                // 星期几
                timeCharSeq = String.format("%tA", createTime);
                break;
            default:
                timeCharSeq = String.format(Locale.CHINA, CusDateFormatter.formatter1, createTime);
                break;
        }

        return timeCharSeq;
    }

    /**
     * @param createTime 创建时间
     */
    public static CharSequence getFormatterTime2(long createTime) {
        // Same day buckets as getFormatterTime, but the labels carry HH:mm and the default case
        // shows date and time through formatter8.
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(createTime);
        long offset = calendar.getTimeInMillis() - createTime;
        int grep = (int) (offset / 1000 / 60 / 60 / 24);
        CharSequence timeCharSeq;
        switch (grep) {
            // 今天或者昨天
            case 0:
                if (Math.abs(cal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) > 0) {
                    timeCharSeq = String.format("昨天 %tH:%<tM", cal);
                } else {
                    timeCharSeq = String.format("%tH:%<tM", cal);
                }
                break;
            case 1:
                if (isPreviousDay(cal, calendar)) {
                    timeCharSeq = String.format("昨天 %tH:%<tM", cal);
                } else {
                    timeCharSeq = String.format("%tA %<tH:%<tM", createTime);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // 星期几
                timeCharSeq = String.format("%tA %<tH:%<tM", createTime);
                break;
            default:
                timeCharSeq = String.format(Locale.CHINA, CusDateFormatter.formatter8, createTime);
                break;
        }

        return timeCharSeq;
    }


    /**
     * Yesterday labels carry HH:mm as in getFormatterTime2, while the weekday and default cases
     * omit the time as in getFormatterTime.
     */
    public static CharSequence getFormatterTime3(long createTime) {
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(createTime);
        long offset = calendar.getTimeInMillis() - createTime;
        int grep = (int) (offset / 1000 / 60 / 60 / 24);
        CharSequence timeCharSeq;
        switch (grep) {
            // 今天或者昨天
            case 0:
                if (Math.abs(cal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) > 0) {
                    timeCharSeq = String.format("昨天 %tH:%<tM", cal);
                } else {
                    timeCharSeq = String.format("%tH:%<tM", cal);
                }
                break;
            case 1:
                if (isPreviousDay(cal, calendar)) {
                    timeCharSeq = String.format("昨天 %tH:%<tM", cal);
                } else {
                    timeCharSeq = String.format("%tA", createTime);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // 星期几
                timeCharSeq = String.format("%tA", createTime);
                break;
            default:
                timeCharSeq = String.format(Locale.CHINA, CusDateFormatter.formatter1, createTime);
                break;
        }

        return timeCharSeq;
    }

    /**
     * 格式化时间
     *
     * @param createTimeStr 输入数据
     */
    public static CharSequence getFormatTime(String createTimeStr) {
        return getFormatTime("yyyy-MM-dd HH:mm:ss", createTimeStr);
    }

    /**
     * 格式化时间
     *
     * @param createTimeStr 输入数据
     */
    public static CharSequence getFormatTime(String pattern, String createTimeStr) {
        // Built on each call, so no SimpleDateFormat instance is shared between callers.
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date;
        try {
            date = sf.parse(createTimeStr);
        } catch (ParseException e) {
            // An unparseable string falls back to now, which lands in case 0 on the same day and
            // shows the current HH:mm.
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long offset = calendar.getTimeInMillis() - cal.getTimeInMillis();
        int grep = (int) (offset / 1000 / 60 / 60 / 24);
        CharSequence timeCharSeq;
        // Same buckets as getFormatterTime3, except that a previous-day time under 24 hours ago
        // shows bare 昨天 while one 24 to 48 hours ago shows 昨天 with HH:mm.
        switch (grep) {
            // 今天或者昨天
            case 0:
                if (Math.abs(cal.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) > 0) {
                    timeCharSeq = "昨天";
                } else {
                    timeCharSeq = String.format("%tH:%<tM", cal);
                }
                break;
            case 1:
                if (isPreviousDay(cal, calendar)) {
                    timeCharSeq = String.format("昨天 %tH:%<tM", cal);
                } else {
                    timeCharSeq = String.format("%tA", cal);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // 星期几
                timeCharSeq = String.format("%tA", cal);
                break;
            default:
                timeCharSeq = String.format(Locale.CHINA, CusDateFormatter.formatter1, cal);
                break;
        }

        return timeCharSeq;
    }

    public static Date getDate(String stringDate) {
        return getDate("yyyy-MM-dd HH:mm:ss", stringDate);
    }

    /**
     * Date-only layout; the result is midnight of that day in the default time zone.
     */
    public static Date getDate2(String stringDate) {
        return getDate("yyyy-MM-dd", stringDate);
    }

    /**
     * On a parse failure prints the stack trace, then returns the current time.
     */
    public static Date getDate(String pattern, String stringDate) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date;
        try {
            date = sf.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * 将毫秒时间转化成format格式的字符串时间
     *
     * @param date   毫秒时间
     * @param format string文件格式，例如yyyy-MM-dd
     */
    public static String getTimeString(long date, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
        return sf.format(new Date(date));
    }

    public static String getTimeString2(String date, String format) {
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
        // Stays at the current time if parsing fails.
        Date rawDate = new Date();
        try {
            rawDate = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(rawDate);
        // Calendar months are zero-based, hence the +1; the weekday comes from DAYS_OF_THE_WEEK.
        return String.format(Locale.CHINA, "%1$d年%2$02d月%3$02d日 %4$s", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), getDayOfWeek(calendar));
    }

    /**
     * 计算两个时间相差的天数
     *
     * @return 天数
     */
    public static int differDay(long scTime, long cdTime) {
        // Counts calendar days from scTime to cdTime by resetting both to local midnight, so 23:59
        // one day to 00:01 the next gives 1; the result is negative when cdTime is earlier.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(scTime);
        Calendar startCalendar = Calendar.getInstance();
        // clear() zeroes the time fields, so set() yields exactly midnight.
        startCalendar.clear();
        startCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Reusing calendar is possible because startCalendar already holds its own fields.
        calendar.setTimeInMillis(cdTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.clear();
        endCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long diff = endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
        return (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns one Calendar field of the parsed text, e.g. Calendar.MONTH (zero-based); a parse
     * failure answers for the current time.
     */
    public static int getField(String dataText, String format, int field) {
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
        Date date;
        try {
            date = sf.parse(dataText);
        } catch (ParseException e) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    private static String getDayOfWeek(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        return DAYS_OF_THE_WEEK[dayOfWeek - 1];
    }

    /**
     * Cloning leaves now unchanged for the caller. Adding -1 to DAY_OF_YEAR rolls across year
     * ends, so on January 1 yesterday is December 31 of the prior year, which is why YEAR is
     * compared too.
     */
    private static boolean isPreviousDay(Calendar cal, Calendar now) {
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
    }


}
