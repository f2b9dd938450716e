/*
 * Mediator for IMvpSupportV2View views. It adds public wrappers around the inherited data-update
 * and navigation notifications and resolves an activity context from the bound view. On resume it
 * unlocks the shared ApiErrorHandlingLocker for this mediator.
 */
package ru.lorrevio.client.v3.support.ui

import android.content.Context
import android.os.Bundle

import ru.lorrevio.client.v2.network.api.error.ApiErrorHandlingLocker
import ru.lorrevio.client.v2.view.mediators.ViewMediator
import ru.lorrevio.client.v3.support.mvp.view.IMvpSupportV2View
import ru.lorrevio.client.v3.ui.common.MvpActivity
import ru.lorrevio.client.v3.ui.common.MvpFragment

class SupportV2Mediator : ViewMediator<IMvpSupportV2View>() {

    /**
     * These Ex overloads pass their arguments unchanged to the inherited notifyDataUpdate or
     * notifyNavigation.
     */
    fun notifyDataUpdateEx(category: Int, action: Int) {
        super.notifyDataUpdate(category, action)
    }

    fun notifyDataUpdateEx(category: Int, action: Int, args: Bundle?) {
        super.notifyDataUpdate(category, action, args)
    }

    fun notifyNavigationEx(category: Int, action: Int) {
        super.notifyNavigation(category, action)
    }

    fun notifyNavigationEx(category: Int, action: Int, args: Bundle?) {
        super.notifyNavigation(category, action, args)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // The unlock runs only after the base resume handling has finished.
        ApiErrorHandlingLocker.getInstance().unlock(this)
    }

    /**
     * An MvpActivity view is itself the context, and an MvpFragment gives its activity property. A
     * null view or any other view type falls back to the base implementation.
     */
    override fun getActivityContext(): Context? {
        val view = mView
        if (view != null) {
            if (view is MvpActivity) {
                return view
            } else if (view is MvpFragment) {
                return view.activity
            }
        }
        return super.getActivityContext()
    }

    /**
     * The four mediator lifecycle hooks do nothing in this class.
     */
    override fun onMediatorCreate() {

    }

    override fun onMediatorStart() {

    }

    override fun onMediatorStop() {

    }

    override fun onMediatorDestroy() {

    }

    override fun getLogTag(): String {
        return SupportV2Mediator.logTag
    }

    companion object {
        private val logTag = "SupportV2Mediator"
    }

}
