package ru.lorrevio.client.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.PurchaseActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/**
 * The account page opens the VIP and coins showcases, which list the server's tariffs; a buy opens the store's
 * purchase screen, whose user cancels: the showcase ends its purchase and nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {

    @Test
    public void vipBuyEndsCancelledAtTheStoreUnpaid() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        PlayStore.install();
        Activity showcase = openFromAccountPage(R.id.activate_vip_status_text, ShowcaseActivity.SHOWCASE_TYPE_VIP);
        List<String> texts = Screens.visibleTexts(showcase);
        assertTrue(texts.toString(), texts.contains("7 days") && texts.contains("30 days"));

        buyAndCancelAtTheStore(showcase, "Buy VIP");
        JsonObject profile = me.call(5, "GET", "profile/", null);
        assertFalse(profile.toString(), profile.getAsJsonObject("anketa").get("isVip").getAsBoolean());
    }

    @Test
    public void coinsBuyEndsCancelledAtTheStoreUnpaid() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        PlayStore.install();
        Activity showcase = openFromAccountPage(R.id.add_coins_text, ShowcaseActivity.SHOWCASE_TYPE_COINS);
        assertTrue(Screens.visibleTexts(showcase).toString(), Screens.shows(showcase, "50 coins"));

        buyAndCancelAtTheStore(showcase, "Buy coins");
        assertEquals(0, me.call(6, "GET", "mobile_invitation/coins/", null).get("coins").getAsInt());
    }

    /** Taps the account page's button and opens the showcase it starts; waits for its tariffs. */
    private static Activity openFromAccountPage(int button, int type) throws Exception {
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Screens.settle(2000);
        account.findViewById(button).performClick();
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertNotNull("the account page opened no showcase", next);
        assertEquals(ShowcaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra(ShowcaseActivity.EXTRA_SHOWCASE_TYPE, -1));
        Activity showcase = Robolectric.buildActivity(ShowcaseActivity.class, next).setup().visible().get();
        Screens.settle(3000);
        return showcase;
    }

    /**
     * Taps the labelled buy button: the store shows its purchase screen for the tariff, its user cancels, and the
     * answer comes back to the showcase, which stops its progress and offers the tariffs again.
     */
    private static void buyAndCancelAtTheStore(Activity showcase, String label) throws Exception {
        TextView buy = showcase.findViewById(R.id.buy_button);
        assertEquals(label, buy.getText().toString());
        buy.performClick();
        Intent store = Screens.awaitNextStartedActivity(5000);
        assertNotNull("the store showed no purchase screen", store);
        assertEquals(PurchaseActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(View.VISIBLE, showcase.findViewById(R.id.main_progress_bar).getVisibility());

        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class, store).setup().get();
        assertTrue(purchase.isFinishing());
        shadowOf(showcase).callOnActivityResult(shadowOf(showcase).getLastIntentSenderRequest().requestCode,
                shadowOf(purchase).getResultCode(), shadowOf(purchase).getResultIntent());
        Screens.settle(1000);
        assertEquals(View.GONE, showcase.findViewById(R.id.main_progress_bar).getVisibility());
        assertTrue(buy.isEnabled());
    }
}
