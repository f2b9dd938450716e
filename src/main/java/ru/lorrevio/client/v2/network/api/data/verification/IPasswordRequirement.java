package ru.lorrevio.client.v2.network.api.data.verification;

/**
 * Whether the password must be entered before verifying.
 */
public interface IPasswordRequirement {

    boolean isRequired();
}
