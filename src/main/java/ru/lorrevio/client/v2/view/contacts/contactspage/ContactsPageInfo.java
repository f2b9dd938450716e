/*
 * Holds what one contacts page needs and carries it in a Parcel. The public constructor sets all
 * seven fields once, and none of them change afterwards. writeToParcel writes the fields in
 * declaration order, and the private Parcel constructor reads them back in that same order. Adding
 * or reordering a field means changing both methods together; otherwise values land in the wrong
 * fields, because the Parcel holds the values without their names.
 */
package ru.lorrevio.client.v2.view.contacts.contactspage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one contacts page shows: its folder, the folder trait, the filter of the list, and the ids
 * of the special folders that the page's actions move contacts to (-1 when there is none).
 */
public class ContactsPageInfo implements Parcelable {

    /**
     * Android uses this field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ContactsPageInfo> CREATOR = new Parcelable.Creator<ContactsPageInfo>() {
        @Override
        public ContactsPageInfo createFromParcel(Parcel in) {
            return new ContactsPageInfo(in);
        }

        @Override
        public ContactsPageInfo[] newArray(int size) {
            return new ContactsPageInfo[size];
        }
    };

    private final String title;
    private final int folderId;
    private final int folderTrait;
    private final String filter;
    private final int favoriteFolderId;
    private final int ignoredFolderId;
    private final int commonFolderId;

    public ContactsPageInfo(String title, int folderId, int folderTrait, String filter,
                            int favoriteFolderId, int ignoredFolderId, int commonFolderId) {
        this.title = title;
        this.folderId = folderId;
        this.folderTrait = folderTrait;
        this.filter = filter;
        this.favoriteFolderId = favoriteFolderId;
        this.ignoredFolderId = ignoredFolderId;
        this.commonFolderId = commonFolderId;
    }

    /**
     * Read order mirrors writeToParcel.
     */
    private ContactsPageInfo(Parcel in) {
        // Every field is final, so each one must be assigned here, in the order writeToParcel
        // wrote them.
        title = in.readString();
        folderId = in.readInt();
        folderTrait = in.readInt();
        filter = in.readString();
        favoriteFolderId = in.readInt();
        ignoredFolderId = in.readInt();
        commonFolderId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel's writeString accepts null and readString returns it, so a null title or filter
        // survives the round trip.
        dest.writeString(title);
        dest.writeInt(folderId);
        dest.writeInt(folderTrait);
        dest.writeString(filter);
        dest.writeInt(favoriteFolderId);
        dest.writeInt(ignoredFolderId);
        dest.writeInt(commonFolderId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getFolderTrait() {
        return folderTrait;
    }

    public String getFilter() {
        return filter;
    }

    public int getFavoriteFolderId() {
        return favoriteFolderId;
    }

    public int getCommonFolderId() {
        return commonFolderId;
    }
}
