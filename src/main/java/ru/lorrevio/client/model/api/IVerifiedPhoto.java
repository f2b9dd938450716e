package ru.lorrevio.client.model.api;

/**
 * A photo that can carry the verified mark.
 */
public interface IVerifiedPhoto {
    boolean isVerified();
}
