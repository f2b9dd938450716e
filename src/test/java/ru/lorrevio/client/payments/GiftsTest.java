package ru.lorrevio.client.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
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
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.support.gift.GiftActivity;

/** J20: gifts. Received gifts are listed; sending one without coins takes the "not enough coins" path. */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    @Test
    public void receivedGiftsShownAndSendingWithoutCoinsOpensCoinsShowcase() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");
        // Anna earns 10 coins for a friend she invited, and spends 5 of them on a rose for Boris.
        Member.create("Olga", "F").call(6, "PUT", "mobile_invitation/confirmation/" + anna.id + "/", "{}");
        anna.call(5, "POST", "purchase/", "{\"product\":{\"id\":1,\"type\":\"gift\",\"comment\":\"For you\"},"
                + "\"method\":{\"type\":\"account\"},\"anketaId\":" + me.id + "}");

        Profile myProfile = profile(anna, me.id);
        Activity received = Robolectric.buildActivity(GiftActivity.class,
                GiftActivity.getIntent(RuntimeEnvironment.getApplication(), myProfile, R.style.Mamba_Profile_Opaque_Violet))
                .setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(received);
        System.out.println("Received gifts: " + texts);
        assertTrue(texts.toString(), texts.contains("For you"));

        Intent send = new GiftsActivity.Screen(R.style.Mamba_Profile_Opaque_Violet, profile(anna, anna.id), false)
                .getIntent(RuntimeEnvironment.getApplication());
        Activity gifts = Robolectric.buildActivity(GiftsActivity.class, send).setup().visible().get();
        Screens.settle(3000);
        gifts.findViewById(com.yonja.love.R.id.fab).performClick();
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertNotNull("sending a gift without coins opened nothing", next);
        assertEquals(ShowcaseActivity.class.getName(), next.getComponent().getClassName());
        JsonObject annasGifts = anna.call(5, "GET", "users/" + anna.id + "/gifts/", null);
        assertEquals(annasGifts.toString(), 0, annasGifts.getAsJsonObject("gifts").getAsJsonArray("gifts").size());
    }

    /** A member's profile as the app reads it from the server. */
    private static Profile profile(Member viewer, int id) throws Exception {
        return new Gson().fromJson(viewer.call(5, "GET", "users/" + id + "/", null).get("anketa"), Profile.class);
    }
}
