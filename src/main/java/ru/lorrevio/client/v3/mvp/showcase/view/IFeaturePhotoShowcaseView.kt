/*
 * Contract for a showcase screen: it exposes its view model, can switch to the coins showcase, and
 * fills in photo and product lists, either of which may be null.
 */
package ru.lorrevio.client.v3.mvp.showcase.view

import ru.lorrevio.client.v2.network.api.retrofit.response.v6.FeaturedPhotosShowcase
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel
import ru.lorrevio.client.v3.support.mvp.view.IMvpSupportV2View

interface IFeaturePhotoShowcaseView : IMvpSupportV2View {
    val viewModel: FeaturePhotoShowcaseViewModel

    fun showCoinsShowcase()
    fun populatePhotos(photos: List<FeaturedPhotosShowcase.Photo>?)
    fun populateProducts(products: List<FeaturedPhotosShowcase.Product>?)
}
