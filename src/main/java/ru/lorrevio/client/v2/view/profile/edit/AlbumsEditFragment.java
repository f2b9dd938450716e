/*
 * Shows a profile's album photos in a grid while an AlbumsEditFragmentMediator loads them.
 * newInstance stores the profile, theme, page type and incognito flag in the arguments that
 * createMediator reads. onCreateView finds the grid and the empty view. The mediator then calls
 * showPhotos with the loaded list, which builds a fresh adapter whose taps go back to the
 * mediator.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.ui.adapter.PhotosGridAdapter;
import ru.lorrevio.client.util.LogHelper;

/**
 * Photos of a profile's albums in one grid. On one's own profile the grid starts with an "add
 * photo" cell. Opened in the editor (open page type 1) or alone as content (open page type 0),
 * where an incognito profile's photos open locked.
 */
public class AlbumsEditFragment extends EditFragment<AlbumsEditFragmentMediator> {

    private static final String ARG_IS_INCOGNITO = "albums_edit_is_incognito";

    private GridView photosGrid;
    private View emptyView;
    private PhotosGridAdapter adapter;

    public AlbumsEditFragment() {
        super(0);
    }

    @Override
    protected AlbumsEditFragmentMediator createMediator() {
        // The incognito flag comes from the arguments written by newInstance; the mediator passes
        // it on to the photo viewer when a photo opens.
        return new AlbumsEditFragmentMediator(mProfileId, getArguments().getBoolean(ARG_IS_INCOGNITO));
    }

    public static AlbumsEditFragment newInstance(int profileId, @StyleRes int themeResId, int openPageType, boolean isIncognito) {
        LogHelper.i("AlbumsEditFragment", "instantiated");
        AlbumsEditFragment fragment = new AlbumsEditFragment();
        final Bundle args = packInputArgs(profileId, themeResId, openPageType);
        args.putBoolean(ARG_IS_INCOGNITO, isIncognito);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = getThemedInflater(inflater).inflate(R.layout.fragment_v2_edit_albums, container, false);
        photosGrid = (GridView) rootView.findViewById(R.id.photos_grid);
        emptyView = rootView.findViewById(R.id.photos_empty);
        initStateViews(rootView, photosGrid);
        return rootView;
    }

    void showPhotos(List<IPhoto> photos, boolean canAddPhoto) {
        // Before onCreateView the grid is null, so a list that arrives then is dropped.
        if (photosGrid == null) {
            return;
        }
        // The adapter gets a copy because the mediator clears and refills its own list on each
        // reload.
        adapter = new PhotosGridAdapter(getActivity(), new ArrayList<>(photos), new PhotosGridAdapter.PhotoSelectionListener() {
            @Override
            public void addPhoto() {
                mMediator.onAddPhotoClick();
            }

            @Override
            public void loadMorePhotos() {
                // The adapter's load-more request goes to the mediator's retry handler.
                mMediator.onRetryClick();
            }

            @Override
            public void openPhoto(int position) {
                mMediator.onPhotoClick(position);
            }
        }, false, false);
        // The add cell is shown only when the mediator allows it, which is on one's own profile.
        adapter.setAddPhoto(canAddPhoto);
        photosGrid.setAdapter(adapter);
        // The empty view shows only when there is nothing to draw, meaning no photos and no add
        // cell; for example, one's own profile with zero photos shows the grid with just the add
        // cell.
        emptyView.setVisibility(photos.isEmpty() && !canAddPhoto ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Releases the adapter's loaded images before the view hierarchy is torn down.
            adapter.freePicassoImages();
        }
        super.onDestroyView();
    }
}
