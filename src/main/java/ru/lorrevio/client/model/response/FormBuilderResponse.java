/*
 * Holds a server reply that can carry a form, an OAuth profile, an auth flag, a message and an
 * error code. extract fills it from JSON, and it travels between Android components as a
 * Parcelable. The Parcel constructor must read the five fields in the same order that
 * writeToParcel writes them, and CREATOR routes unparcelling to that constructor.
 */
package ru.lorrevio.client.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.MambaModel;
import ru.lorrevio.client.model.OauthProfileLogin;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;

public class FormBuilderResponse implements MambaModel {

    public String message;
    public FormBuilder form;
    public OauthProfileLogin profile;
    public boolean isAuth;
    /**
     * Starts at -1, but extract overwrites it with optInt, so a JSON object with no errorCode key
     * leaves 0 here, not -1.
     */
    public int errorCode = -1;

    protected FormBuilderResponse(Parcel in) {
        message = in.readString();
        form = in.readParcelable(FormBuilder.class.getClassLoader());
        isAuth = in.readInt() == 1;
        errorCode = in.readInt();
        profile = in.readParcelable(OauthProfileLogin.class.getClassLoader());
    }

    public FormBuilderResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeParcelable(form, flags);
        dest.writeInt(isAuth ? 1 : 0);
        dest.writeInt(errorCode);
        dest.writeParcelable(profile, flags);
    }

    @Override
    public void extract(JSONObject json) throws JSONException {
        isAuth = json.optBoolean("isAuth");
        message = json.optString("message");
        errorCode = json.optInt("errorCode");

        // Profile and form are replaced only when their keys exist; otherwise they keep whatever
        // value they already had.
        if (json.has("profile")) {
            JSONObject profileJson = json.getJSONObject("profile");
            profile = new OauthProfileLogin();
            profile.extract(profileJson);
        }
        if (json.has("formBuilder")) {
            FormBuilder formBuilder = new FormBuilder();
            // The whole response object, not the nested formBuilder value, is handed to
            // FormBuilder.extract; the formBuilder key is only tested for presence.
            formBuilder.extract(json);
            form = formBuilder;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FormBuilderResponse> CREATOR = new Parcelable.Creator<FormBuilderResponse>() {
        public FormBuilderResponse createFromParcel(Parcel source) {
            return new FormBuilderResponse(source);
        }

        public FormBuilderResponse[] newArray(int size) {
            return new FormBuilderResponse[size];
        }
    };


}
