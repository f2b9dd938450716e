package ru.lorrevio.client.v2.domain.social.instagram.model.media;

/**
 * Marker of the models an InstagramEnvelope can carry as its data.
 */
public interface InstagramData {
}
