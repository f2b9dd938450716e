/*
 * Read-only age range given by a lower and an upper integer bound.
 */
package ru.lorrevio.client.model.api;

public interface IAgeRange {
    int getFrom();
    int getTo();
}
