/*
 * Messenger filter flags: only VIP, only liked, and a gender filter.
 */
package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.GenderFilter;

public interface IMessengerFilterSettings {
    boolean isOnlyVip();

    boolean isOnlyLiked();

    GenderFilter getGenderFilter();
}
