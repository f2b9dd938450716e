package ru.lorrevio.client.v2.view.photoalbum;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IAlbum;
import ru.lorrevio.client.model.api.IAttachedPhoto;
import ru.lorrevio.client.model.api.v5.Album;
import ru.lorrevio.client.v2.view.activities.BaseActivity;

/**
 * The Activity which shows album photos in full screen mode
 */
public class PhotoViewActivity extends BaseActivity<PhotoViewActivityMediator> {

    /**
     * Built from PhotoViewFragment's name, so every EXTRA_* key carries that prefix. onCreate
     * passes the extras to PhotoViewFragment.newInstance, so renaming either class changes every
     * key.
     */
    public static final String TAG = PhotoViewFragment.class.getSimpleName();
    public static final String EXTRA_THEME_ID = TAG + "_theme_res_id";

    public static final String EXTRA_ANKETA_ID = TAG + "_anketa_id";
    public static final String EXTRA_ALBUM_ID = TAG + "_album_id";
    public static final String EXTRA_PHOTO_ID = TAG + "_photo_id";
    public static final String EXTRA_ALBUM_NAME = TAG + "_album_name";
    public static final String EXTRA_IS_ALBUM_DEFAULT = TAG + "_is_album_default";
    public static final String EXTRA_INITIAL_PHOTO_POSITION = TAG + "_initial_photo_position";
    public static final String EXTRA_PARENT_COMPONENT = TAG + "_parent_component";
    public static final int PARENT_COMPONENT_OTHER = 0;
    public static final int PARENT_COMPONENT_ALBUMS = 1;
    public static final int PARENT_COMPONENT_SELF_PROFILE = 2;
    public static final String EXTRA_USE_PREDEIFNED_PHOTOS = TAG + "_use_predefined_photos";
    public static final String EXTRA_PARCELABLE_PHOTOS = TAG + "_parcelable_photos";

    public static final String EXTRA_COMMENTS_ALLOWED = TAG + "_comments_allowed";

    public static final String EXTRA_INCOGNITO = TAG + "_incognito";
    public static final String EXTRA_INCOGNITO_TEXT_ID = TAG + "_incognito_text_id";
    public static final String EXTRA_INCOGNITO_ICON_ID = TAG + "_incognito_icon_id";

    public static final int REQUEST_CODE = 10007;
    public static final String RESULT_SHOULD_NAVIGATE_TO_ALBUMS = "to_albums";

    /**
     * Source retention only, so the allowed values are checked by lint and not enforced at run
     * time.
     */
    @IntDef({
            PARENT_COMPONENT_OTHER, PARENT_COMPONENT_ALBUMS, PARENT_COMPONENT_SELF_PROFILE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ParentComponent {}

    public PhotoViewActivity() {
    }

    /**
     * Setup window to be transparent or black
     */
    public void setWindowTransparent(boolean isTransparent) {
        // Transparent lets the screen behind show through, and black covers it fully.
        int color = isTransparent ? Color.TRANSPARENT : Color.BLACK;

        ColorDrawable cd = new ColorDrawable(color);
        getWindow().setBackgroundDrawable(cd);
    }

    @Override
    protected PhotoViewActivityMediator createMediator() {
        return new PhotoViewActivityMediator();
    }

    /**
     * Creates intent to open "Default" album
     *
     * @param context Context to create an intent
     * @param anketaId anketa ID to open album for
     * @param initialPosition Initial position in album to show
     * @param themeResId theme resource ID
     * @return Intent to show the pictures
     */
    public static Intent getIntent(Context context, int anketaId, int initialPosition, @StyleRes int themeResId) {
        Resources r = context.getResources();
        String defaultAlbumName = r.getString(R.string.album_visibility_all);
        // Builds the album from id 1 and the album_visibility_all string. The parent component
        // ends up as 0, PARENT_COMPONENT_OTHER.
        return getIntent(context, anketaId, new Album(1, defaultAlbumName), initialPosition, themeResId);
    }

    /**
     * Creates intent to open "Default" album with incognito data
     * @param context Context to create an intent
     * @param anketaId anketa ID to open album for
     * @param initialPosition Initial position in album to show
     * @param themeResId theme resource ID
     * @param isIncognito incognito flag
     * @param incognitoText incognito text
     * @param incognitoIcon incognito icon resource
     * @return Intent to show the pictures
     */
    public static Intent getIntent(
            Context context, int anketaId, int initialPosition, @StyleRes int themeResId,
            boolean isIncognito, String incognitoText, @DrawableRes int incognitoIcon) {
        Resources r = context.getResources();
        String defaultAlbumName = r.getString(R.string.album_visibility_all);
        // Same as the default-album intent, with the three incognito extras added on top.
        Intent intent = getIntent(context, anketaId, new Album(1, defaultAlbumName), initialPosition, themeResId);
        intent.putExtra(EXTRA_INCOGNITO, isIncognito);
        intent.putExtra(EXTRA_INCOGNITO_TEXT_ID, incognitoText);
        intent.putExtra(EXTRA_INCOGNITO_ICON_ID, incognitoIcon);

        return intent;
    }

    /**
     * Creates intent to open the given photo of the given album
     * @param context Context to create an intent
     * @param anketaId anketa ID to open album for
     * @param albumId album ID
     * @param photoId photo ID
     * @param themeResId theme resource ID
     * @return Intent to show the pictures
     */
    public static Intent getIntent(Context context, int anketaId, int albumId, int photoId, @StyleRes int themeResId) {
        Resources r = context.getResources();
        String defaultAlbumName = r.getString(R.string.photo_albums);
        // The initial position and parent component are both 0. The photo to open is given by
        // EXTRA_PHOTO_ID instead.
        Intent intent = getIntent(context, anketaId, new Album(albumId, defaultAlbumName), 0, themeResId, 0);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        return intent;
    }

    /**
     * Creates intent to open the given album
     *
     * @param context Context to create an intent
     * @param anketaId anketa ID to open album for
     * @param album album to send
     * @param initialPosition Initial position in album to show
     * @return Intent to show the pictures
     */
    public static Intent getIntent(Context context, int anketaId, @NonNull IAlbum album, int initialPosition, @StyleRes int themeResId) {
        return getIntent(context, anketaId, album, initialPosition, themeResId, 0);
    }

    /**
     * Creates intent to open the given album
     *
     * @param context Context of the requester
     * @param anketaId anketa ID to open album for
     * @param album album to show
     * @param initialPosition Initial position in album to show
     * @param parentComponent specify which component has invoked this Activity
     * @return Intent to show the pictures
     */
    public static Intent getIntent(Context context, int anketaId, @NonNull IAlbum album, int initialPosition, @StyleRes int themeResId, @ParentComponent int parentComponent) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_ANKETA_ID, anketaId);
        intent.putExtra(EXTRA_ALBUM_ID, album.getId());
        intent.putExtra(EXTRA_ALBUM_NAME, album.getName());
        intent.putExtra(EXTRA_IS_ALBUM_DEFAULT, album.isDefault());
        intent.putExtra(EXTRA_INITIAL_PHOTO_POSITION, initialPosition);
        intent.putExtra(EXTRA_PARENT_COMPONENT, parentComponent);
        intent.putExtra(EXTRA_THEME_ID, themeResId);
        return intent;
    }

