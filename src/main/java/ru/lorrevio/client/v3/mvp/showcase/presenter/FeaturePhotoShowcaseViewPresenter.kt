/*
 * Runs the backend-dependent part of the photo showcase: it shows loaded showcase data, preselects
 * a photo and a product, and pays for the chosen product in coins. View-model events drive it:
 * photo-process-started leads to a purchase attempt, and purchase-complete leads to a result
 * bundle. Each path ends by dispatching view-ready-to-close. The account gateway supplies the coin
 * balance and user id. The photo loader runs the upload flow, and its start or failure also closes
 * the view.
 */
package ru.lorrevio.client.v3.mvp.showcase.presenter

import android.os.Bundle
import javax.inject.Inject
import ru.lorrevio.client.R
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.util.MambaNavigationUtils
import ru.lorrevio.client.v2.analytics.AnalyticManager
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway
import ru.lorrevio.client.v2.event.EventConfig
import ru.lorrevio.client.v2.network.api.data.IFeaturedPhotosShowcase
import ru.lorrevio.client.v2.view.feature.FeaturedPhotoPurchase
import ru.lorrevio.client.v2.view.photoupload.v2.DefaultCallback
import ru.lorrevio.client.v2.view.photoupload.v2.PhotoLoader
import ru.lorrevio.client.v3.mvp.common.model.EventObserver
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseView
import ru.lorrevio.client.v3.support.mvp.presenter.BaseSupportV2Presenter
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseFragment
import android.arch.lifecycle.Observer

/**
 * @see IFeaturePhotoShowcaseViewPresenter
 * @see BaseSupportV2Presenter
 *
 * Класс асоциирован с [IFeaturePhotoShowcaseView] и с [IFeaturePhotoShowcaseViewPresenter].
 *
 * Содержит в себе логику backend-зависимую, работающую с экраном.
 */
