/*
 * Tag-labelled flag that starts subscribed and, once unsubscribe is called, stays unsubscribed,
 * since nothing resets it.
 */
package ru.lorrevio.client.v2.domain.executor;

public class Subscription {

    private boolean unsubscribed;

    private final String tag;

    public Subscription(String tag) {
        this.tag = tag;
    }

    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    public void unsubscribe() {
        unsubscribed = true;
    }

    public String getTag() {
        return tag;
    }
}
