package ru.lorrevio.client.v2.network.api.data;

/**
 * State of one on/off setting of the server.
 */
public interface IFlagState extends IApiData {

    boolean isEnabled();
}
