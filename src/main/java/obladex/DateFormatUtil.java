/*
 * Formats Unix times given in seconds into date strings, and parses a "yyyy-MM-dd HH:mm" string
 * back into seconds.
 */
package obladex;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtil {

    public static String getYMDByLocale(long time, Locale locale) {
        //海外MMdd
        if (FlavorUtilKt.isI18nFlavor()) {
            // Input is in seconds: time 90 becomes new Date(90000) milliseconds. The i18n flavor
            // drops the year.
            return new SimpleDateFormat("MM-dd", locale).format(new Date(time * 1000));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", locale).format(new Date(time * 1000));
        }
    }

    public static String getYMDWithoutLocale(long time) {
        // Uses the default locale and the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    public static String getHMWithoutLocale(long time, Locale locale) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", locale).format(new Date(time * 1000));
    }

    public static String getTimeStamp(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Dividing by 1000 drops the milliseconds and gives whole seconds as a decimal string. The
        // parse uses the default time zone.
        return String.valueOf(date.getTime() / 1000);
    }

}
