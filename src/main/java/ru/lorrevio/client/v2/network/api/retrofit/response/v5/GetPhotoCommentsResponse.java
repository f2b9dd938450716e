/*
 * Adds the total comment count, its display text and the comments themselves to the comment state
 * and place code inherited from CommentsStateResponse.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IComment;
import ru.lorrevio.client.model.api.v5.Comment;
import ru.lorrevio.client.v2.network.api.data.comment.IComments;

public class GetPhotoCommentsResponse extends CommentsStateResponse implements IComments {

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("totalCountText")
    private String totalCountText;

    @SerializedName("comments")
    private List<Comment> comments;

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public List<IComment> getComments() {
        if (comments != null) {
            // A new IComment list, sized to the parsed list, is built on each call and not cached,
            // so repeated calls return different list objects.
            List<IComment> commentsList = new ArrayList<>(comments.size());
            for (Comment comment : comments) {
                commentsList.add(comment);
            }

            return commentsList;
        }
        // Unlike most lists in these responses, a missing "comments" key gives null, not an empty
        // list.
        return null;
    }

    @Override
    public String getTotalCountText() {
        return totalCountText;
    }
}
