/*
 * Hosts the settings pages in a window sized by the settings dialog dimension resources. Screen
 * builds the launch intent for this activity. When it is given a redirection, it stores it under
 * redirectionExtraKey. SettingsActivityMediator reads that extra on first creation to pick the
 * opening page.
 */
package ru.lorrevio.client.v2.view.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.utils.initialization.deeplink.RedirectionEssence;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class SettingsActivity extends BaseActivity<SettingsActivityMediator> {
    private static final String activityTag = "SettingsActivity";
    /**
     * This key is package-private so that SettingsActivityMediator, in the same package, reads the
     * extra with exactly the same key that Screen writes.
     */
    static final String redirectionExtraKey = activityTag + "_redirection";

    @Override
    protected SettingsActivityMediator createMediator() {
        return new SettingsActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window width and height are taken from the settings dialog dimension resources,
        // after the base activity has been created.
        WindowUtility.adjustWindowAttributes(
                this,
                R.dimen.universal_settings_dialog_width,
                R.dimen.universal_settings_dialog_height,
                true
        );
    }

    public static class Screen extends ActivityScreen {
        @Nullable
        private final RedirectionEssence redirection;

        public Screen(@Nullable RedirectionEssence redirection) {
            this.redirection = redirection;
        }

        @Override
        protected Class<? extends Activity> getActivityClass() {
            return SettingsActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {
            // Without a redirection no extra is written, and the mediator then opens the plain
            // settings list.
            if (redirection != null) {
                intent.putExtra(SettingsActivity.redirectionExtraKey, redirection);
            }
        }
    }
}
