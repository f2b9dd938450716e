/*
 * Serializable event whose only value is the getIgnoredBy integer.
 */
package ru.lorrevio.client.model.api;

import java.io.Serializable;

public interface IEventIgnore extends Serializable {
    int getIgnoredBy();
}
