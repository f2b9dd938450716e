/*
 * Message body whose public text field Gson writes as message.
 */
package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

public class SendMessageRequest extends RetrofitRequestApi5 {

    public String message;
}
