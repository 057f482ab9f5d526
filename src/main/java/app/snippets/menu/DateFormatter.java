package app.snippets.menu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Reads the server's dates. */
public final class DateFormatter {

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
}
