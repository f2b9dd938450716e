/*
 * Gson-bound page of stream comments: a "total" count beside the "comments" array, which
 * getComments exposes as a cached list of IStreamComment built on first use.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.v6.comet.content.streams.StreamContentComment;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamComments;

public class GetStreamPremiumCommentsResponse extends RetrofitResponseApi6 implements IStreamComments {

    /**
     * Taken from the server as sent rather than from the size of the comment list; 0 when the key
     * is missing.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("comments")
    private List<StreamContentComment> serverComments;

    private List<IStreamComment> commentItems;

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public List<IStreamComment> getComments() {
        // Built once on the first call. A missing "comments" array yields an empty list, never
        // null.
        if (commentItems == null) {
            commentItems = new ArrayList<>();
            if (serverComments != null) {
                commentItems.addAll(serverComments);
            }
        }
        return commentItems;
    }

}
