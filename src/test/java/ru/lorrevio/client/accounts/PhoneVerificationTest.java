package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;

/** Verify the account by phone: the number is sent, the server's SMS code typed back marks the phone verified. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    @Test
    public void phoneAndSmsCodeVerifyTheAccount() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");
        Activity screen = StandIn.openVerification(0);

        TextView phone = (TextView) StandIn.awaitShown(screen, R.id.phone);
        phone.setText("5551234567");
        TextView password = screen.findViewById(R.id.password);
        // The password field is filled only if this step shows it.
        if (password != null && password.isShown()) {
            password.setText("secret1");
        }
        screen.findViewById(R.id.send_button).performClick();
        Object account = Member.account("anna@example.org");
        // The server keeps the code it would text on the account, so it is read there once the
        // send request has arrived.
        for (int i = 0; i < 50 && Member.get(account, "phoneCode") == null; i++) {
            Screens.settle(100);
        }
        String code = (String) Member.get(account, "phoneCode");
        assertNotNull("the server sent no code", code);

        ((TextView) StandIn.awaitShown(screen, R.id.code_text)).setText(code);
        View button = screen.findViewById(R.id.method_button);
        // The button is tapped only when shown and enabled; otherwise the entered code alone is
        // relied on to go on.
        if (button != null && button.isShown() && button.isEnabled()) {
            button.performClick();
        }
        for (int i = 0; i < 50 && !Boolean.TRUE.equals(Member.get(account, "phoneVerified")); i++) {
            Screens.settle(100);
        }
        assertTrue("the phone is not verified; screen shows " + Screens.visibleTexts(screen), (Boolean) Member.get(account, "phoneVerified"));
        // endsWith allows the server to store the number with a prefix before the ten typed
        // digits.
        assertTrue(String.valueOf(Member.get(account, "phone")).endsWith("5551234567"));

        // The result step says so, then its OK closes the wizard.
        View ok = StandIn.awaitShown(screen, R.id.btn_ok);
        View said = Screens.withText(screen.getWindow().getDecorView(), screen.getString(R.string.verification_result_success));
        // The success text must be on screen and placed above the OK button.
        assertTrue(Screens.visibleTexts(screen).toString(), said != null && Screens.below(said, ok));
        Screens.clickText(screen, "OK");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
