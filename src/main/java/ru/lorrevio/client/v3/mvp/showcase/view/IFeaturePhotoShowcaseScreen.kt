package ru.lorrevio.client.v3.mvp.showcase.view

import android.content.Intent

import ru.lorrevio.client.v3.mvp.common.view.IMvpLifecycleView
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel

/**
 * The screen (activity) of the featured photo showcase.
 */
interface IFeaturePhotoShowcaseScreen : IMvpLifecycleView {
    val viewModel: FeaturePhotoShowcaseViewModel

    /**
     * Finishes the screen with the given result; success tells whether the purchase went through.
     */
    fun closeView(resultIntent: Intent, success: Boolean)
}
