/*
 * Runs the featured-photo requests (showcase, photo list, archiving, purchase) and hands each
 * result to a caller's callback bound to a view mediator. Each public method builds a
 * ControllerApiResponse, starts the network call and passes mediator, caller callback and call to
 * bindAndExecute; the response handlers then take the caller's callback back through
 * unbindCallback and null-check it. The showcase runs in two steps: the incognito status is
 * fetched first, and the showcase is requested only if incognito is off. A successful photo-list
 * response also refreshes activePhoto, and a successful purchase triggers a mini-profile request
 * that updates VIP and balance in the account gateway before the caller is told.
 */
package ru.lorrevio.client.v2.controlles.products;

import android.support.annotation.Nullable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.ApiResponseCallback;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotos;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosPurchase;
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase;
import ru.lorrevio.client.v2.network.api.data.IMyIncognito;
import ru.lorrevio.client.v2.network.api.data.IRatingFeaturedRatio;
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder;
import ru.lorrevio.client.v2.network.api.error.ApiError;
import ru.lorrevio.client.v2.network.api.error.resolve.ResolveErrorCallback;
import ru.lorrevio.client.v2.network.api.process.IApiCall;
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitErrorResponse;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotos;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoLabel;
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@Singleton
public class FeaturePhotoController extends BaseController {
    /**
     * Package-private so the anonymous response classes below can log under the same tag.
     */
    static final String TAG = "FeaturePhotoController";

    final MambaNetworkCallsManager networkCallsManager;
    final IAccountGateway accountGateway;

    /**
     * Written only by the photo-list handler, and only when a caller callback is still bound and
     * the response is non-null; each such response overwrites it, including with null.
     */
    @Nullable
    FeaturePhotoLabel activePhoto;

    @Inject
    FeaturePhotoController(MambaNetworkCallsManager networkCallsManager,
                           IAccountGateway accountGateway) {

        this.networkCallsManager = networkCallsManager;
        this.accountGateway = accountGateway;
    }

    @Nullable
    public FeaturePhotoLabel getActivePhoto() {
        return activePhoto;
    }

    /**
     * Incognito is checked first: on gives onDisable with a fixed message, a null response gives
     * onError(null), and off starts the showcase request bound to the same caller callback.
     */
    public void getShowcase(final ViewMediator mediator, final Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase> callback) {
        // Intermediate callback bound to the incognito request; it decides whether the showcase
        // request is made at all.
        Callbacks.ObjectCallback<IMyIncognito> incognitoCallback = new Callbacks.ObjectCallback<IMyIncognito>() {
            @Override
            public void onObjectReceived(IMyIncognito response) {
                handleIncognito(response);
            }

            public void handleIncognito(IMyIncognito incognito) {
                if (incognito != null) {
                    if (!incognito.isOn()) {
                        // The showcase request uses the mediator's error strategy, unlike the
                        // incognito request, which passes null.
                        ApiResponseCallback<IFeaturedPhotosShowcase> showcaseCallback = showcaseCallback(mediator, mediator.getErrorStrategyCallback());
                        IApiCall call = networkCallsManager.getFeaturedPhotosShowcase(showcaseCallback);

                        bindAndExecute(mediator, callback, call);
                    } else {
                        callback.onDisable("incognito should be turned off");
                    }

                } else {
                    callback.onError(null);
                }
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // The incoming error info is dropped, so failures of the incognito step reach the
                // caller as onError(null).
                callback.onError(null);
            }
        };

        // Passes the incognito result on to incognitoCallback above, which then issues the second
        // request.
        ApiResponseCallback<IMyIncognito> incognitoApiCallback = new ControllerApiResponse<IMyIncognito>(mediator, null) {
            @Override
            public void onApiResponse(IMyIncognito response) {
                handleIncognito(response);
            }

            public void handleIncognito(IMyIncognito incognito) {
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                if (callback != null) {
                    callback.onObjectReceived(incognito);
                }
            }

            @Override
            public void onBeforeErrorResolved(ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                    if (callback != null) {
                        int errorType = getErrorType();
                        LogHelper.e(FeaturePhotoController.TAG, "Get showcase: error: " + errorType);
                        // PERSONAL_DATA_REJECTED is only logged, and the caller gets no onError for
                        // it.
                        if (errorType != ApiError.PERSONAL_DATA_REJECTED) {
                            // This goes to incognitoCallback, whose onError forwards null, so the
                            // caller never sees this errorInfo.
                            callback.onError(errorInfo);
                        }
                    }
                }
            }
        };

