/*
 * Looks up a location string by profile id and may return null.
 */
package ru.lorrevio.client.v2.network.api.data;

import android.support.annotation.Nullable;

public interface ILocationStringsByProfile {
    @Nullable
    String getLocationByProfileId(int profileId);
}
