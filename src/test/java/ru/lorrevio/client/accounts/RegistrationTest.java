package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationActivity;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFragment;

/** Registration through the server's registration form, from the first screen's sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void filledFormRegistersAndOpensHome() throws Exception {
        Activity form = StandIn.openRegistration();
        StandIn.formField(form, "Name").setText("Boris");
        StandIn.register(form, "boris@example.org", "pass2");

        // Waits up to 10 s for the screen registration starts; the intent the helper returns must
        // then be the home screen.
        Intent next = StandIn.throughSplash(Screens.awaitNextStartedActivity(10000));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Object boris = Member.account("boris@example.org");
        assertNotNull("the server registered nobody", boris);
        assertEquals("Boris", Member.get(boris, "name"));
        // The test fills only name, e-mail and password, so the age comes from the birth date
        // picker's default.
        assertEquals("the birth date sent is the picker's latest allowed one", 18, Member.get(boris, "age"));
        assertTrue(StandIn.signedIn("boris@example.org"));
    }

    /** A refused form comes back with the error at its field, where the user mends it. */
    @Test
    public void takenEmailAndEmptyPasswordAreShownAtTheirFields() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        Activity form = StandIn.openRegistration();
        StandIn.formField(form, "Name").setText("Boris");
        StandIn.register(form, "anna@example.org", "pass2");
        // The form stays on screen, so it is filled again below without reopening it.
        assertTrue(Screens.visibleTexts(form).toString(), Screens.awaitText(form, "E-mail is empty or already registered", 5000));

        StandIn.register(form, "boris@example.org", "");
        assertTrue(Screens.visibleTexts(form).toString(), Screens.awaitText(form, "Enter a password", 5000));
        // A 300 ms wait is enough to see that neither refusal started another screen.
        assertNull("a refused form left the screen", Screens.awaitNextStartedActivity(300));
        // Boris's e-mail was free, so a missing account shows that the empty password alone
        // stopped the registration.
        assertNull(Member.account("boris@example.org"));
    }

    /** The user refuses the location once (not for good): the form loads all the same. */
    @Test
    public void refusedLocationStillLoadsTheForm() throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(300);
        onboarding.findViewById(R.id.registration_btn).performClick();
        // The form is built from the intent the sign-up tap started, as the app would open it.
        Activity form = Robolectric.buildActivity(RegistrationActivity.class, Screens.awaitNextStartedActivity(5000)).setup().visible().get();
        Screens.settle(300);

        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        for (String permission : location) { // refused once, so the system would explain the next request
            shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        for (Fragment f : form.getFragmentManager().getFragments()) {
            if (f instanceof RegistrationFragment) {
                // Delivers the denial straight to the fragment, as the system would after its
                // request, with one DENIED result per permission in the array's order.
                f.onRequestPermissionsResult(2, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            }
        }
        // The test passes once the Name field appears, showing the refusal did not stop the form
        // from loading.
        StandIn.awaitFormField(form, "Name");
    }
}
