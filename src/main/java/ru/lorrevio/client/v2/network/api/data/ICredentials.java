package ru.lorrevio.client.v2.network.api.data;

/**
 * Identifiers the support service asks for: profile id, IP address and tracker.
 */
public interface ICredentials extends IApiData {

    String getIP();

    String getTracker();

    long getAnketaId();
}
