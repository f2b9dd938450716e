/*
 * Screen base whose Intents never carry extras, so subclasses supply only the activity class.
 */
package ru.lorrevio.client.v2.navigation;

import android.content.Intent;

public abstract class NoParamsActivityScreen extends ActivityScreen {

    @Override
    protected final void prepareIntent(Intent intent) {}
}
