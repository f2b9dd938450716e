package ru.lorrevio.client.v2.view.photoline.api;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;

import ru.lorrevio.client.model.PhotolineParticipant;
import ru.lorrevio.client.model.PhotolineParticipants;
import ru.lorrevio.client.util.LogHelper;

/**
 * Helper class for storing photoline items in active session
 *
 */
public abstract class PhotolineCacheHelper {

    protected final String TAG;
    /**
     * This same key is used by both save and restore.
     */
    protected static final String BUNDLE_KEY_PHOTOLINE_ITEMS = "bundle_key_photoline_items";

    protected PhotolineCacheHelper() {
        TAG = getClass().getSimpleName();
    }

    /**
     * Put all items of photoline to internal storage
     * @param participants collection of items to store
     */
    public abstract void store(PhotolineParticipants participants);

    /**
     * Get single item from storage
     * @param index position of item
     */
    @Nullable
    public abstract PhotolineParticipant get(int index);

    /**
     * Get current storage size
     */
    public abstract int size();

    /**
     * Get last index
     */
    public abstract int getLastId();

    /**
     * Check if storage is empty
     */
    public abstract boolean isEmpty();

    /**
     * Clear storage
     */
    public abstract void clear();

    /**
     * Save instance of current storage stack to temporary bundle for following restore
     * @param bundle temporary bundle object
     */
    public abstract void saveInstanceState(@NonNull Bundle bundle);

    /**
     * Restore instance of current storage stack from provided temporary bundle
     * @param bundle temporary bundle object
     */
    public void restoreInstanceState(@NonNull Bundle bundle) {
        LogHelper.v(TAG, "Photoline Cache: +++ restoreInstanceState +++");
        // The bundle must hold a list under this key; otherwise items is null and size() throws.
        ArrayList<PhotolineParticipant> items = bundle.getParcelableArrayList(BUNDLE_KEY_PHOTOLINE_ITEMS);
        PhotolineParticipants participants = new PhotolineParticipants();
        // totalCount becomes the restored item count, not any total that was loaded earlier.
        participants.totalCount = items.size();
        participants.items = items;
        // Goes through store so subclasses rebuild their state the same way they do after a load.
        store(participants);
    }

    protected final void saveInstanceState(Collection<PhotolineParticipant> items, @NonNull Bundle bundle) {
        LogHelper.v(TAG, "Photoline Cache: +++ saveInstanceState +++");
        // Copied into an ArrayList because Bundle only accepts ArrayList for parcelable lists.
        ArrayList<PhotolineParticipant> list = new ArrayList<>(items);
        bundle.putParcelableArrayList(BUNDLE_KEY_PHOTOLINE_ITEMS, list);
    }
}
