package ru.lorrevio.client.model.api.v6;

import com.google.gson.annotations.SerializedName;

/**
 * How the main photo changes. The order is the order of R.array.main_photo_changing_mode_list.
 */
public enum MainPhotoChangingMode {
    @SerializedName("auto")
    AUTO,
    @SerializedName("manual")
    MANUAL
}
