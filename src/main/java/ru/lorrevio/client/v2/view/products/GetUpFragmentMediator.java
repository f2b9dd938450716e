/*
 * Mediator for GetUpFragment that passes two events along. Coin purchase notices go to the
 * listener from setOnCoinsPurchasedListener and are dropped when none is set. The settings request
 * goes back to the fragment's onPrivateSettingsOpen. Its lifecycle hooks do nothing.
 */
package ru.lorrevio.client.v2.view.products;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public class GetUpFragmentMediator extends FragmentMediator<GetUpFragment> implements OnCoinsPurchasedListener {

    private final static String logTag = "GetUpFragmentMediator";

    private OnCoinsPurchasedListener coinsListener;

    protected void setOnCoinsPurchasedListener(OnCoinsPurchasedListener coinsListener) {
        this.coinsListener = coinsListener;
    }

    @Override
    public void onCoinsPurchased() {
        LogHelper.d(logTag, "Coins have been purchased");
        if (coinsListener != null) {
            coinsListener.onCoinsPurchased();
        }
    }

    protected void turnOnSettingParticipateInSearch() {
        // Comes back into the fragment, which forwards to its listener only when one is set.
        mView.onPrivateSettingsOpen();
    }

    @Override
    public void onMediatorCreate() {
    }

    @Override
    public void onMediatorDestroy() {
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {
    }
}
