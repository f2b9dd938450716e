package ru.lorrevio.client.v2.stream.settings;

import android.content.Context;

import ru.lorrevio.client.v2.stream.settings.audio.IAudioSettings;
import ru.lorrevio.client.v2.stream.settings.video.IVideoSettings;

/**
 * Everything a streamer is built from: the context, the audio and video settings, and whether
 * developer mode is on.
 */
public interface IStreamerSettings {

    Context getContext();

    IAudioSettings getAudioSettings();

    IVideoSettings getVideoSettings();

    boolean isDeveloperMode();
}
