/*
 * Gathers what a promo slot can show for one placement and returns it in a single PromoOptions
 * callback. getAvailableOptions starts a chain of asynchronous steps: the place-in-search request,
 * then the invitation message when invitations are available, then the ad load, whose result
 * delivers the options. The closures of all steps share one PromoOptions object, and each step
 * fills in its part when it finishes. Every step first checks, through a WeakReference, that the
 * mediator still exists and is bound, and drops the chain silently otherwise.
 * checkAvailabilityAndLoadAdsAndProfile is a separate path that only fetches a profile and passes
 * it on with no ad source.
 */
package ru.lorrevio.client.v2.controlles.advertising;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IIncognitoProfile;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.network.api.data.IPlaceInSearch;
import ru.lorrevio.client.v2.utils.InvitationUtils;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class PromoController extends BaseController {

    static final String TAG = "PromoController";

    /**
     * Brand ids scanned by isBrandSupported; the ad step reaches the advertising controller only
     * while this array holds 10.
     */
    private static int[] BRAND_IDS = new int[] { 0, 10 };

    /**
     * Receives the options once the ad step has succeeded or failed; any field the chain could not
     * fill keeps the fallback value described on PromoOptions.
     */
    public interface PromoOptionsCallback {
        void onPromosAvailable(@NonNull PromoOptions options);
    }

    /**
     * Controllers that the option chain calls into; unbind releases the mediator from each of
     * them.
     */
    private ContactsController contactsController;

    private InvitationController invitationController;

    private AdvertisingController advertisingController;
    private final ProfileController profileController;

    @Inject
    PromoController(ContactsController contactsController,
                    InvitationController invitationController,
                    AdvertisingController advertisingController,
                    ProfileController profileController) {
        this.contactsController = contactsController;
        this.invitationController = invitationController;
        this.advertisingController = advertisingController;
        this.profileController = profileController;
    }

    @Override
    public void unbind(@NonNull ViewMediator mediator) {
        advertisingController.unsubscribe(mediator);
        invitationController.unbind(mediator);
        contactsController.unbind(mediator);
        profileController.unbind(mediator);
        super.unbind(mediator);
    }

    /**
     * Linear scan of BRAND_IDS: with {0, 10} the first element fails and the second returns true,
     * so requestAdsLoad goes to the advertising controller; an array without 10 would send every
     * request down the error path.
     */
    private boolean isBrandSupported() {
        // 10 is the id of the current brand
        for (int brand : BRAND_IDS) {
            if (brand == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * The caller gets no callback at all if the mediator is garbage collected or unbound before
     * some step finishes.
     */
    public void getAvailableOptions(@NonNull ViewMediator mediator, final PlacementType placementType,
                                    @NonNull final PromoOptionsCallback callback) {
        final PromoOptions options = new PromoOptions();
        // Held weakly so the pending callbacks do not keep the mediator from being garbage
        // collected.
        final WeakReference<ViewMediator> reference = new WeakReference<>(mediator);
        // Binding comes first because every step's callback stops unless isBounded(mediator)
        // holds.
        bind(mediator);
        // The callbacks are built in reverse order of use, because each step's callback must
        // already hold the next one: the ad listener first, then the invitation callback wrapping
        // it, then the place-in-search callback wrapping both.
        AdvertisingController.OnAdvertisingInitListener advertisingCallback =  createAdvertisingInitListener( reference, callback, options);
        Callbacks.ApiCallback invitationMessageLoadCallback = createInvitationCallback( reference, placementType, options, advertisingCallback);
        // Only this request starts here; each later step is triggered from the callback of the
        // step before it.
        contactsController.getPlaceInSearch(mediator, createPlaceInSearchCallback( reference, placementType, options,
                advertisingCallback, invitationMessageLoadCallback));
    }

    @NonNull
    private AdvertisingController.OnAdvertisingInitListener createAdvertisingInitListener(final WeakReference<ViewMediator> reference,
                                                                                         final PromoOptionsCallback callback,
                                                                                         final PromoOptions options) {
        // Final step of the chain: success stores the ad source before delivering, and failure
        // delivers the same options with adSource left null, so promos are reported in both cases.
        return new AdvertisingController.OnAdvertisingInitListener() {
                        @Override
                        public void onAdvertisingInited(IAdsSource adsSource) {
                            LogHelper.d(TAG, "createOnAdvertisingInitListener. Ads inited.");
                            ViewMediator mediator = reference.get();
                            if (mediator == null) {
                                LogHelper.e(TAG, "Mediator is null");
                                return;
                            }
                            if ( !isBounded(mediator) ) {
                                LogHelper.e(TAG, "Mediator is not bounded to PromoController");
                                return;
                            }
                            options.adSource = adsSource;
                            callback.onPromosAvailable(options);
                        }

                        @Override
                        public void onAdvertisingInitError(PlacementType placementType, int errorCode, String message) {
                            LogHelper.d(TAG, "createOnAdvertisingInitListener. Ads init error.");
                            ViewMediator mediator = reference.get();
                            if (mediator == null) {
                                LogHelper.e(TAG, "Mediator is null");
                                return;
                            }
                            if ( !isBounded(mediator) ) {
                                LogHelper.e(TAG, "Mediator is not bounded to PromoController");
                                return;
                            }
                            callback.onPromosAvailable(options);
                        }
                    };
    }

    @NonNull
    private Callbacks.ApiCallback createInvitationCallback(final WeakReference<ViewMediator> reference,
                                                           final PlacementType placementType, final PromoOptions options,
                                                           final AdvertisingController.OnAdvertisingInitListener advertisingCallback) {
        // An empty or null message and a failed load both store an empty string, so
        // invitationMessage is not null once this step has run; both outcomes go on to the ad
        // step.
        return new Callbacks.ApiCallback() {
                        @Override
                        public void onSuccess(String data) {
                            LogHelper.d(TAG, "createInvitationCallback. Invitation message load success: " + data);
                            ViewMediator mediator = reference.get();
                            if (mediator == null) {
                                LogHelper.e(TAG, "Mediator is null");
                                return;
                            }
                            if ( !isBounded(mediator) ) {
                                LogHelper.e(TAG, "Mediator is not bounded to PromoController");
                                return;
                            }
                            if ( TextUtils.isEmpty(data) ) {
                                data = "";
                            }
                            options.invitationMessage = data;
                            requestAdsLoad( reference, placementType, advertisingCallback);
                        }

                        @Override
                        public void onError(@Nullable ProcessErrorInfo error) {
                            LogHelper.d(TAG, "createInvitationCallback. Invitation message load FAILED.");
                            ViewMediator mediator = reference.get();
                            if (mediator == null) {
                                LogHelper.e(TAG, "Mediator is null");
                                return;
                            }
                            if ( !isBounded(mediator) ) {
                                LogHelper.e(TAG, "Mediator is not bounded to PromoController");
                                return;
                            }
                            options.invitationMessage = "";
                            requestAdsLoad(reference, placementType, advertisingCallback);
                        }
                    };
    }

    @NonNull
    private Callbacks.ObjectCallback<IPlaceInSearch> createPlaceInSearchCallback(final WeakReference<ViewMediator> reference,
                                                                                 final PlacementType placementType,
                                                                                 final PromoOptions options,
                                                                                 final AdvertisingController.OnAdvertisingInitListener advertisingCallback,
                                                                                 final Callbacks.ApiCallback invitationMessageLoadCallback) {
        // A failed lookup stores -1 as the place. In both outcomes the next step is the invitation
        // message when invitations are available; otherwise the chain goes straight to the ad
        // load, and invitationMessage stays null.
        return new Callbacks.ObjectCallback<IPlaceInSearch>() {
                        @Override
                        public void onObjectReceived(IPlaceInSearch data) {
                            handlePlaceInSearch(data);
                        }

                        // Expects a non-null place object, since getPlace() is read in the log
                        // line before any check.
                        public void handlePlaceInSearch(final IPlaceInSearch placeInSearch) {
                            LogHelper.d(TAG, "createGetPlaceInSearchCallback. Success. Place in search is: " + placeInSearch.getPlace());
                            ViewMediator mediator = reference.get();
                            if (mediator == null) {
                                LogHelper.e(TAG, "Mediator is null");
                                return;
                            }
                            if ( !isBounded(mediator) ) {
                                LogHelper.e(TAG, "Mediator is not bounded to PromoController");
                                return;
                            }
                            options.placeInSearch = placeInSearch.getPlace();
                            if (InvitationUtils.isInvitationsAvailable()) {
                                invitationController.getInvitationMessage(mediator, invitationMessageLoadCallback);
                            } else {
                                requestAdsLoad(reference, placementType, advertisingCallback);
                            }
                        }

                        @Override
                        public void onError(ProcessErrorInfo error) {
                            LogHelper.d(TAG, "createInvitationCallback. Place in search request FAILED");
                            ViewMediator mediator = reference.get();
                            if (mediator == null) {
                                LogHelper.e(TAG, "Mediator is null");
                                return;
                            }
                            if ( !isBounded(mediator) ) {
                                LogHelper.e(TAG, "Mediator is not bounded to PromoController");
                                return;
                            }
                            options.placeInSearch = -1;
                            if (InvitationUtils.isInvitationsAvailable()) {
                                invitationController.getInvitationMessage(mediator, invitationMessageLoadCallback);
                            } else {
                                requestAdsLoad(reference, placementType, advertisingCallback);
                            }
                        }
                    };
    }

    /**
     * Shared entry to the ad step. An unsupported brand becomes an init error with code -1 and an
     * empty message, and the listener from createAdvertisingInitListener answers that by
     * delivering the options without an ad source.
     */
    private void requestAdsLoad(WeakReference<ViewMediator> reference,
                                                     PlacementType placementType, AdvertisingController.OnAdvertisingInitListener advertisingCallback) {
        if (!isBrandSupported()) {
            LogHelper.d(TAG, "Brand is not supportable.");
            advertisingCallback.onAdvertisingInitError(placementType, -1, "");
        } else {
            advertisingController.checkAvailabilityAndLoadAds(reference, placementType, advertisingCallback);
        }
    }

    /**
     * Every profile outcome answers through notifyAdvertisingInited. A successful load passes the
     * loaded profile on, while blocked, ignored and failed loads pass null. No ads are requested
     * on this path.
     */
    public void checkAvailabilityAndLoadAdsAndProfile(@NonNull ViewMediator mediator, final PlacementType placementType,
                                                      final int profileId,
                                                      @NonNull final Callbacks.AdvertisingWithProfileInitListener advertisingCallback) {

        final WeakReference<ViewMediator> reference = new WeakReference<>(mediator);
        // A null mediator ends the call before the profile request, and the listener is never
        // called.
        if (mediator == null) {
            LogHelper.e(TAG, "Mediator is null");
            return;
        }

        // получаем анкету
        profileController.getProfile(mediator, profileId, new Callbacks.AnketaCallback() {
            @Override
            public void onAnketaLoaded(Profile profile) {
                notifyAdvertisingInited(reference, placementType, profile, advertisingCallback);
            }

            @Override
            public void onAnketaBlocked() {
                notifyAdvertisingInited(reference, placementType, null, advertisingCallback);
            }

            @Override
            public void onInIgnored() {
                notifyAdvertisingInited(reference, placementType, null, advertisingCallback);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                notifyAdvertisingInited(reference, placementType, null, advertisingCallback);
            }
        });
    }


    /**
     * The listener gets a null ad source together with whatever profile the caller received, which
     * may itself be null.
     */
    private void notifyAdvertisingInited(final WeakReference<ViewMediator> reference, final PlacementType placementType,
                                         final IIncognitoProfile profile, final Callbacks.AdvertisingWithProfileInitListener advertisingCallback) {
        // Ads are not loaded here: only the profile is passed on
        advertisingCallback.onAdvertisingInited(null, profile);
    }

    /**
     * Bridges the one-argument ad listener to the two-argument profile listener by attaching the
     * stored profile. An init error is reported as a result with a null ad source, so the listener
     * sees only one kind of call. Both fields must be set before the first call, since listener is
     * dereferenced without a check.
     */
    static class AdvertisingWithProfileInitAdapter implements  AdvertisingController.OnAdvertisingInitListener {

        Callbacks.AdvertisingWithProfileInitListener listener;
        IIncognitoProfile profile;

        @Override
        public void onAdvertisingInited(IAdsSource adsSource) {
            LogHelper.d(PromoController.TAG, "onAdvertisingInited");
            listener.onAdvertisingInited(adsSource, profile);
        }

        @Override
        public void onAdvertisingInitError(PlacementType placementType, int errorCode, String message) {
            LogHelper.d(PromoController.TAG, "onAdvertisingInitError");
            listener.onAdvertisingInited(null, profile);
        }
    }

    /**
     * Filled in step by step by the chain. A field whose step never ran keeps the Java default, so
     * placeInSearch is 0 and invitationMessage null; a placeInSearch of -1 marks a failed place
     * lookup.
     */
    public static class PromoOptions {
        String invitationMessage;
        int placeInSearch;
        IAdsSource adSource;

        public String getInvitationMessage() {
            return invitationMessage;
        }

        public IAdsSource getAdSource() {
            return adSource;
        }

        public int getPlaceInSearch() {
            return placeInSearch;
        }

        @Override
        public String toString() {
            // For a failed place lookup, a failed invitation load and an ad error this prints
            // PromoOptions[invitation='', placeInSearch='-1', hasAdSource: false]; an unset
            // message prints as 'null'.
            return String.format("PromoOptions[invitation='%s', placeInSearch='%d', hasAdSource: %s]",
                    getInvitationMessage(),
                    getPlaceInSearch(),
                    String.valueOf(getAdSource() != null)
            );
        }
    }
}
