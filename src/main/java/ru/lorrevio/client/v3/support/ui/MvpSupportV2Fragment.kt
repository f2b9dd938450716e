/*
 * Fragment base that owns one SupportV2Mediator and forwards to it the fragment's lifecycle,
 * activity results, permission results and state save and restore. Each forward runs after the
 * superclass handler. The mediator is bound to this fragment in onCreate, before the other
 * forwarded callbacks arrive.
 */
package ru.lorrevio.client.v3.support.ui

import android.content.Intent
import android.os.Bundle

import ru.lorrevio.client.v2.injection.scope.FragmentScope
import ru.lorrevio.client.v3.mvp.common.presenter.ILifecyclePresenter
import ru.lorrevio.client.v3.support.mvp.view.IMvpSupportV2View
import ru.lorrevio.client.v3.ui.common.MvpSimpleFragment

@FragmentScope
abstract class MvpSupportV2Fragment<T : ILifecyclePresenter> : MvpSimpleFragment<T>(), IMvpSupportV2View {
    /**
     * Created when the fragment object is constructed, so the same mediator survives view
     * destruction and recreation.
     */
    override val mediator: SupportV2Mediator = SupportV2Mediator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mediator.onViewCreated(this)
    }

    override fun onResume() {
        super.onResume()
        mediator.onViewResumed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mediator.notifyProxiesOnActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mediator.notifyPermissionsRequestResults(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mediator.notifySaveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restore is forwarded only when saved state exists; on a fresh start the bundle is null
        // and the mediator is not called.
        if (savedInstanceState != null) {
            mediator.notifyRestoreState(savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
