package ru.lorrevio.client.v2.network.api.data;

/**
 * Response that also tells which place of the app it was made for.
 */
public interface IApiDataEx extends IApiData {

    int getPlaceCode();
}
