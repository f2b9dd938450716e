package ru.lorrevio.client.v2.network.api.data.notification.subscriptions;

/**
 * One notification subscription setting, with an id, a name, a description and a changeable
 * subscribed flag.
 */
public interface INotificationSubscription {
    /**
     * Идентификатор параметра
     * @return id
     */
    long getId();
    /**
     * Описание
     * @return Описание
     */
    String getDescription();
    /**
     * Значение параметра - подписан/не подписан
     * @return
     */
    boolean isSubscribed();

    /**
     * Имя подписки
     * @return Name
     */
    String getName();

    void setSubscribed(boolean isSubscribed);
}
