/*
 * Read-only holder of the settings a streamer needs, filled once through its Builder. The builder
 * takes the context up front and accepts audio, video and developer mode in any order. build
 * copies the builder's current values into a new StreamerSettings.
 */
package ru.lorrevio.client.v2.stream.settings;

import android.content.Context;

import ru.lorrevio.client.v2.stream.settings.audio.IAudioSettings;
import ru.lorrevio.client.v2.stream.settings.video.IVideoSettings;

public class StreamerSettings implements IStreamerSettings {

  private final Context context;
  private IAudioSettings audioSettings;
  private IVideoSettings videoSettings;
  private boolean developerMode;

  protected StreamerSettings(Builder builder) {
    this.context = builder.context;
    this.developerMode = builder.developerMode;
    this.audioSettings = builder.audioSettings;
    this.videoSettings = builder.videoSettings;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public IAudioSettings getAudioSettings() {
    return audioSettings;
  }

  @Override
  public IVideoSettings getVideoSettings() {
    return videoSettings;
  }

  @Override
  public boolean isDeveloperMode() {
    return developerMode;
  }

  public static class Builder {

    private final Context context;
    private IAudioSettings audioSettings;
    private IVideoSettings videoSettings;
    /**
     * Fields left unset keep their defaults, so missing audio or video settings are returned as
     * null and developer mode as false.
     */
    private boolean developerMode;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setIsDeveloperMode(boolean developerMode) {
      this.developerMode = developerMode;
      return this;
    }

    public Builder setAudioSettings(IAudioSettings audioSettings) {
      this.audioSettings = audioSettings;
      return this;
    }

    public Builder setVideoSettings(IVideoSettings videoSettings) {
      this.videoSettings = videoSettings;
      return this;
    }

    /**
     * Each call makes a new object from the builder's current values, so the builder can be reused
     * after a field is changed.
     */
    public IStreamerSettings build() {
      return new StreamerSettings(this);
    }
  }
}
