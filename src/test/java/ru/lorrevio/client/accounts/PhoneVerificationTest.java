package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

/** J30: verify the account by phone: the number is sent, the server's SMS code typed back marks the phone verified. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    @Test
    public void phoneAndSmsCodeVerifyTheAccount() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        StandIn.signIn("anna@example.org", "secret1");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MambaNavigationUtils.openPhoneConfirm(host, false, false);
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VerificationActivity.class, next).setup().visible().get();

        RecyclerView methods = null;
        for (int i = 0; i < 50 && ((methods = list(screen.getWindow().getDecorView())) == null
                || methods.findViewHolderForAdapterPosition(0) == null); i++) {
            Screens.settle(100);
        }
        assertNotNull("no verification methods on " + Screens.visibleTexts(screen), methods);
        methods.findViewHolderForAdapterPosition(0).itemView.performClick();

        TextView phone = await(screen, R.id.phone);
        phone.setText("5551234567");
        TextView password = screen.findViewById(R.id.password);
        if (password != null && password.isShown()) {
            password.setText("secret1");
        }
        screen.findViewById(R.id.send_button).performClick();
        Object account = Member.account("anna@example.org");
        for (int i = 0; i < 50 && Member.get(account, "phoneCode") == null; i++) {
            Screens.settle(100);
        }
        String code = (String) Member.get(account, "phoneCode");
        assertNotNull("the server sent no code", code);

        await(screen, R.id.code_text).setText(code);
        View button = screen.findViewById(R.id.method_button);
        if (button != null && button.isShown() && button.isEnabled()) {
            button.performClick();
        }
        for (int i = 0; i < 50 && !Boolean.TRUE.equals(Member.get(account, "phoneVerified")); i++) {
            Screens.settle(100);
        }
        assertTrue("the phone is not verified; screen shows " + Screens.visibleTexts(screen), (Boolean) Member.get(account, "phoneVerified"));
        assertTrue(String.valueOf(Member.get(account, "phone")).endsWith("5551234567"));
    }

    private static TextView await(Activity activity, int id) throws Exception {
        View view = null;
        for (int i = 0; i < 50 && ((view = activity.findViewById(id)) == null || !view.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on " + Screens.visibleTexts(activity), view);
        return (TextView) view;
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
