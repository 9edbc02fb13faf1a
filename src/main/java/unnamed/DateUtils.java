/*
 * Labels a Date as "今天" (today) or "昨天" (yesterday) plus HH:mm, or as a full date and time if
 * older, and parses "yyyy-MM-dd HH:mm:ss" text, both in the default time zone.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatRelativeTime(Date datetime) {
        if (datetime == null) {
            return "";
        }

        Calendar currentDatetime = Calendar.getInstance();

        currentDatetime.setTime(datetime);

        Date dateNow = new Date();
        Calendar dateTwelve = Calendar.getInstance();
        dateTwelve.setTime(dateNow);
        // Midnight starting today; any later instant, future ones too, is labelled today.
        dateTwelve.set(Calendar.HOUR_OF_DAY, 0);
        dateTwelve.set(Calendar.MINUTE, 0);
        dateTwelve.set(Calendar.SECOND, 0);
        dateTwelve.set(Calendar.MILLISECOND, 0);

        String dateTimeStr = "";

        // after is strict: at 10:00, a date of today 08:15 gives "今天 08:15", yesterday 23:00 gives
        // "昨天 23:00", and exactly midnight today falls to the yesterday branch.
        if (currentDatetime.after(dateTwelve)) {
            dateTimeStr = new SimpleDateFormat("今天 HH:mm").format(datetime);
        } else {
            dateTwelve.add(Calendar.DATE, -1);
            if (currentDatetime.after(dateTwelve)) {
                dateTimeStr = new SimpleDateFormat("昨天 HH:mm").format(datetime);
            } else {
                dateTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(datetime);
            }
        }

        return dateTimeStr;
    }

    public static java.util.Date parseDateTime(String dateTimeString) throws ParseException {
        java.util.Date date = null;
        // Null or empty input returns null; text not matching the pattern throws ParseException.
        if (!TextUtils.isEmpty(dateTimeString)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = simpleDateFormat.parse(dateTimeString);
        }
        return date;

    }
}
