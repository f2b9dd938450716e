package ru.lorrevio.client.model.api;

/**
 * Zodiac sign: a code such as "aries" and its display name.
 */
public interface IHoroscopeSign {
    String getCode();
    String getName();
}
