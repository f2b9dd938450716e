package ru.lorrevio.client.v2.network.api.data;

/**
 * Whether erotic photos are shown to the user.
 */
public interface IEroticPhotosEnabled {

    boolean isEnabled();
}
