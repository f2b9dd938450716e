/*
 * Base class for each page fragment of the profile album pager. It requires the host activity to
 * implement AlbumExhibitor and reads the current album id from it once the activity is created.
 * The subclasses shown here keep an AlbumPageTag, which is a parcelable pair of adapter position
 * and page type. They set it as their root view's tag, and that tag is how AlbumPageTransformer
 * learns what each page is while the pager scrolls.
 */
package ru.lorrevio.client.v2.view.profile.album;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public abstract class AlbumFragment<MediatorClass extends FragmentMediator> extends BaseFragment<MediatorClass> {

    protected static final String BUNDLE_KEY_PAGE_TAG = "bundle_key_page_tag";
    protected static final String BUNDLE_KEY_POSITION_CORRECTION = "bundle_key_position_correction";

    public static final int ALBUM_PAGE_TYPE_MAIN = 0;
    public static final int ALBUM_PAGE_TYPE_GREETING = 1;
    public static final int ALBUM_PAGE_TYPE_PHOTO = 2;
    public static final int ALBUM_PAGE_TYPE_EXTRA = 3;


    /**
     * The name comes from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected AlbumPageTag mAlbumPageTag;
    /**
     * Stays at -2 until onActivityCreated replaces it with the host's current album id.
     */
    protected int mAlbumId = -2;
    protected int mPositionCorrection = 0;

    /**
     * Source-only marker for the ALBUM_PAGE_TYPE_* values; it lists no allowed values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AlbumPageType {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing at attach time catches a wrong host before onActivityCreated casts it.
        if (!(activity instanceof AlbumExhibitor)) {
            throw new IllegalStateException("Parent Activity must implement AlbumExhibitor interface");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAlbumId = ((AlbumExhibitor) getActivity()).getCurrentAlbumId();
        LogHelper.v(TAG, "Obtained current album id: " + mAlbumId);
    }

    @Override
    public boolean mustBeRetainable() {
        return false;
    }

    public static final class AlbumPageTag implements Parcelable {
        final private int position;
        final private int pageType;

        AlbumPageTag(int position, int pageType) {
            this.position = position;
            this.pageType = pageType;
        }

        /**
         * Fields are read in the same order that writeToParcel writes them, position first and
         * then page type, so the two methods must stay in step.
         */
        private AlbumPageTag(Parcel in) {
            this.position = in.readInt();
            this.pageType = in.readInt();
        }

        public int getPosition() {
            return position;
        }

        int getPageType() {
            return pageType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.position);
            dest.writeInt(this.pageType);
        }

        /**
         * Both framework methods delegate to parseParcel and newTagArray.
         */
        public static final Parcelable.Creator<AlbumPageTag> CREATOR
                = new Parcelable.Creator<AlbumPageTag>() {
            public AlbumPageTag parseParcel(Parcel in) {
                return new AlbumPageTag(in);
            }

            public AlbumPageTag[] newTagArray(int size) {
                return new AlbumPageTag[size];
            }

            @Override
            public AlbumPageTag[] newArray(int size) {
                return newTagArray(size);
            }

            @Override
            public AlbumPageTag createFromParcel(Parcel in) {
                return parseParcel(in);
            }
        };
    }
}
