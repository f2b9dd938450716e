package ru.lorrevio.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whose messages are accepted. The order is the order of R.array.gender_filter_list.
 */
public enum GenderFilter {
    @SerializedName("all")
    ALL,
    @SerializedName("male")
    MALE_ONLY,
    @SerializedName("female")
    FEMALE_ONLY
}
