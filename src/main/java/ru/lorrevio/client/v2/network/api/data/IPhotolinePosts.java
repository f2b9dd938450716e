/*
 * Photoline contract giving its id, count and class, the posts as IPhotolinePost items, and an
 * online users object.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.api.IPhotolinePost;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.PhotolineClass;

public interface IPhotolinePosts {
    int getPhotolineId();

    int getPhotolineCount();

    PhotolineClass getPhotolineClass();

    List<IPhotolinePost> getPhotolineItems();

    IPhotolineOnlineUsers getOnlineUsers();
}
