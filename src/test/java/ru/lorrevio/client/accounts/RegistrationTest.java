package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationActivity;

/** J4: registration through the server's registration form, from the first screen's sign-up button. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void filledFormRegistersAndOpensHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(300);
        onboarding.findViewById(R.id.registration_btn).performClick();
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(RegistrationActivity.class, next).setup().visible().get();
        StandIn.awaitFormField(form, "Name").setText("Boris");
        StandIn.formField(form, "E-mail").setText("boris@example.org");
        StandIn.formField(form, "Password").setText("pass2");
        // The birth date picker opens on the latest allowed date; the user takes it.
        StandIn.formWidget(form.getWindow().getDecorView(), "Birth date").performClick();
        Screens.settle(200);
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        form.findViewById(R.id.register_button).performClick();

        next = StandIn.throughSplash(Screens.awaitNextStartedActivity(10000));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Object boris = Member.account("boris@example.org");
        assertNotNull("the server registered nobody", boris);
        assertEquals("Boris", Member.get(boris, "name"));
        assertEquals("the birth date sent is the picker's latest allowed one", 18, Member.get(boris, "age"));
        assertTrue(StandIn.signedIn("boris@example.org"));
    }
}
