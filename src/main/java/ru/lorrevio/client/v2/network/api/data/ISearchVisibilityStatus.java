package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.v2.domain.settings.SearchVisibility;

/**
 * Who can find the user's profile in search.
 */
public interface ISearchVisibilityStatus {

    SearchVisibility getSearchVisibility();
}
