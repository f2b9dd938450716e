package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import ru.lorrevio.client.model.SearchNavigation;

/**
 * Next page of the current search, located by its navigation.
 */
public class SearchRequestNoFilter extends RetrofitRequestApi5 {

    public int limit;

    public SearchNavigation navigation;
}
