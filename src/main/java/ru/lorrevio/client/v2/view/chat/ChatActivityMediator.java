/*
 * Activity-level mediator created by ChatActivity.createMediator. Every lifecycle hook it
 * overrides is empty, so it adds no behaviour of its own.
 */
package ru.lorrevio.client.v2.view.chat;

import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ChatActivityMediator extends ActivityMediator<ChatActivity> {

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorCreate() {
    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void onActivityDestroy() {

    }
}
