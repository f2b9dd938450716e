package ru.lorrevio.client.v2.network.api.data;

/**
 * Whether the password the user typed is the account password.
 */
public interface ICheckPassword {

    boolean isPasswordCorrect();
}
