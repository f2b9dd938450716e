package ru.lorrevio.client.v2.network.api.data;

/**
 * When removing the profile becomes allowed (empty when it is allowed now).
 */
public interface IRemoveProfileAllowedResponse {

    String willBeAllowedAt();
}
