package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.settings.SettingsActivity;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;

/** J29: Settings -> remove the account; the next start's home screen meets the server's "account removed" error and restores it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAccountTest {

    @Test
    public void removeThenRestoreOnNextStart() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        Screens.settle(200);
        settings.findViewById(R.id.category_main).performClick();
        View remove = await(settings, R.id.txt_delete_profile);
        remove.performClick();
        View confirm = await(settings, R.id.ll_remove);
        Screens.settle(500);
        confirm.performClick();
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

    private static View await(Activity activity, int id) throws Exception {
        View view = null;
        for (int i = 0; i < 50 && ((view = activity.findViewById(id)) == null || !view.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on " + Screens.visibleTexts(activity), view);
        return view;
    }
}
