/*
 * Parcelable filter for the stream list: a sort order, a gender string and an age range index,
 * with the FIELD_NAME constants naming those three fields. SortType maps its lowercase wire names
 * both through Gson's @SerializedName and through a static lookup map.
 */
package ru.lorrevio.client.model.api;

import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public interface IStreamListSettings extends Parcelable {

    String FIELD_NAME_SORTING = "sorting";
    String FIELD_NAME_RANGE_AGE = "ageRange";
    String FIELD_NAME_GENDER = "gender";

    enum SortType {
        @SerializedName("popular") SORT_POPULAR("popular"),
        @SerializedName("near") SORT_NEAR("near"),
        @SerializedName("new") SORT_NEW("new");

        private String mType;
        /**
         * Filled in the static block from every constant and keyed by wire name, so lookups are
         * exact and case-sensitive.
         */
        private static final Map<String, SortType> typesMap = new HashMap<>();

        static {
            for (SortType type: SortType.values()) {
                typesMap.put(type.mType, type);
            }
        }

        SortType(String type){
            this.mType = type;
        }

        @NonNull
        public String getType() {
            return mType;
        }

        /**
         * Looks up the string in typesMap, and unknown strings or null fall back to SORT_POPULAR.
         * For example, "near" gives SORT_NEAR, but "Near" gives SORT_POPULAR.
         */
        public static SortType getSortType(String type) {
            SortType res = typesMap.get(type);
            if (res == null) {
                return SORT_POPULAR;
            } else {
                return res;
            }
        }
    }

    void setSortType(SortType sort);
    SortType getSortType();
    void setGender(String gender);
    String getGender();
    void setAgeRange(int ageRangeIndex);
    int getAgeRange();
}