    public static Intent getIntent(
            Context context, int anketaId, @NonNull IAlbum album, int initialPosition,
            @StyleRes int themeResId,
            boolean isIncognito, @ParentComponent int parentComponent) {
        Intent intent = getIntent(context, anketaId, album, initialPosition, themeResId, parentComponent);
        intent.putExtra(EXTRA_INCOGNITO, isIncognito);

        return intent;
    }

    public static Intent getIntent(Context context, int anketaId, int initialPosition, @StyleRes int themeResId, boolean isIncognito) {
        Intent intent = getIntent(context, anketaId, initialPosition, themeResId);
        intent.putExtra(EXTRA_INCOGNITO, isIncognito);

        return intent;
    }

    /**
     * The inner call stores parent component 0 through the default-album chain. The putExtra below
     * overwrites it with the given value.
     */
    public static Intent getIntent(Context context, int anketaId, int initialPosition, @StyleRes int themeResId, boolean isIncognito, @ParentComponent int parentComponent) {
        Intent intent = getIntent(context, anketaId, initialPosition, themeResId, isIncognito);
        intent.putExtra(EXTRA_PARENT_COMPONENT, parentComponent);

        return intent;
    }

    /**
     * Creates intent to view a predefined list of photos
     *
     * @param context Context of the requester
     * @param anketaId anketa ID to open album for
     * @param commentsAllowed if true, comments are allowed
     * @param initialPosition initial position in album to show
     * @return Intent to show the pictures
     */
    public static Intent getIntent(Context context, int anketaId, List<IAttachedPhoto> photos, int initialPosition, boolean commentsAllowed, @StyleRes int themeResId) {
        // putParcelableArrayListExtra needs an ArrayList of Parcelable, so the photos are copied
        // into one. photos must be non-null.
        ArrayList<Parcelable> parcelablePhotos = new ArrayList<>();
        parcelablePhotos.addAll(photos);

        // This intent carries no album extras. EXTRA_USE_PREDEIFNED_PHOTOS marks that the photo
        // list comes from EXTRA_PARCELABLE_PHOTOS.
        Intent intent = new Intent(context, PhotoViewActivity.class);

        intent.putExtra(EXTRA_ANKETA_ID, anketaId);

        intent.putExtra(EXTRA_USE_PREDEIFNED_PHOTOS, true);
        intent.putParcelableArrayListExtra(EXTRA_PARCELABLE_PHOTOS, parcelablePhotos);

        intent.putExtra(EXTRA_INITIAL_PHOTO_POSITION, initialPosition);
        intent.putExtra(EXTRA_COMMENTS_ALLOWED, commentsAllowed);
        intent.putExtra(EXTRA_THEME_ID, themeResId);

        return intent;
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(R.style.PhotoViewTransparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content is laid out under the system bars. LAYOUT_STABLE keeps the insets from changing
        // when the bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_photoview);

        FragmentManager fragmentManager = getFragmentManager();
        // After recreation the fragment manager restores the fragment under its tag. It is reused
        // then, instead of building a second one from the extras.
        PhotoViewFragment fragment = (PhotoViewFragment)
                fragmentManager.findFragmentByTag(PhotoViewFragment.TAG);

        if (fragment == null) {
            fragment = PhotoViewFragment.newInstance(getIntent().getExtras());
        }

        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, PhotoViewFragment.TAG)
                .commit();

        // Runs the commit now so the fragment is attached when onCreate returns. findPhotoFragment
        // in onBackPressed relies on that.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        PhotoViewFragment photoFragment = findPhotoFragment();
        // findPhotoFragment finds the fragment added in onCreate. Returning true means the
        // fragment consumed the back press.
        boolean handledByFragment = photoFragment.onBackPressed();
        if (!handledByFragment) {
            super.onBackPressed();
        }
    }

    private PhotoViewFragment findPhotoFragment() {
        return (PhotoViewFragment)getFragmentManager().findFragmentByTag(PhotoViewFragment.TAG);
    }
}
