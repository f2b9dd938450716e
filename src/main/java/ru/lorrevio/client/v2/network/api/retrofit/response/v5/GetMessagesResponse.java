/*
 * Holds a chat page from a v5 reply: messages, an optional complaint, whether photo attachments
 * are allowed, the image URL formats and the recipient contact. getMessages is the one method with
 * logic: on its first call it sets each message's image URL format and copies the messages into a
 * cached IMessage list. The other getters return the parsed fields as they are.
 */
package ru.lorrevio.client.v2.network.api.retrofit.response.v5;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.model.UrlFormats;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IRecipient;
import ru.lorrevio.client.model.api.v5.Complaint;
import ru.lorrevio.client.model.api.v5.Contact;
import ru.lorrevio.client.model.api.v5.chat.Message;
import ru.lorrevio.client.util.MambaUtils;
import ru.lorrevio.client.v2.network.api.data.IMessages;

public class GetMessagesResponse extends RetrofitResponseApi5 implements IMessages {

    @SerializedName("messages")
    private List<Message> messages;

    @SerializedName("complaint")
    private Complaint complaint;

    @SerializedName("photoAttachmentsAllow")
    private boolean photoAttachmentsAllow;

    @SerializedName("urlFormats")
    private List<UrlFormats> urlFormats;

    @SerializedName("recipient")
    private Contact recipient;

    /**
     * Null until getMessages runs; after that, every call returns this same list.
     */
    private List<IMessage> messageList;

    @Override
    public List<IMessage> getMessages() {
        if (messageList == null) {
            // Messages are updated in place before being copied, so the cached list and the parsed
            // list share the same Message objects; a format is applied only when one can be chosen
            // from urlFormats.
            if (!TextUtils.isEmpty(MambaUtils.getBestIconUrlFormat(urlFormats)) && messages != null) {
                for (Message message : messages) {
                    message.setImageUrlFormat(MambaUtils.getBestIconUrlFormat(urlFormats));
                }
            }
            // Created even when no messages arrived, so callers get an empty list instead of null.
            messageList = new ArrayList<>();
            if (messages != null) {
                messageList.addAll(messages);
            }
        }
        return messageList;
    }

    @Override
    public IComplaint getComplaint() {
        return complaint;
    }

    @Override
    public boolean isPhotoAttachmentsAllow() {
        return photoAttachmentsAllow;
    }

    @Override
    public List<UrlFormats> getUrlFormats() {
        return urlFormats;
    }

    @Override
    public IRecipient getRecipient() {
        return recipient;
    }
}
