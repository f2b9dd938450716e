/*
 * Shows one extra profile photo as an album pager page, drawing it with a PhotoView that loads the
 * photo's huge URL with top cropping and shows its status. The factory puts the photo, page tag
 * and position correction into the arguments, and onCreate restores them before onCreateView uses
 * them. PhotoView events are routed from one listener field. A reject tap opens the reject screen,
 * a photo tap opens the photo through the host activity, and a stub tap starts the main photo
 * upload through the mediator. Close and incognito events do nothing.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.v2.view.photoalbum.PhotoOpener;
import ru.lorrevio.client.v2.view.photoalbum.PhotoView;
import ru.lorrevio.client.v2.view.reject.RejectContentActivity;
import ru.lorrevio.client.v2.view.support.utility.ImageTransform;

/**
 * Фрагмент дополнительного фото профиля
 */

public class PhotoFragment extends AlbumFragment<PhotoFragmentMediator> {

    /**
     * Protected so subclasses read the photo with the same key that newInstance writes.
     */
    protected static final String BUNDLE_KEY_PHOTO = "bundle_key_photo";
    protected IPhoto mPhoto;

    protected PhotoView mPhotoView;

    public PhotoFragment() {
    }

    public static PhotoFragment newInstance(@NonNull IPhoto photo, int position, int positionCorrection) {
        PhotoFragment instance = new PhotoFragment();

        // The second tag value is 2 here and 0 in MainFragment's page tag.
        AlbumPageTag pageTag = new AlbumPageTag(position, 2);

        final Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY_PHOTO, photo);
        args.putParcelable("bundle_key_page_tag", pageTag);
        args.putInt("bundle_key_position_correction", positionCorrection);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        mPhoto = args.getParcelable(BUNDLE_KEY_PHOTO);
        mAlbumPageTag = args.getParcelable("bundle_key_page_tag");
        mPositionCorrection = args.getInt("bundle_key_position_correction", 0);
    }

    @Override
    protected PhotoFragmentMediator createMediator() {
        return new PhotoFragmentMediator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new PhotoView is created on each call, and mPhotoView is replaced with it; mPhoto must
        // already be restored by onCreate, or getHugePhotoUrl throws NullPointerException.
        mPhotoView = new PhotoView(getActivity());
        mPhotoView.showPhoto(mPhoto.getHugePhotoUrl(), ImageTransform.TOP_CROP);
        mPhotoView.showStatus(mPhoto.getStatus());
        mPhotoView.setListener(photoViewListener);
        mPhotoView.setTag(mAlbumPageTag);
        return mPhotoView;
    }

    /**
     * A field initializer, so the listener exists before onCreateView attaches it. It reads
     * mAlbumId and the tag at event time through the enclosing fragment.
     */
    PhotoView.Listener photoViewListener = new PhotoView.Listener() {
        @Override
        public void onRejectClick() {
            Intent intent = new Intent(getActivity(), RejectContentActivity.class);
            // The reject screen receives content type 0 as its only extra.
            intent.putExtra("in_bundleKey_rejectContentType", 0);
            startActivity(intent);
        }

        @Override
        public void onClosePhoto() {
        }

        @Override
        public void onPhotoClick(PhotoView photoView) {
            // The instanceof check means a host that does not implement PhotoOpener ignores the
            // tap, whereas MainFragment casts without checking.
            if (getActivity() instanceof PhotoOpener) {
                if (mAlbumId == -2) {
                    // nothing
                } else {
                    ((PhotoOpener) getActivity()).openPhoto(mAlbumId, mAlbumPageTag.getPosition() - mPositionCorrection);
                }
            }
        }

        @Override
        public void onSendIncognitoRequest() {
        }

        @Override
        public void onStubImageClick() {
            // mMediator is the PhotoFragmentMediator returned by createMediator. Its loader exists
            // only after onMediatorCreate has run.
            mMediator.startMainPhotoUpload();
        }
    };
}
