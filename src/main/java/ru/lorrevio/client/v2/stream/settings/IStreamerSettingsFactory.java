/*
 * Declares a factory whose create() yields the streamer's IStreamerSettings.
 */
package ru.lorrevio.client.v2.stream.settings;

public interface IStreamerSettingsFactory {

    IStreamerSettings create();
}
