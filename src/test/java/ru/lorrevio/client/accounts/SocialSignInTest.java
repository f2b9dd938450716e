package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.login_social.LoginSocialActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;

/**
 * J3: social sign-in. The first screen offers the server's vendors; a web vendor opens its sign-in page, the
 * code the page returns goes to the server, which vouches for nobody here: the user stays signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Test
    public void webVendorPageCodeGoesToServerAndRefusalKeepsUserOut() throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(500);
        RecyclerView vendors = onboarding.findViewById(R.id.vendors);
        assertEquals("the first three vendors are shown as icons", 3, vendors.getAdapter().getItemCount());

        onboarding.findViewById(R.id.vendors_more_btn).performClick();
        AlertDialog others = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = others.getListView();
        assertEquals("Yandex", list.getAdapter().getItem(0).toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent web = Screens.awaitNextStartedActivity(3000);
        assertEquals(LoginSocialActivity.class.getName(), web.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(LoginSocialActivity.class, web).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.content)).getChildAt(0);
        String vendorPage = shadowOf(webView).getLastLoadedUrl();
        assertTrue(vendorPage, vendorPage.contains("/oauth/yandex/authorize"));

        // The vendor's page redirects back with its code: the app takes it instead of loading the page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://127.0.0.1/oauth/return?provider=yandex&code=c0de"));
        for (int i = 0; i < 50 && ((List<?>) Member.get(Member.store(), "oauthAttempts")).isEmpty(); i++) {
            Screens.settle(100);
        }
        assertEquals("yandex c0de", ((List<?>) Member.get(Member.store(), "oauthAttempts")).get(0));
        assertNull("the app went on though the server refused the sign-in", Screens.awaitNextStartedActivity(500));
        assertTrue(((java.util.Map<?, ?>) Member.get(Member.store(), "sessions")).values().stream().allMatch(v -> v == null));
    }
}
