package ru.lorrevio.client.v2.network.api.data;

/**
 * Whether the profile is still deleted after a restore request.
 */
public interface IRestoreProfileResponse {

    boolean isDeleted();
}
