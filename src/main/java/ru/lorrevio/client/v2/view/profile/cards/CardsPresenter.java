/*
 * Turns a pressed card type into navigation from the host fragment. Coins and VIP open their
 * showcases and send an open-showcase analytics event with the given source. Get-up, photoline and
 * feature-photo each pick a theme from themeType through ThemeUtility. The invitation screen
 * receives the text stored by setInvitationText. The account gateway is injected from the app
 * component when the presenter is created.
 */
package ru.lorrevio.client.v2.view.profile.cards;

import android.app.Fragment;

import javax.inject.Inject;

import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

/**
 * Presenter of showcase cards. See {@link ICards} for card types.
 */
public class CardsPresenter {
    private final Fragment fragment;

    @Inject
    IAccountGateway accountGateway;

    private String invitationText;

    public CardsPresenter(Fragment fragment) {
        this.fragment = fragment;

        // Fills the @Inject field through the app component, so accountGateway is set once the
        // constructor returns.
        Injector.getAppComponent().inject(this);
    }

    public void onCardPressed(@ICards.CardType int cardType, int themeType, String rideOnPhotolineSource) {
        // CARD_TYPE_GIFTS has no branch, so pressing that card does nothing here.
        switch (cardType) {
            case (ICards.CARD_TYPE_COINS):
                MambaNavigationUtils.openCoinsShowcase(fragment, 0, true);
                // rideOnPhotolineSource is used only as the analytics source, and only for coins
                // and VIP.
                AnalyticManager.sendOpenShowcaseEvent("coins", rideOnPhotolineSource);
                break;

            case (ICards.CARD_TYPE_VIP):
                MambaNavigationUtils.openVipShowcase(fragment, 9, true);
                AnalyticManager.sendOpenShowcaseEvent("vip", rideOnPhotolineSource);
                break;

            case (ICards.CARD_TYPE_GETUP):
                int theme = ThemeUtility.getGetUpThemeByThemeType(themeType);
                MambaNavigationUtils.openGetUpShowcase(fragment, theme, true);
                break;

            case (ICards.CARD_TYPE_PHOTOLINE):
                theme = ThemeUtility.getRideOnPhotolineThemeByThemeType(themeType);
                MambaNavigationUtils.openPhotolineShowcase(fragment, theme);
                break;

            case (ICards.CARD_TYPE_FEATURE_PHOTO):
                theme = ThemeUtility.getFeaturePhotoShowcaseThemeByThemeType(themeType);
                MambaNavigationUtils.openFeaturePhotoShowcase(fragment, theme);
                break;

            case (ICards.CARD_TYPE_INVITATION):
                // Passes null text if setInvitationText was never called.
                MambaNavigationUtils.openInvitation(fragment, invitationText, themeType, 10023);
                break;
        }
    }

    /**
     * Sets invitation text.
     * @param invitationText invitation text
     */
    public void setInvitationText(String invitationText) {
        this.invitationText = invitationText;
    }
}
