/*
 * Runs the gift purchase for GiftsActivity. Its dependencies are injected on create, and on start
 * it reads the recipient from the activity's intent. The showcase fragment reports the selected
 * gift and its message and incognito settings through the listener methods. On a button tap the
 * gift's coin price is compared with the account balance. If the balance covers it, the gift is
 * bought through GiftsController: the fragment state is set to 2, then 0 plus RESULT_OK and finish
 * on success, or 1 on error. If it does not, the coins showcase opens and an analytics event is
 * sent.
 */
package ru.lorrevio.client.v2.view.products.gift;

import android.app.Activity;

import javax.inject.Inject;

import ru.lorrevio.client.model.purchase.ProductGift;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.analytics.AnalyticManager;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.products.GiftsController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IPurchase;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.products.OnCoinsPurchasedListener;

public class GiftsActivityMediator extends ActivityMediator<GiftsActivity> implements
        OnCoinsPurchasedListener, IGiftsShowcaseListener {
    private static final String TAG = "GiftsActivityMediator";

    @Inject
    GiftsController giftsController;

    @Inject
    IAccountGateway accountGateway;

    // Анкета, которой отправляем подарок
    private int anketaId;
    private boolean anketaOnline;
    private boolean anketaIsMyContact;

    /**
     * Null until the fragment reports a selection; a button tap does nothing while it is null.
     */
    private ProductGift selectedGift;
    /**
     * Optional; when null the gift is sent without touching its comment or hide fields.
     */
    private GiftParameters giftParameters;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        anketaId = mView.getIntent().getIntExtra(GiftsActivity.Screen.EXTRA_ANKETA_ID, -1);
        anketaOnline = mView.getIntent().getBooleanExtra(GiftsActivity.Screen.EXTRA_ANKETA_IS_ONLINE, false);
        anketaIsMyContact = mView.getIntent().getBooleanExtra(GiftsActivity.Screen.EXTRA_ANKETA_IS_MY_CONTACT, false);
    }

    @Override
    protected void onMediatorStop() {
        if (giftsController != null) {
            // Detaches this mediator from the controller when the screen stops; the null check
            // covers a stop before injection has filled the field.
            giftsController.unsubscribe(this);
        }
    }

    @Override
    protected void onMediatorDestroy() {
    }

    @Override
    public void onCoinsPurchased() {

    }

    @Override
    public void onGiftSelected(ProductGift gift) {
        this.selectedGift = gift;
    }

    @Override
    public void onGiftParametersChanged(GiftParameters parameters) {
        this.giftParameters = parameters;
    }

    public void onGiftButtonClick() {
        if (selectedGift != null) {
            // The balance is converted to int before it is compared with the gift's coin price.
            int balance = (int) accountGateway.getBalance();
            // A price equal to the balance is enough: a 50-coin gift with balance 50 is bought,
            // and with balance 49 the coins showcase opens.
            if (selectedGift.getCoins() <= balance) {
                checkRepresentRequest();
            } else {
                openCoinsShowcase();
            }
        }
    }

    private void checkRepresentRequest() {
        // Guards direct calls, although onGiftButtonClick already checks the selection.
        if (selectedGift == null) {
            return;
        }
        mView.setState(2);
        if (giftParameters != null) {
            // The message and incognito flag are written onto the selected gift object itself,
            // which is the object sent to the controller.
            selectedGift.comment = giftParameters.getMessage();
            selectedGift.hide = giftParameters.isIncognito();
        }
        // Passing this lets the controller track the request per subscriber, matching the
        // unsubscribe in onMediatorStop.
        giftsController.purchaseGift(this, selectedGift, anketaId, anketaOnline, anketaIsMyContact,
                new Callbacks.PurchaseCallback() {
                    @Override
                    public void onPurchase(IPurchase purchase) {
                        LogHelper.d(TAG, "Purchase gift successful");

                        mView.setState(0);
                        mView.setResult(Activity.RESULT_OK);
                        mView.finish();
                    }

                    @Override
                    public void onError(ProcessErrorInfo processErrorInfo) {
                        mView.setState(1);
                    }
                });
    }

    private void openCoinsShowcase() {
        MambaNavigationUtils.openCoinsShowcase(mView, 2, true);
        // The analytics event records that the coins showcase was opened from the gifts screen.
        AnalyticManager.sendOpenShowcaseEvent("coins", "Gifts_Showcase");
    }
}
