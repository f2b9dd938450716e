package ru.lorrevio.client.v2.network.api.retrofit.request.v6;

import java.util.List;

/**
 * Notification subscriptions the user switched on and off.
 */
public class SubscribeOnPushRequest extends RetrofitRequestApi6 {

    public List<Long> subscribedList;

    public List<Long> unsubscribedList;
}
