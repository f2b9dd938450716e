/*
 * Search response extending IApiDataEx with a total count, the found profiles, the filters and the
 * search navigation.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.Filter;
import ru.lorrevio.client.model.SearchNavigation;
import ru.lorrevio.client.model.api.ISearchProfile;

public interface ISearch extends IApiDataEx {

    int getTotalCount();

    List<ISearchProfile> getProfiles();

    List<Filter> getFilters();

    SearchNavigation getSearchNavigation();

}
