/*
 * Turns server timestamps and Date values into readable labels and epoch times. The server offset
 * contains a colon, which is stripped at the last colon so the SimpleDateFormat 'Z' pattern
 * accepts it: '+03:00' becomes '+0300'. A label picks the today, yesterday or any-day string
 * resource, filled with HH:mm and, for other days, a 'dd MMMM yyyy' date in the device locale.
 * Today and yesterday are judged by year and day-of-year in the device's default time zone.
 */
package ru.dalnomex.utils;

import android.content.res.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.dalnomex.R;

public class UtilsDate {

    private static final SimpleDateFormat FORMAT_HOUR_MINUTE = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_SERVER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());


    //===========================================================================================================
    // FORMAT
    //===========================================================================================================
    public static String parseDateWithTimeZone(String date, Resources resources) {
        // Only the last colon is removed, since it belongs to the offset. On a parse failure the
        // result is an empty string.
        int index = date.lastIndexOf(":");
        String formatDate = date.substring(0, index) + date.substring(index + 1);
        String response = "";

        try {
            Date serverDate = FORMAT_SERVER.parse(formatDate);
            Calendar calendarServer = Calendar.getInstance();
            calendarServer.setTime(serverDate);
            Calendar calendarNow = Calendar.getInstance();

            response = parseResponse(resources, calendarServer, calendarNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Gives the same labels as parseDateWithTimeZone, for an already parsed Date.
     */
    public static String parsePublishDate(Date date, Resources resources) {
        Calendar calendarServer = Calendar.getInstance();
        calendarServer.setTime(date);

        String response;
        Calendar calendarNow = Calendar.getInstance();


        String time = FORMAT_HOUR_MINUTE.format(calendarServer.getTime());
        String anyday = FORMAT_DATE.format(calendarServer.getTime());


        if (isToday(calendarServer, calendarNow)) {
            response = resources.getString(R.string.date_today, time);
        } else if (isYesterday(calendarServer, calendarNow)) {
            response = resources.getString(R.string.date_yesterday, time);
        } else {
            response = resources.getString(R.string.date_anyday, anyday, time);
        }
        return response;
    }


    //===========================================================================================================
    // PARSER
    //===========================================================================================================
    private static String parseResponse(Resources resources, Calendar calendarServer, Calendar calendarNow) {
        String response;
        // Formatting the resource string with String.format gives the same text as passing the
        // arguments to getString, as parsePublishDate does.
        String time = FORMAT_HOUR_MINUTE.format(calendarServer.getTime());
        String anyday = FORMAT_DATE.format(calendarServer.getTime());


        if (isToday(calendarServer, calendarNow))
            response = String.format(resources.getString(R.string.date_today), time);
        else if (isYesterday(calendarServer, calendarNow))
            response = String.format(resources.getString(R.string.date_yesterday), time);
        else
            response = String.format(resources.getString(R.string.date_anyday), anyday, time);
        return response;
    }

    /**
     * calendar1 is the date being shown and calendar2 is now. The result is true when the day after
     * the shown date is today, across a year's end too.
     */
    private static boolean isYesterday(Calendar calendar1, Calendar calendar2) {
        Calendar nextDay = (Calendar) calendar1.clone();
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        return isToday(nextDay, calendar2);
    }

    /**
     * Equal year and equal day-of-year mean the same calendar day. All callers build both
     * calendars from Calendar.getInstance or a clone of one, so the comparison is in the device's
     * default time zone.
     */
    private static boolean isToday(Calendar calendar1, Calendar calendar2) {
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Returns whole seconds since the epoch, dropping the milliseconds; 1 is returned when parsing
     * fails.
     */
    public static long parseDateToUnixTime(String date) {
        int index = date.lastIndexOf(":");
        String formatDate = date.substring(0, index) + date.substring(index + 1);
        long output = 1;

        try {
            Date serverDate = FORMAT_SERVER.parse(formatDate);
            Calendar calendarServer = Calendar.getInstance();
            calendarServer.setTime(serverDate);
            output = calendarServer.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Like parseDateToUnixTime but in milliseconds, again returning 1 on a parse failure.
     */
    public static long parseDateWithTimeZoneToTime(String date, Resources resources) {
        int index = date.lastIndexOf(":");
        String formatDate = date.substring(0, index) + date.substring(index + 1);
        long output = 1;
        try {
            Date serverDate = FORMAT_SERVER.parse(formatDate);
            Calendar calendarServer = Calendar.getInstance();
            calendarServer.setTime(serverDate);
            output = calendarServer.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
}
