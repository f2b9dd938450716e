package ru.lorrevio.client.v2.network.api.data;

import java.util.List;

import ru.lorrevio.client.v2.domain.social.advertising.AdProvider;

/**
 * Ad providers the server allows, in the order to try them.
 */
public interface IAdvProviders {

    List<AdProvider> getProviders();
}
