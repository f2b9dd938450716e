/*
 * Coins showcase screen: a ShowcaseFragment paired with CoinsShowcaseFragmentMediator that puts
 * the account balance in the toolbar title and can replace itself with the video reward showcase.
 * The mediator refreshes the title through updateTitle and calls openVideoShowcaseFragment when
 * the showcase is closed while a rewarded video is ready.
 */
package ru.lorrevio.client.v2.view.showcase;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.advertising.video.VideoShowcaseFragment;

public class CoinsShowcaseFragment extends ShowcaseFragment<CoinsShowcaseFragmentMediator> {

    public static final String TAG = CoinsShowcaseFragment.class.getSimpleName();

    public static CoinsShowcaseFragment newInstance(Bundle bundle) {
        CoinsShowcaseFragment fragment = new CoinsShowcaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CoinsShowcaseFragmentMediator createMediator() {
        return new CoinsShowcaseFragmentMediator();
    }

    @Override
    protected String getToolbarTitle() {
        // The first title reads the balance string from the mediator's account gateway.
        return formatWalletTitle(mMediator.getEventBus().getBalanceString());
    }

    public void updateTitle(String balance) {
        setToolbarTitle(formatWalletTitle(balance));
    }

    protected void openVideoShowcaseFragment() {
        Activity activity = getActivity();
        if (activity == null) {
            LogHelper.d(TAG, "Activity is null, return");
            return;
        }
        // Committing a fragment transaction after the state has been saved throws
        // IllegalStateException, so a paused fragment skips the swap.
        if (!isResumed()) {
            LogHelper.d(TAG, "Fragment is paused, return");
            return;
        }

        FragmentManager fm = activity.getFragmentManager();

        // The video showcase is added only once. If the container already holds the video showcase,
        // repeated calls do nothing.
        if (!(fm.findFragmentById(com.yonja.love.R.id.container) instanceof VideoShowcaseFragment)) {
            fm.beginTransaction()
                    .replace(com.yonja.love.R.id.container, VideoShowcaseFragment.newInstance())
                    .commit();
        }
    }

    private String formatWalletTitle(String balance) {
        // String.valueOf turns a null balance into the text "null" instead of failing.
        return getString(R.string.title_activity_my_wallet, String.valueOf(balance));
    }

}
