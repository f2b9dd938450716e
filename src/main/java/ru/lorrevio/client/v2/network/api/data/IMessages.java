/*
 * Conversation response built on the common API data. It adds a recipient, the message list, a
 * flag for allowing photo attachments, URL formats and a complaint.
 */
package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.model.UrlFormats;
import ru.lorrevio.client.model.api.IComplaint;
import ru.lorrevio.client.model.api.IMessage;
import ru.lorrevio.client.model.api.IRecipient;

public interface IMessages extends IApiData {

    IRecipient getRecipient();

    List<IMessage> getMessages();

    boolean isPhotoAttachmentsAllow();

    List<UrlFormats> getUrlFormats();

    IComplaint getComplaint();
}
