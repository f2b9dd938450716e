/*
 * Static, process-wide store that hands out string ids for ads, so an ad can be looked up later by
 * its id alone. Ads live in named groups, each an insertion-ordered map, and a whole group can be
 * dropped at once.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.lorrevio.client.util.LogHelper;

/*
 * Для дополнительного хранения рекламных сущностей в контейнере
 * Может быть очищен
 */
public final class AdsRegistry {

    private static final String TAG = "AdsRegistry";

    public static final String GROUP_CONTACTS = "Contacts";
    public static final String GROUP_PHOTO_VIEWER = "PhotoViewer";
    public static final String GROUP_VISITORS = "Visitors";

    /**
     * Shared by all groups, so ids stay unique across groups: adding to Contacts and then to
     * Visitors gives Contacts_1 and Visitors_2.
     */
    private static int uniqueTagCounter;

    private static Map<String, Map<String, IAd>> groups = new HashMap<>();

    public static String add(String targetGroup, IAd item) {
        if(!groups.containsKey(targetGroup)) {
            groups.put(targetGroup, new LinkedHashMap<String, IAd>());
        }

        String uniqId = getUniqTagForGroup(targetGroup);

        LogHelper.d(TAG, "Add item to group: "+targetGroup+", id: "+ uniqId);
        groups.get(targetGroup).put(uniqId, item);

        return uniqId;
    }

    @Nullable
    public static IAd get(String id) {
        LogHelper.d(TAG,"Get item for "+id);
        // Searches every group, because the id alone does not say which group holds it; returns
        // null when no group does.
        for(String groupName : groups.keySet()) {
            if(groups.get(groupName).containsKey(id)) {
                LogHelper.d(TAG, "Item found into group " + groupName);
                return groups.get(groupName).get(id);
            }
        }
        LogHelper.d(TAG,"Item not found, id:"+id);
        return null;
    }

    public static void clearGroup(String groupName) {
        LogHelper.d(TAG,"Clear group "+groupName);
        if(!groups.containsKey(groupName)) {
            return;
        }

        // Removes the group and empties its map; a later add recreates the group while the counter
        // keeps growing, so old ids are not handed out again.
        groups.remove(groupName).clear();
    }

    public static String getUniqTagForGroup(String groupName) {
        uniqueTagCounter++;
        return groupName+"_"+uniqueTagCounter;
    }
}
