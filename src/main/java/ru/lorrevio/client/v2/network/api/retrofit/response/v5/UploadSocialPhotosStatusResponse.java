/*
 * Gson model for the progress of a v5 social photo upload, read under the same "requestId" key as
 * UploadSocialPhotosResponse. It carries an in-progress flag, processed and total image counts,
 * and two maps: uploaded photos, and images that were not uploaded.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import ru.lorrevio.client.model.api.v5.Photo;
import ru.lorrevio.client.v2.network.api.data.hitlist.IPhotosUploadStatus;

public class UploadSocialPhotosStatusResponse extends RetrofitResponseApi5 implements IPhotosUploadStatus {

    @SerializedName("requestId")
    private int requestId;

    @SerializedName("inProgress")
    private boolean inProgress;

    @SerializedName("processedImagesCount")
    private int processedImagesCount;

    @SerializedName("totalImagesCount")
    private int totalImagesCount;

    /**
     * Both maps are keyed by strings from the server and are null, not empty, when their key is
     * missing from the JSON.
     */
    @SerializedName("uploadedImages")
    private Map<String, Photo> uploadedImages;

    @SerializedName("notUploadedImages")
    private Map<String, String> notUploadedImages;

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public int getProcessedImagesCount() {
        return processedImagesCount;
    }

    @Override
    public int getTotalImagesCount() {
        return totalImagesCount;
    }

    @Override
    public Map<String, Photo> getUploadedImages() {
        return uploadedImages;
    }

    @Override
    public Map<String, String> getNotUploadedImages() {
        return notUploadedImages;
    }
}
