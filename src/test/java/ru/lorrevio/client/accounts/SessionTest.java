/*
 * Checks that a signed-in session survives a fresh launch, and that logging out ends it both in
 * the app and in StandIn's session store. The test signs in once, launches again to reach the
 * account page, and scrolls until a Log out row shows. It then confirms the logout dialog and
 * expects the first screen.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

/** The session outlives a restart of the app; logging out ends it on the server and opens the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void restartKeepsSessionLogoutEndsIt() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        // Landing on home shows that the sign-in took.
        assertEquals(HomeActivity.class.getName(), StandIn.signIn("anna@example.org", "secret1").getComponent().getClassName());

        // A new launch goes straight to the home screen: its Profile tab -> Log out -> confirm.
        Activity account = StandIn.openAccount();
        // The loop runs up to 50 rounds of 100 ms. Each round settles, then scrolls the first list
        // that has an adapter to its last item, so rows further down get laid out.
        for (int i = 0; i < 50 && Screens.withText(account.getWindow().getDecorView(), "Log out") == null; i++) {
            Screens.settle(100);
            RecyclerView list = StandIn.list(account.getWindow().getDecorView());
            if (list != null) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        Screens.clickText(account, "Log out");
        Screens.settle(200);
        // The dialog is found by its fragment tag.
        DialogFragment confirm = (DialogFragment) account.getFragmentManager().findFragmentByTag("LogoutDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = Screens.awaitNextStartedActivity(10000);
        assertNotNull("confirming Log out left the session on", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // signedIn looks for the account's id among the stored sessions, so false means the
        // session is gone on the server side too.
        assertFalse("the server still holds the session", StandIn.signedIn("anna@example.org"));
    }
}
