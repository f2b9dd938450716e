package ru.lorrevio.client.payments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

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

/** J21: the VIP showcase lists the store's tariffs; a buy attempt with the store stand-in ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {

    @Test
    public void vipShowcaseShowsTariffsAndBuyEndsUnpaid() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        PlayStore.install();

        Activity showcase = Robolectric.buildActivity(ShowcaseActivity.class,
                new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_VIP, -1).getIntent(RuntimeEnvironment.getApplication()))
                .setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(showcase);
        System.out.println("Showcase: " + texts);
        assertTrue(texts.toString(), texts.contains("7 days") && texts.contains("30 days"));

        showcase.findViewById(R.id.buy_button).performClick();
        Screens.settle(3000);
        texts = Screens.visibleTexts(showcase);
        System.out.println("Showcase after buy: " + texts);
        JsonObject profile = me.call(5, "GET", "profile/", null);
        assertFalse(profile.toString(), profile.getAsJsonObject("anketa").get("isVip").getAsBoolean());
    }
}
