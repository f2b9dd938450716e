package ru.lorrevio.client.v2.view.photoline.api;

import ru.lorrevio.client.model.PhotolineParticipant;

/**
 * Hands photoline items to the sinks that show them, each sink keeping its own position.
 */
public interface IPhotolineSource {

    PhotolineParticipant next(String sinkTag);

    PhotolineParticipant get(String sinkTag, int index);
}
