package ru.lorrevio.client.v2.view.profile;

/**
 * Gives the id of the profile shown now, or -1 when none is.
 */
public interface ProfileIdProvider {

    int getActualProfileId();
}
