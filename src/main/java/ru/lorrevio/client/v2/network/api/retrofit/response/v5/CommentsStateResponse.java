/*
 * Adds the new-comments state from the "newCommentsState" key on top of the place code that
 * PlaceCodeResponse reads, and returns it as parsed through ICommentsState.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.NewCommentsState;
import ru.lorrevio.client.v2.network.api.data.comment.ICommentsState;

public class CommentsStateResponse extends PlaceCodeResponse implements ICommentsState	{

    @SerializedName("newCommentsState")
    private NewCommentsState newCommentsState;

    @Override
    public NewCommentsState getNewCommentsState() {
        return newCommentsState;
    }
}
