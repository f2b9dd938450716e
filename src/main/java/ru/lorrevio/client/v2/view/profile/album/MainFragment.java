/*
 * Builds the first page of a profile photo album pager: a fixed layout whose top and bottom
 * overlays are hidden when a stub stands in for the main photo. The static factory packs every
 * setting into the fragment arguments, and onCreate reads them back, so they survive the system
 * recreating the fragment. onCreateView then picks one click action from the flags: open the photo
 * at its corrected position, run the host activity's stub listener, or open the album list. The
 * host activity must implement the interfaces cast in the chosen branch, or the cast throws
 * ClassCastException.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.DefaultFragmentMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoAlbumsOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoStubClickListenerHolder;

/**
 * Фрагмент главного фото профиля
 */

public class MainFragment extends AlbumFragment<DefaultFragmentMediator> {

    /**
     * Set only from the arguments in onCreate; true hides both overlays and, together with the
     * other two flags, decides which click action the page gets.
     */
    private boolean useStubPhoto;
    private boolean hasExtraAlbums;
    private boolean isSelfProfile;

    /**
     * The page tag is built with 0 as its second value, where PhotoFragment passes 2.
     * positionCorrection is later subtracted from the tag position when opening a photo, so
     * position 3 with correction 1 opens index 2.
     */
    public static MainFragment newInstance(boolean useStubPhoto, int position, int positionCorrection,
                                           boolean hasExtraAlbums, boolean isSelf) {
        MainFragment instance = new MainFragment();
        LogHelper.i(instance.TAG, "Constructing MainFragment");

        final Bundle args = new Bundle();
        args.putBoolean("bundle_key_use_stub_photo", useStubPhoto);
        args.putParcelable("bundle_key_page_tag", new AlbumPageTag(position, 0));
        args.putInt("bundle_key_position_correction", positionCorrection);
        args.putBoolean("bundle_key_has_extra_albums", hasExtraAlbums);
        args.putBoolean("bundle_key_is_self_profile", isSelf);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // The defaults false and 0 apply only when a key is absent, which does not happen for
        // instances made by newInstance.
        useStubPhoto = args.getBoolean("bundle_key_use_stub_photo", false);
        mAlbumPageTag = args.getParcelable("bundle_key_page_tag");
        mPositionCorrection = args.getInt("bundle_key_position_correction", 0);
        hasExtraAlbums = args.getBoolean("bundle_key_has_extra_albums", false);
        isSelfProfile = args.getBoolean("bundle_key_is_self_profile", false);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_v2_album_main, container, false);

        View topOverlayView = v.findViewById(com.yonja.love.R.id.top_overlay);
        View bottomOverlayView = v.findViewById(com.yonja.love.R.id.bottom_overlay);

        // INVISIBLE rather than GONE keeps the overlays' space in the layout, so the page size
        // does not change with the stub flag.
        topOverlayView.setVisibility((useStubPhoto ? View.INVISIBLE : View.VISIBLE));
        bottomOverlayView.setVisibility((useStubPhoto ? View.INVISIBLE : View.VISIBLE));

        // The album list is opened only when all three hold: a stub is shown, extra albums exist,
        // and the profile is not the viewer's own. For example, stub=true, extra=true, self=false
        // opens the albums, while stub=true, self=true takes the stub listener.
        if (!useStubPhoto || !hasExtraAlbums || isSelfProfile) {
            // Both casts run even though only one listener is used, so in this branch the activity
            // must implement both PhotoStubClickListenerHolder and PhotoOpener.
            final PhotoStubClickListenerHolder stubHolder = (PhotoStubClickListenerHolder) getActivity();
            final PhotoOpener photoOpener = (PhotoOpener) getActivity();
            final View.OnClickListener stubClickListener = stubHolder.getPhotoStubClickListener();
            final View.OnClickListener photoClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -2 означает, что альбом не задан
                    if (mAlbumId != -2) {
                        LogHelper.v(TAG, "Open photo from album id = " + mAlbumId);
                        // mAlbumId is read when the click happens, not when the view is built, so
                        // an album id set after onCreateView still takes effect.
                        photoOpener.openPhoto(mAlbumId, mAlbumPageTag.getPosition() - mPositionCorrection);
                    }
                }
            };
            View.OnClickListener listener;
            if (useStubPhoto) {
                listener = stubClickListener;
            } else {
                listener = photoClickListener;
            }
            v.setOnClickListener(listener);
        } else {
            final PhotoAlbumsOpener opener = (PhotoAlbumsOpener) getActivity();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    opener.openPhotoAlbums();
                }
            });
        }
        v.setTag(mAlbumPageTag);
        return v;
    }

    @Override
    protected DefaultFragmentMediator createMediator() {
        return new DefaultFragmentMediator();
    }
}
