/*
 * Holds a photo URL together with how many feature impressions have been served and how many are
 * ordered. It carries these through Parcels and through Gson JSON under the keys url, done and
 * total. The Parcel constructor must read the fields in the order writeToParcel writes them: URL,
 * done count, then total count.
 */
package ru.lorrevio.client.v2.view.feature;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class FeaturePhotoLabel implements Parcelable {

	@SerializedName("url")
	private final String photoUrl;
	@SerializedName("done")
	private int impressionsDone; // сколько бэкэнд уже успел показать нашу фотку пользователям (то есть,
						// ушло фича-показов)
	@SerializedName("total")
	private int impressionsTotal; // сколько надо

	public FeaturePhotoLabel(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setImpressionsDone(int impressionsDone) {
		this.impressionsDone = impressionsDone;
	}

	public void setImpressionsTotal(int impressionsTotal) {
		this.impressionsTotal = impressionsTotal;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getImpressionsDone() {
		return impressionsDone;
	}

	public int getImpressionsTotal() {
		return impressionsTotal;
	}

	private FeaturePhotoLabel(Parcel in) {
		photoUrl = in.readString();
		impressionsDone = in.readInt();
		impressionsTotal = in.readInt();
	}

	public static final Creator<FeaturePhotoLabel> CREATOR = new Creator<FeaturePhotoLabel>() {
		@Override
		public FeaturePhotoLabel createFromParcel(Parcel in) {
			return new FeaturePhotoLabel(in);
		}

		@Override
		public FeaturePhotoLabel[] newArray(int size) {
			return new FeaturePhotoLabel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoUrl);
		dest.writeInt(impressionsDone);
		dest.writeInt(impressionsTotal);
	}

	/**
	 * Serializes with the SerializedName keys, so a URL with 3 of 10 impressions served gives url,
	 * done 3 and total 10.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	/**
	 * Returns null for a null or empty string; otherwise it parses with a lenient reader, which
	 * also accepts relaxed JSON such as unquoted names.
	 */
	@Nullable
	public static FeaturePhotoLabel fromJson(@Nullable String json) {
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setLenient(true);
			FeaturePhotoLabel result = gson.fromJson(reader, FeaturePhotoLabel.class);
			return result;
		}
		return null;
	}
}
