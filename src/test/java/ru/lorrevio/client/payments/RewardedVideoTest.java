package ru.lorrevio.client.payments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/**
 * Closing the coins showcase offers a rewarded video only when the server allows one and an ad is there; with
 * none the showcase just closes. The showcase itself lists the store's coin packs.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void coinsShowcaseClosesWithoutVideoWhenNoneIsServed() throws Exception {
        Member.signInApp("Boris", "M");
        PlayStore.install();

        Activity showcase = Robolectric.buildActivity(ShowcaseActivity.class,
                new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_COINS, -1).getIntent(RuntimeEnvironment.getApplication()))
                .setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(showcase);
        System.out.println("Coins showcase: " + texts);
        assertTrue(texts.toString(), texts.contains("50 coins") && texts.contains("100 coins"));

        Screens.clickImage(showcase.getWindow().getDecorView(), R.drawable.universal_ic_close_blue);
        Screens.settle(1000);
        assertTrue("the showcase stayed open", showcase.isFinishing());
    }
}
