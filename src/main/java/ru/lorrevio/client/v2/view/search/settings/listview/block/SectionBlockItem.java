package ru.lorrevio.client.v2.view.search.settings.listview.block;

import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.injection.Injector;

/**
 * A titled section of the list. A VIP section carries the VIP mark beside its title while the
 * account has no VIP.
 */
public class SectionBlockItem extends BlockItem {

    private final boolean mVipSection;

    public SectionBlockItem(String title, boolean vipSection) {
        super("section", title);
        mVipSection = vipSection;
    }

    @Override
    protected void updateCounter() {
        if (mCounterView == null) {
            return;
        }
        if (mVipSection && !Injector.getAppComponent().getAccountGateway().hasVip()) {
            mCounterView.setText(R.string.settings_category_vip);
            mCounterView.setVisibility(View.VISIBLE);
        } else {
            mCounterView.setVisibility(View.GONE);
        }
    }
}
