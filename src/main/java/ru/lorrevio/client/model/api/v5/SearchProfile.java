/*
 * Extends the Profile model with one extra integer, placeCode, read from the same JSON object and
 * appended to the Parcel after the superclass data. In both extract and writeToParcel the
 * superclass runs first, and the Parcel constructor reads placeCode only after super(in) has
 * consumed the superclass fields.
 */
package ru.lorrevio.client.model.api.v5;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import ru.lorrevio.client.model.api.ISearchProfile;

public class SearchProfile extends Profile implements Parcelable, ISearchProfile {

	@SerializedName("placeCode")
	private int mPlaceCode;
	
	/**
	 * Private, so instances rebuilt from a Parcel come only through CREATOR.
	 */
	private SearchProfile(Parcel in) {
		super(in);
		mPlaceCode = in.readInt();
	}

	public static final Parcelable.Creator<SearchProfile> CREATOR = new Parcelable.Creator<SearchProfile>() {
		@Override
		public SearchProfile createFromParcel(Parcel in) {
			return new SearchProfile(in);
		}

		@Override
		public SearchProfile[] newArray(int size) {
			return new SearchProfile[size];
		}
	};
	
	@Override
	public int getPlaceCode(){
		return mPlaceCode;
	}

	@Override
	public void extract(JSONObject json) throws JSONException {
		super.extract(json);
		// An absent or non-numeric placeCode gives 0.
		mPlaceCode = json.optInt("placeCode");
	}	

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// Must stay after the superclass write so that it lines up with the read following
		// super(in).
		out.writeInt(mPlaceCode);
	}
}
