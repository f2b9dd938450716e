package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.v6.VotingMatch;

/**
 * Vote outcome: match, gift reward flag and photo owner id.
 */
public interface IVote {
    VotingMatch getVotingMatch();

    boolean isRewardedWithGift();

    /**
     * uid of the photo owner
     */
    int getPhotoOwnerId();
}
