/*
 * Photos of the featured line, with isEmpty for checking when there are none.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos.Photo;

/**
 * Photos in the featured line.
 */
public interface IFeaturedPhotos {

    boolean isEmpty();

    List<Photo> getPhotos();
}
