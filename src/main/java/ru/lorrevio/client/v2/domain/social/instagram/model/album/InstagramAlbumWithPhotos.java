/*
 * Album that also carries its photo list, created through its own Builder, which reuses the base
 * setName and adds build.
 */
package ru.lorrevio.client.v2.domain.social.instagram.model.album;

import java.util.List;

import ru.lorrevio.client.v2.domain.social.instagram.model.photo.InstagramPhoto;

public class InstagramAlbumWithPhotos extends InstagramAlbum {

    protected List<InstagramPhoto> mPhotos;

    /**
     * Copies only the name; the new album's photos stay null until setPhotos is called.
     */
    public static InstagramAlbumWithPhotos createFrom(InstagramAlbum album) {
        return new Builder().setName(album.getName()).build();
    }

    public InstagramAlbumWithPhotos(Builder builder) {
        super(builder);
    }

    public List<InstagramPhoto> getPhotos() {
        return mPhotos;
    }

    public void setPhotos(List<InstagramPhoto> photos) {
        // Stores the given list itself, so later changes to that list show through getPhotos.
        this.mPhotos = photos;
    }

    public static class Builder extends InstagramAlbum.Builder<Builder> {
        public InstagramAlbumWithPhotos build() {
            return new InstagramAlbumWithPhotos(this);
        }
    }
}
