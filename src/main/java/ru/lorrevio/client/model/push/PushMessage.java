package ru.lorrevio.client.model.push;

/**
 * Одно сообщение из пуша о новых сообщениях: кто написал и что.
 */
public class PushMessage {

    public String senderName;

    public String senderMessage;
}
