/*
 * Links the screen to its view model without any backend work. A FAB click is forwarded to the
 * view model as a photo-process-started event. A view-ready-to-close event is wrapped in an Intent
 * result that closes the view. Observation starts on the first attach and is bound to the
 * presenter's lifecycle.
 */
package ru.lorrevio.client.v3.mvp.showcase.presenter

import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v3.mvp.common.model.EventObserver
import ru.lorrevio.client.v3.mvp.common.presenter.BaseLifecyclePresenter
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseScreen
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseFragment

/**
 * @see IFeaturePhotoShowcaseScreenPresenter
 * @see BaseLifecyclePresenter
 *
 * Класс асоциирован с [IFeaturePhotoShowcaseScreen] и с [IFeaturePhotoShowcaseScreenPresenter].
 *
 * Содержит в себе логику backend-независимую, работающую с экраном.
 */
class FeaturePhotoShowcaseScreenPresenter @Inject constructor(view: IFeaturePhotoShowcaseScreen) :
        BaseLifecyclePresenter<IFeaturePhotoShowcaseScreen>(view),
        IFeaturePhotoShowcaseScreenPresenter {

    private val viewModel: FeaturePhotoShowcaseViewModel
        get() = view.viewModel

    override fun onAttach() {
        // Observers are registered only on the first attach, so a later attach cannot add a second
        // observer that would handle every event twice.
        if (this.isFirstAttach) {
            observeViewModel()
        }
    }

    private fun observeViewModel() {
        viewModel.getViewReadyToClose().observe(lifecycle, object : EventObserver<Bundle> {
            override fun onEvent(arguments: Bundle?) {
                closeWithResult(arguments)
            }
        })
    }

    private fun closeWithResult(arguments: Bundle?) {
        val activityResult = Intent()
        activityResult.putExtra(FeaturePhotoShowcaseFragment.OUT_BUNDLE_KEY_DATA, arguments)

        // The second argument is true only when the event carried a bundle, as the
        // purchase-completed path sends; a close event without data passes false.
        view.closeView(activityResult, arguments != null)
        viewModel.getViewReadyToClose().notifyProcessed()
    }

    override fun onFabButtonClicked() {
        LogHelper.i(TAG, "on fab clicked")
        viewModel.getPhotoProcessStarted().dispatch()
    }

    companion object {
        private val TAG = FeaturePhotoShowcaseScreenPresenter::class.java.simpleName
    }
}
