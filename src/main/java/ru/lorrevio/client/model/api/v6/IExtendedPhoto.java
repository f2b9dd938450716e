package ru.lorrevio.client.model.api.v6;

/**
 * A photo with its counters and the rating entry its likes are voted through.
 */
public interface IExtendedPhoto {
    boolean isVoted();
    int getLikesCount();
    int getCommentsCount();
    int getRatingId();
}
