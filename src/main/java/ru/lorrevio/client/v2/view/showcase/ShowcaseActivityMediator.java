/*
 * Mediator for the showcase activity: creation reads the showcase type and promo type from the
 * intent, defaulting to coins and 6, and has the activity add the showcase fragment; the other
 * lifecycle hooks are empty.
 */
package ru.lorrevio.client.v2.view.showcase;

import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class ShowcaseActivityMediator extends ActivityMediator<ShowcaseActivity> {

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    protected void onMediatorCreate() {
        int showcaseType = mView.getIntent().getIntExtra(ShowcaseActivity.EXTRA_SHOWCASE_TYPE,
                ShowcaseActivity.SHOWCASE_TYPE_COINS);
        int promoType = mView.getIntent().getIntExtra(ShowcaseActivity.EXTRA_PROMO_TYPE,
                6);
        mView.initShowcaseFragment(showcaseType, promoType);
    }

    @Override
    protected void onMediatorStart() {
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public boolean canGoBack() {
        if (mView.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Если на вложенном фрагменте захотели вернуться, передаем событие Back в него
            return true;
        }
        // The framework manager is checked too, since the showcase fragments are added through
        // getFragmentManager.
        if (mView.getFragmentManager().getBackStackEntryCount() > 0) {
            return true;
        }
        // The close event is sent only when both back stacks are empty.
        notifyNavigation(
                EventConfig.SHOWCASE,
                EventConfig.CLOSE);
        return false;
    }
}
