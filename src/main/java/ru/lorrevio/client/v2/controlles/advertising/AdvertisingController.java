/*
 * Decides whether ads may be shown and builds an ad source for a screen placement.
 * checkAvailabilityAndLoadAds binds the mediator, then uses the stored availability flag, or asks
 * the server when the last check is over 30 minutes old. onAvailabilityChecked stops if the
 * mediator is gone or unbound; otherwise startLoadingAds gets a cached or new IAdsSource and
 * starts loading. Source types come from the stored provider list, sorted by priority and filtered
 * by per-placement defaults, and several types are wrapped in an AdsAggregator. When loading ends,
 * the init listener is taken from the callback adapter and the cached source is evicted.
 */
package ru.lorrevio.client.v2.controlles.advertising;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.CallbackAdapter;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.social.advertising.AdProvider;
import ru.lorrevio.client.v2.domain.social.advertising.AdsAggregator;
import ru.lorrevio.client.v2.domain.social.advertising.CustomAdsOrderStrategy;
import ru.lorrevio.client.v2.domain.social.advertising.IAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.OnAdsLoadListener;
import ru.lorrevio.client.v2.domain.social.advertising.PlacementType;
import ru.lorrevio.client.v2.domain.social.advertising.SourceType;
import ru.lorrevio.client.v2.domain.social.advertising.admob.AdMobAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.admob.AdMobBannerSource;
import ru.lorrevio.client.v2.domain.social.advertising.facebook.FacebookAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.mytarget.MyTargetAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.yandex.YandexAdsSource;
import ru.lorrevio.client.v2.domain.social.advertising.yandex.YandexBannerSource;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IAdvProviders;
import ru.lorrevio.client.v2.network.api.data.IFlagState;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

/**
 * Singleton scope means one instance holds the source cache, the default-type memo and the
 * callback adapter for every mediator, so a cached source for a placement is shared by all screens
 * asking for it.
 */
@Singleton
public class AdvertisingController extends BaseController {

    private static final String TAG = AdvertisingController.class.getSimpleName();

    private Context context;

    /**
     * Pairs each subscribed mediator's init listener with the OnAdsLoadListener built for it; the
     * load listener is the key later given to extractCallback to find the init listener.
     */
    private CallbackAdapter<ViewMediator, OnAdsLoadListener, OnAdvertisingInitListener> callbacks
            = new CallbackAdapter<>();

    /**
     * Filled by getAdsSource and cleared by removeAdsSource after each load succeeds or fails, so
     * every finished load makes the next request build fresh sources.
     */
    private HashMap<PlacementType, IAdsSource> adsSourcesByPlacement = new HashMap<>();
    /**
     * Memo for getDefaultSourceTypes; a placement's list is built once and never cleared.
     */
    private HashMap<PlacementType, List<SourceType>> sourceTypesByPlacement = new HashMap<>();

    private IAppSettingsGateway appSettingsGateway;
    private IAccountGateway accountGateway;
    
    private final MambaNetworkCallsManager networkCallsManager;

    @Inject
    public AdvertisingController(Context context, IAppSettingsGateway appSettingsGateway,
                                 IAccountGateway accountGateway, MambaNetworkCallsManager networkCallsManager) {
        this.context = context;
        this.appSettingsGateway = appSettingsGateway;
        this.accountGateway = accountGateway;
        this.networkCallsManager = networkCallsManager;
    }

    /**
     * Routed through unbind so both paths clear this controller's callback entries as well as the
     * base binding.
     */
    @Override
    public void unsubscribe(ViewMediator mediator) {
        unbind(mediator);
    }

    @Override
    public void unbind(ViewMediator mediator) {
        // Removes the mediator's entries from the callback adapter before the base class unbinds
        // it.
        callbacks.unsubscribe(mediator);
        super.unbind(mediator);
    }

