/*
 * Gson-bound stream viewers with a server-reported total; getViewers copies "items" into a cached
 * list typed as IStreamUserProfileFull.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.model.api.v6.stream.StreamUserProfileFull;
import ru.lorrevio.client.v2.network.api.data.stream.IStreamViewers;

public class GetStreamViewersResponse extends RetrofitResponseApi6 implements IStreamViewers {

    @SerializedName("items")
    private List<StreamUserProfileFull> serverViewers;

    /**
     * Server-supplied count, independent of how many items this response holds; 0 if absent.
     */
    @SerializedName("total")
    private int total;

    private List<IStreamUserProfileFull> viewerItems;

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public List<IStreamUserProfileFull> getViewers() {
        // Cached after the first call; null "items" produces an empty list rather than null.
        if (viewerItems == null) {
            viewerItems = new ArrayList<>();
            if (serverViewers != null) {
                viewerItems.addAll(serverViewers);
            }
        }
        return viewerItems;
    }

}
