/*
 * Parses a gifts response. extract reads the total count, then builds a Gift for each element of
 * "gifts" and a UrlFormats for each element of "urlFormats", each through its own extract. Over a
 * Parcel the same three values travel in the order totalCount, gifts, urlFormats. Both lists start
 * empty and are only appended to.
 */
package ru.lorrevio.client.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;

public class Gifts implements MambaModel {
    private final static String TAG = "Gifts";

    /**
     * Список подарков пользователя
     */
    public List<Gift> gifts = new ArrayList<Gift>();

    /**
     * Общее кол-во доступных подарков
     */
    public int totalCount;

    /**
     * Список ссылок
     *
     * @see ru.lorrevio.client.model.UrlFormats
     */
    public List<UrlFormats> urlFormats = new ArrayList<UrlFormats>();

    public Gifts() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        dest.writeTypedList(gifts);
        dest.writeTypedList(urlFormats);
    }

    /**
     * readTypedList fills the lists created by the field initializers. The read order must match
     * writeToParcel, otherwise the count and the items would be read from the wrong positions.
     */
    private Gifts(Parcel in) {
        totalCount = in.readInt();
        in.readTypedList(gifts, Gift.CREATOR);
        in.readTypedList(urlFormats, UrlFormats.CREATOR);
    }

    public static final Creator<Gifts> CREATOR = new Creator<Gifts>() {
        @Override
        public Gifts createFromParcel(Parcel in) {
            return new Gifts(in);
        }

        @Override
        public Gifts[] newArray(int size) {
            return new Gifts[size];
        }
    };

    @Override
    public void extract(final JSONObject json) throws JSONException {
        // A null object is handed to LogHelper before any field is read.
        if (json == null) {
            LogHelper.logAndThrowJsonIsNullError(TAG);
        }

        // Taken straight from the server, so it can differ from gifts.size(); a missing key gives
        // 0.
        totalCount = json.optInt("totalCount");

        // The lists are not cleared first, so a second extract on the same instance appends the
        // new items after the old ones.
        extractGifts(json);

        extractUrlFormats(json);
    }

    private void extractGifts(JSONObject json) throws JSONException {
        // A missing "gifts" key leaves the list as it was. A value that is not an array, or an
        // element that is not an object, makes getJSONArray or getJSONObject throw JSONException,
        // which ends parsing at that point.
        if(json.has("gifts")) {
            final JSONArray giftsArray = json.getJSONArray("gifts");
            int giftsAmount = giftsArray.length();
            for (int i = 0; i < giftsAmount; i++) {
                final JSONObject giftJson = giftsArray.getJSONObject(i);
                final Gift gift = new Gift();
                gift.extract(giftJson);
                gifts.add(gift);
            }
        }
    }

    private void extractUrlFormats(JSONObject json) throws JSONException {
        if(json.has("urlFormats")) {
            final JSONArray urlFormatsArray = json.getJSONArray("urlFormats");
            int urlFormatsArrayAmount = urlFormatsArray.length();
            for (int i = 0; i < urlFormatsArrayAmount; i++) {
                final JSONObject urlFormatJson = urlFormatsArray.getJSONObject(i);
                final UrlFormats urlFormat = new UrlFormats();
                urlFormat.extract(urlFormatJson);
                urlFormats.add(urlFormat);
            }
        }
    }


}
