package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.v6.AgeRange;

/**
 * Settings only a vip user can change.
 */
public interface IVipSettings {

    boolean isLastAccessTimeHidden();

    boolean isAgeHidden();

    boolean isInvisibleEnabled();

    AgeRange getMessageFilterAge();
}
