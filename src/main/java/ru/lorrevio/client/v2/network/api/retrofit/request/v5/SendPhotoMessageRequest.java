/*
 * Adds an album id and a list of photo ids to a message body.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

import java.util.List;

public class SendPhotoMessageRequest extends SendMessageRequest {

    public int albumId;

    public List<Integer> photos;

}
