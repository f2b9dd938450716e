/*
 * Encodes every Feature entry as fixed-width hex and wraps the result into a JSON object string.
 */
package ru.lorrevio.client.v2.network.api.feature

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Представляет текущую поддержку фич клиентом в виде переменной JSON
 */
@Singleton
class ApiFeatureProvider @Inject constructor() {

    /**
     * Rebuilt on every read; hex digits need no escaping inside the quotes.
     */
    val featureHeader: String
        get() = "{\"features\": \"${featuresString}\", \"details\": \"${detailsString}\"}"

    /**
     * Each id gives exactly four hex digits, so ids 1, 2, 3 give "000100020003".
     */
    val featuresString: String
        get() = Feature.values()
            .joinToString(separator = "") { feature -> String.format("%04X", feature.id) }

    /**
     * Features whose detail is zero are skipped, so the current entries give an empty string.
     */
    val detailsString: String
        get() = Feature.values()
            .filter { feature -> feature.detail != 0.toShort() }
            .joinToString(separator = "") { feature ->
                String.format(
                    "%04X%04X",
                    feature.id,
                    feature.detail
                )
            }
}
