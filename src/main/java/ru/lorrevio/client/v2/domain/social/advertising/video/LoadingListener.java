package ru.lorrevio.client.v2.domain.social.advertising.video;

/**
 * Progress of getting a rewarded video ready: whether the server allows a video now, then whether
 * the video loaded.
 */
public interface LoadingListener {

    void onVideoAllowed(boolean allowed);

    void onVideoLoaded();

    void onVideoFailedToLoad();
}
