package ru.lorrevio.client.payments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/**
 * J24: closing the coins showcase offers a rewarded video only when the server allows one and an ad is there; with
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

        navigationButton(showcase.getWindow().getDecorView()).performClick();
        Screens.settle(1000);
        assertTrue("the showcase stayed open", showcase.isFinishing());
    }

    private static View navigationButton(View view) {
        return Screens.find(view, v -> v instanceof ImageButton && v.getParent() instanceof Toolbar);
    }
}
