package ru.lorrevio.client.model.api;

import ru.lorrevio.client.model.api.v5.ProfileMini;

/**
 * A photo comment: its text and the user who wrote it.
 */
public interface IComment {
    String getText();
    ProfileMini getUser();
}
