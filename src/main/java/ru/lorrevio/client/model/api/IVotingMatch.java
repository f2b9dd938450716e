/*
 * Voting match pairing an initiator, returned as a v6 EncountersPhotoOwner, with photo ids and
 * URLs for both initiator and matcher.
 */
package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.api.v6.EncountersPhotoOwner;
import ru.lorrevio.client.model.api.v6.PhotoUrls;

public interface IVotingMatch {
    EncountersPhotoOwner getInitiator();

    PhotoUrls getInitiatorPhotoUrls();

    PhotoUrls getMatcherPhotoUrls();

    String getElections();

    int getInitiatorPhotoId();

    int getMatcherPhotoId();
}
