/*
 * Converts between Date objects, millisecond timestamps, second counts and display strings using
 * SimpleDateFormat in the default time zone and locale. Each call builds its own formatter, so
 * none is shared between threads. Second counts become clock strings through the zero-padding
 * helper getType; bad input gives null in stringFromDate but throws NumberFormatException in
 * stampToDate.
 */
package com.talrinex.phone.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String dateFromString(Date date, String dateFormat) {
        // A null pattern falls back to "yyyy-MM-dd".
        if (dateFormat == null) {
            dateFormat = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    public static Date stringFromDate(String date, String dateFormat) {
        try {
            if (dateFormat == null) {
                dateFormat = "yyyy-MM-dd";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            // Text that does not match the pattern yields null; the default lenient parser rolls
            // over out-of-range fields instead of failing.
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
    public static int getIntDate(){
        java.text.SimpleDateFormat format=new java.text.SimpleDateFormat("yyyyMMdd");
        String date=format.format(new java.util.Date());
        // The yyyyMMdd string is all digits, so it parses as year*10000 + month*100 + day.
        return Integer.parseInt(date);
    }
    public static String getStringDate(){
        java.text.SimpleDateFormat format=new java.text.SimpleDateFormat("yyyyMMdd");
        return format.format(new java.util.Date());
    }

    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The string is milliseconds since the epoch; null or non-numeric text throws
        // NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s, String formatRex) {
        // Unlike the one-argument form, empty or null input returns an empty string.
        if (TextUtils.isEmpty(s)) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatRex);
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns hours and minutes unpadded and drops seconds: 3725 gives "1:2" and 125 gives "0:2".
     */
    public static String formatHoursMinutes(int times) {
        int hour, mini, secondMin;
        int mins;
        mins = times % 3600;
        if (times >= 3600) {
            hour = times / 3600;
            if (mins != 0) {
                // A remainder under a minute after whole hours leaves minutes at 0, so 3630 gives
                // "1:0".
                if (mins >= 60) {
                    mini = mins / 60;
                    secondMin = mins % 60;
                } else {
                    mini = 0;
                    secondMin = 0;
                }
            } else {
                mini = 0;
                secondMin = 0;
            }
        } else {
            mini = times / 60;
            secondMin = times % 60;
            hour = 0;
        }
        return hour + ":" + mini;
    }

    public static String getTime(int time) {
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        int minutes = time / 60;
        int second = time % 60;
        return getType(minutes) + ":" + getType(second);
    }

    /**
     * 3725 gives "01:02:05"; zero or negative input returns the shorter "00:00".
     */
    public static String secToTime(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        if (time >= 3600) {
            hour = time / 3600;
            time = time % 3600;
        }
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
        } else {
            second = time;
        }
        return getType(hour) + ":" + getType(minute) + ":" + getType(second);
    }

    /**
     * Takes milliseconds, truncated to whole seconds: 3725999 gives "01:02:05", and anything under
     * 1000 gives "00:00".
     */
    public static String secToTimeDan(int durationMs) {
        int seconds = durationMs / 1000;
        int hour = 0;
        int minute = 0;
        if (seconds <= 0)
            return "00:00";
        try {
            if (seconds >= 3600) {
                hour = seconds / 3600;
                seconds = seconds % 3600;
            }
            if (seconds >= 60) {
                minute = seconds / 60;
                seconds = seconds % 60;
            }
            return getType(hour) + ":" + getType(minute) + ":" + getType(seconds);
        } catch (Exception e) {
            e.printStackTrace();
            return "00:00";
        }
    }

    private static String getType(int i) {  // 时间格式化的格式
        // Pads only single digits, so hours of 100 or more print in full.
        if (i < 10) return "0" + i;
        return String.valueOf(i);
    }

    public static String format(long time) {
        SimpleDateFormat f = new SimpleDateFormat("MM月dd");
        SimpleDateFormat y = new SimpleDateFormat("yyyy");
        long now = System.currentTimeMillis();
        String t = f.format(new Date(time));
        // The returned text never includes the year; only a match on this day is replaced by the
        // word for today.
        String n = f.format(new Date(now));
        // Year, month and day are compared against now.
        if (t.equals(n) && y.format(new Date(time)).equals(y.format(new Date(now)))) {
            t = "今天";
        }
        return t;
    }

    /**
     * 直播课程时间获取 yyyy年 MM月  dd日
     *
     * @param time
     * @return
     */
    public static String formatForLiveCourse(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy年 MM月 dd日");
        return f.format(new Date(time));
    }

    /**
     * 直播课程时间获取 MM月  dd日
     *
     * @param time
     * @return
     */
    public static String formatForLiveCourseNoYear(long time) {
        SimpleDateFormat f = new SimpleDateFormat("MM月 dd日");
        return f.format(new Date(time));
    }

    public static String formatMounth(long time) {
        SimpleDateFormat f = new SimpleDateFormat("MM月dd日");
        return f.format(new Date(time));
    }

    public static String formatHours(long time) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        return f.format(new Date(time));
    }

    public static String getWeek(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String t = sdf.format(new Date(time));
        Calendar c = Calendar.getInstance();
        try {
            // Round-tripping through the yyyy-MM-dd string resets the time of day to midnight
            // before the weekday is read.
            c.setTime(sdf.parse(t));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, matching the names below.
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        t = "";
        if (weekDay == 1)
            t += "星期日";
        if (weekDay == 2)
            t += "星期一";
        if (weekDay == 3)
            t += "星期二";
        if (weekDay == 4)
            t += "星期三";
        if (weekDay == 5)
            t += "星期四";
        if (weekDay == 6)
            t += "星期五";
        if (weekDay == 7)
            t += "星期六";
        return t;
    }

    public static String getHMS(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        //获取时分秒 24小时制 HH hh为12小时制
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

}
