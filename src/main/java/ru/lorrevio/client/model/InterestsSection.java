/*
 * A titled group of interests with a count. It is built from JSON by extract, which creates an
 * Interest for each item and calls its extract, or from a Parcel. Gson maps "items" to the same
 * list. The getters return the fields directly, including the live list.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestsSection implements MambaModel {

    public int count;

    @SerializedName("items")
    public List<Interest> interests = new ArrayList<Interest>();

    public String title;

    public InterestsSection() {
    }

    @Override
    public void extract(final JSONObject json) throws JSONException {

        // count is taken from the JSON as given and is not checked against the number of items
        // parsed.
        count = json.optInt("count");
        extractInterests(json);
        title = json.optString("title");
    }

    private void extractInterests(final JSONObject json) throws JSONException {
        // The instanceof check silently skips "items" when it holds anything other than an array,
        // such as null or an object. The list then stays empty instead of an exception being
        // thrown.
        if(json.has("items") && json.get("items") instanceof JSONArray) {
            final JSONArray interestsArray = json.getJSONArray("items");
            int interestsAmount = interestsArray.length();
            for (int i = 0; i < interestsAmount; ++i) {
                // An array element that is not an object still makes getJSONObject throw
                // JSONException.
                JSONObject interestItemJson = interestsArray.getJSONObject(i);
                Interest interest = new Interest();
                interest.extract(interestItemJson);
                interests.add(interest);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // The write order (count, list, title) must match the reads in the Parcel constructor.
        dest.writeTypedList(interests);
        dest.writeString(title);
    }

    private InterestsSection(Parcel in) {
        count = in.readInt();
        in.readTypedList(interests, Interest.CREATOR);
        title = in.readString();
    }

    public static final Creator<InterestsSection> CREATOR = new Creator<InterestsSection>() {
        @Override
        public InterestsSection createFromParcel(Parcel in) {
            return new InterestsSection(in);
        }

        @Override
        public InterestsSection[] newArray(int size) {
            return new InterestsSection[size];
        }
    };

    /**
     * @return кол-во интересов
     */
    public int getCount() {
        return count;
    }

    /**
     * Список интересов
     */
    public List<Interest> getInterests() {
        // Returns the internal list itself, so any changes a caller makes show up in this section.
        return interests;
    }

    /**
     * @return заголовок
     */
    public String getTitle() {
        return title;
    }

}
