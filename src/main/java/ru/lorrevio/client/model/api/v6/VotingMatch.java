/*
 * Gson model for a voting match that holds an initiator photo and a matcher photo, each as an int
 * id plus a PhotoUrls set, along with the initiator's owner data and an elections string. It has
 * no setters, and it is neither Parcelable nor Serializable.
 */
package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IVotingMatch;

public class VotingMatch implements IVotingMatch{

    /**
     * This and mMatcherPhotoId are primitive ints, so they stay 0 when the JSON key is absent.
     */
    @SerializedName("initiatorPhotoId")
    private int mInitiatorPhotoId;

    @SerializedName("initiatorPhotoUrls")
    private PhotoUrls mInitiatorPhotoUrls;

    @SerializedName("matcherPhotoId")
    private int mMatcherPhotoId;

    @SerializedName("matcherPhotoUrls")
    private PhotoUrls mMatcherPhotoUrls;

    @SerializedName("elections")
    private String mElections;

    @SerializedName("initiator")
    private EncountersPhotoOwner mInitiator;

    @Override
    public int getInitiatorPhotoId() {
        return mInitiatorPhotoId;
    }

    @Override
    public PhotoUrls getInitiatorPhotoUrls() {
        return mInitiatorPhotoUrls;
    }

    @Override
    public int getMatcherPhotoId() {
        return mMatcherPhotoId;
    }

    @Override
    public PhotoUrls getMatcherPhotoUrls() {
        return mMatcherPhotoUrls;
    }

    @Override
    public String getElections() {
        return mElections;
    }

    @Override
    public EncountersPhotoOwner getInitiator() {
        return mInitiator;
    }
}
