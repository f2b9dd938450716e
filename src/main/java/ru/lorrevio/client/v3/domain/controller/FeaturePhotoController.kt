/*
 * Fetches the featured-photos showcase only when incognito mode is off, and buys featured photos
 * and then refreshes the account's VIP flags and balance. getIncognito, purchaseFeaturedPhotos and
 * the showcase step of getShowcase each build a ControllerApiResponse listener, get a call from
 * networkCalls, and pass the call and the caller's callback to bindAndExecute. The listener later
 * gets that callback back through unbindCallback. getShowcase chains two requests: the incognito
 * result decides whether the showcase request is sent. A purchase starts a mini-profile request,
 * and its data updates accountGateway before the caller is told the purchase succeeded.
 */
package ru.lorrevio.client.v3.domain.controller

import android.annotation.SuppressLint
import javax.inject.Inject
import javax.inject.Singleton
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.analytics.AnalyticManager
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway
import ru.lorrevio.client.v2.network.ApiResponseCallback
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosPurchase
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase
import ru.lorrevio.client.v2.network.api.data.IMyIncognito
import ru.lorrevio.client.v2.network.api.data.holder.IMiniProfileHolder
import ru.lorrevio.client.v2.network.api.error.ApiError
import ru.lorrevio.client.v2.network.api.retrofit.response.RetrofitErrorResponse
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase

