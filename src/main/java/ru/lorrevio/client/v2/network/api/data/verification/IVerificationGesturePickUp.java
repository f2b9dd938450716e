package ru.lorrevio.client.v2.network.api.data.verification;

import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;

/**
 * The gesture the user must show on the verification photo.
 */
public interface IVerificationGesturePickUp {

    PhotoGesture getGesture();
}
