package ru.lorrevio.client.model.api;

/**
 * Visitor totals: not yet watched, and per day, week and month.
 */
public interface IHitListStatTotals {
    int getId();
    int getNotWatched();
    int getDay();
    int getWeek();
    int getMonth();
}
