package ru.lorrevio.client.model.push;

import java.util.ArrayList;
import java.util.List;

/**
 * Пуш о новых сообщениях: заголовок, число новых, фото отправителя и сами сообщения.
 */
public class PushMessageArray {

    /**
     * Subscription type code of the push.
     */
    public String type;

    public String header;

    public int newCount;

    public String photoUrl;

    public List<PushMessage> messageList = new ArrayList<>();
}
