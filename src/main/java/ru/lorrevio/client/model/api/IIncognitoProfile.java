/*
 * Profile extended with a flag for whether its photos may be viewed.
 */
package ru.lorrevio.client.model.api;

public interface IIncognitoProfile extends IProfile {
    boolean canViewPhotos();
}
