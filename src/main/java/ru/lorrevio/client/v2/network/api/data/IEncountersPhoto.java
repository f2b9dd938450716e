package ru.lorrevio.client.v2.network.api.data;

/**
 * One photo shown in encounters, with its owner.
 */
public interface IEncountersPhoto {

    int getPhotoId();

    int getAnketaId();

    int getEncountersId();

    String getHugePhotoUrl();
}
