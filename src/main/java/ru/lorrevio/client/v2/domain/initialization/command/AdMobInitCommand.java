/*
 * Initialization command that reads the AdMob app id from string resources, initializes the Mobile
 * Ads SDK with it and the given context, and then reports completion at once without waiting for
 * any SDK callback.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;

import ru.lorrevio.client.R;

public class AdMobInitCommand extends BaseInitializationCommand {

    private final Context context;

    public AdMobInitCommand(@NonNull Context context) {
        this.context = context;
    }

    @Override
    protected void doExecute() {
        final String adMobAppId = context.getResources().getString(R.string.admob_app_id);
        MobileAds.initialize(context, adMobAppId);
        notifyOnFinish();
    }
}
