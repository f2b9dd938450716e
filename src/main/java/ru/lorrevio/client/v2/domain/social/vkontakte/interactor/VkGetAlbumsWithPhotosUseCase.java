/*
 * Pairs every album with its photos. It fetches the user's albums synchronously, adds the profile,
 * saved and tagged pseudo-albums, then starts one thread per album to request its photos, retrying
 * on error code -101 for up to 30 seconds. Each thread stores its result or error in a shared
 * list, then sets its slot in a finished array under mLock. The calling thread waits on mLock
 * until every slot is set. A recorded error ends the wait with a BundledException that carries the
 * errors gathered so far.
 */
package ru.lorrevio.client.v2.domain.social.vkontakte.interactor;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.executor.PostExecuteScheduler;
import ru.lorrevio.client.v2.domain.executor.ThreadExecutor;
import ru.lorrevio.client.v2.domain.executor.UseCase;
import ru.lorrevio.client.v2.domain.social.vkontakte.VkontakteSocialEndpoint;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbum;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.album.VkontakteAlbumWithPhotos;
import ru.lorrevio.client.v2.domain.social.vkontakte.model.photo.VkontaktePhoto;
import ru.lorrevio.client.v2.utils.BundledException;
import ru.lorrevio.client.v2.utils.ValueUtility;

public class VkGetAlbumsWithPhotosUseCase extends UseCase<List<VkontakteAlbumWithPhotos>> {

    /**
     * Guards the finished array and carries the wait/notify handshake between the album threads
     * and the waiting caller. The result and error lists are guarded by this object's own monitor
     * instead.
     */
    protected Object mLock = new Object();

    public VkGetAlbumsWithPhotosUseCase(ThreadExecutor threadExecutor, PostExecuteScheduler postExecuteScheduler) {
        super(threadExecutor, postExecuteScheduler);
    }

    @Override
    protected List<VkontakteAlbumWithPhotos> doAction() {

        List<VkontakteAlbum> albums;
        // Uses the constructor without an executor, so doAction runs synchronously on this thread.
        VkGetAlbumsUseCase getAlbumsUseCase = new VkGetAlbumsUseCase();
        albums = getAlbumsUseCase.doAction();

        return collectAlbumsWithPhotos(albums);
    }

    /**
     * Synchronized because every album thread appends to the same ArrayList. A null item is
     * ignored.
     */
    synchronized void addResult(List<VkontakteAlbumWithPhotos> result, @Nullable VkontakteAlbumWithPhotos item) {
        if (item !=  null) {
            result.add(item);
        }
    }

    synchronized void addError(List<Throwable> errors, @Nullable VkUseCaseException e) {
        if (e != null) {
            errors.add(e);
        }
    }

