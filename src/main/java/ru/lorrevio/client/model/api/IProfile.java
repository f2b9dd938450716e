/*
 * Full user profile that adds presence, relation flags, photo and location to IProfileMini;
 * getUserLocation may return null, so callers must check it.
 */
package ru.lorrevio.client.model.api;

import android.support.annotation.Nullable;

public interface IProfile extends IProfileMini {

    boolean isOnline();
    boolean isReal();
    boolean isMyContact();
    boolean isInvisible();
    boolean hasLastVisit();
    boolean isDeleted();
    boolean isInIgnored();
    boolean isInFavorite();
    boolean isAnketaIgnored();

    int getUserId();
    int getPhotosCount();
    String getLastVisit();
    IPhoto getPhoto();
    String getIsOnlineString();
    @Nullable
    IUserLocation getUserLocation();
}
