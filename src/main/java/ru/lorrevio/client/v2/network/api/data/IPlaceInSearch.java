package ru.lorrevio.client.v2.network.api.data;

/**
 * Place of the user's profile in the search of its region.
 */
public interface IPlaceInSearch {

    int getId();

    int getPlace();
}
