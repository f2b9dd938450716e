package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.v5.Profile;

/**
 * Photo albums of one profile, with that profile.
 */
public interface IAlbums extends IApiData {

    List<IAlbum> getAlbums();

    Profile getProfile();
}
