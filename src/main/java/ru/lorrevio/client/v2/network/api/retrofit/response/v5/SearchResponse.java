/*
 * Gson model for a search result page: the user list, total count, filters and navigation, on top
 * of the fields of PlaceCodeResponse.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.Filter;
import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.api.ISearchProfile;
import ru.lorrevio.client.model.api.v5.SearchProfile;
import ru.lorrevio.client.v2.network.api.data.ISearch;

public class SearchResponse extends PlaceCodeResponse implements ISearch {

    @SerializedName("users")
    private List<SearchProfile> users;

    @SerializedName("totalCount")
    private int totalCount;

    @SerializedName("filters")
    private List<Filter> filters;

    @SerializedName("navigation")
    private SearchNavigation navigation;

    private List<ISearchProfile> profiles;

    @Override
    public List<ISearchProfile> getProfiles() {
        // Built once and cached. A List<SearchProfile> can't be returned as a
        // List<ISearchProfile>, so the first call copies users into a new list. Later calls return
        // that same list, so changes made by one caller are seen by the next. A missing users
        // array gives an empty list, never null.
        if (profiles == null) {
            profiles = new ArrayList<ISearchProfile>();
            if (users != null) {
                profiles.addAll(users);
            }
        }
        return profiles;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public List<Filter> getFilters() {
        return filters;
    }

    @Override
    public SearchNavigation getSearchNavigation() {
        return navigation;
    }
}
