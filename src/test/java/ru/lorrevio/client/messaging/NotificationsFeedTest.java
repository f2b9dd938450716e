/*
 * Opens the notifications feed twice. The first time, Anna has fetched Boris's profile with
 * makeHit=true, and that must appear as a visit line. The second time, the test server is stopped,
 * and the feed must show an error text and an Update control.
 */
package ru.lorrevio.client.messaging;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apiserver.ApiServer;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.ui.activity.NotificationsFeedActivity;
import ru.lorrevio.client.util.MambaNavigationUtils;

/**
 * The notifications feed shows what the server noted for the user (a visit to the profile); a failed load offers
 * a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFeedTest {

    @Test
    public void feedShowsProfileVisit() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");
        // The makeHit=true query is the profile view the feed is expected to report as a visit.
        anna.call(5, "GET", "users/" + me.id + "/?makeHit=true", null);

        Activity feed = Robolectric.buildActivity(NotificationsFeedActivity.class,
                MambaNavigationUtils.getNotificationsIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(feed);
        System.out.println("Notifications: " + texts);
        assertTrue(texts.toString(), texts.contains("Anna visited your profile"));
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        Member.signInApp("Boris", "M");
        ((ApiServer) Member.server()).stop();

        Activity feed = Robolectric.buildActivity(NotificationsFeedActivity.class,
                MambaNavigationUtils.getNotificationsIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        assertTrue(Screens.visibleTexts(feed).toString(), Screens.awaitText(feed, "An error occurred, try again", 5000));
        assertTrue(Screens.visibleTexts(feed).toString(), Screens.shows(feed, "Update"));
    }
}
