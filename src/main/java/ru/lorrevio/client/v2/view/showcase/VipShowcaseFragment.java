/*
 * VIP subscription showcase screen that adds one flag, vipEnabled, set by its mediator, on top of
 * the base fragment's state handling. Each setState call refreshes the buy button's text and
 * enabled state and the title from that flag.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.lorrevio.client.R;

public class VipShowcaseFragment extends ShowcaseFragment<VipShowcaseFragmentMediator> {

    public static final String TAG = "VipShowcaseFragment";

    private boolean vipEnabled;

    public static VipShowcaseFragment newInstance(Bundle args){
        VipShowcaseFragment fragment = new VipShowcaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VipShowcaseFragmentMediator createMediator() {
        return new VipShowcaseFragmentMediator();
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup viewGroup) {
        super.initView(inflater, viewGroup);
    }

    /**
     * Only stores the flag. The button and title change on the next setState, which is why the
     * mediator sets it before changing state.
     */
    public void setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        updateBuyButton();
        updateTitle();
    }

    private void updateBuyButton() {
        final int vipButtonTitleResId = vipEnabled ? R.string.showcase_vip_bought_button_title :
                R.string.showcase_buy_vip_button_title;
        mBuyButton.setText(vipButtonTitleResId);
        // Enabled only in state 1 with VIP not yet active. For example, state 1 with vipEnabled
        // true shows the bought title on a disabled button.
        mBuyButton.setEnabled((getCurrentState() == 1) && !vipEnabled);
    }

    @Override
    protected String getToolbarTitle() {
        return !vipEnabled
                ? getString(R.string.vip_activity_title_vip_disabled)
                : getString(R.string.vip_activity_title_vip_enabled);
    }
}
