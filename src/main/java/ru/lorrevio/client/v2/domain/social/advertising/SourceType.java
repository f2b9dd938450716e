/*
 * Ad source kinds; the serialized names are the JSON values Gson maps, as in the shortcut field of
 * AdProvider, while AGREGATED has no serialized name and is the type the aggregator reports.
 */
package ru.lorrevio.client.v2.domain.social.advertising;

import com.google.gson.annotations.SerializedName;

public enum SourceType {
    @SerializedName("fbnative")
    FACEBOOK,
    @SerializedName("mtnative")
    MY_TARGET,
    @SerializedName("admobnative")
    ADMOB_NATIVE,
    AGREGATED,
    @SerializedName("yandexnative")
    YANDEX,
    @SerializedName("admobbanners")
    ADMOB_BANNER,
    @SerializedName("yandexbanners")
    YANDEX_BANNER
}
