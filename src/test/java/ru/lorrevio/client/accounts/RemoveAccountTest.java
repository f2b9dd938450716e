package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;

/** Settings -> remove the account; the next start's home screen meets the server's "account removed" error and restores it.
 *  The removal page also hides the profile from search instead, and says so when the server refuses it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAccountTest {

    @Test
    public void removeThenRestoreOnNextStart() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        tap(removalPage(), "Delete profile");
        for (int i = 0; i < 50 && !Boolean.TRUE.equals(Member.get(Member.account("anna@example.org"), "deleted")); i++) {
            Screens.settle(100);
        }
        assertEquals(true, Member.get(Member.account("anna@example.org"), "deleted"));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = Screens.awaitNextStartedActivity(15000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The home screen's first request meets the server's "account is being removed" error.
        Robolectric.buildActivity(HomeActivity.class, next).setup().visible();
        next = Screens.awaitNextStartedActivity(10000);
        assertNotNull("the home screen opened no screen", next);
        assertEquals(RestoreProfileActivity.class.getName(), next.getComponent().getClassName());
        Activity restore = Robolectric.buildActivity(RestoreProfileActivity.class, next).setup().visible().get();
        // Each of the home screen's requests met the same error: the later ones ask for this same screen again.
        for (int i = 0; i < 10 && (next = Screens.awaitNextStartedActivity(500)) != null; i++) {
            assertEquals(RestoreProfileActivity.class.getName(), next.getComponent().getClassName());
        }
        await(restore, R.id.btn_restore);
        Screens.clickText(restore, "Restore");
        for (int i = 0; i < 50 && Boolean.TRUE.equals(Member.get(Member.account("anna@example.org"), "deleted")); i++) {
            Screens.settle(100);
        }
        assertEquals(false, Member.get(Member.account("anna@example.org"), "deleted"));
        next = Screens.awaitNextStartedActivity(5000);
        assertNotNull("restoring opened no screen", next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hideFromSearchInsteadOfDeleting() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        Activity settings = removalPage();
        tap(settings, "Hide my profile from search");
        await(settings, R.id.btn_disable_profile);
        // First the server refuses every request, with an error the app has no screen for.
        Member.set(Member.account("anna@example.org"), "gate", "user_close_registration");
        tap(settings, "Hide my profile from search");
        assertTrue(Screens.awaitText(settings, "An error occurred, try again", 5000));
        assertFalse(Screens.visibleTexts(settings).toString(), Screens.shows(settings, "You are hidden from search"));
        Member.set(Member.account("anna@example.org"), "gate", null);
        tap(settings, "Hide my profile from search");
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "You are hidden from search", 5000));
        assertEquals("nobody", ((java.util.Map<?, ?>) Member.get(Member.account("anna@example.org"), "settings")).get("visibility"));
        assertFalse(Boolean.TRUE.equals(Member.get(Member.account("anna@example.org"), "deleted")));
    }

    /** Launcher -> Profile -> Settings -> Main -> Delete profile: the page reads where the confirmation goes, then its rows in order. */
    private static Activity removalPage() throws Exception {
        Activity settings = StandIn.openSettings();
        Screens.clickText(settings, "Main");
        await(settings, R.id.txt_delete_profile);
        Screens.clickText(settings, "Delete profile");
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "A confirmation will be sent to anna@example.org", 5000));
        View content = settings.findViewById(R.id.ll_content);
        View remove = Screens.withText(content, "Delete profile"), hide = Screens.withText(content, "Hide my profile from search");
        assertTrue(Screens.visibleTexts(settings).toString(), remove != null && hide != null
                && Screens.below(settings.findViewById(R.id.txt_remove_profile_description), remove) && Screens.below(remove, hide));
        return settings;
    }

    /** Taps what reads that word and takes taps (a button, or a row by its caption): the page's title may read the same. */
    private static void tap(Activity activity, String word) {
        View view = Screens.find(activity.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView
                && word.contentEquals(((TextView) v).getText()) && (v.isClickable() || ((View) v.getParent()).isClickable()));
        assertNotNull("nothing to tap reads " + word + ": " + Screens.visibleTexts(activity), view);
        (view.isClickable() ? view : (View) view.getParent()).performClick();
    }

    private static View await(Activity activity, int id) throws Exception {
        View view = null;
        for (int i = 0; i < 50 && ((view = activity.findViewById(id)) == null || !view.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on " + Screens.visibleTexts(activity), view);
        return view;
    }
}
