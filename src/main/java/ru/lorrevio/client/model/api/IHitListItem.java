package ru.lorrevio.client.model.api;

/**
 * One visitor entry of the hit list: who came, how often, when and the texts to show.
 */
public interface IHitListItem {
    IHitProfile getUser();
    int getCount();
    int getHitType();
    String getHitTypeString();
    int getLastHitTimestamp();
    IHitListItemText getText();
    IHitListLastHitDateTime getHitListLastHitDateTime();
    boolean isCountAvailable();
    boolean isNewHit();
}