    /**
     * Requests the photos of every album on its own thread, retrying on error code -101
     * for up to 30 seconds, and waits until all requests have finished.
     */
    List<VkontakteAlbumWithPhotos> collectAlbumsWithPhotos(final List<VkontakteAlbum> albums) {
        // Adds to the caller's list itself, so the list passed in must be modifiable.
        albums.add(VkontakteAlbum.create(VkontakteSocialEndpoint.STANDARD_ALBUM_ID_PROFILE));
        albums.add(VkontakteAlbum.create(VkontakteSocialEndpoint.STANDARD_ALBUM_ID_SAVED));
        albums.add(VkontakteAlbum.create(VkontakteSocialEndpoint.TAGGED));

        // The list is sorted by VkontakteAlbum's own ordering. Results are added in whatever order
        // the threads finish, so the returned list need not follow this order.
        Collections.sort(albums);

        final List<VkontakteAlbumWithPhotos> result = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        // One flag per album, set only by that album's thread. The wait below ends when all flags
        // are true.
        final boolean[] finished = new boolean[albums.size()];
        Arrays.fill(finished, false);
        LogHelper.v(TAG, "Total albums: " + albums.size());
        for (int i = 0; i < albums.size(); i++) {
            final int index = i;
            // The start time is taken when the thread is created, so its 30-second budget starts
            // before it runs.
            final long startTime = System.currentTimeMillis();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long endTime = startTime;
                    List<VkontaktePhoto> photos = null;
                    VkUseCaseException exception = null;
                    boolean done;
                    LogHelper.d(TAG, "Issued request: " + (index + 1) + " / " + albums.size());
                    // Each pass makes one request, and done stays true unless the error code is
                    // -101. Example: a -101 at 0 ms pauses for 1000 ms plus the random part (1500
                    // ms if that part is 500). endTime is then refreshed and the loop repeats.
                    // Once 30000 ms have elapsed, the loop exits with the last -101 still in
                    // exception, which is then recorded as an error.
                    while ((endTime - startTime) < 30000L) {
                        done = true;
                        VkUseCase<List<VkontaktePhoto>> useCaseToExecute;
                        // The TAGGED pseudo-album is matched by its title and fetched with the
                        // tagged-photos request.
                        if (albums.get(index).getTitle().equals(VkontakteSocialEndpoint.TAGGED)) {
                            useCaseToExecute = new VkGetTaggedPhotosUseCase();
                        } else {
                            useCaseToExecute = new VkGetPhotosUseCase(albums.get(index).getStringId());
                        }
                        try {
                            photos = useCaseToExecute.doAction();
                            // Clears a -101 left by an earlier pass, so a later success counts as
                            // a success.
                            exception = null;
                            LogHelper.d(TAG, "Received from request: " + (index + 1) + " / " + albums.size());
                        } catch (VkUseCaseException e) {
                            LogHelper.e(TAG, "Failed to issue request: " + (index + 1) + " / " + albums.size() +
                                    ", errorCode: " + e.getErrorCode());
                            if (e.getErrorCode() == -101) {
                                try {
                                    Thread.sleep(1000 + ValueUtility.random(100L, 1000L));
                                } catch (InterruptedException ie) {
                                    // An interrupt during the pause is swallowed and the flag
                                    // cleared, and the retry goes ahead.
                                    Thread.interrupted();
                                }
                                LogHelper.d(TAG, "Repeat request: " + (index + 1) + " / " + albums.size());
                                exception = e;
                                done = false;
                            } else {
                                // Any other error code is not retried. done stays true and the
                                // loop ends with the exception set.
                                LogHelper.e(TAG, "Unhandled exception");
                                exception = e;
                            }
                        }
                        if (done) {
                            break;
                        }
                        endTime = System.currentTimeMillis();
                    }

                    if (exception == null) {
                        VkontakteAlbumWithPhotos albumWithPhotos = VkontakteAlbumWithPhotos.createFrom(albums.get(index));
                        albumWithPhotos.setPhotos(photos);
                        addResult(result, albumWithPhotos);
                    } else {
                        addError(errors, exception);
                    }

                    // The flag is set last, after the result or error is stored, so the waiting
                    // thread sees the outcome once it checks the flags.
                    synchronized (mLock) {
                        finished[index] = true;
                        mLock.notify();
                    }
                }
            }).start();
        }
        LogHelper.v(TAG, "All requests have been issued. Waiting for finish...");
        synchronized (mLock) {
            // The flags are checked before each wait, so a notify sent before this point is not
            // lost.
            while (!ValueUtility.isAllTrue(finished)) {
                try {
                    mLock.wait();
                    // Throws on the first wake-up that finds an error, without waiting for the
                    // remaining threads. Those threads keep running and still write to the lists.
                    if (!errors.isEmpty()) {
                        LogHelper.e(TAG, "An unhandled exceptions has occurred. Throw them further...");
                        throw new BundledException.Builder().addErrors(errors).build();
                    }
                } catch (InterruptedException e) {
                    // An interrupt is swallowed, and the loop checks the flags and waits again.
                    Thread.interrupted();
                }
            }
            // Catches errors stored by the last threads, after every flag has been set.
            if (!errors.isEmpty()) {
                LogHelper.e(TAG, "An unhandled exceptions has occurred. Throw them further...");
                throw new BundledException.Builder().addErrors(errors).build();
            }
        }
        LogHelper.v(TAG, "Finished all requests for Vkontakte albums, total: " + result.size());

        return result;
    }

}
