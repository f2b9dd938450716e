/*
 * Drives photo featuring end to end against the test server. Members earn coins through confirmed
 * invitations, and both the old and the v3 showcase screens buy a placement when the purse image
 * is tapped. Results are checked through the server's featured photos list and the profile
 * balance. Other tests count the EventBus payment events raised by a local payment-update
 * broadcast, and swap the showcase route's handler, by reflection, for one that throws a prepared
 * error. Another seeds a spent placement by buying two placements and serving voting pages.
 */
package ru.lorrevio.client.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.util.List;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.event.DataEvent;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoListActivity;
import ru.lorrevio.client.v2.view.feature.FeatureRatioFragment;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/** Featuring a photo is bought with coins; spent placements are listed and archived; the showcase takes each payment update once. */
@RunWith(RobolectricTestRunner.class)
public class FeaturePhotoTest {

    @Test
    public void featuringIsPaidWithCoinsAndWithoutThemOpensCoinsShowcase() throws Exception {
        Member me = Member.create("Boris", "M");
        int photo = me.uploadPhoto();
        earnCoins(me, 2); // 20 coins: the 50-views placement the showcase picks by default
        me.signInApp();

        Activity showcase = openShowcase();
        System.out.println("Feature showcase: " + Screens.visibleTexts(showcase));
        // The purse image is the buy control. The tap must buy the preselected placement and close
        // the showcase, leaving exactly that photo featured for 50 impressions and the balance at
        // zero.
        Screens.clickImage(showcase.getWindow().getDecorView(), R.drawable.purse_white_out_purse);
        Screens.settle(3000);
        assertTrue("the bought placement did not close the showcase", showcase.isFinishing());
        JsonArray featured = featured(me);
        assertEquals(featured.toString(), 1, featured.size());
        assertEquals(photo, featured.get(0).getAsJsonObject().get("photoId").getAsInt());
        assertEquals(50, featured.get(0).getAsJsonObject().get("impressionsTotal").getAsInt());
        assertEquals(0, balance(me));

        // The balance is spent: the next placement is not bought but the coins showcase opens.
        Screens.awaitNextStartedActivity(100); // drops the screens started so far
        // This second showcase opens with no coins left, so the tap starts the coins showcase
        // instead, and the existing placement keeps its 50 impressions.
        Activity again = openShowcase();
        Screens.clickImage(again.getWindow().getDecorView(), R.drawable.purse_white_out_purse);
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertNotNull("featuring without coins opened nothing", next);
        assertEquals(ShowcaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ShowcaseActivity.SHOWCASE_TYPE_COINS, next.getIntExtra(ShowcaseActivity.EXTRA_SHOWCASE_TYPE, -1));
        assertEquals(50, featured(me).get(0).getAsJsonObject().get("impressionsTotal").getAsInt());
    }

