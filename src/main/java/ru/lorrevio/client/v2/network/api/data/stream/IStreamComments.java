/*
 * Exposes a list of stream comments along with a separate total count.
 */
package ru.lorrevio.client.v2.network.api.data.stream;

import java.util.List;

import ru.lorrevio.client.model.api.IStreamComment;

public interface IStreamComments {
    List<IStreamComment> getComments();
    int getTotal();
}