@Singleton
class FeaturePhotoController @Inject constructor(
        private val networkCalls: MambaNetworkCallsManager,
        private val accountGateway: IAccountGateway)
    : BaseController() {

    companion object{
        private val logTag = javaClass.simpleName
    }

    /**
     * An incognito failure reaches the caller as onError(null), so its original error info is
     * dropped. Incognito on gives onDisable with a reason. Otherwise the showcase request runs.
     */
    fun getShowcase(callback: Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase>) {
        val getIncognitoCallback = object : Callbacks.ObjectCallback<IMyIncognito> {
            override fun onError(processErrorInfo: ProcessErrorInfo?) {
                callback.onError(null)
            }

            override fun onObjectReceived(status: IMyIncognito?) {
                // A null status stops here without calling the caller's callback.
                status?.let {
                    when {
                        it.isOn -> callback.onDisable("incognito should be turned off")
                        else -> {
                            val call = networkCalls.getFeaturedPhotosShowcase(createShowcaseListener())
                            // The outer callback is bound to the new showcase call, so
                            // createShowcaseListener's unbindCallback can find it.
                            bindAndExecute(call, callback)
                        }
                    }
                }
            }
        }
        getIncognito(getIncognitoCallback)
    }

    fun getIncognito(callback: Callbacks.ObjectCallback<IMyIncognito>) {
        val listener = object : ControllerApiResponse<IMyIncognito>() {
            // unbindCallback runs on the first read of storedCallback, inside whichever handler
            // fires first, and later handlers reuse the result. If the bound callback has another
            // type, the as? cast gives null and every handler does nothing.
            val storedCallbackLazy = lazy {
                unbindCallback(this) as? Callbacks.ObjectCallback<IMyIncognito>
            }

            val storedCallback: Callbacks.ObjectCallback<IMyIncognito>? by storedCallbackLazy

            @SuppressLint("SwitchIntDef")
            override fun onBeforeErrorResolved(processErrorInfo: ProcessErrorInfo) {
                // Only errors that cannot be resolved are passed to the caller. Resolvable ones
                // are left to the base class.
                if (!couldBeResolved()) {
                    storedCallback?.let { c ->
                        val errorType = getErrorType()
                        LogHelper.e(logTag, "Get showcase: error: " + errorType)
                        // PERSONAL_DATA_REJECTED is logged but not passed on to the caller.
                        if (errorType != ApiError.PERSONAL_DATA_REJECTED) {
                            c.onError(processErrorInfo)
                        }
                    }
                }
            }

            override fun onApiResponse(status: IMyIncognito?) {
                // A null status is passed on as it is. getShowcase's callback then does nothing.
                storedCallback?.onObjectReceived(status)
            }
        }
        val call = networkCalls.getIncognito(listener)
        bindAndExecute(call, callback)
    }

    fun purchaseFeaturedPhotos(body: FeaturedPhotoPurchase, price: Int,
                               callback: Callbacks.ObjectCallback<IFeaturedPhotosPurchase>) {
        // price is used only for the analytics event after a successful purchase.
        val listener = createPurchaseListener(price)
        val call = networkCalls.purchaseFeaturedPhotos(body, listener)
        bindAndExecute(call, callback)
    }

    private fun createShowcaseListener(): ApiResponseCallback<IFeaturedPhotosShowcase> {
        return object : ControllerApiResponse<IFeaturedPhotosShowcase>() {
            val storedCallbackLazy = lazy {
                unbindCallback(this) as? Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase>
            }

            /**
             * This works the same way as getIncognito's lazy lookup, but it expects the
             * ObjectCallbackWithReason that getShowcase bound.
             */
            val storedCallback: Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase>? by storedCallbackLazy

            @SuppressLint("SwitchIntDef")
            override fun onBeforeErrorResolved(processErrorInfo: ProcessErrorInfo) {
                if (!couldBeResolved()) {
                    storedCallback?.let { c ->
                        val errorType = getErrorType()
                        LogHelper.e(logTag, "Get showcase: error: " + errorType)
                        if (errorType != ApiError.PERSONAL_DATA_REJECTED) {
                            c.onError(processErrorInfo)
                        }
                    }
                }
            }

            override fun onApiResponse(responseData: IFeaturedPhotosShowcase?) {
                // A successful response with no body is reported as onError(null), so the caller
                // always gets some outcome.
                storedCallback?.let { c ->
                     responseData?.let { c.onObjectReceived(it) } ?: c.onError(null)
                }
            }

            override fun onError(error: ApiError?) {
                // A null error also enters this branch. For example, with error null, response is
                // null, so the error is logged and then super.onError(null) runs.
                if (error?.isResolvable != true) {
                    storedCallback?.let { c ->
                        val response = error?.response
                        // Only a RetrofitErrorResponse carries a code for onDisable, and it ends
                        // the handling there; any other error is just logged, and super.onError
                        // then passes it on as onError.
                        if (response is RetrofitErrorResponse) {
                            c.onDisable(response.stringCode)
                            return
                        } else {
                            LogHelper.e(logTag, "Error processing - no data. " +
                                    "Probably, network connection has been refused")
                        }
                    }
                }
                super.onError(error)
            }
        }
    }

    /**
     * The caller is told the purchase succeeded only after a follow-up mini-profile request, so
     * the account state is refreshed first.
     */
    private fun createPurchaseListener(price: Int): ApiResponseCallback<IFeaturedPhotosPurchase> {
        return object : ControllerApiResponse<IFeaturedPhotosPurchase>() {
            val storedCallbackLazy = lazy {
                unbindCallback(this) as? Callbacks.ObjectCallback<IFeaturedPhotosPurchase>
            }

            val storedCallback: Callbacks.ObjectCallback<IFeaturedPhotosPurchase>? by storedCallbackLazy

            override fun onBeforeErrorResolved(processErrorInfo: ProcessErrorInfo) {
                if (!couldBeResolved()) {
                    storedCallback?.onError(processErrorInfo)
                }
            }

            override fun onApiResponse(purchase: IFeaturedPhotosPurchase?) {
                storedCallback?.let { c ->
                    networkCalls.getMiniProfile(object : ApiResponseCallback<IMiniProfileHolder>() {
                        override fun onError(error: ApiError) {
                            // A mini-profile failure is reported as onError(null), even though the
                            // purchase itself already succeeded.
                            c.onError(null)
                        }

                        override fun onApiResponse(holder: IMiniProfileHolder?) {
                            holder?.let {
                                val anketa = it.anketaMini
                                accountGateway.setHasVip(anketa.isVip)
                                // Both VIP flags are set from the same isVip value.
                                accountGateway.setHasVipSubscription(anketa.isVip)
                                accountGateway.setBalance(anketa.accountBalance)
                            }
                            // A null holder skips the gateway update but still reports the
                            // purchase.
                            purchase?.let { c.onObjectReceived(it) }
                        }
                    }).execute()
                }
                // The event is sent for any non-null purchase as soon as it arrives. It does not
                // wait for the mini-profile result, and it is sent even when storedCallback is
                // null.
                purchase?.let { AnalyticManager.sendCoinsPurchaseEvent(
                        "views_voting", price) }
            }
        }
    }
}
