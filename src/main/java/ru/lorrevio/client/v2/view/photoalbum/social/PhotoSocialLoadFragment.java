/*
 * Lists social-network albums and switches the screen among four states: progress, error, empty
 * and content. newInstance packs the source type, target album id, chat flag, theme and justSelect
 * into arguments. onCreate copies them into fields, and createMediator passes those fields to the
 * mediator. onCreateView sends add, retry and photo clicks to the mediator, and close finishes the
 * activity. The package-private show methods and addAlbums update the screen. ViewController
 * switches the add button between icon and progress and blocks add clicks while progress shows.
 */
package ru.lorrevio.client.v2.view.photoalbum.social;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.ui.fragment.photo.strategy.AlbumType;
import ru.lorrevio.client.ui.widget.AlbumSocialCompositeView;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.content.ThemeSupplier;

public class PhotoSocialLoadFragment extends BaseFragment<PhotoSocialLoadFragmentMediator> implements ThemeSupplier {

    private static final String TAG = "PhotoSocialLoadFragment";

    private ViewGroup albumsList;
    private View progressView;
    private View errorView;
    private Button retryButton;
    private View noPhotosView;
    private View closeButton;
    private View shadowView;
    private ViewController addButtonController;

    @StyleRes
    private int themeResId;

    private String socialType;
    private int albumId;
    private boolean isFromChat;
    private boolean justSelect = false;

    @Override
    protected PhotoSocialLoadFragmentMediator createMediator() {
        // Reads the fields filled from the arguments in onCreate. Before onCreate they still hold
        // null, 0 and false.
        return new PhotoSocialLoadFragmentMediator(socialType, albumId, isFromChat, justSelect);
    }

    /**
     * Values travel in the arguments Bundle because arguments survive fragment recreation, while
     * constructor parameters would not.
     */
    public static PhotoSocialLoadFragment newInstance(String socialVendor, int targetAlbumId, boolean fromChat, @StyleRes int themeResId,  boolean justSelect) {
        LogHelper.v(TAG, "Create new instance of social network photos fetcher. Vendor: " + socialVendor
                + ", targetAlbumId: " + targetAlbumId + ". fromChat: " + fromChat + ", justSelect: "+justSelect);

        final Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_KEY_SOCIAL_TYPE, socialVendor);
        arguments.putInt(BUNDLE_KEY_CURRENT_ALBUM_ID, targetAlbumId);
        arguments.putBoolean(BUNDLE_KEY_IS_FROM_CHAT, fromChat);
        arguments.putInt(BUNDLE_KEY_THEME_RES_ID, themeResId);
        arguments.putBoolean(BUNDLE_KEY_JUST_SELECT_OPTION,justSelect);

        final PhotoSocialLoadFragment fragment = new PhotoSocialLoadFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as the five-argument newInstance, with justSelect always false.
     */
    public static PhotoSocialLoadFragment newInstance(String socialVendor, int targetAlbumId, boolean fromChat, @StyleRes int themeResId) {
        LogHelper.v(TAG, "Create new instance of social network photos fetcher. Vendor: " + socialVendor
                + ", targetAlbumId: " + targetAlbumId + ". fromChat: " + fromChat + ", justSelect: "+false);

        final Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_KEY_SOCIAL_TYPE, socialVendor);
        arguments.putInt(BUNDLE_KEY_CURRENT_ALBUM_ID, targetAlbumId);
        arguments.putBoolean(BUNDLE_KEY_IS_FROM_CHAT, fromChat);
        arguments.putInt(BUNDLE_KEY_THEME_RES_ID, themeResId);
        arguments.putBoolean(BUNDLE_KEY_JUST_SELECT_OPTION,false);

