package ru.lorrevio.client.v2.network.api.data;

/**
 * State of a request to see a profile that is in incognito mode.
 */
public interface IIncognitoStatus {

    boolean isSent();

    boolean isApproved();

    boolean isDeclined();

    boolean isPending();
}
