/*
 * Base activity that injects its fields through Dagger, asks the subclass to bind its presenter,
 * clears the session's block-screen-with-navigation setting, creates a social photo fetcher over
 * the content view and checks the launching intent for a notification tap, all in onCreate.
 * Subclasses that implement IHasBottomBar get their layout set and a navigation menu presenter
 * created at the end of onCreate. That presenter is asked to check notifications on each resume
 * and is released on destroy. Between onStart and onStop a local broadcast receiver listens for
 * payment updates, may show a snackbar and posts a payment event on the app event bus.
 */
package ru.lorrevio.client.v3.ui.common

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PersistableBundle
import android.support.v4.app.Fragment
import android.support.v4.app.NavUtils
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.widget.TextView

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import ru.lorrevio.client.R
import ru.lorrevio.client.model.push.PushPurchaseServiceType
import ru.lorrevio.client.util.LogHelper
import ru.lorrevio.client.util.MambaUiUtils
import ru.lorrevio.client.util.NotificationUtils
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway
import ru.lorrevio.client.v2.domain.social.SocialPhotosFetcher
import ru.lorrevio.client.v2.event.AppEventBus
import ru.lorrevio.client.v2.event.EventConfig
import ru.lorrevio.client.v2.injection.scope.ActivityScope
import ru.lorrevio.client.v2.view.menu.IHasBottomBar
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter
import ru.lorrevio.client.v2.view.support.utility.ViewUtility
import ru.lorrevio.client.v2.view.verification.VerificationActivity
import ru.lorrevio.client.v3.mvp.common.view.IMvpLifecycleView

@ActivityScope
abstract class MvpActivity : AppCompatActivity(), HasSupportFragmentInjector, IMvpLifecycleView {

    /**
     * Computed once from the runtime class, so each subclass logs under its own simple name.
     */
    private val tag = this::class.java.simpleName

    protected val TAG: String?
        get() = tag

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Uses the injected factory, so it works only after onCreate has run injection; the same class
     * asked twice within this activity's view model store gets the same instance.
     */
    protected fun <T : ViewModel> extractViewModel(clazz: Class<T>): T = ViewModelProviders.of(this, viewModelFactory).get(clazz)

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    @Inject
    lateinit var sessionSettingsGateway: ISessionSettingsGateway

    /**
     * Stays null until initToolbar finds a toolbar; setTitle uses this to choose where the title
     * goes.
     */
    protected var toolbar: Toolbar? = null

    /**
     * Created in onCreate and set to null in onDestroy; the null-checked calls below then do
     * nothing.
     */
    private var socialPhotosFetcher: SocialPhotosFetcher? = null

    protected var titleView: TextView? = null

    private var menuPresenter: NavigationMenuPresenter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the gateway and injectors are set before
        // anything below, or any fragment restored by super, uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        LogHelper.lifecycle(TAG, "onCreate")
        // The presenter is bound before setupBottomBar sets the content view, so binding here does
        // not look up views.
        bindPresenterWithLifecycle()

        sessionSettingsGateway.clearBlockScreenWithNavigation()

        // The fetcher is given the root content view's id as its container.
        socialPhotosFetcher = SocialPhotosFetcher(this, android.R.id.content)
        handleIntent(intent)

