package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

/**
 * A page of encounters photos: the ones to vote for and the ones already voted.
 */
public interface IEncountersResponse extends IApiDataEx {

    List<IEncountersPhoto> getPhotos();

    List<IEncountersPhoto> getVotedPhotos();
}
