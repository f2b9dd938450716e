package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import ru.lorrevio.client.v2.view.gdpr.GdprActivateActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;

/** J34: an account whose data-processing consent was withdrawn meets the server's error 199; agreeing gives consent again. */
@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {

    @Test
    public void withdrawnConsentOpensGdprScreenAgreeGivesIt() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        Intent home = StandIn.signIn("anna@example.org", "secret1");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Object account = Member.account("anna@example.org");
        Member.set(account, "gdprConsentAt", 0L);

        Robolectric.buildActivity(HomeActivity.class, home).setup().visible();
        Intent next = Screens.awaitNextStartedActivity(10000);
        assertNotNull("the home screen opened no screen", next);
        assertEquals(GdprActivateActivity.class.getName(), next.getComponent().getClassName());
        Activity gdpr = Robolectric.buildActivity(GdprActivateActivity.class, next).setup().visible().get();
        View agree = null;
        for (int i = 0; i < 50 && ((agree = gdpr.findViewById(R.id.gdpr_agree_btn)) == null || !agree.isShown()); i++) {
            Screens.settle(100);
        }
        assertNotNull("no agree button on " + Screens.visibleTexts(gdpr), agree);
        Screens.clickText(gdpr, "Agree");
        for (int i = 0; i < 50 && (long) Member.get(account, "gdprConsentAt") == 0; i++) {
            Screens.settle(100);
        }
        assertNotEquals(0L, Member.get(account, "gdprConsentAt"));
    }
}
