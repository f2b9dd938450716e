/*
 * Reports whether one verification method is allowed, and its current status.
 */
package ru.lorrevio.client.v2.network.api.data.verification;

public interface IVerificationMethod {
    boolean isAllowed();
    VerificationStatus getStatus();
}
