package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;

/**
 * How the main photo of the profile changes.
 */
public interface IMainPhotoChangingMode {

    MainPhotoChangingMode getMode();
}
