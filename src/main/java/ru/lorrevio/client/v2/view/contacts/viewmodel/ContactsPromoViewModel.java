/*
 * Holds the promo state of the contacts screen and builds its two injection strategies once the
 * placement options arrive. subscribe stores the controller and listener, and initPromoOptions
 * asks that controller for the CONTACTS options. The callback stores the options, builds the main
 * and favorites strategies, applies the stored folder trait and invitation place to them, and then
 * notifies the listener. setCurrentFolderTrait and setFavoritesSectionShowing may come before or
 * after the options, because both values are kept in fields and applied again when the strategies
 * are built. The two item factories read promoOptions when they are called, not when they are
 * created.
 */
package ru.lorrevio.client.v2.view.contacts.viewmodel;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import ru.lorrevio.client.v2.controlles.advertising.PromoController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.social.advertising.AdType;
import ru.lorrevio.client.v2.domain.social.advertising.AdsRegistry;
import ru.lorrevio.client.v2.domain.social.advertising.IAd;
import ru.lorrevio.client.v2.domain.social.advertising.IPromoAd;
import ru.lorrevio.client.v2.domain.social.advertising.NativeAd;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.promo.PromoType;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.promo.ContactsAdsPromoStrategy;
import ru.lorrevio.client.v2.view.promo.ContactsOnlyPromoStrategy;
import ru.lorrevio.client.v2.view.promo.ContactsPromoStrategy;
import ru.lorrevio.client.v2.view.promo.FavoriteContactsPromoStrategy;
import ru.lorrevio.client.v2.view.promo.PromoFactory;
import ru.lorrevio.client.v2.view.promo.PromoItemsProvider;

/**
 * Promo rows of the contacts page: which promos and ads go between the contacts, once the promo
 * options of the contacts placement are known. The invitation block goes to the favorites section
 * when that section is shown, and to the main list otherwise.
 */
public class ContactsPromoViewModel {

    /**
     * Called whenever the strategies are ready, including again on each later initPromoOptions
     * once options are loaded.
     */
    public interface ContactsPromoListener {
        void onPromoInited();
    }

    private final IAccountGateway accountGateway;
    private final PromoFactory promoFactory;

    @Nullable
    private PromoController promoController;
    @Nullable
    private ContactsPromoListener listener;

    /**
     * Null until the first options callback; once set, initPromoOptions makes no new request.
     */
    @Nullable
    private PromoController.PromoOptions promoOptions;
    /**
     * Null until options load; its type depends on whether the options carry an ad source.
     */
    @Nullable
    private ContactsPromoStrategy mainContactsPromoStrategy;
    @Nullable
    private FavoriteContactsPromoStrategy favoritesPromoStrategy;

    /**
     * -1 until a folder trait is set; it is passed on when the main strategy is built.
     */
    private int currentFolderTrait = -1;
    private boolean favoritesSectionShowing;

    /**
     * Factory for the main list: promo items take the current place in search and avatar flag, and
     * ads are pulled one per call from the options' ad source.
     */
    private final PromoItemsProvider.PromoItemsFactory promoItemsFactory = new PromoItemsProvider.PromoItemsFactory() {
        @Override
        public IPromoAd createItem(PromoType promoType) {
            return promoFactory.createListRoundedRectPromo(promoType, getPlaceInSearch(), accountGateway.hasAvatar());
        }

        @Override
        @Nullable
        public IAd createSocialAd() {
            // Without options or without an ad source the ad slot stays empty; null is also
            // returned when the source has no next ad.
            if (promoOptions == null || promoOptions.getAdSource() == null) {
                return null;
            }
            final IAd ad = promoOptions.getAdSource().getNextAd();
            if (ad == null) {
                return null;
            }
            // Native ads open their dialog by this tag.
            final String tag = AdsRegistry.add(AdsRegistry.GROUP_CONTACTS, ad);
            // Every ad is registered under the contacts group, but only native ads keep the tag.
            if (ad.getType() == AdType.NATIVE) {
                ((NativeAd) ad).setTag(tag);
            }
            return ad;
        }
    };

    /**
     * The favorites section holds promos only, no ads.
     */
    private final PromoItemsProvider.PromoItemsFactory favoritesPromoFactory = new PromoItemsProvider.PromoItemsFactory() {
        @Override
        public IPromoAd createItem(PromoType promoType) {
            // Favorites get the same promo items as the main list.
            return promoItemsFactory.createItem(promoType);
        }

        @Override
        @Nullable
        public IAd createSocialAd() {
            return null;
        }
    };

    public ContactsPromoViewModel(IAccountGateway accountGateway, PromoFactory promoFactory) {
        this.accountGateway = accountGateway;
        this.promoFactory = promoFactory;
    }

