/*
 * Maps the reply to a vote: the photo owner's id, whether a gift was granted, and a VotingMatch.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.VotingMatch;
import ru.lorrevio.client.v2.network.api.data.IVote;

public class VoteResponse extends RetrofitResponseApi6 implements IVote {

    /**
     * Absent keys leave photoOwnerId at 0, rewardedWithGift false and match null, and the getters
     * return those defaults unchanged.
     */
    @SerializedName("photoOwnerId")
    private int photoOwnerId;
    @SerializedName("rewardedWithGift")
    private boolean rewardedWithGift;
    @SerializedName("match")
    private VotingMatch match;

    @Override
    public int getPhotoOwnerId() {
        return photoOwnerId;
    }

    @Override
    public boolean isRewardedWithGift() {
        return rewardedWithGift;
    }

    @Override
    public VotingMatch getVotingMatch() {
        return match;
    }
}