    /**
     * Returns the cached source if there is one, else builds from getSourceTypes: an empty list
     * gives null, one type gives that source directly, and two or more give an AdsAggregator whose
     * CustomAdsOrderStrategy keeps the list order. Example: CAPTCHA with no stored provider list
     * yields [FACEBOOK, YANDEX], so an aggregator holding a Facebook and a Yandex source is cached
     * and returned.
     */
    private IAdsSource getAdsSource(final PlacementType placementType) {
        if (adsSourcesByPlacement.containsKey(placementType)) {
            return adsSourcesByPlacement.get(placementType);
        } else {
            List<SourceType> sourceTypes = getSourceTypes(placementType);
            if (!sourceTypes.isEmpty()) {
                if (sourceTypes.size() > 1) {
                    // The array keeps the priority order from getSourceTypes, so the strategy
                    // tries sources in that order.
                    CustomAdsOrderStrategy strategy = new CustomAdsOrderStrategy(sourceTypes.toArray(new SourceType[0]));
                    AdsAggregator aggregator = new AdsAggregator(context, placementType, strategy);
                    for (SourceType sourceType : sourceTypes) {
                        IAdsSource source = createAdsSource(context, placementType, sourceType);
                        aggregator.registerSource(source);
                    }
                    adsSourcesByPlacement.put(placementType, aggregator);
                    LogHelper.v(TAG, "AdSource created: " + aggregator);
                    return aggregator;
                } else {
                    // A single type skips the aggregator, but the source is still cached the same
                    // way.
                    IAdsSource adsSource = createAdsSource(context, placementType, sourceTypes.get(0));
                    adsSourcesByPlacement.put(placementType, adsSource);
                    return adsSource;
                }
            }
        }
        // Reached only when no source type suits the placement; nothing is cached, so the next
        // call reads the provider list again, and startLoadingAds reports error -2.
        return null;
    }

    /**
     * Sorts the stored provider list in place by descending priority and keeps only types in the
     * placement's default list. Example: for VISITORS, providers FACEBOOK 9, MY_TARGET 5, YANDEX 3
     * give [MY_TARGET, YANDEX], because FACEBOOK is not a default for VISITORS. An empty stored
     * list gives an empty result, unlike a null one, which falls back to the defaults.
     */
    private List<SourceType> getSourceTypes(PlacementType placementType) {
        List<AdProvider> availableSources = appSettingsGateway.loadAdvProviders();
        // If sources list is unknown, just return all default source types
        if (availableSources == null) {
            return getDefaultSourceTypes(placementType);
        }

        // Sort available sources list by priority
        Collections.sort(availableSources, new Comparator<AdProvider>() {
            @Override
            public int compare(AdProvider source1, AdProvider source2) {
                // Subtracting in reverse order puts higher priority first; Collections.sort is
                // stable, so providers with equal priority keep their stored order.
                return source2.getPriority() - source1.getPriority();
            }
        });

        List <SourceType> sourceTypes = new ArrayList<>();
        for (AdProvider adsProvider: availableSources) {
            SourceType sourceType = adsProvider.getSourceType();
            if (isSourceSupported(placementType, sourceType)) {
                sourceTypes.add(sourceType);
            }
        }
        return sourceTypes;
    }

    /**
     * The default list doubles as the whitelist of types a placement may use.
     */
    private boolean isSourceSupported(PlacementType placementType, SourceType sourceType) {
        return getDefaultSourceTypes(placementType).contains(sourceType);
    }

    /**
     * CAPTCHA gets FACEBOOK then YANDEX; every other placement gets YANDEX then MY_TARGET, plus
     * YANDEX_BANNER for VISITORS and CONTACTS. Callers receive the memoized list itself, so
     * changing it would change every later result for that placement.
     */
    @NonNull
    private List<SourceType> getDefaultSourceTypes(PlacementType placementType) {
        if (sourceTypesByPlacement.containsKey(placementType)) {
            return sourceTypesByPlacement.get(placementType);
        }
        List<SourceType> sourceTypes = new ArrayList<>();
        if (placementType == PlacementType.CAPTCHA) {
            sourceTypes.add(SourceType.FACEBOOK);
            sourceTypes.add(SourceType.YANDEX);
        } else {
            sourceTypes.add(SourceType.YANDEX);
            sourceTypes.add(SourceType.MY_TARGET);
            if (placementType == PlacementType.VISITORS || placementType == PlacementType.CONTACTS) {
                sourceTypes.add(SourceType.YANDEX_BANNER);
            }
        }
        sourceTypesByPlacement.put(placementType, sourceTypes);
        return sourceTypes;
    }

