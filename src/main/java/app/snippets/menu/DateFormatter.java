package app.snippets.menu;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Reads the server's dates, and writes and reads the app's own ("yyyy-MM-dd HH:mm:ss" in the device's zone). */
public final class DateFormatter {

    private static final String LOCAL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormatter() {
    }

    /** Reads a UTC "yyyy-MM-ddTHH:mm:ss" time (anything after the seconds is ignored); null if there is none. */
    public static Date parse(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A time as the app stores it. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(LOCAL_PATTERN, Locale.ENGLISH).format(date);
    }

    /** Reads a time the app stored; null if it is not one. */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(LOCAL_PATTERN, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** How many days ago a time was, in words ("Today", "Yesterday", "3 days ago", …). */
    public static CharSequence getRelativeTime(long millis) {
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS);
    }
}
