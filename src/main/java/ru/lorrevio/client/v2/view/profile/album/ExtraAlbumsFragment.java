/*
 * Last page of the album pager, shown when more albums exist; tapping its image asks the host
 * activity to open the photo albums. newInstance packs an extra-type AlbumPageTag into the
 * arguments, onCreate reads it back, and onCreateView sets it as the root tag.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.DefaultFragmentMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoAlbumsOpener;

public class ExtraAlbumsFragment extends AlbumFragment<DefaultFragmentMediator> {

    private ImageView imageView;

    public static ExtraAlbumsFragment newInstance(int position) {
        final ExtraAlbumsFragment fragment = new ExtraAlbumsFragment();
        LogHelper.i(fragment.TAG, "Constructing ExtraAlbumsFragment");

        final Bundle bundle = new Bundle();
        bundle.putParcelable(AlbumFragment.BUNDLE_KEY_PAGE_TAG,
                new AlbumPageTag(position, ALBUM_PAGE_TYPE_EXTRA));

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DefaultFragmentMediator createMediator() {
        return new DefaultFragmentMediator();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are set in newInstance, so a fragment created any other way has none here.
        mAlbumPageTag = getArguments().getParcelable(BUNDLE_KEY_PAGE_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_v2_album_extra, container, false);
        imageView = (ImageView) root.findViewById(R.id.image);

        // The host must implement PhotoAlbumsOpener, or this cast throws ClassCastException as
        // soon as the view is built.
        final PhotoAlbumsOpener albumsOpener = ((PhotoAlbumsOpener) getActivity());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumsOpener.openPhotoAlbums();
            }
        });

        // AlbumPageTransformer reads this tag to treat the page as an extra page.
        root.setTag(mAlbumPageTag);

        return root;
    }
}
