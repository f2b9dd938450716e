package ru.lorrevio.client.v2.network.api.data;

/**
 * Whether the user's own incognito mode is on.
 */
public interface IMyIncognito {

    boolean isOn();
}
