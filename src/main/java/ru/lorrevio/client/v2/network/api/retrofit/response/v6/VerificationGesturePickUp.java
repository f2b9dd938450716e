/*
 * Gson reads the JSON key gesture into a PhotoGesture, which getGesture hands back unchanged; it
 * stays null when the key is absent.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v6;

import com.google.gson.annotations.SerializedName;

import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationGesturePickUp;

public class VerificationGesturePickUp extends RetrofitResponseApi6 implements IVerificationGesturePickUp {

    @SerializedName("gesture")
    PhotoGesture gesture;

    @Override
    public PhotoGesture getGesture() {
        return gesture;
    }
}
