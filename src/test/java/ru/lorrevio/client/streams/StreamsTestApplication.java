package ru.lorrevio.client.streams;

import android.content.Context;

import ru.lorrevio.client.StandInServerApplication;

/**
 * The stand-in application with the one-time move of the old "mamba" settings marked as done, so that the
 * move (AppSettingsSharedPreferences.copyOldStorage) does not put the server setting back to the default
 * server before the app reads it.
 */
public class StreamsTestApplication extends StandInServerApplication {

    @Override
    public void onCreate() {
        getSharedPreferences("preferences.app", Context.MODE_PRIVATE).edit().putBoolean("setting_old_copied", true).commit();
        super.onCreate();
    }
}
