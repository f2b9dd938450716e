/*
 * ViewModel for a featured-photo showcase screen. On construction it clears both selections and
 * starts loading the showcase. Controller callbacks report progress through an integer view state
 * and store the loaded showcase in LiveData. Selections are plain indices into the loaded
 * showcase's products and photos, and currentProduct and currentPhoto resolve them only once data
 * has arrived. Purchase success is sent as a one-shot event, and a successful incognito disable
 * triggers a reload.
 */
package ru.lorrevio.client.v3.mvp.showcase.model

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle

import javax.inject.Inject

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosPurchase
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase
import ru.lorrevio.client.v3.domain.controller.FeaturePhotoController
import ru.lorrevio.client.v3.domain.controller.ProfileController
import ru.lorrevio.client.v3.mvp.common.model.EventLiveData
import ru.lorrevio.client.v3.support.mvp.model.BaseSupportV2ViewModel

/**
 * ViewModel for Feature Photo showcase screen
 */
class FeaturePhotoShowcaseViewModel @Inject
constructor(private val profileController: ProfileController,
            private val photoController: FeaturePhotoController) : BaseSupportV2ViewModel() {

    companion object {

        // Disable reason for a user not found on server side
        private const val disableReasonNotFound = "prospect_user_not_found"

        /**
         * Any getOrNull lookup with -1 gives null, so an unselected index resolves to no product
         * or photo.
         */
        private const val noSelectionIndex = -1

    }

    private val showcaseData: MutableLiveData<IFeaturedPhotosShowcase> = MutableLiveData()
    // Set to 0 when a load or incognito request starts and to 1 once a non-empty showcase is
    // stored. A disable response sets 4 for the not-found reason and 3 for any other reason. An
    // empty photo list sets 5, and any error from loading, purchasing or incognito sets -1.
    private val viewState: MutableLiveData<Int> = MutableLiveData()
    private val photoProcessStarted: EventLiveData<Unit> = EventLiveData()
    private val purchaseComplete: EventLiveData<Unit> = EventLiveData()
    private val viewReadyToClose: EventLiveData<Bundle> = EventLiveData()

    // Unselected by default (when setValue(noSelectionIndex))
    private val selectedPhoto: MutableLiveData<Int> = MutableLiveData()
    private val selectedProduct: MutableLiveData<Int> = MutableLiveData()

    // This block runs after the property initializers above, so loadShowcase finds viewState and
    // showcaseData already created.
    init {
        selectedPhoto.value = noSelectionIndex
        selectedProduct.value = noSelectionIndex
        loadShowcase()
    }

    fun getShowcaseData(): LiveData<IFeaturedPhotosShowcase> {
        return showcaseData
    }

    fun getViewState(): LiveData<Int> {
        return viewState
    }

    fun getPhotoProcessStarted(): EventLiveData<Unit> {
        return photoProcessStarted
    }

    fun getPurchaseComplete(): EventLiveData<Unit> {
        return purchaseComplete
    }

    fun getViewReadyToClose(): EventLiveData<Bundle> {
        return viewReadyToClose
    }

    fun getSelectedPhoto(): LiveData<Int> {
        return selectedPhoto
    }

    fun getSelectedProduct(): LiveData<Int> {
        return selectedProduct
    }

    fun setSelectedProduct(index: Int) {
        selectedProduct.value = index
    }

    fun setSelectedPhoto(index: Int) {
        selectedPhoto.value = index
    }

    // Returns null until a showcase is loaded, while the selection is -1, or when the index is
    // past the end of the product list.
    fun currentProduct(): FeaturedPhotosShowcase.Product? {
        return submitWithSelectedProduct(selectedProduct.value) { this }
    }

    fun currentPhoto(): FeaturedPhotosShowcase.Photo? {
        return submitWithSelectedPhoto(selectedPhoto.value) { this }
    }

    // Unlike loadShowcase, this does not set viewState to 0 first. On success it only fires
    // purchaseComplete, and on failure it sets -1.
    fun purchaseFeaturedPhotos(body: FeaturedPhotoPurchase, price: Int) {
        photoController.purchaseFeaturedPhotos(body, price, object : Callbacks.ObjectCallback<IFeaturedPhotosPurchase> {
            override fun onObjectReceived(purchase: IFeaturedPhotosPurchase) {
                getPurchaseComplete().dispatch()
            }

            override fun onError(processErrorInfo: ProcessErrorInfo?) {
                viewState.value = -1
            }
        })
    }

    private fun loadShowcase() {
        viewState.value = 0
        photoController.getShowcase(object : Callbacks.ObjectCallbackWithReason<IFeaturedPhotosShowcase> {
            override fun onDisable(disableReason: String) {
                LogHelper.d(logTag, "Receive showcaseData disable response: $disableReason")
                // For example, "prospect_user_not_found" gives 4, and any other reason string
                // gives 3.
                viewState.value = if (disableReason == disableReasonNotFound) 4 else 3
            }

            override fun onObjectReceived(showcase: IFeaturedPhotosShowcase) {
                LogHelper.d(logTag, "Received showcaseData response: $showcase")
                // If the showcase has no photos, showcaseData keeps whatever an earlier load
                // stored.
                if (showcase.isPhotosEmpty()) {
                    viewState.value = 5
                } else {
                    showcaseData.value = showcase
                    viewState.value = 1
                }
            }

            override fun onError(processErrorInfo: ProcessErrorInfo?) {
                viewState.value = -1
            }
        })
    }

    // On success, retry sets viewState to 0 again and fetches the showcase anew.
    fun disableIncognito() {
        viewState.value = 0
        profileController.disableIncognito(object : Callbacks.ApiCallback {
            override fun onSuccess(successMessage: String) {
                retry()
            }

            override fun onError(processErrorInfo: ProcessErrorInfo?) {
                viewState.value = -1
            }
        })
    }

    fun retry() {
        loadShowcase()
    }

    // When no selection value exists, value ?: return null leaves the whole function. For a list
    // of 3 products, index 5 or -1 gives null from getOrNull, so the callback never runs.
    private fun <T : Any?> submitWithSelectedProduct(value: Int?,
                                                     callback: FeaturedPhotosShowcase.Product.() -> T?): T? {
        return showcaseData.value?.products?.getOrNull(value ?: return null)?.let(callback)
    }

    private fun <T : Any?> submitWithSelectedPhoto(value: Int?,
                                                   callback: FeaturedPhotosShowcase.Photo.() -> T?): T? {
        return showcaseData.value?.photos?.getOrNull(value ?: return null)?.let(callback)
    }

    private val logTag: String
        get() = javaClass.simpleName

    // This is true for any index other than -1, including one past the end of the product list, so
    // it can be true while currentProduct() returns null.
    fun hasSelectedProduct(): Boolean {
        return selectedProduct.value != null && selectedProduct.value != -1
    }
}
