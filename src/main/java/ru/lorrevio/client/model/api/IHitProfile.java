/*
 * Profile extended with a hidden id that is returned as a string.
 */
package ru.lorrevio.client.model.api;

public interface IHitProfile extends IProfile {
    String getHiddenId();
}
