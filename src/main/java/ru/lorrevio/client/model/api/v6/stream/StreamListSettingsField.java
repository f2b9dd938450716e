/*
 * Settings field definition with a label, a parameter name and a list of selectable variants, read
 * from JSON by Gson and parcelable. The variants are parcelled as a typed list of
 * StreamListSettingsVariant, while callers receive them through getVariants as a list of the
 * ISettingsVariant interface.
 */
package ru.lorrevio.client.model.api.v6.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.ISettingsVariant;

/**
 * JSON:
 * {
 *   "label": "Возраст",
 *   "name": "ageRange",
 *   "variants": [
 *     {
 *       "name": "18+",
 *       "value": "18"
 *     },
 *     {
 *       "name": "20+",
 *       "value": "20"
 *     }
 *   ]
 * }
 */
public class StreamListSettingsField implements ISettingsField {

    @SerializedName("label")
    private String mLabel;

    @SerializedName("name")
    private String mName;

    @SerializedName("variants")
    private List<StreamListSettingsVariant> mVariants;

    // копия списка вариантов, чтобы изменения извне не затрагивали mVariants
    private List<ISettingsVariant> mVariantsReadOnly;

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public List<ISettingsVariant> getVariants() {
        // The copy is built once, on the first call. Later calls return the same list object, so
        // one caller's changes to it are seen by later callers. A null mVariants yields an empty
        // list.
        if (mVariantsReadOnly == null) {
            mVariantsReadOnly = new ArrayList<>();
            if (mVariants != null)
                mVariantsReadOnly.addAll(mVariants);
        }
        return mVariantsReadOnly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLabel);
        dest.writeString(this.mName);
        // writeTypedList marks a null list, and createTypedArrayList reads that mark back as null;
        // getVariants then turns the null into an empty list.
        dest.writeTypedList(this.mVariants);
    }

    protected StreamListSettingsField(Parcel in) {
        this.mLabel = in.readString();
        this.mName = in.readString();
        this.mVariants = in.createTypedArrayList(StreamListSettingsVariant.CREATOR);
    }

    public static final Parcelable.Creator<StreamListSettingsField> CREATOR = new Parcelable.Creator<StreamListSettingsField>() {
        @Override
        public StreamListSettingsField createFromParcel(Parcel source) {
            return new StreamListSettingsField(source);
        }

        @Override
        public StreamListSettingsField[] newArray(int size) {
            return new StreamListSettingsField[size];
        }
    };
}
