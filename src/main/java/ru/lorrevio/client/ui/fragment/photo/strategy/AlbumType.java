package ru.lorrevio.client.ui.fragment.photo.strategy;

/**
 * Where the photos of an album come from.
 */
public enum AlbumType {
    SOCIAL
}
