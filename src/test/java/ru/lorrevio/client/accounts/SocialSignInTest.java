package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.login_social.LoginSocialActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

/**
 * Social sign-in from the first screen. A web vendor's sign-in page (the server's own) hands the app a code for the
 * vendor user named there; the server signs in the member linked to that user, and has a new one finish the
 * registration, which links him. Facebook signs in through the Facebook SDK's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Test
    public void newVendorUserFinishesTheRegistrationAndIsLinked() throws Exception {
        WebView page = openWebVendor("Mail.ru");
        Intent next = vendorSignsIn(page, "Ivan");
        Activity form = StandIn.registrationForm(next);
        assertEquals("the vendor user's name is filled in", "Ivan", StandIn.formField(form, "Name").getText().toString());
        StandIn.register(form, "ivan@example.org", "pass3");

        next = StandIn.throughSplash(Screens.awaitNextStartedActivity(10000));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Member.get(Member.account("ivan@example.org"), "id"),
                ((Map<?, ?>) Member.get(Member.store(), "socialLinks")).get("mailru:Ivan"));
    }

    @Test
    public void linkedVendorUserSignsInAndAnUnknownCodeIsRefused() throws Exception {
        StandIn.register("anna@example.org", "secret1", "Anna");
        ((Map<String, Object>) Member.get(Member.store(), "socialLinks")).put("odnoklassniki:anna.k", Member.get(Member.account("anna@example.org"), "id"));
        WebView page = openWebVendor("Odnoklassniki");
        String vendorPage = shadowOf(page).getLastLoadedUrl();

        // A code the server did not issue: the user stays on the vendor's page, signed out.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                vendorPage.replaceFirst("/oauth/.*", "/oauth/return?provider=odnoklassniki&code=c0de")));
        assertNull("the app went on though the server refused the code", Screens.awaitNextStartedActivity(1000));
        assertFalse(StandIn.signedIn("anna@example.org"));

        page = openWebVendor("Odnoklassniki");
        assertEquals(HomeActivity.class.getName(), StandIn.throughSplash(vendorSignsIn(page, "anna.k")).getComponent().getClassName());
        assertTrue(StandIn.signedIn("anna@example.org"));
    }

    @Test
    public void facebookOpensTheFacebookSignIn() throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        RecyclerView vendors = onboarding.findViewById(R.id.vendors);
        for (int i = 0; i < 50 && vendors.getChildCount() == 0; i++) {
            Screens.settle(100);
        }
        Screens.clickImage(vendors, R.drawable.ic_vendor_fb);
        Intent next = Screens.awaitNextStartedActivity(3000);
        assertEquals(FacebookActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The first screen's other vendors: taps the one shown under that name; answers the web page it opens. */
    private static WebView openWebVendor(String shownName) throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(500);
        Screens.clickDescribed(onboarding.getWindow().getDecorView(), "Other ways to sign in");
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int item = 0;
        while (!shownName.equals(list.getAdapter().getItem(item).toString())) {
            item++;
        }
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);

        Intent web = Screens.awaitNextStartedActivity(3000);
        assertEquals(LoginSocialActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LoginSocialActivity.class, web).setup().get();
        return (WebView) ((android.view.ViewGroup) page.findViewById(R.id.content)).getChildAt(0);
    }

    /** The vendor user names himself on the vendor's page, which redirects back with its code; answers the screen
     *  the app then opens. */
    private static Intent vendorSignsIn(WebView page, String user) throws Exception {
        String vendorPage = shadowOf(page).getLastLoadedUrl();
        assertTrue(Member.page(vendorPage).contains("name=\"user\""));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Member.page(vendorPage + "&user=" + user)));
        return Screens.awaitNextStartedActivity(10000);
    }
}