    @Test
    public void v3ShowcaseBuysPlacementWithCoins() throws Exception {
        Member me = Member.create("Boris", "M");
        int photo = me.uploadPhoto();
        earnCoins(me, 2);
        me.signInApp();

        // The v3 showcase has the same simple name as the imported one, hence the full class name.
        Intent intent = new ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity.Screen(R.style.Mamba_FeaturePhoto_Orange)
                .getIntent(RuntimeEnvironment.getApplication());
        // The spinner reports a selection as a device does (after layout, only when it changed), not at once on every call:
        // for the whole test, since the products may arrive late.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is cleared in finally, so a failure here cannot leave the real spinner
        // behaviour on for other tests.
        try {
            Activity showcase = Robolectric.buildActivity(ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity.class, intent)
                    .setup().visible().get();
            Screens.settle(3000);
            Screens.clickImage(showcase.getWindow().getDecorView(), R.drawable.purse_white_out_purse);
            Screens.settle(3000);
            assertTrue("the bought placement did not close the showcase", showcase.isFinishing());
            // Besides finishing, the screen must set RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(showcase).getResultCode());
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        JsonArray featured = featured(me);
        assertEquals(featured.toString(), 1, featured.size());
        assertEquals(photo, featured.get(0).getAsJsonObject().get("photoId").getAsInt());
        assertEquals(0, balance(me));
    }

    @Test
    public void paymentUpdateReachesTheShowcaseOnceAfterItWasCovered() throws Exception {
        Member.create("Boris", "M").signInApp();
        ActivityController<?> showcase = openV3Showcase();
        PaymentEvents events = new PaymentEvents();
        // Registered before the first broadcast and unregistered in finally, along with destroying
        // the screen, so the counter sees only this test's events and the bus keeps no subscriber
        // afterwards.
        EventBus.getDefault().register(events);
        try {
            int before = paymentUpdate(showcase.get(), events);
            assertTrue("the update raised no payment event", before > 0);
            // The same broadcast after a pause and resume must raise exactly as many payment
            // events as it did before; a second registration on resume would double the count.
            showcase.pause().resume(); // a dialog-style screen covered it for a while
            assertEquals(before, paymentUpdate(showcase.get(), events));
        } finally {
            EventBus.getDefault().unregister(events);
            showcase.pause().stop().destroy();
        }
    }

    /** A payment update goes out; answers how many payment events it raised. */
    private static int paymentUpdate(Activity activity, PaymentEvents events) throws Exception {
        // Counts by difference from the running total, so each call reports only its own events;
        // the 500 ms settle gives the events time to arrive before counting.
        int start = events.count;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ActivityMediator.ACTION_UPDATE_PAYMENT_INFO)
                .putExtra("show_message", true).putExtra("message", "Paid"));
        Screens.settle(500);
        return events.count - start;
    }

    /**
     * Counts DataEvents of the PAYMENTS category; events of other categories leave count
     * unchanged.
     */
    public static class PaymentEvents {
        int count;

        @Subscribe
        public void onEvent(DataEvent event) {
            if (event.getCategory() == EventConfig.PAYMENTS) {
                count++;
            }
        }
    }

    @Test
    public void v3ShowcaseShowsTheServersAnswerToAFailedRequest() throws Exception {
        Member me = Member.create("Boris", "M");
        me.uploadPhoto();
        me.signInApp();
        Object showcaseRoute = null;
        // The server's routes are read by reflection. The showcase route is the one whose pattern
        // matches the showcase path, and its handler is kept so finally can restore it.
        for (Object route : (List<?>) Member.get(Member.server(), "routes")) {
            if (((java.util.regex.Pattern) Member.get(route, "pattern")).matcher("ratings/featured_photos/showcase/").matches()) {
                showcaseRoute = route;
            }
        }
        Object served = Member.get(showcaseRoute, "handler");
        try {
            // A refusal the app has no way to resolve: the profile warning stays, no error page covers it.
            Member.set(showcaseRoute, "handler", failing(served, 404, "prospect_user_not_found"));
            ActivityController<?> refusedScreen = openV3Showcase();
            Activity refused = refusedScreen.get();
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue("no profile warning", warning != null && warning.isShowing()
                    && Screens.shows(warning.getWindow().getDecorView(), "Your profile must be visible"));
            assertEquals(View.GONE, refused.findViewById(R.id.page_error).getVisibility());
            // Each screen is destroyed before the next one opens, and ShadowDialog.reset clears
            // the latest dialog, so the old warning cannot satisfy the next check.
            refusedScreen.pause().stop().destroy();

            // An error the app resolves itself, by showing its text: no incognito warning asks to turn incognito off.
            ShadowDialog.reset();
            Member.set(showcaseRoute, "handler", failing(served, 500, "internal"));
            ActivityController<?> failedScreen = openV3Showcase();
            Activity failed = failedScreen.get();
            assertTrue("the error's text is not shown", Screens.awaitText(failed, "Showcase refused: internal", 3000));
            Dialog shown = ShadowDialog.getLatestDialog();
            // No dialog at all, or one that is no longer showing, counts as no warning.
            assertTrue("an incognito warning for a failed request", shown == null || !shown.isShowing());
            failedScreen.pause().stop().destroy();
        } finally {
            // Restoring the served handler keeps the route answering normally for later tests.
            Member.set(showcaseRoute, "handler", served);
        }
    }

    @Test
    public void spentPlacementIsListedInactiveAndArchived() throws Exception {
        Member me = Member.create("Boris", "M");
        int spent = me.uploadPhoto();
        int running = me.uploadPhoto();
        // Five invited friends give 5 × 10 = 50 coins for the two purchases below.
        earnCoins(me, 5);
        buy(me, spent, "featured50");
        buy(me, running, "featured100");
        Member viewer = Member.create("Anna", "F");
        for (int i = 0; i < 50; i++) { // each voting page Anna is served shows both photos once
            // Fifty pages, each showing both photos once, give each photo 50 impressions. That
            // uses up the 50-impression placement, while the 100-impression one keeps running.
            viewer.call(6, "GET", "ratings/v2/voting/photos/?gender=M&limit=50", null);
        }
        me.signInApp();

        Activity list = Robolectric.buildActivity(FeaturePhotoListActivity.class,
                FeaturePhotoListActivity.getIntent(RuntimeEnvironment.getApplication(), R.style.Mamba_FeaturePhoto))
                .setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(list);
        System.out.println("Featured photos: " + texts);
        assertTrue(texts.toString(), texts.contains("Active"));
        assertTrue(texts.toString(), texts.contains("Inactive"));
        // Archiving the spent placement is expected to bring up the ratio dialog, which is found
        // by its fragment tag.
        android.app.DialogFragment ratio = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag(FeatureRatioFragment.TAG);
        assertNotNull("no ratio dialog after archiving", ratio);
        assertTrue(Screens.shows(ratio.getDialog().getWindow().getDecorView(), "Featured photos get"));
        JsonArray featured = featured(me);
        for (int i = 0; i < featured.size(); i++) {
            JsonObject f = featured.get(i).getAsJsonObject();
            // Each entry is checked by its photo: the spent photo's placement must be archived and
            // the other one active.
            assertEquals(f.toString(), f.get("photoId").getAsInt() == spent ? "archived" : "active", f.get("status").getAsString());
        }
    }

    /**
     * Opens the older showcase and settles for 3 seconds before the caller taps.
     */
    private static Activity openShowcase() throws Exception {
        Intent intent = new FeaturePhotoShowcaseActivity.Screen(R.style.Mamba_FeaturePhoto_Orange)
                .getIntent(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(FeaturePhotoShowcaseActivity.class, intent).setup().visible().get();
        Screens.settle(3000);
        return activity;
    }

    /**
     * Returns the controller rather than the activity, so callers can pause, resume and destroy
     * the screen.
     */
    private static ActivityController<?> openV3Showcase() throws Exception {
        Intent intent = new ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity.Screen(R.style.Mamba_FeaturePhoto_Orange)
                .getIntent(RuntimeEnvironment.getApplication());
        ActivityController<?> screen = Robolectric.buildActivity(ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity.class, intent)
                .setup().visible();
        Screens.settle(3000);
        return screen;
    }

    /** A stand-in route handler (like served) that answers with that v6 error. */
    private static Object failing(Object served, int status, String code) throws Exception {
        // The proxy implements served's first interface, so it can take served's place in the
        // route. fail is the server's private factory for the error; it is invoked once here, and
        // its result is thrown on every call.
        Class<?> handler = served.getClass().getInterfaces()[0];
        Method fail = Member.server().getClass().getDeclaredMethod("fail", int.class, int.class, String.class, String.class);
        fail.setAccessible(true);
        RuntimeException answer = (RuntimeException) fail.invoke(null, status, 3, code, "Showcase refused: " + code);
        // Every method called on the proxy throws the same prepared exception.
        return Proxy.newProxyInstance(handler.getClassLoader(), new Class<?>[]{handler}, (proxy, method, args) -> {
            throw answer;
        });
    }

    /** The member invites that many friends who join; each brings 10 coins. */
    private static void earnCoins(Member member, int friends) throws Exception {
        for (int i = 0; i < friends; i++) {
            // Each friend is a fresh member who confirms the invitation through a PUT on the
            // inviting member's id.
            Member.create("Friend", "F").call(6, "PUT", "mobile_invitation/confirmation/" + member.id + "/", "{}");
        }
    }

    private static void buy(Member member, int photo, String product) throws Exception {
        JsonObject answer = member.call(5, "POST", "photorating/purchase/",
                "{\"purchaseShowing\":{\"photo_id\":" + photo + ",\"product_id\":\"" + product + "\"}}");
        // A purchase answer without photoRatingPurchasing fails at once, before the test goes on.
        assertTrue(answer.toString(), answer.has("photoRatingPurchasing"));
    }

    private static JsonArray featured(Member member) throws Exception {
        // The list sits under the d key of the answer.
        return member.call(6, "GET", "ratings/featured_photos/photos/", null).getAsJsonArray("d");
    }

    private static int balance(Member member) throws Exception {
        // Read from the server rather than the screen, so it reflects the coins actually spent.
        return member.call(5, "GET", "profile/", null).getAsJsonObject("anketa").get("accountBalance").getAsInt();
    }
}
