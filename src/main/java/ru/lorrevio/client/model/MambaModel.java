/*
 * Combines Parcelable with JsonExtractable, so each model can be parsed from a JSONObject and
 * passed in a Parcel.
 */
package ru.lorrevio.client.model;

import android.os.Parcelable;

public interface MambaModel extends Parcelable, JsonExtractable {

}
