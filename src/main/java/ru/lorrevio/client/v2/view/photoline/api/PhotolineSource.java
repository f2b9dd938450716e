package ru.lorrevio.client.v2.view.photoline.api;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.model.PhotolineParticipant;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;

/**
 * Photoline data source.
 * All Photoline related data extraction is available via sinks {@link PhotolineSink}
 *
 * And one more type of source - Photoline Updater is available via implementing an Updater
 * {@link PhotolineSource.UpdaterThread}
 *
 * See also {@link PhotolineController}
 *
 */
public abstract class PhotolineSource<T> implements IPhotolineSource, PhotolineSink.IPhotolineGetter {

    protected final String TAG;

    protected final PhotolineCacheHelper mPhotolineCacheHelper;

    /**
     * Keyed by tag. Adding an existing tag replaces that sink and resets its cursor to 0.
     */
    protected final Map<String, PhotolineSink> mSinks;
    protected PhotolineSource<T>.UpdaterThread mUpdaterThread;
    /**
     * Default period, in milliseconds, between photoline loads.
     */
    protected final int UPDATE_TIMEOUT = 5000;
    /**
     * Used only for the first sleep; after that the thread resets it to UPDATE_TIMEOUT. Example:
     * setInitialDelay(0) loads at once, then every 5000 ms.
     */
    protected int mUpdateTimeout = UPDATE_TIMEOUT;

    protected int mPlaceCode;

    /**
     * Initialize source with a predefined cache helper
     */
    protected PhotolineSource(PhotolineCacheHelper cacheHelper) {
        TAG = getClass().getSimpleName();
        mPhotolineCacheHelper = cacheHelper;
        mSinks = new HashMap<>();
    }

    /**
     * Set initial delay for updater thread
     * @param initialDelay initial delay in millis
     */
    public void setInitialDelay(int initialDelay) {
        // Call this before startUpdater; the value is consumed by the next thread's first sleep.
        mUpdateTimeout = initialDelay;
    }

    @Override
    @Nullable
    public PhotolineParticipant getParticipant(int position) {
        return mPhotolineCacheHelper.get(position);
    }

    public int size() {
        return mPhotolineCacheHelper.size();
    }

    /******** Sink related methods ********/

    /**
     * Extract next participant from source using given sink name
     * @param sinkTag string sink name represent every fragment by it`s unique tag
     * @return participant instance or null on end of list
     */
    @Override
    @Nullable
    public PhotolineParticipant next(String sinkTag) {
        // An unknown tag also returns null, which is indistinguishable from the end of the list.
        if (mSinks.containsKey(sinkTag)) {
            return mSinks.get(sinkTag).getNextParticipant();
        } else {
            return null;
        }
    }

    /**
     * Extract participant from source using given sink name at specific position in list
     * @param sinkTag string sink name represent every fragment by it`s unique tag
     * @return participant instance or null on end of list or unknown sink
     */
    @Override
    @Nullable
    public PhotolineParticipant get(String sinkTag, int index) {
        if (mSinks.containsKey(sinkTag)) {
            return mSinks.get(sinkTag).getParticipantAt(index);
        } else {
            return null;
        }
    }

    @Override
    public int getPlaceCode() {
        return mPlaceCode;
    }

    /**
     * Starts new update request.
     * NB: Do not call this method by yourself. Unless you may know what are you doing.
     * First, try to call {@link PhotolineController} methods to update or load photoline items
     */
    public void startUpdater(Callbacks.ObjectCallback<T> callback) {
        // Stops the previous thread first so only one loop keeps loading. The old thread finishes
        // its current sleep and then exits without loading.
        stopUpdater();
        mUpdaterThread = new UpdaterThread();
        mUpdaterThread.setCallback(callback);
        mUpdaterThread.start();
    }

    public void stopUpdater() {
        // Only clears the flag and does not interrupt. The thread stops after its current sleep,
        // or after a load that is already running.
        if (mUpdaterThread != null) {
            mUpdaterThread.terminate();
        }
    }

    /**
     * Get sink with given tag
     * @param tag string sink name represent every fragment by it`s unique tag
     * @return sink instance of null if not found
     */
    @Nullable
    public PhotolineSink getSink(String tag) {
        return mSinks.get(tag);
    }

    /**
     * Add sink by it`s tag
     * @param tag string sink name represent every fragment by it`s unique tag
     * @return a sink
     */
    @NonNull
    public PhotolineSink addSink(String tag) {
        // Passes this source as the getter, so every sink reads through the shared cache helper.
        PhotolineSink sink = new PhotolineSink(tag, this);
        mSinks.put(tag, sink);
        return sink;
    }

    public void refreshSink(String tag) {
        if (mSinks.containsKey(tag)) {
            mSinks.get(tag).refresh();
        }
    }

    /**
     * Release source if needed
     */
    public abstract void recycle();

    /**
     * Removes sink by it`s tag
     * @param tag string sink name
     */
    public void removeSink(String tag) {
        mSinks.remove(tag);
    }

    /**
     * Removes all sinks
     */
    public void removeAllSinks() {
        mSinks.clear();
    }

    /******************** Abstract I/O methods *******************/

    /**
     * Load next participants from photoline. Generic implementation
     */
    public abstract void loadPhotoline(Callbacks.ObjectCallback<T> callback);

    /**
     * Save instance of current source dataset stack to temporary bundle for following restore
     * @param bundle temporary bundle object
     */
    public void saveInstanceState(@NonNull Bundle bundle) {
        mPhotolineCacheHelper.saveInstanceState(bundle);
    }

    /**
     * Restore instance of current source dataset stack from provided temporary bundle. Generic implementation
     * @param bundle temporary bundle object
     */
    public void restoreInstanceState(@NonNull Bundle bundle) {
        mPhotolineCacheHelper.restoreInstanceState(bundle);
    }

    /**
     * Updater thread for photoline items. Uses for refresh or add more items
     * to photoline dataset. See {@link PhotolineSource#startUpdater(Callbacks.ObjectCallback)}
     */
    class UpdaterThread extends Thread {

        private boolean running = false;

        private Callbacks.ObjectCallback<T> callback;

        private UpdaterThread() {}

        private void setCallback(Callbacks.ObjectCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public synchronized void start() {
            // The flag is set before the thread starts so the loop sees true on its first check.
            running = true;
            super.start();
        }

        @Override
        public void run() {
            LogHelper.v(TAG, "Updater thread started");
            while (running) {

                try {
                    LogHelper.v(TAG, "Updater thread idle...");
                    Thread.currentThread().sleep(mUpdateTimeout);
                    // Resets the initial delay so every later cycle waits the default period.
                    mUpdateTimeout = UPDATE_TIMEOUT;
                    // Checked again after sleeping, so terminate() during a sleep skips the load.
                    if (running) {
                        LogHelper.v(TAG, "Updater thread processing...");
                        // Runs on the updater thread, not on the main thread.
                        loadPhotoline(callback);
                    } else {
                        LogHelper.v(TAG, "Updater thread terminating...");
                    }
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop: the flag is set and then cleared, and
                    // the next pass sleeps again. Only terminate() stops the thread.
                    LogHelper.e(TAG, "Spurious interruption");
                    Thread.currentThread().interrupt();
                    Thread.interrupted();
                }
            }
            LogHelper.v(TAG, "Updater thread stopped");
        }

        public void terminate() {
            running = false;
        }
    }
}
