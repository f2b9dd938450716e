/*
 * System settings view: new year and streams feature flags, comet URLs, and the start screen.
 */
package ru.lorrevio.client.v2.network.api.data;

import ru.lorrevio.client.model.api.ICometUrls;
import ru.lorrevio.client.model.api.StartScreen;

public interface ISystemSettings {
      boolean isNewYearEnabled();
      ICometUrls getCometUrls();
      StartScreen getStartScreen();
      boolean isStreamsEnabled();
      boolean isStreamsTvEnabled();
}