        // Runs last, so for IHasBottomBar activities setContentView follows presenter binding and
        // intent handling.
        setupBottomBar()
    }

    override fun onStart() {
        super.onStart()
        LogHelper.lifecycle(TAG, "onStart")
        // Payment updates are received only between onStart and onStop.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(paymentInfoReceiver, paymentInfoFilter)
    }

    public override fun onResume() {
        super.onResume()
        LogHelper.lifecycle(TAG, "onResume")
        // Null unless the activity implements IHasBottomBar and returned a presenter.
        menuPresenter?.checkNotifications()
    }

    override fun onPostResume() {
        super.onPostResume()
        LogHelper.lifecycle(TAG, "onPostResume")
    }

    override fun onPause() {
        super.onPause()
        LogHelper.lifecycle(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        LogHelper.lifecycle(TAG, "onStop")
        // Matches the registration in onStart, so broadcasts sent while stopped are not received.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(paymentInfoReceiver)
    }

    override fun onRestart() {
        super.onRestart()
        LogHelper.lifecycle(TAG, "onRestart")
    }

    override fun onDestroy() {
        LogHelper.lifecycle(TAG, "onDestroy")
        // The menu presenter is released and the subclass presenter unbound before
        // super.onDestroy.
        menuPresenter?.release()
        socialPhotosFetcher = null
        unbindPresenterFromLifecycle()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogHelper.lifecycle(TAG, "onNewIntent")
        // A new intent delivered to an existing instance gets the same notification-tap check as
        // the launching one.
        handleIntent(intent)
    }

    protected abstract fun bindPresenterWithLifecycle()

    protected abstract fun unbindPresenterFromLifecycle()


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to the fetcher, whatever its request code.
        socialPhotosFetcher?.onActivityResult(this, requestCode, resultCode, data)

        // Once the verification screen succeeds, fetch the social photos
        if (requestCode == VerificationActivity.REQUEST_CODE) {
            // Only RESULT_OK starts the fetch; cancelled or other results are ignored.
            when (resultCode) {
                RESULT_OK -> startFetchSocialPhotos()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        LogHelper.lifecycle(TAG, "onRequestPermissionsResult")
    }

    /**
     * The framework calls this two-argument overload only for activities that persist across
     * reboots, so ordinary saves are not logged here.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        LogHelper.lifecycle(TAG, "onSaveInstanceState")
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        LogHelper.lifecycle(TAG, "onRestoreInstanceState")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home/up item finishes this activity, while the toolbar's navigation click in
            // initToolbar navigates up to the parent instead.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupBottomBar() {
        if (this is IHasBottomBar) {
            val menuPresenterActivity: IHasBottomBar = this
            val layoutResId = menuPresenterActivity.layoutResId
            // A layout id of 0 only logs a warning and sets no content view.
            if (layoutResId != 0) {
                setContentView(layoutResId)
            } else {
                LogHelper.w(TAG, "If Activity implements IHasBottomBar you should return id of layout")
            }
            // If this returns null, onResume and onDestroy skip the menu presenter through their
            // null checks.
            menuPresenter = menuPresenterActivity.initMenuPresenter()
            if (menuPresenter == null) {
                LogHelper.w(TAG, "If Activity implements IHasBottomBar you should return NOTNULL BottomBarPresenter")
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        NotificationUtils.checkNotificationTap(intent)
    }

    open fun initToolbar() {
        // Null when the current layout has no R.id.toolbar; then setTitle falls back to the
        // platform title.
        toolbar = findViewById(R.id.toolbar) as Toolbar?
        toolbar?.let { nonNulToolbar ->
            this.titleView = nonNulToolbar.findViewById(R.id.toolbar_title) as TextView?
            nonNulToolbar.setNavigationOnClickListener { NavUtils.navigateUpFromSameTask(this) }
            MambaUiUtils.setToolbarChildrenUnfocusable(nonNulToolbar)
        }
        // Reassigning the current title sends it through the setTitle override, now that the
        // toolbar and title view are known.
        title = title
    }

    /**
     * With a toolbar and a title view, the text goes to the title view. With a toolbar but no
     * title view, it goes to the toolbar's own title. Without a toolbar, it goes to the platform
     * title.
     */
    override fun setTitle(title: CharSequence) {
        if (toolbar != null) {
            titleView?.let {
                titleView?.text = title
            } ?: toolbar?.setTitle(title)
        } else {
            super.setTitle(title)
        }
    }

    fun startFetchSocialPhotos() {
        socialPhotosFetcher?.startFetchSocialPhotos()
    }

    override fun asLifecycle(): LifecycleOwner = this

    /**
     * A null intent is ignored. Any other intent always posts a PAYMENTS/CREATE event, even when
     * no message is shown.
     */
    private val paymentInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            // Missing extras give false for the flag and null strings, which isEmpty treats as
            // empty.
            val showMessage = intent.getBooleanExtra("show_message", false)
            val message = intent.getStringExtra("message")
            val paymentServiceType = intent.getStringExtra("payment_service")
            LogHelper.i(TAG, String.format("On payment info update. Service: %s, message: %s",
                    paymentServiceType, message))
            if (showMessage && !TextUtils.isEmpty(message)) {
                ViewUtility.showSnackbar(this@MvpActivity, message)
            }
            val data = Bundle()
            // The service type is mapped through getProductService and added only when present, so
            // the event bundle may be empty.
            if (!TextUtils.isEmpty(paymentServiceType)) {
                data.putString("extra_payment_service_type",
                        PushPurchaseServiceType.getProductService(paymentServiceType))
            }
            AppEventBus.getInstance().notifyDataUpdate(EventConfig.PAYMENTS,
                    EventConfig.CREATE,
                    data)
        }
    }

    companion object {
        /**
         * One filter, matching the payment update action, is shared by all instances.
         */
        private val paymentInfoFilter = IntentFilter("api.method.payment.update.action")
    }

}