    /**
     * Must come before initPromoOptions, which does nothing while no controller is set.
     */
    public void subscribe(PromoController promoController, ContactsPromoListener listener) {
        this.promoController = promoController;
        this.listener = listener;
    }

    /**
     * Unbinds from the controller if one was set, drops the listener so a late options callback
     * notifies no one, and clears the contacts group of AdsRegistry, where createSocialAd
     * registers each ad.
     */
    public void unsubscribe(ViewMediator mediator) {
        if (promoController != null) {
            promoController.unbind(mediator);
        }
        listener = null;
        AdsRegistry.clearGroup(AdsRegistry.GROUP_CONTACTS);
    }

    /**
     * Asks for the promo options of the contacts placement once; the listener learns when the
     * strategies are ready.
     */
    public void initPromoOptions(ViewMediator mediator) {
        // Options already loaded: the listener is told again at once and nothing is requested.
        if (promoOptions != null) {
            notifyPromoInited();
            return;
        }
        // Not subscribed yet: nothing is requested and the listener is not told.
        if (promoController == null) {
            return;
        }
        promoController.getAvailableOptions(mediator, PlacementType.CONTACTS, new PromoController.PromoOptionsCallback() {
            @Override
            public void onPromosAvailable(PromoController.PromoOptions options) {
                onPromoOptionsLoaded(options);
            }
        });
    }

    @Nullable
    public PromoController.PromoOptions getPromoOptions() {
        return promoOptions;
    }

    /**
     * The place in search of the promo options; 0 until they are known.
     */
    public int getPlaceInSearch() {
        return promoOptions != null ? promoOptions.getPlaceInSearch() : 0;
    }

    public PromoItemsProvider.PromoItemsFactory getPromoItemsFactory() {
        return promoItemsFactory;
    }

    public PromoItemsProvider.PromoItemsFactory getFavoritesPromoFactory() {
        return favoritesPromoFactory;
    }

    @Nullable
    public PromoItemsProvider.PromoInjectionStrategy getMainContactsPromoStrategy() {
        return mainContactsPromoStrategy;
    }

    @Nullable
    public PromoItemsProvider.PromoInjectionStrategy getFavoritesPromoStrategy() {
        return favoritesPromoStrategy;
    }

    /**
     * Stored so that a strategy built later gets it; forwarded at once if the main strategy
     * already exists.
     */
    public void setCurrentFolderTrait(int folderTrait) {
        this.currentFolderTrait = folderTrait;
        if (mainContactsPromoStrategy != null) {
            mainContactsPromoStrategy.setCurrentFolderTrait(folderTrait);
        }
    }

    /**
     * Moves the invitation at once if the strategies exist; otherwise it is applied when the
     * options load.
     */
    public void setFavoritesSectionShowing(boolean showing) {
        this.favoritesSectionShowing = showing;
        applyInvitationPlace();
    }

    private void onPromoOptionsLoaded(PromoController.PromoOptions options) {
        promoOptions = options;
        // Invitation is enabled only with a non-empty message; TextUtils.isEmpty treats null as
        // empty too.
        final boolean invitationEnabled = !TextUtils.isEmpty(options.getInvitationMessage());
        // An ad source selects the ads strategy; without one, the contacts-only strategy is built
        // from the VIP and avatar flags and the place in search.
        if (options.getAdSource() != null) {
            mainContactsPromoStrategy = new ContactsAdsPromoStrategy(invitationEnabled);
        } else {
            mainContactsPromoStrategy = new ContactsOnlyPromoStrategy(accountGateway.hasVip(),
                    accountGateway.hasAvatar(), invitationEnabled, options.getPlaceInSearch());
        }
        // Replays a trait that was set before the options arrived.
        mainContactsPromoStrategy.setCurrentFolderTrait(currentFolderTrait);
        favoritesPromoStrategy = new FavoriteContactsPromoStrategy(invitationEnabled);
        // Done before the listener is notified, so it sees strategies that are fully set up.
        applyInvitationPlace();
        notifyPromoInited();
    }

    private void applyInvitationPlace() {
        if (mainContactsPromoStrategy != null) {
            // Exactly one strategy shows the invitation: with favoritesSectionShowing false the
            // main strategy gets true and the favorites strategy false, and the reverse when it is
            // true.
            mainContactsPromoStrategy.setShowInvitation(!favoritesSectionShowing);
        }
        if (favoritesPromoStrategy != null) {
            favoritesPromoStrategy.setShowInvitation(favoritesSectionShowing);
        }
    }

    private void notifyPromoInited() {
        if (listener != null) {
            listener.onPromoInited();
        }
    }
}
