package ru.lorrevio.client.v2.network.api.data;

/**
 * Whether a verification step succeeded.
 */
public interface IRealUserSuccess {

    boolean isSuccess();
}
