package ru.lorrevio.client.v2.controlles.interests;

import java.util.List;

import ru.lorrevio.client.v2.database.model.InterestsCategory;
import ru.lorrevio.client.v2.network.api.data.IInterest;

/**
 * Receives the user's interests: the chosen ones, and all of them grouped by category.
 */
public interface IInterestsDataListener {

    /**
     * @param interests the chosen interests, as an ArrayList
     */
    void onResult(List<IInterest> interests);

    /**
     * @param categories  every interest grouped by category
     * @param canLoadMore true when the list was loaded from the server and not from the cache
     */
    void onResultCategory(List<InterestsCategory> categories, boolean canLoadMore);

    void onError();
}
