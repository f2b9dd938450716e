/*
 * Carries a folder's id, name and icon name between components as a Parcelable. The shorter
 * constructors fill missing values with 0 and empty strings.
 */
package ru.lorrevio.client.model.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Класс для передачи в фрагмент переносимых свойств папки.
 *
 */
public class FolderOptions implements Parcelable {
    /** id папки в бд */
    public int id;
    /** имя папки */
    public String name;
    /** имя иконки папки */
    public String iconName;

    /**
     * Defaults to id 0 and an empty name, and reaches an empty icon name through the two-argument
     * constructor.
     */
    public FolderOptions(){
        this(0, "");
    }

    public FolderOptions(int id, String name){
        this(id, name, "");
    }

    public FolderOptions(int id, String name, String iconName){
        this.id = id;
        this.name = name;
        this.iconName = iconName;
    }

    /**
     * Private, so parcels are read only through CREATOR; fields come back in the order
     * writeToParcel writes them: id, name, icon name.
     */
    private FolderOptions(Parcel parcel){
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.iconName = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(iconName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FolderOptions> CREATOR = new Parcelable.Creator<FolderOptions>(){

        @Override
        public FolderOptions createFromParcel(Parcel source) {
            return new FolderOptions(source);
        }

        @Override
        public FolderOptions[] newArray(int size) {
            return new FolderOptions[size];
        }
    };
}
