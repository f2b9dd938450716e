/*
 * Gestures a verification photo can ask for. Gson reads and writes each one by its @SerializedName
 * string, so renaming a constant keeps the wire value, while editing a string changes it.
 */
package ru.lorrevio.client.v2.domain.verificatoin;

import com.google.gson.annotations.SerializedName;

public enum PhotoGesture {
    @SerializedName("thumps_up")
    THUMPS_UP,

    @SerializedName("horns")
    HORNS,

    @SerializedName("index_finder_near_face")
    INDEX_FINGER,

    @SerializedName("five_fingers")
    FIVE_FINGERS,

    @SerializedName("v")
    VICTORY,

    @SerializedName("little_finger_near_face")
    LITTLE_FINGER,

    @SerializedName("fuck")
    FUCK,

    @SerializedName("ear")
    EAR,

    @SerializedName("fist")
    FIST,

    @SerializedName("ok")
    OK
}
