package ru.lorrevio.client.model.api;

/**
 * Total viewer count plus one viewer and whether that viewer joined.
 */
public interface IStreamViewersInfo {
    int getTotal();
    IStreamUserProfileFull getViewer();
    boolean isJoined();
    /** This field contains system time when data was sent from backend. */
    long getLastSystemTime();
}
