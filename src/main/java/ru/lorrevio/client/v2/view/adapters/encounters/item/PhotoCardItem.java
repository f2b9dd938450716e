/*
 * Card that wraps one encounters photo and reads the photo's id and owner profile on demand. It
 * also carries a ready flag and a first-in-list mark, which callers set and read.
 */
package ru.lorrevio.client.v2.view.adapters.encounters.item;

import ru.lorrevio.client.model.Gender;
import ru.lorrevio.client.model.api.IEncountersPhoto;
import ru.lorrevio.client.model.api.IProfile;

public class PhotoCardItem implements ICardItem {

    private IEncountersPhoto photo;
    private boolean ready;
    private boolean firstInList = false;

    /**
     * The photo must be non-null, because getPhotoId, toString and both owner getters dereference
     * it.
     */
    public PhotoCardItem(IEncountersPhoto photo, boolean firstInList) {
        this.photo = photo;
        this.firstInList = firstInList;
    }

    @Override
    public int getPhotoId() {
        return photo.getPhotoId();
    }

    public boolean isFirstInList() {
        return firstInList;
    }

    public IEncountersPhoto getPhoto() {
        return photo;
    }

    /**
     * Returns null instead of throwing when the photo has no owner profile, and the gender getter
     * does the same.
     */
    public Integer getPhotoOwnerId() {
        IProfile p = photo.getPhotoOwnerProfile();
        if (p == null) {
            return null;
        }
        return p.getUserId();
    }

    public Gender getPhotoOwnerGender() {
        IProfile p = photo.getPhotoOwnerProfile();
        if (p == null) {
            return null;
        }
        return p.getGender();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public String toString() {
        return String.format("#%s", photo.getPhotoId());
    }

    @Override
    public int getType() {
        return CARD_TYPE_PHOTO;
    }
}
