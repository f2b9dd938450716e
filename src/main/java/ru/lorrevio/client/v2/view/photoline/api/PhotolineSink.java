/*
 * Per-consumer read cursor over a participant list. getNextParticipant reads at nextIndex and
 * advances it, getParticipantAt reads any position without moving it, and refresh rewinds to the
 * start. Data comes from the IPhotolineGetter, which PhotolineSource passes in as itself in
 * addSink.
 */
package ru.lorrevio.client.v2.view.photoline.api;

import android.support.annotation.Nullable;

import ru.lorrevio.client.model.PhotolineParticipant;
import ru.lorrevio.client.util.LogHelper;

/**
 * Photoline data sink. Uses for the next participants iteration
 * Sinks are stored into {@link PhotolineSource}
 * and have shared access.
 *
 */
public class PhotolineSink {

    private static final String logTag = PhotolineSink.class.getSimpleName();

    private IPhotolineGetter getter;

    private int nextIndex;

    private final String sinkTag;

    interface IPhotolineGetter {
        @Nullable
        PhotolineParticipant getParticipant(int position);
        int getPlaceCode();
    }

    PhotolineSink(String sinkTag, IPhotolineGetter getter) {
        this.sinkTag = sinkTag;
        this.nextIndex = 0;
        this.getter = getter;
    }

    @Nullable
    PhotolineParticipant getNextParticipant() {
        if (getter != null) {
            // The index advances even when null is returned, so calls past the end keep moving
            // forward until refresh.
            return getter.getParticipant(nextIndex++);
        } else {
            return null;
        }
    }

    @Nullable
    PhotolineParticipant getParticipantAt(int index) {
        if (getter != null) {
            return getter.getParticipant(index);
        } else {
            return null;
        }
    }

    public void refresh() {
        LogHelper.v(logTag, "Refreshing sink with tag: " + sinkTag);
        nextIndex = 0;
    }

    public int getPlaceCode() {
        return getter.getPlaceCode();
    }
}
