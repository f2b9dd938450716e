package ru.lorrevio.client.v2.domain.social.instagram.session;

/**
 * Told how the Instagram sign-in ended.
 */
public interface InstagramAuthListener {

    void onSuccess(InstagramUser user);

    void onError(String reason);

    void onStopAuth();
}
