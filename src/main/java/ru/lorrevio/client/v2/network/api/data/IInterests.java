package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

/**
 * Interests of a profile, whole and grouped.
 */
public interface IInterests {

    int getCount();

    List<IInterestsItem> getInterestsItems();

    List<IInterest> getInterests();
}
