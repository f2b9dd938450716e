package ru.lorrevio.client.v2.domain.social.vkontakte;

/**
 * Reported to the callers of VkontakteSocialEndpoint when the VK session can not be used.
 */
public class VkontakteSocialEndpointException extends RuntimeException {

    public VkontakteSocialEndpointException(String message) {
        super(message);
    }
}
