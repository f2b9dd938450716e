/*
 * A caller can compare the processed count with the total count to show progress. The two
 * String-keyed maps hold each image's result: an uploaded Photo, or a String for an image that was
 * not uploaded.
 */
package ru.lorrevio.client.v2.network.api.data.hitlist;

import java.util.Map;

import ru.lorrevio.client.model.api.v5.Photo;
import ru.lorrevio.client.v2.network.api.data.IApiData;

/**
 * Progress of uploading photos taken from a social network.
 */
public interface IPhotosUploadStatus extends IApiData {

    int getRequestId();

    boolean isInProgress();

    int getProcessedImagesCount();

    int getTotalImagesCount();

    Map<String, Photo> getUploadedImages();

    Map<String, String> getNotUploadedImages();
}
