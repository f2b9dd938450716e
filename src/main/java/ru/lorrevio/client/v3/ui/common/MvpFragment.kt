/*
 * Base fragment that injects its fields through Dagger in onAttach, binds the subclass presenter
 * in onCreate and unbinds it in onDestroy, logging each lifecycle step. It serves as the injector
 * for child fragments and hands out view models from the injected factory, scoped either to itself
 * or to its host activity. A successful verification result that arrives here is passed to the
 * host when the host is an MvpActivity, and the host then starts fetching social photos.
 */
package ru.lorrevio.client.v3.ui.common

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.v2.injection.scope.FragmentScope
import ru.lorrevio.client.v2.view.verification.VerificationActivity
import ru.lorrevio.client.v3.mvp.common.view.IMvpLifecycleView

@FragmentScope
abstract class MvpFragment : Fragment(), HasSupportFragmentInjector, IMvpLifecycleView {

    /**
     * Computed once from the runtime class, so each subclass logs under its own simple name.
     */
    private val tag = this::class.java.simpleName

    protected val TAG: String?
        get() = tag

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * With forFragment false, the model lives in the host activity's store and is shared with the
     * activity and sibling fragments that ask for the same class. activity!! throws when the
     * fragment is not attached.
     */
    protected fun <T : ViewModel> extractViewModel(clazz: Class<T>, forFragment: Boolean = true): T =
            if(forFragment) ViewModelProviders.of(this, viewModelFactory).get(clazz)
            else ViewModelProviders.of(activity!!, viewModelFactory).get(clazz)

    override fun onAttach(context: Context?) {
        // Injection comes before super.onAttach, so fields and the child injector are set before
        // child fragments are restored.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        LogHelper.lifecycle(TAG, "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after injection in onAttach, so the subclass can use injected fields and view
        // models when it binds.
        bindPresenterWithLifecycle()
        // The hash code tells apart several instances of the same fragment class in the log.
        LogHelper.lifecycle(TAG, "onCreate@" + hashCode())
    }

    override fun onStart() {
        super.onStart()
        LogHelper.lifecycle(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        LogHelper.lifecycle(TAG, "onResume")
    }

    override fun onPause() {
        super.onPause()
        LogHelper.lifecycle(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        LogHelper.lifecycle(TAG, "onStop")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogHelper.lifecycle(TAG, "onActivityResult")

        // Once the verification screen succeeds, let the hosting activity fetch the social photos
        if (requestCode == VerificationActivity.REQUEST_CODE) {
            when (resultCode) {
                // Results other than RESULT_OK, and hosts that are not MvpActivity, are ignored.
                Activity.RESULT_OK ->
                    if (activity is MvpActivity) {
                        (activity as MvpActivity).startFetchSocialPhotos()
                    }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogHelper.lifecycle(TAG, "onSaveInstanceState")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LogHelper.lifecycle(TAG, "onViewStateRestored")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The logged name is "onViewDestroyed", not the method name.
        LogHelper.lifecycle(TAG, "onViewDestroyed")
    }

    override fun onDestroy() {
        // Unbinding comes before super.onDestroy, mirroring the binding step in onCreate.
        unbindPresenterFromLifecycle()
        LogHelper.lifecycle(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        LogHelper.lifecycle(TAG, "onDetach")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        LogHelper.lifecycle(TAG, "onRequestPermissionsResult")
    }

    override fun asLifecycle(): LifecycleOwner = this

    protected abstract fun bindPresenterWithLifecycle()

    protected abstract fun unbindPresenterFromLifecycle()

}
