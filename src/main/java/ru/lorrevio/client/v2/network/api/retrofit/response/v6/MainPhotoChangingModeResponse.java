/*
 * Gson-bound response carrying a single MainPhotoChangingMode parsed from the "mode" key and
 * exposed through IMainPhotoChangingMode; getMode returns null when the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.model.api.v6.MainPhotoChangingMode;
import ru.lorrevio.client.v2.network.api.data.IMainPhotoChangingMode;

public class MainPhotoChangingModeResponse extends RetrofitResponseApi6 implements IMainPhotoChangingMode {

    @SerializedName("mode")
    private MainPhotoChangingMode mode;

    @Override
    public MainPhotoChangingMode getMode() {
        return mode;
    }
}
