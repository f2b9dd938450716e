/*
 * Joins the photo, album, photo-stub, profile-id, card, theme and snackbar-appearance contracts
 * into one type. ProfileActivityStub implements it by forwarding each call to its ProfileFragment.
 */
package ru.lorrevio.client.v2.view.profile;

import ru.lorrevio.client.v2.view.photoalbum.PhotoAlbumsOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoStubClickListenerHolder;
import ru.lorrevio.client.v2.view.profile.album.AlbumExhibitor;
import ru.lorrevio.client.v2.view.profile.cards.ICards;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public interface IProfileEssence extends PhotoAlbumsOpener,
        PhotoOpener,
        PhotoStubClickListenerHolder,
        ProfileIdProvider,
        AlbumExhibitor,
        ICards,
        ThemeSupplier,
        ViewUtility.OnSnackbarAppeared {
}
