/*
 * Gson-bound visit counters, one per source, each read from its own JSON key, plus a total
 * computed across them. Only the election counter starts at -1, so its absence can be told apart
 * from a real zero. isElectionStatExist and getTotal both rely on that sentinel.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.network.api.data.IHitListStatistics;

public class HitListStatisticsResponse extends RetrofitResponseApi6 implements IHitListStatistics {

    @SerializedName("direct")
    private int directCount;

    @SerializedName("photoline")
    private int photolineCount;

    @SerializedName("messenger")
    private int messengerCount;

    /**
     * Read from the "rating" key but returned by getEncounters.
     */
    @SerializedName("rating")
    private int encountersCount;

    @SerializedName("gifts")
    private int giftsCount;

    @SerializedName("hitlist")
    private int hitlistCount;

    @SerializedName("diary")
    private int diaryCount;

    @SerializedName("search")
    private int searchCount;

    @SerializedName("application")
    private int applicationCount;

    @SerializedName("photolike")
    private int photolikeCount;

    /**
     * Read from "videostream" and returned by getStreams.
     */
    @SerializedName("videostream")
    private int videostreamCount;

    @SerializedName("favorites")
    private int favoritesCount;

    /**
     * The class declares no constructor, so Gson runs the implicit no-argument one, and the -1
     * remains whenever the key is absent.
     */
    @SerializedName("elections_photolike")
    private int electionsPhotolikeCount = -1;

    @Override
    public int getDirect() {
        return directCount;
    }

    @Override
    public int getPhotoline() {
        return photolineCount;
    }

    @Override
    public int getMessenger() {
        return messengerCount;
    }

    @Override
    public int getEncounters() {
        return encountersCount;
    }

    @Override
    public int getGifts() {
        return giftsCount;
    }

    @Override
    public int getHitlist() {
        return hitlistCount;
    }

    @Override
    public int getDiary() {
        return diaryCount;
    }

    @Override
    public int getSearch() {
        return searchCount;
    }

    @Override
    public int getApplication() {
        return applicationCount;
    }

    @Override
    public int getPhotolike() {
        return photolikeCount;
    }

    @Override
    public int getElectionsPhotolike() {
        return electionsPhotolikeCount;
    }

    @Override
    public int getStreams() {
        return videostreamCount;
    }

    @Override
    public int getFavorites() {
        return favoritesCount;
    }

    @Override
    public boolean isElectionStatExist() {
        // Zero counts as present. Only a negative value, normally the -1 default, means there is
        // no election stat.
        return electionsPhotolikeCount >= 0;
    }

    @Override
    public int getTotal() {
        // Sums the twelve counters that default to 0. The election count is added only when it is
        // >= 0, so the -1 sentinel never lowers the total. For example, all twelve at 1 with the
        // election key absent gives 12; the same with an election count of 3 gives 15.
        int total = directCount + photolineCount + messengerCount + encountersCount
                + giftsCount + hitlistCount + diaryCount + searchCount + applicationCount + photolikeCount + videostreamCount + favoritesCount;

        if (isElectionStatExist()) {
            total = total + electionsPhotolikeCount;
        }

        return total;
    }
}
