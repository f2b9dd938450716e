package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.model.api.v5.Comment;
import ru.lorrevio.client.v2.network.api.data.holder.ICommentHolder;

/**
 * Reply to adding a comment: the comment as stored, with the comments state after it.
 */
public class CommentResponse extends CommentsStateResponse implements ICommentHolder {

    @SerializedName("comment")
    private Comment comment;

    @Override
    public IComment getComment() {
        return comment;
    }
}
