/*
 * Holds one selectable option of a form field: its key, display name and selected and enabled
 * flags, filled either from JSON through extract or from a Parcel through CREATOR. Identity is the
 * key alone, because equals and hashCode ignore the name and both flags, so two variants with the
 * same key are equal and collide in sets and maps. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package ru.lorrevio.client.v2.formbuilder.model.v5;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.v2.formbuilder.model.IField;
import ru.lorrevio.client.v2.formbuilder.model.IVariant;

/**
 * Selectable variant of a form field, which can be "enabled" or "disabled".
 */
public class Variant implements MambaModel, IVariant {

    public String key;
    public String name;
    public boolean selected;
    /**
     * Starts true and extract never touches it, so a variant built from JSON stays enabled until
     * setEnabled(false) is called; only the Parcel round trip carries the flag over.
     */
    private boolean enabled = true;

    public Variant() {
    }

    private Variant(Parcel source) {
        this.key = source.readString();
        this.name = source.readString();
        // Booleans travel as ints: true is written as 1, and any other value reads back as false.
        // The read order key, name, selected, enabled mirrors writeToParcel.
        this.selected = source.readInt() == 1;
        this.enabled = source.readInt() == 1;
    }

    @Override
    public void extract(JSONObject jsonData) throws JSONException {
        // optString gives an empty string for a missing key and optBoolean gives false, so absent
        // fields never throw here.
        key = jsonData.optString("key");
        name = jsonData.optString("name");
        selected = jsonData.optBoolean("selected");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeString(name);
        parcel.writeInt(selected ? 1 : 0);
        parcel.writeInt(enabled ? 1 : 0);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getValue() {
        return key;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ru.lorrevio.client.v2.formbuilder.model.v6.Field getField() {
        return null;
    }

    @Override
    public void setField(IField field) {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Variant)) return false;

        Variant variant = (Variant) o;
        // Null keys count as equal, so two variants whose keys are both null compare equal.
        if (key != null ? !key.equals(variant.key) : variant.key != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only the key, with 0 for a null key, which keeps it consistent with equals.
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Variant[" + hashCode() + "]{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", selected=" + selected +
                ", mIsEnabled=" + enabled +
                '}';
    }

    public static final Parcelable.Creator<Variant> CREATOR = new Parcelable.Creator() {
        public Variant createVariant(Parcel source) {
            // createFromParcel delegates here, so unparceling always goes through the private
            // Parcel constructor.
            return new Variant(source);
        }

        public Variant[] createVariantArray(int size) {
            return new Variant[size];
        }

        @Override
        public Variant createFromParcel(Parcel source) {
            return createVariant(source);
        }

        @Override
        public Variant[] newArray(int size) {
            return createVariantArray(size);
        }
    };

}
