/*
 * Converts epoch milliseconds into date4j DateTime values in a chosen time zone, using the Moscow
 * zone whenever the zone passed is null, and turns them into short date labels.
 * getStringRepresentation produces "today", "yesterday", or day and month, adding the year only
 * when it differs from the current one. It relies on compareDays, which uses computeDelta to
 * measure how far the later timestamp is past its own midnight. getNowInMoscowTimeZone separately
 * produces a shifted current timestamp.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.content.Context;
import android.support.annotation.Nullable;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import ru.lorrevio.client.R;

public class TimeUtility {

    /**
     * Used whenever a method receives a null zone, and as the target zone of
     * getNowInMoscowTimeZone.
     */
    public static final TimeZone MOSCOW_TIME_ZONE = TimeZone.getTimeZone("Europe/Moscow");

    private static final String logTag = "TimeUtility";

    private static TimeZone getMoscowTimeZone() {
        return MOSCOW_TIME_ZONE;
    }

    /**
     * A null zone is read as the Moscow zone, so the same instant can give different wall-clock
     * fields depending on whether the caller passes its own zone.
     */
    public static DateTime convert(long timeInMillis, @Nullable TimeZone zone) {
        final TimeZone usedTimeZone = zone == null ? getMoscowTimeZone() : zone;
        return DateTime.forInstant(timeInMillis, usedTimeZone);
    }

    public static DateTime now(@Nullable TimeZone zone) {
        final TimeZone usedTimeZone = zone == null ? getMoscowTimeZone() : zone;
        return DateTime.now(usedTimeZone);
    }

    /**
     * date4j numbers months from 1 to 12, matching the cases of the int overload.
     */
    public static String getMonthString(Context context, DateTime date) {
        return getMonthString(context, date.getMonth().intValue());
    }

    public static String getMonthString(Context context, int month) {
        switch (month) {
            case 1:
                return context.getResources().getString(R.string.support_date_month_january);
            case 2:
                return context.getResources().getString(R.string.support_date_month_february);
            case 3:
                return context.getResources().getString(R.string.support_date_month_march);
            case 4:
                return context.getResources().getString(R.string.support_date_month_april);
            case 5:
                return context.getResources().getString(R.string.support_date_month_may);
            case 6:
                return context.getResources().getString(R.string.support_date_month_june);
            case 7:
                return context.getResources().getString(R.string.support_date_month_july);
            case 8:
                return context.getResources().getString(R.string.support_date_month_august);
            case 9:
                return context.getResources().getString(R.string.support_date_month_september);
            case 10:
                return context.getResources().getString(R.string.support_date_month_october);
            case 11:
                return context.getResources().getString(R.string.support_date_month_november);
            case 12:
                return context.getResources().getString(R.string.support_date_month_december);
            // Any month outside 1 to 12, such as 0 or 13, yields an empty string rather than an
            // exception.
            default:
                return "";
        }
    }

    /**
     * Returns a timestamp shifted so that formatting it in the device's default zone shows the
     * current Moscow wall-clock time. It equals the plain epoch instant only when the two zones
     * share rules.
     */
    public static long getNowInMoscowTimeZone() {
        if(TimeZone.getDefault().hasSameRules(MOSCOW_TIME_ZONE)) {
            return System.currentTimeMillis();
        } else {
            final long nowInDefaultTimeZone = System.currentTimeMillis();

            // Both offsets are taken at the current instant, so daylight saving is respected. With
            // the default zone at UTC+0 and Moscow at UTC+3, diff is 0 minus 10,800,000 ms, and
            // the result is three hours ahead.
            final long diff = (long)TimeZone.getDefault().getOffset(nowInDefaultTimeZone)
                    - (long)MOSCOW_TIME_ZONE.getOffset(nowInDefaultTimeZone);

            return (nowInDefaultTimeZone) - diff;
        }
    }

    /**
     * Make string representation for timestamp
     * @param zone time zone for correct dating
     */
    public static String getStringRepresentation(Context context, long timeInMillis, @Nullable TimeZone zone) {
        final DateTime dateTime = convert(timeInMillis, zone);

        return getStringRepresentation(context, dateTime, zone);
    }

    /**
     * Make string representation for given date
     * @param zone time zone for correct dating
     */
    public static String getStringRepresentation(Context context, DateTime dateTime, @Nullable TimeZone zone) {
        if (zone == null) {
            zone = getMoscowTimeZone();
        }

        final long timeInMillis = dateTime.getMilliseconds(zone);

        // The current time is passed first, so a past timestamp gives a positive result and 1
        // means yesterday. A timestamp on the next day gives -1 and falls through to the dated
        // form.
        final int daysDiff = compareDays(System.currentTimeMillis(), timeInMillis, zone);

        // Today
        if(daysDiff == 0) {
            return context.getResources().getString(R.string.support_date_month_today);
        }

        // Yesterday
        if(daysDiff == 1) {
            return context.getResources().getString(R.string.support_date_month_yesterday);
        }

        // Date before (d-month [yyyy])
        StringBuilder resultSb = new StringBuilder(dateTime.getDay().toString());
        resultSb.append(" ");
        resultSb.append(getMonthString(context, dateTime));

        // The year is compared in the same zone, so the dated form gains a year only outside the
        // current year there.
        final DateTime yearNow = TimeUtility.now(zone);
        final int currentYear = yearNow.getYear();
        final int checkingYear = dateTime.getYear();

        if (checkingYear != currentYear) {
            resultSb.append(" ");
            resultSb.append(Integer.toString(checkingYear));
        }

        return resultSb.toString();
    }

    /**
     * Compares the days of two timestamps: 0 for the same day, 1 or -1 for adjacent days,
     * 2 or -2 otherwise; the sign is positive when d1 is later than d2
     */
    public static int compareDays(long d1, long d2, @Nullable TimeZone zone) {
        // Default time zone for timestamps converting
        if(zone == null) {
            zone = getMoscowTimeZone();
        }

        // delta is the time since midnight of the later timestamp. A gap below delta puts both on
        // the same day, and a gap below delta plus one day puts the earlier one on the previous
        // day. Example: a later time of 10:00 gives delta 36,000,000 ms. An earlier 20:00 the day
        // before is 50,400,000 ms away, which is between delta and 122,400,000, so the result is
        // 1.
        final long d = Math.abs(d1 - d2);
        long delta;
        if(d1 > d2) {
            delta = computeDelta(d1, zone);
            if(d < delta) {
                return 0;
            } else if(d < delta + 24 * 60 * 60 * 1000) {
                return 1;
            } else {
                return 2;
            }
        } else {
            delta = computeDelta(d2, zone);
            if(d < delta) {
                return 0;
            } else if (d < delta + 24 * 60 * 60 * 1000){
                return -1;
            } else {
                return -2;
            }
        }

    }

    /**
     * Returns milliseconds since local midnight of dp in the zone (Moscow when null). The value is
     * at most 86,399 seconds, so seconds * 1000 stays within int range.
     */
    public static long computeDelta(long dp, @Nullable TimeZone zone) {
        final DateTime date = convert(dp, zone);

        final int SECONDS_IN_HOUR = 60 * 60;
        final int SECONDS_IN_MIN = 60;

        final int seconds = date.getSecond() +
                date.getMinute() * SECONDS_IN_MIN +
                date.getHour() * SECONDS_IN_HOUR;

        return seconds * 1000;
    }
}
