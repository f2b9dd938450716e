package ru.lorrevio.client.v2.network.api.data.verification;

import ru.lorrevio.client.v2.domain.verificatoin.PhotoModerationStatus;

/**
 * Moderation state of the verification photo.
 */
public interface IModerationStatus {

    PhotoModerationStatus getStatus();
}
