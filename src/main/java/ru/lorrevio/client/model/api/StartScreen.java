package ru.lorrevio.client.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * The screen the app opens on after sign-in, as the system settings name it.
 */
public enum StartScreen {
    @SerializedName("Search")
    SEARCH,
    @SerializedName("Voting")
    VOTING
}
