/*
 * Shows promotional image dialogs at most once per anketaId and promo type for each value of the
 * new_in_version_app_build string resource. A record in the promo statistics repository, looked up
 * by anketaId and type, stores the version text that was current when the dialog was shown;
 * isPromoDialogShown compares that text with the current one, and notifyPromoDialogShown writes
 * it. showPromoDialogOnceAtVersion ties these together in order: check, show the matching dialog,
 * then record. Each dialog's positive button opens a matching screen through MambaNavigationUtils.
 */
package ru.lorrevio.client.v2.view.support.utility;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.database.model.PromoStatistics;
import ru.lorrevio.client.v2.database.repository.IRepository;
import ru.lorrevio.client.v2.database.repository.PromoRepository;
import ru.lorrevio.client.v2.database.repository.RepositoryProvider;
import ru.lorrevio.client.v2.database.repository.specification.PromoSpecification;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;

public class PromoUtils {

    public static final int PROMO_DIALOG_COUNTER_VIP = 3;
    public static final int PROMO_DIALOG_COUNTER_GET_UP = 10;
    public static final int PROMO_DIALOG_COUNTER_PHOTOLINE = 15;

    /**
     * Reads only the first matching record; no record, or an empty stored version, means not
     * shown. The cast to PromoRepository needs the provider to return that class, or a
     * ClassCastException is thrown.
     */
    public static boolean isPromoDialogShown(final int anketaId, final int vipPromoType) {

        final IRepository<PromoStatistics> promoRepository = RepositoryProvider.getPromoStatisticsRepository();

        List<PromoStatistics> promoStatisticsList = promoRepository.get(new PromoSpecification(anketaId, vipPromoType));

        if (promoStatisticsList.isEmpty()) {
            return false;
        } else {
            ((PromoRepository)promoRepository).printAllTable();
            final String lastAppVersion = promoStatisticsList.get(0).getVersion();
            return !TextUtils.isEmpty(lastAppVersion) && lastAppVersion.equals(getNewInVersionText());
        }
    }

    /**
     * Stores the current version text for this pair, so isPromoDialogShown returns true until the
     * resource string changes.
     */
    public static void notifyPromoDialogShown(final int anketaId, final int vipPromoType) {
        final IRepository<PromoStatistics> promoRepository = RepositoryProvider.getPromoStatisticsRepository();
        promoRepository.update(new PromoStatistics(anketaId, vipPromoType, getNewInVersionText()));
        ((PromoRepository)promoRepository).printAllTable();
    }

    /**
     * This string ties a shown dialog to an app build: a new value makes every promo pair eligible
     * to be shown again.
     */
    private static String getNewInVersionText() {
        return MambaApplication.getContext().getString(R.string.new_in_version_app_build);
    }

    public static void showVipPromoDialog(final Context context, final FragmentManager fragmentManager) {
        DialogManager.showImageDialog(
                context,
                fragmentManager,
                R.string.dialog_promo_vip_title,
                R.drawable.vip_popup_logo,
                R.string.dialog_promo_vip_description,
                new DialogButtonParameters(R.string.dialog_promo_vip_positive_button_label,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the VIP showcase tagged with PlaceCode.placecard, without
                                // the flag set.
                                MambaNavigationUtils.openVipShowcase(context, PlaceCode.placecard, false);
                            }
                        }));
    }

    public static void showGetUpPromoDialog(final Context context, final FragmentManager fragmentManager) {
        DialogManager.showImageDialog(
                context,
                fragmentManager,
                R.string.dialog_promo_getup_title,
                R.drawable.up_popup_logo,
                R.string.dialog_promo_getup_description,
                new DialogButtonParameters(R.string.dialog_promo_getup_positive_button_label,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MambaNavigationUtils.openGetUpShowcase(context, R.style.Mamba_GetUp_Violet, false);
                            }
                        }));
    }

    public static void showPhotolinePromoDialog(final Activity activity, final FragmentManager fragmentManager) {
        DialogManager.showImageDialog(
                activity,
                fragmentManager,
                R.string.dialog_promo_photoline_title,
                R.drawable.photoline_popup_logo,
                R.string.dialog_promo_photoline_description,
                new DialogButtonParameters(R.string.dialog_promo_photoline_positive_button_label,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MambaNavigationUtils.openVivacityIfNotCurrent(activity);
                            }
                        }));
    }

    /**
     * Types 0, 1 and 2 map to the VIP, get-up and photoline dialogs, each hosted by the activity's
     * FragmentManager.
     */
    public static void showPromoDialogOnceAtVersion(final int anketaId, final int promoType, final Activity activity) {
        if (!isPromoDialogShown(anketaId, promoType)) {
            // 0 - VIP, 1 - get up, 2 - photoline
            switch (promoType) {
                case 0:
                    showVipPromoDialog(activity, activity.getFragmentManager());
                    break;
                case 1:
                    showGetUpPromoDialog(activity, activity.getFragmentManager());
                    break;
                case 2:
                    showPhotolinePromoDialog(activity, activity.getFragmentManager());
                    break;
                // An unknown type shows nothing but still reaches the record below, so it too is
                // marked as shown for this version.
                default:
                    break;
            }
            // Recorded as soon as the dialog is requested, not on dismissal, so a dialog that is
            // closed at once still counts as shown.
            notifyPromoDialogShown(anketaId, promoType);
        }
    }

    /**
     * Returns 2 when the account avatar is null or empty, otherwise 1.
     */
    public static int getPromoVivacityVisitorsSection() {
        return TextUtils.isEmpty(Injector.getAppComponent().getAccountGateway().getAvatar()) ?
                2 : 1;
    }
}
