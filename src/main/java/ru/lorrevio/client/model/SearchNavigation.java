/*
 * Holds search paging state: a long named changed, an id, a page limit and offset, and a navActive
 * value. extract reads these from JSON, the parcel methods copy the same five values in the same
 * order, and toString lists them for logging.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNavigation implements MambaModel{

    public long changed;
    public int id;
    public int limit;
    public int offset;
    public int navActive;

    public SearchNavigation() {
    }

    /**
     * Reads the long first and then four ints, matching writeToParcel.
     */
    public SearchNavigation(Parcel in) {
        changed = in.readLong();
        id = in.readInt();
        limit = in.readInt();
        offset = in.readInt();
        navActive = in.readInt();
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
            // changed is optional and defaults to 0. id, limit, offset and navActive are required
            // and throw JSONException when missing or not numeric, leaving any earlier fields
            // already updated.
            changed = json.optLong  ("changed");
            id      = json.getInt   ("id"    );
            limit   = json.getInt   ("limit" );
            offset  = json.getInt   ("offset");
            navActive = json.getInt ("navActive");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(changed);
        dest.writeInt(id);
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeInt(navActive);
    }

    public static final Creator<SearchNavigation> CREATOR = new Creator<SearchNavigation>() {
        @Override
        public SearchNavigation createFromParcel(Parcel in) {
            return new SearchNavigation(in);
        }

        @Override
        public SearchNavigation[] newArray(int size) {
            return new SearchNavigation[size];
        }
    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SearchNavigation{");
        sb.append("changed=").append(changed);
        sb.append(", id=").append(id);
        sb.append(", limit=").append(limit);
        sb.append(", offset=").append(offset);
        sb.append(", navActive=").append(navActive);
        sb.append('}');
        return sb.toString();
    }
}
