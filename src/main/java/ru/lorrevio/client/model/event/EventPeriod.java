/*
 * Holds an event's start and end as raw strings and moves them across Android parcels in a fixed
 * order. It also renders them as a short date range in the device locale for display.
 * toFormatString parses both strings with one pattern, then formats the results, and shows a
 * single date when there is no end or the end equals the start.
 */
package ru.lorrevio.client.model.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.util.LogHelper;

/**
 * @see ru.lorrevio.client.model.event.Event.
 * Information about a time when the event takes place
 *
 */
public class EventPeriod implements Parcelable {

    private static final String TAG = "EventPeriod";

    /**
     * start and end times of the event. Format: yyyy-MM-dd'T'HH:mm:ss+hhmm
     */

    private final String FM_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss+hhmm";
    public String start;
    public String end;

    public EventPeriod() {

    }

    /**
     * Reads start, then end, the order writeToParcel writes them; changing either side alone would
     * swap the two values.
     */
    public EventPeriod(Parcel parcel) {
        start = parcel.readString();
        end = parcel.readString();
    }

    @Override
    public String toString() {
        return this.start + " - " + this.end;
    }

    /**
     * @return formatted period [start] - [end] or [start]
     */
    public String toFormatString(){
        // An empty result comes whenever the start is blank. A blank end alone still renders
        // the start date.
        if(TextUtils.isEmpty(this.start)){
            return "";
        }

        // Both strings are parsed with FM_DATE_FORMAT on a new formatter made for this call, so no
        // parse state is shared between calls.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(FM_DATE_FORMAT);
        Date dateStart = null;
        Date dateEnd = null;
        try {
            dateStart = dateFormat.parse(this.start);
            if(!TextUtils.isEmpty(this.end)) {
                dateEnd = dateFormat.parse(this.end);
            }
        } catch (ParseException e) {
            // A failure on either string gives an empty result, so a valid start with a malformed
            // end shows nothing at all.
            LogHelper.e(TAG, "Error while trying to parse dates");
            return "";
        }


        final java.text.DateFormat df = DateFormat.getDateFormat(MambaApplication.getContext());

        // Uses the default locale's short date style, so the shown text changes with device
        // settings.
        String from = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(dateStart);

        // Two strings that parse to the same instant collapse to one date instead of a range whose
        // ends match.
        if(dateEnd != null && !dateStart.equals(dateEnd)) {
            String to = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(dateEnd);

            return from + " - " + to;
        } else {
            return from;
        }

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(start);
        parcel.writeString(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventPeriod> CREATOR = new Creator<EventPeriod>(){

        @Override
        public EventPeriod createFromParcel(Parcel parcel) {
            return new EventPeriod(parcel);
        }

        @Override
        public EventPeriod[] newArray(int i) {
            return new EventPeriod[i];
        }
    };
}
