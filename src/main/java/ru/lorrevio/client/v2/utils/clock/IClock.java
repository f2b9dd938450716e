package ru.lorrevio.client.v2.utils.clock;

/**
 * Source of the current time, so that time-dependent code can be given another clock.
 */
public interface IClock {

    long nowInSeconds();

    long nowInMillis();
}
