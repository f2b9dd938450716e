/*
 * Builds a lookup from lowercase country code to small-flag drawable id, read once from a resource
 * array, and answers lookups from it. init must run before getSmallFlagIdByCountryCode, because
 * the map is only created there.
 */
package ru.lorrevio.client.util;

import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.R;

public class FlagsStorage {
    private static Map<String, Integer> flagIdsByCountryCode;

    public static void init(Resources resources) {
        flagIdsByCountryCode = loadFlagIds(resources);
    }

    /**
     * The code is looked up exactly as given while keys are stored lowercase, so "ru" can match
     * but "RU" gives 0; 0 also means no flag for that code.
     */
    public static int getSmallFlagIdByCountryCode(String countryCode) {
        if(flagIdsByCountryCode.containsKey(countryCode)) {
            return flagIdsByCountryCode.get(countryCode);
        }
        return 0;
    }

    private static Map<String, Integer> loadFlagIds(Resources resources) {
        Map<String, Integer> result = new HashMap<>();
        TypedArray array = resources.obtainTypedArray(R.array.flags_small);
        for (int i = 0; i < array.length(); ++i) {
            int id = array.getResourceId(i, 0);
            if (id != 0) {
                String resourceName = resources.getResourceName(id);
                // The key is the text after the last underscore of the full resource name, so an
                // entry whose name ends in "_RU" is stored under "ru".
                int index = resourceName.lastIndexOf('_');
                if (index < resourceName.length()) {
                    String countryCode = resourceName.substring(index + 1);
                    result.put(countryCode.toLowerCase(), id);
                }
            }
        }
        // Returns the typed array to the system once all ids have been read; it must not be used
        // after this.
        array.recycle();
        return result;
    }
}
