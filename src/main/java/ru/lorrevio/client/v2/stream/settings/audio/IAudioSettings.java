/*
 * Supplies the library AudioConfig that a streamer uses for its sound.
 */
package ru.lorrevio.client.v2.stream.settings.audio;

import com.dorsara.libstream.AudioConfig;

public interface IAudioSettings {

    AudioConfig getAudioConfig();
}