class FeaturePhotoShowcaseViewPresenter @Inject constructor(view: IFeaturePhotoShowcaseView,
                                                            private val accountGateway: IAccountGateway) :
        BaseSupportV2Presenter<IFeaturePhotoShowcaseView>(view),
        IFeaturePhotoShowcaseViewPresenter {

    companion object {
        @JvmStatic
        val TAG: String = FeaturePhotoShowcaseFragment::class.java.simpleName

        /**
         * The first product with exactly this amount is preselected.
         */
        private val PRODUCT_AMOUNT = 50

        /**
         * Bundle key under which the purchased product's amount is reported on completion.
         */
        private val OUT_BUNDLE_KEY_TOTAL_FEATURES_PURCHASED = "out_bundle_key_total_features_purchased"
    }

    private val viewModel: FeaturePhotoShowcaseViewModel
        get() = view.viewModel

    override fun onAttach() {
        if (isFirstAttach) {
            observeViewModel()
        }
    }

    private fun observeViewModel() {
        viewModel.getPhotoProcessStarted().observe(lifecycle, object : EventObserver<Unit> {
            override fun onEvent(argument: Unit?) {
                purchaseSelectedPhoto()
            }
        })
        viewModel.getPurchaseComplete().observe(lifecycle, object : EventObserver<Unit> {
            override fun onEvent(argument: Unit?) {
                onPurchaseCompleted()
            }
        })
        // A plain observer is used here, so every new value, including null, reaches showShowcase.
        viewModel.getShowcaseData().observe(lifecycle, Observer { showShowcase(it) })
    }

    override fun onRetry() {
        viewModel.retry()
    }

    override fun onDisableIncognito() {
        viewModel.disableIncognito()
    }

    private fun showShowcase(showcase: IFeaturedPhotosShowcase?) {
        if (showcase == null) {
            return
        }
        // With no photos the mediator is told to close the feature; otherwise it is told to open
        // it, and the first photo is selected.
        if (showcase.isPhotosEmpty) {
            mediator.notifyNavigationEx(EventConfig.FEATURE_PHOTO, EventConfig.CLOSE)
        } else {
            mediator.notifyNavigationEx(EventConfig.FEATURE_PHOTO, EventConfig.OPEN)
            view.populatePhotos(showcase.photos)
            viewModel.setSelectedPhoto(0)
            if (!showcase.isProductsEmpty) {
                val products = showcase.products
                view.populateProducts(showcase.products)

                // For example, amounts 10, 50, 100 select index 1, while amounts 10, 100 match
                // nothing and fall through to the check below, where a missing value counts as -1
                // and index 0 is taken.
                for (i in products.indices) {
                    val product = products[i]

                    // Выбираем первый продукт с количеством PRODUCT_AMOUNT
                    if (product.amount == PRODUCT_AMOUNT) {
                        selectProduct(i)
                        break
                    }
                }

                // Если продукт по какой-то причине не является выбранным, то выбираем первый из списка
                if ((viewModel.getSelectedProduct().value ?: -1) < 0) {
                    selectProduct(0)
                }
            }
        }
    }

    private fun selectProduct(productIndex: Int) {
        // An existing selection is kept, so showcase data delivered again does not override the
        // product already chosen.
        if (!viewModel.hasSelectedProduct()) {
            viewModel.setSelectedProduct(productIndex)
        }
    }

    private fun onPurchaseCompleted() {
        val data = Bundle()
        // Without a current product the bundle stays empty but is still sent.
        viewModel.currentProduct()?.run {
            data.putInt(OUT_BUNDLE_KEY_TOTAL_FEATURES_PURCHASED, amount)
        }
        mediator.notifyDataUpdateEx(EventConfig.FEATURE_PHOTO, EventConfig.SOURCE_CHANGE, data)
        // The purchase event is marked processed before the close event is dispatched with the
        // same bundle the mediator received.
        viewModel.getPurchaseComplete().notifyProcessed()
        viewModel.getViewReadyToClose().dispatch(data)
    }

    private fun purchaseSelectedPhoto() {
        val product = viewModel.currentProduct()
        // Without a current product the price falls back to -1. The purchase proceeds only when
        // the balance covers the price; otherwise the coins showcase opens instead.
        if (ensureEnoughCoins((product?.price ?: -1).toFloat())) {
            val featuredPhotoPurchase = FeaturedPhotoPurchase()
            viewModel.currentPhoto()?.run {
                featuredPhotoPurchase.setPhotoId(id)
            }
            product?.id?.run {
                featuredPhotoPurchase.setProductId(this)
            }
            viewModel.purchaseFeaturedPhotos(featuredPhotoPurchase, product?.price ?: -1)
        }

        // This runs on both paths, so the start event is marked processed whether the purchase was
        // sent or the coins showcase was opened.
        viewModel.getPhotoProcessStarted().notifyProcessed()
    }

    private fun ensureEnoughCoins(price: Float): Boolean {
        val hasEnoughCoins = hasEnoughCoins(price)
        if (!hasEnoughCoins) {
            openCoinsShowcase()
            return false
        }
        return true
    }

    private fun hasEnoughCoins(needCoins: Float): Boolean {
        // A balance equal to the price is enough.
        return accountGateway.getBalance() >= needCoins
    }

    private fun openCoinsShowcase() {
        view.showCoinsShowcase()
        AnalyticManager.sendOpenShowcaseEvent("coins", "Boost_Showcase")
    }

    /**
     * This is declared before photoLoader because property initializers run in order; placed after
     * it, the loader would receive an uninitialized callback.
     */
    private val photoLoaderCallback = object : DefaultCallback(TAG) {

        override fun onStarted() {
            super.onStarted()
            onUploadStarted()
        }

        override fun onFailed(cancelled: Boolean) {
            super.onFailed(cancelled)
            onPurchaseFailed()
        }
    }

    /**
     * Фото лоадер, использующийся для загрузки фото
     */
    private val photoLoader = PhotoLoader(mediator, photoLoaderCallback)


    override fun onPhotoUploadRequest() {
        LogHelper.v(TAG, "On photo upload request")

        AnalyticManager.sendPhotoloadMethodList("Views_Voting_Showcase")

        // An idle loader starts the main-photo upload flow, and an upload already being started
        // closes the view. While the loader only waits for a photo result, the request is ignored.
        if (!photoLoader.isWaitForPhotoResult && !photoLoader.isUploadingBeingStarted) {
            photoLoader.startUploadMainPhotoFlow()
        } else if (photoLoader.isUploadingBeingStarted) {
            viewModel.getViewReadyToClose().dispatch()
        }
    }

    private fun onPurchaseFailed() {
        viewModel.getViewReadyToClose().dispatch()
    }

    private fun onUploadStarted() {
        // The view is closed before the profile editor opens for the current user.
        viewModel.getViewReadyToClose().dispatch()
        MambaNavigationUtils.openEditProfile(
            view, accountGateway.userId, 0, R.style.Mamba_Profile_Opaque_Violet, false)
    }
}
