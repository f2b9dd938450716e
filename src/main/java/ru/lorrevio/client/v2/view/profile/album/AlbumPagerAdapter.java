/*
 * Supplies the fragments for the profile album pager. Pages come in this order: an optional
 * greeting, the main photo, the remaining photos, and a final extra-albums page when extra albums
 * are on and no stub photo is used. getPageTypeByPosition maps a position to a type, getCount adds
 * up the pages, and getItem builds the matching fragment. Because getItemPosition returns
 * POSITION_NONE, every page is rebuilt after a data-set change.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.IPhoto;
import ru.lorrevio.client.model.api.v5.Photo;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "AlbumPagerAdapter";

    /**
     * These PAGE_TYPE_* numbers belong to the adapter; AlbumFragment's ALBUM_PAGE_TYPE_* constants
     * use a different numbering.
     */
    public static final int PAGE_TYPE_MAIN = 0;
    public static final int PAGE_TYPE_PHOTO = 1;
    public static final int PAGE_TYPE_GREETING = 2;
    public static final int PAGE_TYPE_EXTRA = 3;

    /**
     * Index 0 lines up with the main page; each other pair's int is used for its page's position
     * correction.
     */
    private List<Pair<Integer, IPhoto>> photos;

    private boolean hasGreeting = false;
    private boolean hasExtraAlbums = false;
    private boolean greetingRejected;
    private boolean useStubPhoto = false;
    private int mainPhotoPosition;
    private String greeting;
    private String greetingError;

    private final boolean editable;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
    }

    public AlbumPagerAdapter(FragmentManager fm, boolean editable) {
        super(fm);
        this.editable = editable;
        photos = new ArrayList<>();
    }

    /**
     * Position of the main photo page
     * @param mainPhotoPosition main photo page position
     */
    public void setMainPhotoPosition(int mainPhotoPosition) {
        this.mainPhotoPosition = mainPhotoPosition;
    }

    public void setPhotos(@NonNull List<Pair<Integer, IPhoto>> photos) {
        // Supplying a photo list also turns on the extra-albums page; clearPhotos turns it off
        // again.
        setHasExtraAlbums(true);
        this.photos = photos;
    }

    public void setHasExtraAlbums(boolean hasExtraAlbums) {
        this.hasExtraAlbums = hasExtraAlbums;
    }

    @PageType public int getPageTypeByPosition(int position) {
        if (hasGreeting && position == 0) return PAGE_TYPE_GREETING;
        if (!useStubPhoto && hasExtraAlbums) {
            // Three photos with a greeting put the extra page at 3 + 1 = 4, after the greeting at
            // 0, the main page at 1 and photos at 2 and 3.
            if (position == photos.size() + (hasGreeting ? 1 : 0)) {
                return PAGE_TYPE_EXTRA;
            }
        }

        return position == (hasGreeting ? 1 : 0) ? PAGE_TYPE_MAIN : PAGE_TYPE_PHOTO;
    }


    public boolean hasGreeting() {
        return hasGreeting;
    }


    public void setGreeting(@Nullable String greetingText, @Nullable String greetingError, boolean greetingRejected) {
        // An editable album always gets a greeting page, even when the greeting is empty;
        // otherwise only non-empty, unrejected text gets one. The rejected flag is kept only for
        // editable albums.
        this.hasGreeting = editable || (!TextUtils.isEmpty(greetingText) && !greetingRejected);
        this.greetingRejected = editable && greetingRejected;

        this.greeting = greetingText;
        this.greetingError = greetingError;
    }

    public void useStubPhoto(boolean useStubPhoto) {
        this.useStubPhoto = useStubPhoto;
    }

    public void clearPhotos() {
        photos.clear();
        hasExtraAlbums = false;
    }

    @Override
    public int getCount() {
        // Three photos with a greeting and extras and no stub give 3 + 1 + 1 + 0 = 5 pages; with a
        // stub the extra page is dropped and one is added for the stub.
        return photos.size() + (hasGreeting ? 1 : 0) + (useStubPhoto || !hasExtraAlbums ? 0 : 1)
                + (useStubPhoto ? 1 : 0);
    }

    @Override
    public Fragment getItem(int position) {
        switch (getPageTypeByPosition(position)) {
            case PAGE_TYPE_GREETING:
                GreetingFragment fragment = GreetingFragment.newInstance(greeting, editable, useStubPhoto, position);
                fragment.updateGreetingError(greetingError, greetingRejected);
                return fragment;
            case PAGE_TYPE_MAIN:
                return MainFragment.newInstance(useStubPhoto, position, position - mainPhotoPosition, hasExtraAlbums, editable);
            case PAGE_TYPE_EXTRA:
                return ExtraAlbumsFragment.newInstance(position);
            default:
                // The greeting offset turns the position into a list index, and the pair's int
                // gives the correction: position 3 with an int of 1 yields 2.
                Pair<Integer, IPhoto> photoAlbum = photos.get(position - (hasGreeting ? 1 : 0));
                return PhotoFragment.newInstance((Photo) photoAlbum.second, position, position - photoAlbum.first);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // No state is handed back for saving.
        return null;
    }
}
