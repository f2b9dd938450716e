package ru.lorrevio.client.model.api;

/**
 * A glyph sent to a stream.
 */
public interface IStreamGlyph {
    Glyph getGlyph();
}
