package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * Text of a comment added to a photo.
 */
public class AddCommentRequest extends RetrofitRequestApi5 {

    public String comment;
}
