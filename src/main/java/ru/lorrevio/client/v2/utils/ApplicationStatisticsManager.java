/*
 * Counts app starts per profile and decides when to show promo dialogs. updateStatisticsByProfile
 * fetches the mini profile once per start, guarded by the applicationStartProcessed flag that
 * notifyApplicationStarted clears. It hands the profile to updateAnketaStatistics, which reads and
 * stores counters through the statistics repository and asks PromoUtils to show dialogs. The
 * single instance holds the flag for the whole process.
 */
package ru.lorrevio.client.v2.utils;

import android.app.Activity;
import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.database.model.ApplicationStatistics;
import ru.lorrevio.client.v2.database.repository.IRepository;
import ru.lorrevio.client.v2.database.repository.RepositoryProvider;
import ru.lorrevio.client.v2.database.repository.specification.AnketaStatisticsSpecification;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.view.support.utility.PromoUtils;

public class ApplicationStatisticsManager {

    @Inject
    MambaNetworkManager networkManager;
    private static ApplicationStatisticsManager instance;
    /**
     * False after notifyApplicationStarted, and true once a profile has been handled or the
     * request has failed; while it is true, updateStatisticsByProfile does nothing.
     */
    private boolean applicationStartProcessed;

    public synchronized static ApplicationStatisticsManager getInstance() {
        if (instance == null) {
            instance = new ApplicationStatisticsManager();
        }
        return instance;
    }

    private ApplicationStatisticsManager() {
        // Fills networkManager; this must happen before updateStatisticsByProfile, which uses it.
        Injector.getAppComponent().inject(this);
    }

    public void notifyApplicationStarted() {
        applicationStartProcessed = false;
    }

    public boolean isApplicationStartProcessed() {
        return applicationStartProcessed;
    }

    public void notifyApplicationStartProcessed() {
        applicationStartProcessed = true;
    }

    public void updateStatisticsByProfile(final Activity activity) {
        if (isApplicationStartProcessed()) {
            return;
        }
        networkManager.getMiniProfile(new ApiResponseCallback() {
            @Override
            public void onApiResponse(Object holder) {
                handleMiniProfile((IMiniProfileHolder) holder);
            }

            @Override
            public void onError(ApiError error) {
                // A failed request still marks the start as processed, so no retry happens until
                // the next notifyApplicationStarted.
                notifyApplicationStartProcessed();
                // do not consume any error
            }

            private void handleMiniProfile(IMiniProfileHolder holder) {
                IProfileMini profileMini = holder.getAnketaMini();

                // Returning here leaves the flag false, so a later updateStatisticsByProfile call
                // for the same start requests the profile again.
                if (MambaUiUtils.isActivityFinished(activity) || profileMini == null){
                    return;
                }

                updateAnketaStatistics(activity, profileMini);

                notifyApplicationStartProcessed();
            }
        });
    }

    private void updateAnketaStatistics(Activity activity, IProfileMini profile) {
        final int profileId = profile.getId();
        boolean hasAvatar = !TextUtils.isEmpty(profile.getSquarePhotoUrl());
        boolean vip = profile.isVip();
        IRepository<ApplicationStatistics> applicationStatisticsRepository = RepositoryProvider.getApplicationStatisticsRepository();

        // First counter, kept only while promo 0 has not been shown. A profile with a square photo
        // gets its counter reset. A non-VIP profile without one gains one count per processed
        // start, and on reaching 3 promo 0 is shown and the counter is reset. A VIP profile
        // without a photo leaves the record untouched.
        if (!PromoUtils.isPromoDialogShown(profileId, 0)) {
            List<ApplicationStatistics> applicationStatisticsList = applicationStatisticsRepository.get(new AnketaStatisticsSpecification(profileId, 0));
            ApplicationStatistics applicationStatistics = applicationStatisticsList.isEmpty() ? new ApplicationStatistics(profileId, false) : applicationStatisticsList.get(0);
            if (hasAvatar) {
                applicationStatistics.resetCounter();
                applicationStatisticsRepository.update(applicationStatistics);
            } else if (!vip) {
                applicationStatistics.incrementCounter();
                if (applicationStatistics.getCounter() == 3) {
                    PromoUtils.showPromoDialogOnceAtVersion(profileId, 0, activity);
                    applicationStatistics.resetCounter();
                }
                applicationStatisticsRepository.update(applicationStatistics);
            }
        }
        boolean isPromoDialogShownAt10 = PromoUtils.isPromoDialogShown(profileId, 1);
        boolean isPromoDialogShownAt15 = PromoUtils.isPromoDialogShown(profileId, 2);
        // Second counter, stored under specification value 2, counts every processed start while
        // promo 1 or promo 2 is still unshown. With a photo, promo 1 is shown when the count
        // equals 10 and promo 2 when it equals 15, so starts 10 and 15 each show one dialog. Once
        // both flags are true, the counter is reset before saving.
        if (!isPromoDialogShownAt10 || !isPromoDialogShownAt15) {
            List<ApplicationStatistics> applicationStatisticsList = applicationStatisticsRepository.get(new AnketaStatisticsSpecification(profileId, 2));
            ApplicationStatistics applicationStatistics = applicationStatisticsList.isEmpty() ? new ApplicationStatistics(profileId, 2, 0) : applicationStatisticsList.get(0);
            applicationStatistics.incrementCounter();
            if (!isPromoDialogShownAt10 && hasAvatar && applicationStatistics.getCounter() == 10) {
                PromoUtils.showPromoDialogOnceAtVersion(profileId, 1, activity);
                isPromoDialogShownAt10 = true;
            }
            if (!isPromoDialogShownAt15 && hasAvatar && applicationStatistics.getCounter() == 15) {
                PromoUtils.showPromoDialogOnceAtVersion(profileId, 2, activity);
                isPromoDialogShownAt15 = true;
            }
            if (isPromoDialogShownAt10 && isPromoDialogShownAt15) {
                applicationStatistics.resetCounter();
            }
            applicationStatisticsRepository.update(applicationStatistics);
        }
    }
}
