package ru.lorrevio.client.v2.network.api.data;

/**
 * Whether the user is hidden from people who invite their contacts.
 */
public interface IFindMeForInvitation {

    boolean isHidden();
}
