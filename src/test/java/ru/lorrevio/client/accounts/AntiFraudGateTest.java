package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.captcha.TrackerBlockActivity;
import ru.lorrevio.client.v2.view.captcha.TrackerUpdateActivity;
import ru.lorrevio.client.v2.view.captcha.video.VideoCaptchaActivity;

/** The server's anti-fraud errors open their screens: the web captcha, the blocked device, the video captcha. */
@RunWith(RobolectricTestRunner.class)
public class AntiFraudGateTest {

    @Test
    public void captchaPageSuccessHandsItsTrackerToTheApiAndLiftsTheGate() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        // Boris has a photo so that he can appear in Anna's search; before the captcha is solved
        // the home screen must not list him.
        Member.create("Boris", "M").uploadPhoto();
        Intent next = StandIn.gateOpens(me, "captcha", TrackerUpdateActivity.class);
        Activity screen = Robolectric.buildActivity(TrackerUpdateActivity.class, next).setup().visible().get();
        // Gives the screen time to load its page into the WebView before the loaded address is
        // read.
        Screens.settle(300);
        WebView web = screen.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        Object account = Member.account(me.email);
        // The page must be the web captcha page and carry the signed-in account's id, so the id is
        // read from the server's account rather than fixed in the test.
        assertTrue(page, page.startsWith("https://captcha.example/captcha_v2.phtml?force_web=1")
                && page.contains("anketa_id=" + Member.get(account, "id")));

        // The captcha page, once solved, sets its tracker cookie and goes to its success address.
        CookieManager.getInstance().setCookie("https://captcha.example/", "mmbTracker=solved_0123456789");
        // Calls the screen's WebViewClient directly, as the page's own navigation would; reaching
        // the success address is what must make the screen finish with RESULT_OK.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://captcha.example/captcha_v2.phtml?action=success");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result has not reached home yet, so its gated calls have not been sent again and
        // Boris is still missing.
        assertFalse(Screens.shows(StandIn.home, "Boris"));

        // The answer goes back to the home screen: the app sends its calls again, now with the tracker, the server
        // lets them through and the search lists Boris.
        shadowOf(StandIn.home).receiveResult(next, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(Screens.visibleTexts(StandIn.home).toString(), Screens.awaitText(StandIn.home, "Boris", 5000));
        // A null gate means the server lifted the block once the calls arrived with the tracker.
        assertNull(Member.get(Member.account(me.email), "gate"));
    }

    @Test
    public void videoCaptchaWithoutAVideoReportsTheAdViewedAndCloses() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Intent next = StandIn.gateOpens(me, "view_adv", VideoCaptchaActivity.class);
        Activity screen = Robolectric.buildActivity(VideoCaptchaActivity.class, next).setup().visible().get();
        // Polls for up to 10 s (100 rounds of 100 ms), because the screen closes only after its
        // report has gone through.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Screens.settle(100);
        }
        assertTrue("the video captcha stayed open", screen.isFinishing());
        // Closing alone is not enough: the server must also have cleared the view_adv gate.
        assertNull(Member.get(Member.account(me.email), "gate"));
    }

    @Test
    public void blockedDeviceScreenShowsTheCredentialsForSupport() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Intent next = StandIn.gateOpens(me, "blocked_tracker", TrackerBlockActivity.class);
        Activity screen = Robolectric.buildActivity(TrackerBlockActivity.class, next).setup().visible().get();
        // The id is taken from the server's account, since the screen must show the profile the
        // server knows.
        String id = String.valueOf(Member.get(Member.account(me.email), "id"));
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.awaitText(screen, "Profile: " + id, 5000));
        assertTrue(Screens.shows(screen, "IP address: 127.0.0.1"));
        // Back does not leave the blocked screen.
        screen.onBackPressed();
        // Back must leave the screen open; otherwise the user could return to the app past the
        // block.
        assertTrue(!screen.isFinishing());
    }

}
