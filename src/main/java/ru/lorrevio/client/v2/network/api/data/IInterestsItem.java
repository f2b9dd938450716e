package ru.lorrevio.client.v2.network.api.data;

import android.os.Parcelable;

import java.util.List;

/**
 * One group of interests under its title.
 */
public interface IInterestsItem extends Parcelable {

    int getCount();

    String getTitle();

    List<IInterest> getInterests();
}
