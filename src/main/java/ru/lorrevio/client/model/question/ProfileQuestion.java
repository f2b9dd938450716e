/*
 * Holds one questionnaire field and formats it for display. It is filled either from a server JSON
 * object by extract or from a Parcel. The Gson annotations give the same JSON names that extract
 * reads by hand. writeToParcel and the private Parcel constructor must keep the same field order
 * (key, name, value, values) so that CREATOR can rebuild an instance.
 */
package ru.lorrevio.client.model.question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.v2.view.support.utility.StringUtility;

public class ProfileQuestion implements MambaModel, IProfileQuestion {

    @SerializedName("key")
    private String mKey;
    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;
    @SerializedName("values")
    private List<String> mValues;

    /**
     * Package-private. ProfileQuestionGroup.extract creates instances here and then fills them.
     * The list must exist first because extract appends to it.
     */
    ProfileQuestion() {
        mValues = new ArrayList<>();
    }

    private ProfileQuestion(Parcel parcel) {
        mKey = parcel.readString();
        mName = parcel.readString();
        mValue = parcel.readString();
        // readStringList fills an existing list, so the list is created before the read.
        mValues = new ArrayList<>();
        parcel.readStringList(mValues);
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public List<String> getValues() {
        return mValues;
    }

    @Override
    public String getKeyValueStr(String delimiter) {
        // A null or empty value gives an empty string. Otherwise the name, the lowercased value
        // and the delimiter are passed to StringUtility.join. Only the value is lowercased; the
        // name keeps its case.
        if (mValue == null || mValue.isEmpty()) {
            return "";
        }
        return StringUtility.join(mName, mValue.toLowerCase(), delimiter).toString();
    }

    @Override
    public String getKeyValuesStr() {
        if (mValues == null || mValues.isEmpty()) {
            return "";
        }

        // The values are lowercased and then joined after the name with ", ". For example, values
        // ["English", "French"] become "english, french".
        List<String> values = StringUtility.toLowerCase(mValues);
        return StringUtility.join(mName, values, ", ").toString();
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        mKey = json.optString("key");
        mName = json.optString("name");
        // isNull is true both for a missing key and for JSON null. In both cases mValue becomes
        // "", so later code can call isEmpty on it.
        if (json.isNull("value")) {
            mValue = "";
        } else {
            mValue = json.optString("value");
        }

        // Values are appended to whatever mValues already holds, in array order. A missing or
        // empty array adds nothing.
        JSONArray jsonValues = json.optJSONArray("values");
        if (jsonValues != null && jsonValues.length() > 0) {
            int count = jsonValues.length();
            for (int i = 0; i < count; i++) {
                mValues.add(jsonValues.getString(i));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mKey);
        parcel.writeString(mName);
        parcel.writeString(mValue);
        parcel.writeStringList(mValues);
    }

    public static final Parcelable.Creator<ProfileQuestion> CREATOR = new Parcelable.Creator<ProfileQuestion>() {
        @Override
        public ProfileQuestion createFromParcel(Parcel source) {
            return new ProfileQuestion(source);
        }

        @Override
        public ProfileQuestion[] newArray(int size) {
            return new ProfileQuestion[size];
        }
    };

    @Override
    public String toString() {
        return "ProfileQuestion{" +
                "key='" + mKey + '\''+
                "name='" + mName + '\'' +
                ", value='" + mValue + '\'' +
                ", values=" + mValues +
                '}';
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