        final PhotoSocialLoadFragment fragment = new PhotoSocialLoadFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private static final String BUNDLE_KEY_SOCIAL_TYPE = "bundle_key_social_type";
    private static final String BUNDLE_KEY_CURRENT_ALBUM_ID = "bundle_key_current_album_id";
    private static final String BUNDLE_KEY_IS_FROM_CHAT = "bundle_key_is_from_chat";
    private static final String BUNDLE_KEY_THEME_RES_ID = "bundle_key_theme_res_id";
    private static final String BUNDLE_KEY_JUST_SELECT_OPTION = "bundle_key_just_select_option";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assumes the fragment came from newInstance. Without arguments, getArguments returns null
        // and these reads throw.
        final Bundle arguments = getArguments();
        socialType = arguments.getString(BUNDLE_KEY_SOCIAL_TYPE);
        albumId = arguments.getInt(BUNDLE_KEY_CURRENT_ALBUM_ID);
        isFromChat = arguments.getBoolean(BUNDLE_KEY_IS_FROM_CHAT);
        justSelect = arguments.getBoolean(BUNDLE_KEY_JUST_SELECT_OPTION);
        themeResId =  arguments.getInt(BUNDLE_KEY_THEME_RES_ID);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.fragment_albums_social, container, false);

        albumsList = (ViewGroup) rootView.findViewById(R.id.lv_albums_list);
        // The progress, error and retry views come from the com.yonja.love resources; the other
        // views come from ru.lorrevio.client.
        progressView = rootView.findViewById(com.yonja.love.R.id.page_progress);
        errorView = rootView.findViewById(com.yonja.love.R.id.page_error);
        retryButton = (Button) rootView.findViewById(com.yonja.love.R.id.error_retry_button);
        noPhotosView = rootView.findViewById(R.id.page_no_photos);
        closeButton = rootView.findViewById(R.id.empty_close_button);
        shadowView = rootView.findViewById(R.id.view_shadow_bottom);
        final ViewGroup addButtonClickable = (ViewGroup) rootView.findViewById(R.id.btn_add_new);
        // The controller starts in icon state, so the first add click reaches the mediator.
        addButtonController = new ViewController(addButtonClickable
                , R.id.add_photo_btn_progress
                , R.id.add_photo_btn_icon
                , R.id.add_photo_btn_label);
        addButtonClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while the progress indicator shows are dropped, so one add operation
                // can't be started twice.
                if(!addButtonController.isProgressShown()) {
                    mMediator.onAddPhotosClick();
                }
            }
        });
        MambaUiUtils.setShadowDrawable(getResources(), shadowView, R.drawable.actions_panel_shadow);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryClick();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity itself rather than just removing this fragment.
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Each state method sets all five views and the add button, so exactly one of error, progress,
     * empty or album list is visible. Only the content state shows the shadow and the add button.
     */
    void showErrorState() {
        albumsList.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        shadowView.setVisibility(View.GONE);
        noPhotosView.setVisibility(View.GONE);
        addButtonController.hide();
    }

    void showProgressState() {
        albumsList.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        noPhotosView.setVisibility(View.GONE);
        addButtonController.hide();
    }

    void showContentState() {
        albumsList.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        shadowView.setVisibility(View.VISIBLE);
        noPhotosView.setVisibility(View.GONE);
        addButtonController.show();
    }

    void showEmptyState() {
        albumsList.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
        noPhotosView.setVisibility(View.VISIBLE);
        addButtonController.hide();
    }

    @StyleRes
    @Override
    public int getThemeResourceId() {
        return themeResId;
    }

    /**
     * Icon state re-enables add clicks; progress state blocks them through isProgressShown.
     */
    void showAddButtonIcon() {
        addButtonController.showIconState();
    }

    void showAddButtonProgress() {
        addButtonController.showProgressState();
    }

    void addAlbums(List<IAlbum> albums, ArrayList<IPhoto> selectedPhotosList) {
        // Old album views are removed first, so each call replaces the list instead of appending.
        // An empty albums list leaves it blank.
        albumsList.removeAllViews();
        for (IAlbum iAlbum : albums) {
            final View view = createAlbumView(iAlbum, selectedPhotosList);
            albumsList.addView(view);
        }
    }

    private View createAlbumView(IAlbum album, ArrayList<IPhoto> selectedPhotosList) {
        // Every album view gets the same selectedPhotosList instance.
        final AlbumSocialCompositeView albumView
                = new AlbumSocialCompositeView(getActivity(), AlbumType.SOCIAL, album, selectedPhotosList, new AlbumSocialCompositeView.PhotoActionListener() {
            @Override
            public void onClick(View v, int position, IAlbum album, boolean isSelected) {
                // position indexes the album's photo list. The chosen photo and its selected flag
                // go to the mediator.
                final IPhoto photo = album.getPhotos().get(position);
                mMediator.onPhotoClick(photo, isSelected);
            }
        });
        return albumView;
    }

    /**
     * Holds the add button container and its progress, icon and label children. Each view is
     * null-checked, so the layout may omit any of them.
     */
    class ViewController {
        /**
         * The field starts true, but the constructor ends with showIconState, so a built
         * controller reports false.
         */
        private boolean progressShown = true;

        private View container;
        private View progressView;
        private View iconView;
        private View labelView;

        private ViewController(ViewGroup container, int progressViewId, int iconViewId, int labelViewId) {
            this.container = container;

            progressView = container.findViewById(progressViewId);
            iconView = container.findViewById(iconViewId);
            labelView = container.findViewById(labelViewId);

            showIconState();
        }

        private void show() {
            if(null == container) {
                return;
            }
            container.setVisibility(View.VISIBLE);
        }

        private void hide() {
            if(null == container) {
                return;
            }
            container.setVisibility(View.GONE);
        }

        private void showIconState() {
            // The flag is set before the views change, so isProgressShown is correct even when a
            // child view is missing.
            progressShown = false;
            if(null != progressView) {
                progressView.setVisibility(View.GONE);
            }
            if(null != iconView) {
                iconView.setVisibility(View.VISIBLE);
            }
            if(null != labelView) {
                labelView.setVisibility(View.VISIBLE);
            }
        }

        private void showProgressState() {
            progressShown = true;
            if(null != progressView) {
                progressView.setVisibility(View.VISIBLE);
            }
            if(null != iconView) {
                iconView.setVisibility(View.GONE);
            }
            if(null != labelView) {
                labelView.setVisibility(View.GONE);
            }
        }

        private boolean isProgressShown() {
            return progressShown;
        }
    }

}
