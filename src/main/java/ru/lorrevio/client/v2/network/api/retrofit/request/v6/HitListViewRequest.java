/*
 * Builds a list of ids, each stored as a string, that Gson sends under visitorAnketasIds; each
 * constructor fills the list from one Long, one String or a list of Longs.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HitListViewRequest extends RetrofitRequestApi6 {

    @SerializedName("visitorAnketasIds")
    public List<String> mIds = new ArrayList<>();

    /**
     * A null Long becomes the string "null" through String.valueOf rather than being left out.
     */
    public HitListViewRequest(Long userId) {
        mIds.add(String.valueOf(userId));
    }

    public HitListViewRequest(String id) {
        mIds.add(id);
    }

    public HitListViewRequest(List<Long> userIds) {
        // A null or empty list leaves mIds empty, so the body carries an empty array instead of
        // failing.
        if (userIds != null && !userIds.isEmpty()) {
            for (Long userId : userIds) {
                mIds.add(String.valueOf(userId));
            }
        }
    }
}
