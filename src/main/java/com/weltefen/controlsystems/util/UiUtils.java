/*
 * Turns timestamps and feed date strings into short user-facing text and picks an image address
 * out of HTML. lastupdated and readableTimeDifference compare a millisecond time with the current
 * clock. fakeLastupdated shifts a topic's update time before handing it to lastupdated. localeDate
 * and localeTime parse pubDate strings in one fixed format.
 */
package com.weltefen.controlsystems.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.weltefen.controlsystems.R;
import com.weltefen.controlsystems.entity.Topic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UiUtils {

    /**
     * The full form shows date and time with an abbreviated month; the short form below drops the
     * time and the year.
     */
    private static final int FULL_DATE_FLAGS =
            DateUtils.FORMAT_SHOW_DATE    |
                    DateUtils.FORMAT_SHOW_TIME    |
                    DateUtils.FORMAT_ABBREV_MONTH;
    private static final int SHORT_DATE_FLAGS =
            DateUtils.FORMAT_SHOW_DATE |
                    DateUtils.FORMAT_NO_YEAR |
                    DateUtils.FORMAT_ABBREV_MONTH;

    public static String fakeLastupdated(Context context, Topic topic) {
        // Sums the UTF-16 char values: "AB" gives 65 + 66 = 131, later added as 131 hours.
        int sum = 0;
        for (char c : topic.getName().toCharArray()) {
            sum += c;
        }
        long millis = topic.getUpdatedAt().getTime();
        // Shift by 1300 days, or else 1200 days, and then by one hour per name character value
        long shifted = millis + 1300L * 24 * 60 * 60000;
        // The second assignment runs only if the 1300-day time is still ahead of now; if the
        // 1200-day time is also ahead, millis keeps the real update time.
        if (shifted < System.currentTimeMillis()
                || (shifted = millis + 1200L * 24 * 60 * 60000) < System.currentTimeMillis()) {
            // The added hours can push the result past now; lastupdated then sees negative seconds
            // and reports now.
            millis = sum * 3600L * 1000 + shifted;
        }
        return lastupdated(context, millis);
    }

    public static String lastupdated(Context context, long millis) {

        // Zero stands for a missing time, such as localeTime's parse failure value.
        if (millis == 0) {
            return context.getString(R.string.never_updated);
        }

        final long seconds = (System.currentTimeMillis() - millis) / 1000;

        if (seconds < 60) {
            return context.getString(R.string.last_updated_now);
        } else if (seconds < 2 * 60) {
            return context.getString(R.string.last_updated_min);
        } else if (seconds < 60 * 60) {
            // Minutes are rounded, so 150 seconds gives 2.5 and shows 3.
            return context.getString(R.string.last_updated_mins, Math.round(seconds / 60.0));
        } else if (seconds < 2 * 60 * 60) {
            return context.getString(R.string.last_updated_hour);
        } else if (seconds < 24 * 60 * 60) {
            return context.getString(R.string.last_updated_hours, Math.round(seconds / (60 * 60.0)));
        } else if (seconds < 2 * 24 * 60 * 60) {
            return context.getString(R.string.last_updated_day);
        } else {
            return context.getString(R.string.last_updated_days, Math.round(seconds / (24 * 60 * 60.0)));
        }
    }

    public static String localeDate(String date) {
        // Parses an RFC 822 style pubDate, whose day and month names are English in any device
        // locale. A fresh instance is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        Date realDate = null;
        try {
            realDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On success Date.toString renders the time in the default time zone; on failure the input
        // is returned unchanged.
        return realDate != null ? realDate.toString() : date;
    }

    public static long localeTime(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        Date realDate = null;
        try {
            realDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return realDate != null ? realDate.getTime() : 0;
    }

    public static String readableTimeDifference(final Context context, final long timestamp) {
        return readableTimeDifference(context, timestamp, false);
    }

    private static String readableTimeDifference(final Context context, final long timestamp,
                                            boolean full) {

        // Zero and any future timestamp, whose seconds come out negative, both read as just now.
        if (timestamp == 0) {
            return context.getString(R.string.just_now);
        }

        Date date = new Date(timestamp);
        final long seconds = (System.currentTimeMillis() - timestamp) / 1000;

        if (seconds < 60) {
            return context.getString(R.string.just_now);
        } else if (seconds < 2 * 60) {
            return context.getString(R.string.minute_ago);
        } else if (seconds < 15 * 60) {
            // Up to 15 minutes the text is relative; older times from today show the clock time in
            // the device's time format, and earlier days a date.
            return context.getString(R.string.minutes_ago, Math.round(seconds / 60.0));
        }

        if (today(date)) {
            java.text.DateFormat df = DateFormat.getTimeFormat(context);
            return df.format(date);
        }

        long time = date.getTime();
        if (full) {
            return DateUtils.formatDateTime(context, time, FULL_DATE_FLAGS);
        } else {
            return DateUtils.formatDateTime(context, time, SHORT_DATE_FLAGS);
        }
    }

    public static String readableTimeDifferenceFull(Context context, long timestamp) {
        return readableTimeDifference(context, timestamp, true);
    }

    private static boolean sameDay(final Date date1, final Date date2) {

        final Calendar first = Calendar.getInstance();
        final Calendar second = Calendar.getInstance();

        first.setTime(date1);
        second.setTime(date2);

        // Compares year and day of year in the default time zone, so 23:59 and 00:01 fall on
        // different days.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean today(final Date date) {
        return sameDay(date, new Date(System.currentTimeMillis()));
    }

    public static String url(String imageString) {
        // The 10 skipped characters are the length of the opening tag text, so start lands on the
        // address's first character.
        int start = imageString.indexOf("<img src=\"") + 10;
        // Without an image tag, start is 9 and no quote after it may count as the URL's end.
        int end = start < 10 ? -1 : imageString.indexOf("\"", start + 1);
        if (end > 0) {
            // For src="//host/a.png" the text between the quotes gets "http:" prepended; without a
            // closing quote the fixed fallback image is returned.
            return "http:" + imageString.substring(start, end);
        } else {
            return "https://upload.wikimedia.org/wikipedia/commons/thumb/8/8e/Google_News_Logo.svg/1200px-Google_News_Logo.svg.png";
        }
    }
}
