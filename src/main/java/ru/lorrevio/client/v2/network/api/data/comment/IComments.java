package ru.lorrevio.client.v2.network.api.data.comment;

import java.util.List;

import ru.lorrevio.client.model.api.IComment;

/**
 * A page of comments of a photo, with their total count.
 */
public interface IComments extends ICommentsState {

    int getTotalCount();

    List<IComment> getComments();

    String getTotalCountText();
}