        // The incognito request is only created here; it starts through bindAndExecute together
        // with the intermediate callback.
        IApiCall call = networkCallsManager.getIncognito(incognitoApiCallback);

        bindAndExecute(mediator, incognitoCallback, call);
    }

    public void getFeaturedPhotos(ViewMediator mediator, final Callbacks.ObjectCallback<IFeaturedPhotos> callback) {
        // The response handler also refreshes activePhoto before calling the caller back.
        ApiResponseCallback<IFeaturedPhotos> apiCallback = photosCallback(mediator, mediator.getErrorStrategyCallback());
        bindAndExecute(mediator, callback, networkCallsManager.getFeaturedPhotos(apiCallback));
    }

    public void archiveFeaturedPhoto(ViewMediator mediator, long id, Callbacks.ObjectCallback<IRatingFeaturedRatio> callback) {
        ApiResponseCallback<IRatingFeaturedRatio> apiCallback = ratioCallback(mediator, mediator.getErrorStrategyCallback());
        // The caller gets the ratio from the archive response; a null ratio produces no callback
        // at all.
        bindAndExecute(mediator, callback, networkCallsManager.archiveRatingFeaturedPhoto(id, apiCallback));

    }

    public void purchaseFeaturedPhotos(ViewMediator mediator,
                                       FeaturedPhotoPurchase purchase,
                                       int amount,
                                       Callbacks.ObjectCallback<IFeaturedPhotosPurchase> callback) {

        // amount reaches only the analytics event after a purchase; the purchase request itself is
        // built from purchase and the callback.
        ApiResponseCallback<IFeaturedPhotosPurchase> apiCallback = purchaseCallback(mediator, mediator.getErrorStrategyCallback(), amount);
        bindAndExecute(mediator, callback, networkCallsManager.purchaseFeaturedPhotos(purchase, apiCallback));

    }

    private ApiResponseCallback<IFeaturedPhotosShowcase> showcaseCallback(ViewMediator mediator,
                                                                          @Nullable ResolveErrorCallback errorStrategyCallback) {

        return new ControllerApiResponse<IFeaturedPhotosShowcase>(mediator, errorStrategyCallback) {
            @Override
            public void onApiResponse(IFeaturedPhotosShowcase response) {
                handleShowcase(response);
            }

            public void handleShowcase(IFeaturedPhotosShowcase showcase) {
                // A null showcase becomes onError(null), so the caller never receives a null
                // object.
                Callbacks.ObjectCallbackWithReason callback = unbindCallback(this, Callbacks.ObjectCallbackWithReason.class);

                if (callback != null) {
                    if (showcase != null) {
                        callback.onObjectReceived(showcase);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(@Nullable ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallbackWithReason callback = unbindCallback(this, Callbacks.ObjectCallbackWithReason.class);

                    if (callback != null) {
                        int errorType = getErrorType();
                        LogHelper.e(FeaturePhotoController.TAG, "Get showcase: error: " + errorType);
                        // As with the incognito request, PERSONAL_DATA_REJECTED is only logged and
                        // never reported.
                        if (errorType != ApiError.PERSONAL_DATA_REJECTED) {
                            callback.onError(errorInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // For a non-resolvable error with a response body, the caller gets onDisable with
                // the response's string code instead of onError; without a body only a log line is
                // written. super.onError runs in every case.
                if (!error.isResolvable()) {
                    Callbacks.ObjectCallbackWithReason callback = unbindCallback(this, Callbacks.ObjectCallbackWithReason.class);

                    if (callback != null) {
                        RetrofitErrorResponse response = (RetrofitErrorResponse) error.getResponse();
                        if (response != null) {
                            callback.onDisable(response.getStringCode());
                        } else {
                            LogHelper.e(FeaturePhotoController.TAG, "Error processing - no data. Probably, network connection has been refused");
                        }

                    }
                }

                super.onError(error);

            }
        };
    }

    private ApiResponseCallback<IFeaturedPhotos> photosCallback(ViewMediator mediator,
                                                                @Nullable ResolveErrorCallback errorStrategyCallback) {

        return new ControllerApiResponse<IFeaturedPhotos>(mediator, errorStrategyCallback) {
            @Override
            public void onApiResponse(IFeaturedPhotos response) {
                handlePhotos(response);
            }

            public void handlePhotos(IFeaturedPhotos photos) {
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                if (callback != null) {
                    if (photos != null) {
                        // The label is taken before the caller is notified, so getActivePhoto
                        // already reflects this response inside the callback.
                        activePhoto = firstActiveLabel(photos.getPhotos());
                        callback.onObjectReceived(photos);
                    } else {
                        callback.onError(null);
                    }
                }
            }

            @Override
            public void onBeforeErrorResolved(@Nullable ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IRatingFeaturedRatio> ratioCallback(ViewMediator mediator,
                                                                    @Nullable ResolveErrorCallback errorStrategyCallback) {

        return new ControllerApiResponse<IRatingFeaturedRatio>(mediator, errorStrategyCallback) {
            @Override
            public void onApiResponse(IRatingFeaturedRatio response) {
                handleRatio(response);
            }

            public void handleRatio(IRatingFeaturedRatio ratio) {
                Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                // Unlike the photo-list handler, a null ratio yields neither onObjectReceived nor
                // onError.
                if (callback != null && ratio != null) {
                    callback.onObjectReceived(ratio);
                }
            }

            @Override
            public void onBeforeErrorResolved(@Nullable ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }

    private ApiResponseCallback<IFeaturedPhotosPurchase> purchaseCallback(ViewMediator mediator,
                                                                          @Nullable ResolveErrorCallback errorStrategyCallback,
                                                                          final int amount) {

        return new ControllerApiResponse<IFeaturedPhotosPurchase>(mediator, errorStrategyCallback) {
            @Override
            public void onApiResponse(IFeaturedPhotosPurchase response) {
                handlePurchase(response);
            }

            public void handlePurchase(final IFeaturedPhotosPurchase purchase) {
                // The caller callback is taken out now but used only inside the mini-profile
                // handlers, so the purchase result is delayed until that request ends.
                final Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                //после покупки обновляем VIP-статус и баланс по мини-анкете
                networkCallsManager.getMiniProfile(new ApiResponseCallback<IMiniProfileHolder>() {
                    @Override
                    public void onApiResponse(IMiniProfileHolder response) {
                        handleMiniProfile(response);
                    }

                    public void handleMiniProfile(IMiniProfileHolder holder) {
                        // A null holder leaves the account state unchanged, yet the caller still
                        // receives the purchase below.
                        if (holder != null) {
                            IProfileMini profileMini = holder.getAnketaMini();

                            accountGateway.setHasVip(profileMini.isVip());
                            accountGateway.setHasVipSubscription(profileMini.isVip());
                            accountGateway.setBalance(profileMini.getAccountBalance());
                        }

                        // A null purchase gives the caller no callback at all, even after a
                        // successful mini-profile request.
                        if (callback != null && purchase != null) {
                            callback.onObjectReceived(purchase);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (callback != null) {
                            // A failed mini-profile request is reported as onError(null) even
                            // though the purchase response itself succeeded.
                            callback.onError(null);
                        }
                    }
                }).execute();


                // Событие для отправки статистики о покупке
                if (purchase != null) {
                    // Sent whenever the purchase is non-null, independent of how the mini-profile
                    // request turns out.
                    AnalyticManager.sendCoinsPurchaseEvent("views_voting", amount);
                }
            }

            @Override
            public void onBeforeErrorResolved(@Nullable ProcessErrorInfo errorInfo) {
                if (!errorInfo.isResolvable()) {
                    Callbacks.ObjectCallback callback = unbindCallback(this, Callbacks.ObjectCallback.class);

                    if (callback != null) {
                        callback.onError(errorInfo);
                    }
                }
            }
        };
    }


    /**
     * Returns a label for the first photo whose status is not "archived" in any letter case, or
     * null if none. For statuses ["ARCHIVED", "active", "pending"] the label is built from the
     * second photo; an empty list gives null.
     */
    @Nullable
    final FeaturePhotoLabel firstActiveLabel(List<FeaturedPhotos.Photo> photos) {
        for (FeaturedPhotos.Photo photo : photos) {
            if (photo.getStatus().equalsIgnoreCase("archived")) {
                continue;
            }

            // The label carries the square URL and the done/total impression counts, nothing else.
            FeaturePhotoLabel label = new FeaturePhotoLabel(photo.getUrl().getSquareUrl());

            label.setImpressionsDone(photo.getImpressionsDone());
            label.setImpressionsTotal(photo.getImpressionsTotal());

            return label;
        }

        return null;
    }

}
