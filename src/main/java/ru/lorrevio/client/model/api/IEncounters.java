/*
 * Batch of encounter photos together with an offset photo id.
 */
package ru.lorrevio.client.model.api;

import java.util.List;

public interface IEncounters {
    List<IEncountersPhoto> getEncountersPhotos();

    int getOffsetPhotoId();
}
