package ru.lorrevio.client.v2.view.photoalbum;

import android.support.annotation.Nullable;

import java.util.List;

import ru.lorrevio.client.model.api.IAlbum;

/**
 * Helpers for lists of albums.
 */
public final class AlbumUtils {

    private AlbumUtils() {
    }

    /**
     * @return the first album with this id, or null when the list has none
     */
    @Nullable
    public static IAlbum findAlbumById(int albumId, @Nullable List<IAlbum> albums) {
        if (albums == null) {
            return null;
        }
        for (IAlbum album : albums) {
            if (album.getId() == albumId) {
                return album;
            }
        }
        return null;
    }
}
