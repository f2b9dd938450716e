/*
 * Loads and presents the first promo step of the horoscope flow. initData requests personal promo
 * data when userId is zero or negative, and otherwise compatibility data with that user. The
 * callbacks keep the recipient, the target and the preview text, then tell the DataPresentAdapter
 * that loading is done, after which representInitData draws them into the fragment.
 * proceedWithOrder, triggered by the fragment's button, either places the order straight away or
 * opens the order form; the order result opens the redirect URL or shows a generic error.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.Nullable;
import android.util.Log;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.ICompatibleHoroscopeTarget;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class AstrostarPromoFragmentMediator extends FragmentMediator<AstrostarPromoFragment> implements ViewMediator.Representer {

    @Inject
    HoroscopeController horoscopeController;

    private long userId;
    /**
     * Set in initData; the callbacks and handleLoadError report through it.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;
    private IHoroscopeRecipient recipient;
    private String previewText;
    private ICompatibleHoroscopeTarget target;

    /**
     * Each callback stores its results and signals completion; any error, whatever errorInfo
     * holds, goes to handleLoadError.
     */
    private final HoroscopeController.PersonalPromoCallback personalPromoCallback = new HoroscopeController.PersonalPromoCallback() {
        @Override
        public void onPromoReady(IHoroscopeRecipient recipient, String previewText) {
            onPersonalPromoReady(recipient, previewText);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            handleLoadError();
        }
    };

    private final HoroscopeController.CompatiblePromoCallback compatiblePromoCallback = new HoroscopeController.CompatiblePromoCallback() {
        @Override
        public void onPromoReady(IHoroscopeRecipient recipient, ICompatibleHoroscopeTarget target, String previewText) {
            onCompatiblePromoReady(recipient, target, previewText);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            handleLoadError();
        }
    };

    public AstrostarPromoFragmentMediator(long userId) {
        Log.i(getLogTag(), "Start for user: " + userId);
        this.userId = userId;
    }

    private void onPersonalPromoReady(IHoroscopeRecipient recipient, String previewText) {
        Log.d(getLogTag(), "Personal promo is available");
        this.recipient = recipient;
        this.previewText = previewText;
        dataAdapter.onDataInitComplete();
    }

    private void onCompatiblePromoReady(IHoroscopeRecipient recipient, ICompatibleHoroscopeTarget target, String previewText) {
        Log.d(getLogTag(), "Compatible promo is available");
        this.target = target;
        this.recipient = recipient;
        this.previewText = previewText;
        dataAdapter.onDataInitComplete();
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // The loader shows only while the first load is still pending, while the title is set from
        // the mode on every start.
        if (dataAdapter.isWaitingForDataInit()) {
            mView.showLoader();
        }
        if (isPersonal()) {
            mView.setPersonalTitle();
        } else {
            mView.setCompatibilityTitle();
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        Log.i(getLogTag(), "Init data, isPersonal: " + String.valueOf(isPersonal()));
        // Stored before the request because the callbacks report through it.
        this.dataAdapter = adapter;

        if (isPersonal()) {
            horoscopeController.getPersonalPromoData(this, personalPromoCallback);
            // This "first_step" hit pairs with the "second_step" hit that the order form sends.
            horoscopeController.statHitPersonal("first_step", this);
        } else {
            horoscopeController.getCompatibilityPromoData(userId, this, compatiblePromoCallback);
            horoscopeController.statHitCompatibility("first_step", this);
        }
    }

    private boolean isPersonal() {
        return userId <= 0;
    }

    private void handleLoadError() {
        Log.d(getLogTag(), "Promo load error");
        // Every load failure is reported with error code 0.
        dataAdapter.onDataInitError(0);
    }

    @Override
    public void representInitData() {
        if (isPersonal()) {
            mView.showPersonalHoroscope(recipient);
        } else {
            mView.showCompatibleHoroscope(recipient, target);
        }
        mView.showPreviewText(previewText);
    }

    @Override
    public void representInitError(int errorCode) {
        // The fragment's error handler finishes the activity, so a failed load ends the flow.
        mView.showUnknownError();
    }

    void proceedWithOrder() {
        // A known user orders at once with the recipient's stored email, name and birth date;
        // anyone else gets the order form added on top of this screen.
        if (recipient.isKnownUser()) {
            Log.i(getLogTag(), "Skip order data step");

            horoscopeController.order(userId,
                    recipient.getEmail(),
                    recipient.getName(),
                    recipient.getBirthDate(),
                    this,
                    createOrderCallback());

        } else {
            Log.i(getLogTag(), "Go to input order data screen");
            // Passing the same userId keeps the order form in the same personal or compatibility
            // mode.
            AstrostarOrderFragment orderFragment = AstrostarOrderFragment.newInstance(userId);
            // Added over android.R.id.content and put on the back stack, so closing the form
            // returns to this screen.
            mView.getFragmentManager().beginTransaction()
                    .add(android.R.id.content, orderFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * A new callback per order: success opens the redirect URL, and any error shows the generic
     * error.
     */
    private HoroscopeController.OrderCallback createOrderCallback() {
        return new HoroscopeController.OrderCallback() {
            @Override
            public void onOrderPlaceReady(String redirectUrl) {
                onOrderSuccess(redirectUrl);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                onOrderError();
            }
        };
    }

    private void onOrderError() {
        LogHelper.d(getLogTag(), "Horoscope order ERROR");
        mView.showUnknownError();
    }

    private void onOrderSuccess(String redirectUrl) {
        LogHelper.d(getLogTag(), "Horoscope order success: " + redirectUrl);
        mView.openWebScreen(redirectUrl);
    }
}
