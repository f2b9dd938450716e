package ru.lorrevio.client.v2.network.api.data.verification;

import java.util.List;

/**
 * Phone prefixes of the countries, grouped by first letter.
 */
public interface IRealPhonePrefixes {

    boolean isEmpty();

    List<IPhonePrefixInfo> getPhonePrefixes();
}
