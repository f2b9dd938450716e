package ru.lorrevio.client.model.api;

/**
 * The last visit date in the verbose forms the server formats.
 */
public interface IHitListLastHitDateTime {
    String getDateVerbousWithDayOfWeek();
    String getDateVerbous();
    String getDateVerbousShortWithDayOfWeek();
    String getDateVerbousShort();
    String getTime();
}
