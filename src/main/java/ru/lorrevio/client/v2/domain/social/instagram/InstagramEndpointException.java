package ru.lorrevio.client.v2.domain.social.instagram;

/**
 * Reported to the callers of InstagramSocialEndpoint when the endpoint can not be used.
 */
public class InstagramEndpointException extends RuntimeException {

    public InstagramEndpointException(String message) {
        super(message);
    }
}
