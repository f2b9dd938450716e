package ru.lorrevio.client;

import android.app.Activity;

import ru.lorrevio.client.v2.view.home.HomeActivity;

/**
 * App-wide constants.
 */
public final class Constants {

    /**
     * The screen the app's back stack starts from; menu navigation leaves it in place and
     * finishes the other screens.
     */
    public static final Class<? extends Activity> START_CLASS = HomeActivity.class;

    private Constants() {
    }
}
