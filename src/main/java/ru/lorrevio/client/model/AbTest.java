/*
 * Holds one A/B test as read from server JSON by Gson, which fills the private fields through
 * their SerializedName keys; no constructor or setter sets them, so callers only read them back.
 */
package ru.lorrevio.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * AB test delivered by server
 */
public class AbTest {
    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("groups")
    private List<String> mGroups;

    /**
     * The group assigned to the user, kept as a plain string next to the list of all groups.
     */
    @SerializedName("userGroup")
    private String mUserGroup;

    public void save(){

    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<String> getGroups() {
        return mGroups;
    }

    public String getUserGroup() {
        return mUserGroup;
    }
}