    /**
     * Maps each SourceType to its network-specific source class; a type outside the switch is
     * logged and gives null.
     */
    @Nullable
    private IAdsSource createAdsSource(Context context, PlacementType placementType, SourceType sourceType) {
        switch (sourceType) {
            case FACEBOOK:
                return new FacebookAdsSource(context, placementType);
            case MY_TARGET:
                return new MyTargetAdsSource(context, placementType);
            case ADMOB_NATIVE:
                return new AdMobAdsSource(context, placementType);
            case YANDEX:
                return new YandexAdsSource(context, placementType);
            case ADMOB_BANNER:
                return new AdMobBannerSource(context, placementType);
            case YANDEX_BANNER:
                return new YandexBannerSource(context, placementType);
            default:
                LogHelper.v(TAG, "AdSource can't be created.");
                return null;
        }

    }

    /**
     * Checks if ads is available
     * @param mediator View mediator
     * @param callback Callback
     */
    private void checkAdsAvailability(ViewMediator mediator, Callbacks.ObjectCallback<Boolean> callback) {
        // The reply is read as an IFlagState and its enabled flag goes to the callback's
        // onObjectReceived; errors reach onError only when they are not resolvable.
        bindAndExecute(mediator, callback,
                networkCallsManager.getAdsAvailability(
                        new ControllerApiResponse(mediator) {

                            @Override
                            public void onApiResponse(Object response) {
                                handleFlagState((IFlagState) response);
                            }

                            @Override
                            public void onBeforeErrorResolved(
                                    ProcessErrorInfo processErrorInfo) {

                                // Resolvable errors are left to the base error handling and are
                                // not passed to the callback here.
                                if (!processErrorInfo.isResolvable()) {
                                    // The callback is fetched through this response object; when
                                    // none comes back, nothing is reported.
                                    Callbacks.ObjectCallback callback = unbindCallback(
                                            this, Callbacks.ObjectCallback.class
                                    );
                                    if (callback != null) {
                                        callback.onError(processErrorInfo);
                                    }
                                }
                            }

                            public void handleFlagState(IFlagState flagState) {
                                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);
                                if (callback != null) {
                                    callback.onObjectReceived(flagState.isEnabled());
                                }
                            }

                        })
        );
    }

    /**
     * Checks if ads is available and loads it for specified placement type. Use cached data if available
     * @param mediator      View mediator
     * @param placementType Ad placement type
     * @param listener      Callback, notified when ads are initialized or failed to initialize
     */
    public void checkAvailabilityAndLoadAds(final ViewMediator mediator,
                                            @NonNull final PlacementType placementType,
                                            final OnAdvertisingInitListener listener) {
        // Wrapping in a WeakReference keeps the pending availability and load callbacks from
        // holding the mediator strongly.
        checkAvailabilityAndLoadAds(new WeakReference<>(mediator), placementType, listener);
    }

    /**
     * Checks if ads is available and loads it for specified placement type. Use cached data if available
     * @param mediatorRef   View mediator weak reference
     * @param placementType Ad placement type
     * @param listener      Callback, notified when ads are initialized or failed to initialize
     */
    public void checkAvailabilityAndLoadAds(final WeakReference<ViewMediator> mediatorRef,
                                            @NonNull final PlacementType placementType,
                                            final OnAdvertisingInitListener listener) {
        LogHelper.d(TAG, "checkAvailabilityAndLoadAds. Placement type: " + placementType);

        // Binding first lets onAvailabilityChecked and the load listeners use isBounded to tell
        // whether the screen is still attached when results arrive.
        bind(mediatorRef.get());

        // Within 30 minutes of the last check the stored flag is used, so the listener can be
        // called before this method returns.
        if (!isAvailabilityCheckDue()) {
            boolean available = accountGateway.advertiseAvailable();
            LogHelper.d(TAG, "checkAvailabilityAndLoadAds. Check with private storage. Available: " + available);
            onAvailabilityChecked(available, mediatorRef, placementType, listener);
            return;
        }

        checkAdsAvailability(mediatorRef.get(), new Callbacks.ObjectCallback<Boolean>() {
            @Override
            public void onObjectReceived(Boolean available) {
                // The server answer is saved so later calls within the 30-minute window skip the
                // request.
                accountGateway.setAdvertiseAvailable(available);
                onAvailabilityChecked(available, mediatorRef, placementType, listener);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
                LogHelper.d(TAG, "Get ads availability error");
                // A failed request counts as unavailable; the listener gets error -2 and the
                // stored flag is left unchanged.
                onAvailabilityChecked(false, mediatorRef, placementType, listener);
            }
        });
    }

    private void onAvailabilityChecked(boolean adsAvailable, final WeakReference<ViewMediator> mediatorRef,
                                       PlacementType placementType, OnAdvertisingInitListener listener) {
        LogHelper.d(TAG, "CheckAvailabilityAndLoadAds. Ads availability received. Available: " + adsAvailable);
        LogHelper.d(TAG, "CheckAvailabilityAndLoadAds. Mediator exist: " + (mediatorRef.get() != null) +
                ", bounded: " + (mediatorRef.get() == null ? "false" : isBounded(mediatorRef.get())));

        // A collected or unbound mediator ends the flow without calling the listener.
        if (mediatorRef.get() == null || !isBounded(mediatorRef.get())) {
            LogHelper.d(TAG, "CheckAvailabilityAndLoadAds. Ads property available, but Mediator Destroyed. Finish");
            return;
        }

        if (adsAvailable) {
            startLoadingAds(mediatorRef, placementType, listener);
        } else {
            // -2 is the inner code this controller uses both when ads are off and when no source
            // can be built.
            listener.onAdvertisingInitError(placementType, -2, null);
        }
    }

    // Availability is re-requested from the server after 30 minutes
    private boolean isAvailabilityCheckDue() {
        // Example: last check at 1,000,000 ms and now 2,900,000 ms gives a delta of 1,900,000,
        // above 1,800,000 (30 minutes), so the server is asked; a delta of exactly 1,800,000 is
        // not yet due.
        long lastCheckTime = accountGateway.getLastAdvertiseCheckTime();
        long deltaTime = System.currentTimeMillis() - lastCheckTime;
        LogHelper.v(TAG, "CheckAvailabilityAndLoadAds. Seconds, since last check: " + (deltaTime / 1000));
        return deltaTime > 1800000L;
    }

    /**
     * Gets the single outcome of checkAvailabilityAndLoadAds: the built source, or an error
     * carrying the placement and either -2 from this controller or the source's own code.
     */
    public interface OnAdvertisingInitListener {
        void onAdvertisingInited(IAdsSource source);
        void onAdvertisingInitError(PlacementType placementType, int innerErrorCode, String errorDescription);
    }

    /**
     * Fetches the provider list from the server and hands it to the given callback; unresolvable
     * errors go to onError.
     */
    public void getAdvProviders(ViewMediator mediator, final Callbacks.ObjectCallback<IAdvProviders> callback) {
        bindAndExecute(mediator, callback,
                networkCallsManager.getAdvProviders(new ControllerApiResponse(mediator) {

                    @Override
                    public void onApiResponse(Object response) {
                        handleProvidersReceived((IAdvProviders) response);
                    }

                    @Override
                    public void onBeforeErrorResolved(ProcessErrorInfo error) {
                        if (!error.isResolvable()) {
                            Callbacks.ObjectCallback callback = unbindCallback(this,
                                    Callbacks.ObjectCallback.class);
                            if (callback != null) {
                                callback.onError(error);
                            }
                        }
                    }

                    public void handleProvidersReceived(IAdvProviders providers) {
                        // The result of unbindCallback only decides whether to deliver; the list
                        // is sent to the callback captured from this method's argument.
                        if (unbindCallback(this, Callbacks.ObjectCallback.class) != null) {
                            callback.onObjectReceived(providers);
                        }
                    }
                })
        );
    }


    /**
     * Subscribes the listener pair before calling loadAds, so a load that finishes at once can
     * already find its init listener.
     */
    private void startLoadingAds(final WeakReference<ViewMediator> mediatorRef,
                                 final PlacementType placementType,
                                 OnAdvertisingInitListener listener) {

        final IAdsSource adsSource = getAdsSource(placementType);
        if (adsSource != null) {
            LogHelper.d(TAG, "Load ads from all sources");
            OnAdsLoadListener loadListener = createLoadListener(mediatorRef, placementType, adsSource);
            callbacks.subscribe(mediatorRef.get(), listener, loadListener);

            LogHelper.d(TAG, "CheckAvailabilityAndLoadAds. Load ad with adSource: " + adsSource);
            adsSource.loadAds(loadListener);
        } else {
            listener.onAdvertisingInitError(placementType, -2, null);
        }

    }

    /**
     * Create ads load listener
     * @param mediatorRef   Mediator reference
     * @param placementType Placement type
     * @param adsSource     Ads source passed to the init listener on success
     * @return Ads load listener
     */
    private OnAdsLoadListener createLoadListener(final WeakReference<ViewMediator> mediatorRef,
                                                 final PlacementType placementType,
                                                 final IAdsSource adsSource) {
        // Both outcomes evict the cached source first, then take the init listener from the
        // adapter, and notify it only if the mediator still exists and is bound.
        return new OnAdsLoadListener() {
            @Override
            public void onAdsLoaded(IAdsSource source) {
                LogHelper.d(TAG, "CheckAvailabilityAndLoadAds. Advertising loaded for " + placementType);
                // Remove source from cache after ads are loaded
                removeAdsSource(placementType);

                // With no init listener there is nobody to notify, but the source has already been
                // evicted.
                OnAdvertisingInitListener listener = callbacks.extractCallback(this);
                if (listener == null) {
                    LogHelper.e(TAG, "CheckAvailabilityAndLoadAds. Callback is null. Finish");
                    return;
                }

                ViewMediator mediator = mediatorRef.get();
                if (mediator == null) {
                    LogHelper.e(TAG, "CheckAvailabilityAndLoadAds. Mediator is null. Finish");
                    return;
                    
                }
                if (!isBounded(mediator)) {
                    LogHelper.e(TAG, "Can't init advertising, mediator isn't bounded. Finish");
                    return;
                }

                // Passes the source that startLoadingAds built, not the callback's source
                // argument.
                listener.onAdvertisingInited(adsSource);
            }

            @Override
            public void onAdsLoadError(IAdsSource source, String error, int innerErrorCode, String errorDescription) {
                LogHelper.d(TAG, "Error while advertising initialization");
                // Remove source from cache after load error
                removeAdsSource(placementType);

                // Check callback exist
                OnAdvertisingInitListener initlistener = callbacks.extractCallback(this);
                if (initlistener == null) {
                    LogHelper.e(TAG, "Callback is null");
                    return;
                }

                // Check mediator still exists
                ViewMediator mediator = mediatorRef.get();
                if (mediator == null) {
                    LogHelper.e(TAG, "Mediator is null");
                    return;
                } else if (!isBounded(mediator)) {
                    LogHelper.e(TAG, "Can't init advertising, mediator isn't bounded");
                    return;
                }
                // Forwards the source's own inner code and description, unlike the -2 used before
                // loading starts.
                initlistener.onAdvertisingInitError(placementType, innerErrorCode, errorDescription);
            }
        };
    }

    /**
     * After eviction, the next request for this placement reads the provider list again and builds
     * new sources.
     */
    private void removeAdsSource(PlacementType placementType) {
        if (adsSourcesByPlacement.containsKey(placementType)) {
            adsSourcesByPlacement.remove(placementType);
        }
    }
}
