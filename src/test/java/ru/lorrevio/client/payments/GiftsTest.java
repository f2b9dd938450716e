package ru.lorrevio.client.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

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
import ru.lorrevio.client.people.ProfileTest;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.support.gift.GiftActivity;
import ru.lorrevio.client.v2.view.support.view.GiftItem;
import ru.lorrevio.client.v2.view.support.view.GiftProductItem;

/**
 * Gifts. Received gifts are listed; sending one without coins takes the "not enough coins" path; a gift sent
 * incognito does not name its sender on the receiver's page.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsTest {

    @Test
    public void receivedGiftsShownSendingWithoutCoinsOpensCoinsShowcaseAndIncognitoGiftHidesSender() throws Exception {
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

        // Boris taps the gift button on Anna's profile: the gifts screen shows the server's gifts side by side and the
        // message field under them; he writes a message and taps Send.
        Activity gifts = giftsForAnna();
        ViewGroup strip = gifts.findViewById(R.id.gifts_strip);
        int right = 0, shown = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View gift = strip.getChildAt(i);
            if (gift instanceof GiftProductItem) {
                assertTrue("gift " + shown + " lies on the one before it", gift.isShown() && left(gift) >= right);
                right = left(gift) + gift.getWidth();
                shown++;
            }
        }
        assertEquals(5, shown);
        EditText message = gifts.findViewById(R.id.message);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        assertTrue("the message field is off the screen", message.isShown()
                && at[1] + message.getHeight() <= gifts.getWindow().getDecorView().getHeight());
        message.setText("For you");
        Screens.clickText(gifts, "Send");
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertNotNull("sending a gift without coins opened nothing", next);
        assertEquals(ShowcaseActivity.class.getName(), next.getComponent().getClassName());
        JsonObject annasGifts = anna.call(5, "GET", "users/" + anna.id + "/gifts/", null);
        assertEquals(annasGifts.toString(), 0, annasGifts.getAsJsonObject("gifts").getAsJsonArray("gifts").size());

        // Boris earns 10 coins for a friend he invited, and sends Anna the rose incognito.
        Member.create("Lena", "F").call(6, "PUT", "mobile_invitation/confirmation/" + me.id + "/", "{}");
        gifts = giftsForAnna();
        ((Switch) gifts.findViewById(R.id.incognito)).setChecked(true);
        Screens.clickText(gifts, "Send");
        for (int i = 0; i < 100 && !gifts.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue("the gift was not sent", gifts.isFinishing());
        // Her page's gift list (a tap on the gift) names no sender: only she will see who it is from.
        Activity annasPage = ProfileTest.openFromSearch("Anna");
        View gift = null;
        for (int i = 0; i < 100 && gift == null; i++) { // the page's gifts arrive apart from the profile
            Screens.settle(50);
            gift = Screens.find(annasPage.getWindow().getDecorView(), v -> v instanceof GiftItem);
        }
        assertNotNull(Screens.visibleTexts(annasPage).toString(), gift);
        gift.performClick();
        Activity list = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.visibleTexts(list).toString(), Screens.awaitText(list, "Only the recipient will see it", 5000));
        assertFalse(Screens.visibleTexts(list).toString(), Screens.shows(list, "Boris"));
        // The list's round button reads Gift: it opens the gifts screen, to give her another.
        Screens.clickImage(list.getWindow().getDecorView(), R.drawable.fab_gift);
        assertEquals(GiftsActivity.class.getName(), Screens.awaitNextStartedActivity(2000).getComponent().getClassName());
    }

    /** Launcher -> search -> Anna's card -> the gift button of her page: the gifts screen, once its gifts are shown. */
    private static Activity giftsForAnna() throws Exception {
        Activity profile = ProfileTest.openFromSearch("Anna");
        Screens.clickImage(profile.getWindow().getDecorView(), R.drawable.fab_write);
        assertTrue(Screens.awaitText(profile, "Send a gift", 3000));
        Screens.clickText(profile, "Send a gift");
        Intent send = Screens.awaitNextStartedActivity(5000);
        assertEquals(GiftsActivity.class.getName(), send.getComponent().getClassName());
        Activity gifts = Robolectric.buildActivity(GiftsActivity.class, send).setup().visible().get();
        Screens.settle(3000);
        return gifts;
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** A member's profile as the app reads it from the server. */
    private static Profile profile(Member viewer, int id) throws Exception {
        return new Gson().fromJson(viewer.call(5, "GET", "users/" + id + "/", null).get("anketa"), Profile.class);
    }
}
