package ru.lorrevio.client.v2.network.api.data.stream;

import java.util.List;

import ru.lorrevio.client.model.api.IStreamUserProfileFull;

/**
 * Viewers of a stream with their total count.
 */
public interface IStreamViewers {
    List<IStreamUserProfileFull> getViewers();
    int getTotal();
}
