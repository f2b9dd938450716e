/*
 * Holds an interest response as a count plus a list of InterestsItem groups. getInterestsItems
 * exposes the groups under their interface type, and getInterests flattens all groups into one
 * list of only the selected interests.
 */
package ru.lorrevio.client.model.api.v5;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.network.api.data.IInterests;
import ru.lorrevio.client.v2.network.api.data.IInterestsItem;

public class Interests implements IInterests {
    private static final String TAG = Interests.class.getSimpleName();

    @SerializedName("count")
    private int count;
    @SerializedName("items")
    private List<InterestsItem> items;

    /**
     * Built on the first getInterestsItems call as a copy of items and reused afterwards, so later
     * calls return that same list object.
     */
    private List<IInterestsItem> mInterestslist;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public List<IInterestsItem> getInterestsItems() {
        if (mInterestslist == null) {
            mInterestslist = items == null ? new ArrayList<IInterestsItem>() : new ArrayList<IInterestsItem>(items);
        }

        return mInterestslist;
    }

    @Override
    public List<IInterest> getInterests() {

        List<IInterest> list = new ArrayList<>(1200);

        if (items == null) {
            return list;
        }

        // Groups are walked in list order and each group's interests come back sorted by id, so
        // groups [7 selected, 3 not] and [1 selected] give [7, 1].
        for (InterestsItem item : items) {
            final List<IInterest> interestsRaw = new ArrayList<IInterest>(item.getInterests());

            for (IInterest interest : interestsRaw) {
                if (interest.isSelected()) {
                    list.add(interest);
                }
            }
        }

        return list;
    }
}
