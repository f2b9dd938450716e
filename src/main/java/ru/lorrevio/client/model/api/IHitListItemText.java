package ru.lorrevio.client.model.api;

/**
 * Server-prepared texts of a hit list entry.
 */
public interface IHitListItemText {
    String getCameFrom();
    String getWatchedTimes();
}
