package ru.lorrevio.client.v2.network.api.data

/**
 * Server features this client may use, and their details, as the raw strings the server sent.
 */
interface IFeatureList {
    val features: String?
    val details: String?
}
