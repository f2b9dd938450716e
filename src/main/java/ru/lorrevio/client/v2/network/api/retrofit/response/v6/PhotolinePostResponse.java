/*
 * A response for a page of photoline posts, where Gson fills the count, the photoline id, the post
 * items, the photoline class and the online users block. It exposes them through IPhotolinePosts,
 * widening the concrete post and online types to their interfaces.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IPhotolinePost;
import ru.lorrevio.client.model.api.v6.PhotolinePost;
import ru.lorrevio.client.v2.network.api.data.IPhotolineOnlineUsers;
import ru.lorrevio.client.v2.network.api.data.IPhotolinePosts;

public class PhotolinePostResponse extends RetrofitResponseApi6 implements IPhotolinePosts {

    @SerializedName("count")
    private int count;

    @SerializedName("photolineId")
    private int photolineId;

    @SerializedName("items")
    private List<PhotolinePost> items;

    @SerializedName("photolineClass")
    private PhotolineClass photolineClass;

    @SerializedName("online")
    private PhotolineOnlineUsers online;

    @Override
    public List<IPhotolinePost> getPhotolineItems() {
        // A List<PhotolinePost> cannot be returned as a List<IPhotolinePost>, so a fresh list is
        // built on each call, and changes made to it do not reach the parsed items.
        List<IPhotolinePost> list = new ArrayList<>();
        for (PhotolinePost item : items) {
            list.add(item);
        }
        return list;
    }

    @Override
    public int getPhotolineCount() {
        return count;
    }

    @Override
    public int getPhotolineId() {
        return photolineId;
    }

    @Override
    public PhotolineClass getPhotolineClass() {
        return photolineClass;
    }

    @Override
    public IPhotolineOnlineUsers getOnlineUsers() {
        return online;
    }

}
