package ru.lorrevio.client.v2.stream.settings.audio;

import com.dorsara.libstream.AudioConfig;

/**
 * The audio source is copied from the builder; each getAudioConfig() call returns a new config.
 */
public class AudioSettings implements IAudioSettings {

    private final int audioSource;

    protected AudioSettings(Builder builder) {
        this.audioSource = builder.audioSource;
    }

    @Override
    public AudioConfig getAudioConfig() {
        AudioConfig config = new AudioConfig();
        config.audioSource = audioSource;
        return config;
    }

    public static class Builder {

        private int audioSource;

        /**
         * @param audioSource a MediaRecorder.AudioSource value
         */
        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public IAudioSettings build() {
            return new AudioSettings(this);
        }
    }
}
