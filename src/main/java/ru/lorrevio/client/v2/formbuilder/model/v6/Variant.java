/*
 * Represents one choice of a select field: a display name plus a value that also serves as its
 * key, with selected and enabled flags and an optional link to a field. Gson fills name and value
 * from JSON. The flags and the link are set through setters and carried through Parcel, whose
 * write and read order must match.
 */
package ru.lorrevio.client.v2.formbuilder.model.v6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;

public class Variant implements Parcelable, IVariant {
    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    private boolean selected;

    /**
     * Defaults to true. Field.addVariant copies this flag explicitly from the source variant when
     * it converts one.
     */
    private boolean enabled = true;

    private IField field;

    public Variant() {
    }

    protected Variant(Parcel parcel) {
        name = parcel.readString();
        value = parcel.readString();
        selected = parcel.readByte() != 0;
        enabled = parcel.readByte() != 0;
        // Uses Field's class loader to resolve the stored field's type when reading it back.
        field = parcel.readParcelable(Field.class.getClassLoader());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String value) {
        this.name = value;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public IField getField() {
        return field;
    }

    @Override
    public void setField(IField field) {
        this.field = field;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * setKey, getKey and getValue all work on the one value field, so changing the key also
     * changes what Field.getVariantByKey matches.
     */
    @Override
    public void setKey(String key) {
        this.value = key;
    }

    @Override
    public String getKey() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Java picks this overload when the argument's static type is Field. It stores into the same
     * field as setField(IField).
     */
    public void setField(Field field){
        this.field = field;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(value);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeParcelable(field, i);
    }

    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        public Variant readFromParcel(Parcel parcel) {
            return new Variant(parcel);
        }

        public Variant[] newVariantArray(int i) {
            return new Variant[i];
        }

        @Override
        public Variant createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Variant[] newArray(int size) {
            return newVariantArray(size);
        }
    };
}
