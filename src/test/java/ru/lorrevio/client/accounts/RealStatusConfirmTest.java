/*
 * Tests the older real-status confirmation screen with its server-sent forms: a number posted
 * through the phone form, then the SMS code through the code form, both sent with the same confirm
 * button. open() builds the screen from its Screen object, and number() and code() wait for each
 * form's input before the test types into it. A wrong code must keep the screen open with the
 * server's message, and the last test only checks that the real_status gate leads to
 * VerificationActivity.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.realstatus.RealStatusConfirmActivity;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

/**
 * The older phone confirmation of the real status: the phone form, the SMS code typed back. No screen of the program
 * opens it any more (the server's NOT_REAL answer opens the phone verification (PhoneVerificationTest)), so the test opens it by its Screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RealStatusConfirmTest {

    @Test
    public void phoneThenSmsCodeConfirmTheRealStatus() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Object account = Member.account(me.email);
        Activity screen = open();

        number(screen).setText("9161234567");
        screen.findViewById(R.id.btn_form_confirm).performClick();
        TextView code = code(screen);
        // The ten typed digits come back stored with a leading 7, so the server's copy is checked,
        // not the input.
        assertEquals("79161234567", Member.get(account, "phone"));

        // code() has already waited for the code form, so the server has stored its code by now.
        code.setText((String) Member.get(account, "phoneCode"));
        screen.findViewById(R.id.btn_form_confirm).performClick();
        // Closing needs the server's answer to the code, so it is polled for up to 5 s.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the screen stayed; it shows " + Screens.visibleTexts(screen), screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(true, Member.get(account, "phoneVerified"));
    }

    @Test
    public void wrongSmsCodeIsShownAsTheServersErrorAndConfirmsNothing() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Activity screen = open();
        number(screen).setText("9161234567");
        screen.findViewById(R.id.btn_form_confirm).performClick();
        TextView code = code(screen);
        String sent = (String) Member.get(Member.account(me.email), "phoneCode");
        // Picks a code that differs from the sent one whatever it is: if 1111 was sent, 2222 is
        // typed, otherwise 1111.
        code.setText(sent.equals("1111") ? "2222" : "1111");
        screen.findViewById(R.id.btn_form_confirm).performClick();
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.awaitText(screen, "Wrong code", 5000));
        assertFalse(screen.isFinishing());
        // The test expects an explicit false on the account, not a missing value.
        assertEquals(false, Member.get(Member.account(me.email), "phoneVerified"));
    }

    @Test
    public void notRealAnswerOpensThePhoneVerification() throws Exception {
        // Only the opening is checked here; the verification itself is covered by
        // PhoneVerificationTest.
        assertNotNull(StandIn.gateOpens(Member.signInApp("Anna", "F"), "real_status", VerificationActivity.class));
    }

    private static Activity open() throws Exception {
        // The intent comes from the screen's own Screen object because no screen of the app starts
        // this one.
        return Robolectric.buildActivity(RealStatusConfirmActivity.class,
                new RealStatusConfirmActivity.Screen(true).getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
    }

    /** The number input of the phone widget, once the server's phone form is shown. */
    private static TextView number(Activity screen) throws Exception {
        View phone = StandIn.awaitShown(screen, R.id.form_phone_input_widget);
        // The typed field sits two levels down: the number container inside the phone widget, then
        // its main text view.
        return phone.findViewById(R.id.fb_widget_phoneinput_number_container).findViewById(R.id.fb_widget_main_textview);
    }

    /** The code input, once the server answered the phone with its code form. */
    private static TextView code(Activity screen) throws Exception {
        return StandIn.awaitShown(screen, R.id.form_code_input_widget).findViewById(R.id.fb_widget_main_textview);
    }
}
