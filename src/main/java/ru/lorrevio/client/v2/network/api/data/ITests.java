package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.Tests;

/**
 * Test groups the server put this client in.
 */
public interface ITests extends IApiData {

    Tests getTests();
}
