package ru.lorrevio.client.v2.network.api.data.comment;

import ru.lorrevio.client.model.NewCommentsState;
import ru.lorrevio.client.v2.network.api.data.IApiDataEx;

/**
 * Whether the user has comments not read yet.
 */
public interface ICommentsState extends IApiDataEx {

    NewCommentsState getNewCommentsState();
}
