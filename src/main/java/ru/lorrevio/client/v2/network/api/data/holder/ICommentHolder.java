package ru.lorrevio.client.v2.network.api.data.holder;

import ru.lorrevio.client.model.NewCommentsState;
import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Response carrying a comment just added and the comments state after it.
 */
public interface ICommentHolder extends IApiData {

    IComment getComment();

    NewCommentsState getNewCommentsState();
}
