package ru.lorrevio.client.v2.network.api.data;

/**
 * What the user may do about a piece of content.
 */
public interface IPermissionsComplaint {

    boolean isAllowedToComplain();

    boolean isAllowedToBan();
}
