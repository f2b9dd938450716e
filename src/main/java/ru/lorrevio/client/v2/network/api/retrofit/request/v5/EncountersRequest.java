package ru.lorrevio.client.v2.network.api.retrofit.request.v5;

/**
 * One page of encounters photos.
 */
public class EncountersRequest extends PagingRequest {
}
