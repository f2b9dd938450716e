/*
 * Updates coin purchaser registration and the profile-based application statistics in sequence,
 * then reports completion once both calls have returned.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;

import ru.lorrevio.client.v2.utils.ApplicationStatisticsManager;
import ru.lorrevio.client.v2.view.support.utility.LogicUtility;

public class PromoPopupsInitCommand extends ActivityInitCommand {

    public PromoPopupsInitCommand(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void doExecute() {
        // The static helper decides for itself whether registration is needed. This command calls
        // it unconditionally.
        LogicUtility.registerCoinPurchaserIfNeed();

        ApplicationStatisticsManager.getInstance().updateStatisticsByProfile(getActivity());

        notifyOnFinish();
    }
}
