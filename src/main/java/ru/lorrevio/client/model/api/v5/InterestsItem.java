/*
 * Holds a titled group of Interest objects with its count, filled by Gson or from a Parcel.
 * getInterests sorts the group by id and returns a cached copy typed as IInterest. Interests uses
 * that copy both to list groups and to gather the selected interests.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.network.api.data.IInterestsItem;

public class InterestsItem implements IInterestsItem {
    private static final String TAG = InterestsItem.class.getSimpleName();

    /**
     * Initialised here so the Parcel constructor's readTypedList has a list to fill; the field
     * initialiser runs before the constructor body.
     */
    @SerializedName("items")
    private List<Interest> items = new ArrayList<>();

    @SerializedName("count")
    private int count;
    @SerializedName("title")
    private String title;

    private List<IInterest> mInterestslist;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public List<IInterest> getInterests() {

        // The sort works on items itself, before the copy, so the cached list starts in id order:
        // ids 7, 3, 5 become 3, 5, 7.
        if (items != null) {
            Collections.sort(items);
        }

        // The copy is made only once; later calls re-sort items but return the first copy, and a
        // null items gives an empty list.
        if (mInterestslist == null) {
            mInterestslist = items == null ? new ArrayList<IInterest>() : new ArrayList<IInterest>(items);
        }

        return mInterestslist;
    }


    public static final Parcelable.Creator<InterestsItem> CREATOR = new Parcelable.Creator<InterestsItem>() {
        @Override
        public InterestsItem createFromParcel(Parcel source) {
            return new InterestsItem(source);
        }

        @Override
        public InterestsItem[] newArray(int size) {
            return new InterestsItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads count, the typed list and title in this same order.
        dest.writeInt(this.count);
        dest.writeTypedList(this.items);
        dest.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected InterestsItem(Parcel in) {
        this.count = in.readInt();
        in.readTypedList(this.items, Interest.CREATOR);
        this.title = in.readString();
    }

}
