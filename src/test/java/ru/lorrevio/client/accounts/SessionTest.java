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
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;

/** J6: the session outlives a restart of the app; logging out ends it on the server and opens the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void restartKeepsSessionLogoutEndsIt() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        assertEquals(HomeActivity.class.getName(), StandIn.signIn("anna@example.org", "secret1").getComponent().getClassName());

        // A new launch goes straight to the home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = Screens.awaitNextStartedActivity(15000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Account tab -> Log out -> confirm.
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        View logout = null;
        for (int i = 0; i < 50 && (logout = account.findViewById(R.id.button_logout)) == null; i++) {
            Screens.settle(100);
            RecyclerView list = StandIn.list(account.getWindow().getDecorView());
            if (list != null) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
        }
        logout.performClick();
        Screens.settle(200);
        DialogFragment confirm = (DialogFragment) account.getFragmentManager().findFragmentByTag("LogoutDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next = Screens.awaitNextStartedActivity(10000);
        assertNotNull("confirming Log out left the session on", next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse("the server still holds the session", StandIn.signedIn("anna@example.org"));
    }
}
