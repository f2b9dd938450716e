package ru.lorrevio.client.v2.network.api.data;

/**
 * Visits to the user's profile counted by where the visitor came from.
 */
public interface IHitListStatistics {

    int getDirect();

    int getPhotoline();

    int getMessenger();

    int getEncounters();

    int getGifts();

    int getHitlist();

    int getDiary();

    int getSearch();

    int getApplication();

    int getPhotolike();

    int getElectionsPhotolike();

    int getStreams();

    int getFavorites();

    boolean isElectionStatExist();

    int getTotal();
}
