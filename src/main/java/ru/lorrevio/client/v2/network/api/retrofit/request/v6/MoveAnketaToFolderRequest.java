/*
 * Request body naming one target by int id, sent under targetAnketaId; the getter lets callers
 * read back the id the request was built with.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import com.google.gson.annotations.SerializedName;

public class MoveAnketaToFolderRequest extends RetrofitRequestApi6 {
    @SerializedName("targetAnketaId")
    private int targetAnketaId;

    public MoveAnketaToFolderRequest(int targetAnketaId) {
        this.targetAnketaId = targetAnketaId;
    }

    public int getTargetAnketaId() {
        return targetAnketaId;
    }
}
