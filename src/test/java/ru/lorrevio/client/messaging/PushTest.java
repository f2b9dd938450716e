/*
 * Covers both ends of push messaging. A message push handed to the push service must post exactly
 * one notification, and its tap, followed through up to three activity hops, must land in Anna's
 * chat. Starting the splash screen must register a token that the server stores for the account.
 * After that, toggling Visitors on the subscriptions screen and leaving it must store that choice.
 * Both tests grant location permissions first and poll with Screens.settle until the awaited state
 * appears or a deadline passes.
 */
package ru.lorrevio.client.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.service.gcm.FcmMessageService;
import ru.lorrevio.client.v2.view.chat.ChatActivity;
import ru.lorrevio.client.v2.view.chat.ChatFragment;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;

/**
 * The device registers its push token on start; the subscriptions screen sends the user's choice; a message push
 * handed to the push service is shown as a notification; tapping it opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    @SuppressWarnings("unchecked")
    public void messagePushShowsNotificationThatOpensChat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");

        // The intent carries the push payload as extras: the type, the text shown, and the
        // sender's id as a string.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", "message_text")
                .putExtra("message", "Anna: Hello Boris")
                .putExtra("userId", String.valueOf(anna.id));
        Robolectric.buildService(FcmMessageService.class, push).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // Polls in 100 ms steps for up to 10 seconds, since the notification is not necessarily
        // posted by the time startCommand returns; exactly one must then be present.
        long end = System.currentTimeMillis() + 10000;
        while (notifications.getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Anna: Hello Boris", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntents gives the intents behind the PendingIntent; the last one is the activity
        // the tap shows.
        Intent[] tapped = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent opened = tapped[tapped.length - 1];
        // The push opens the app through its splash screen, which passes the chat on through the home screen.
        for (int hop = 0; hop < 3 && !ChatActivity.class.getName().equals(opened.getComponent().getClassName()); hop++) {
            // Each hop builds the activity the current intent names and takes the next intent it
            // starts. Three hops allow for splash, home and chat, and a hop that starts nothing
            // fails the null check.
            Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup();
            opened = Screens.awaitNextStartedActivity(15000);
            assertNotNull("tapping the push opened no chat", opened);
        }
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The chat's recipient travels inside the extra_bundle bundle, so Anna's id must be there
        // under EXTRA_RECIPIENT_ID.
        assertEquals(anna.id, opened.getBundleExtra("extra_bundle").getInt(ChatFragment.EXTRA_RECIPIENT_ID));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startRegistersDeviceAndSubscriptionsAreSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Member me = Member.signInApp("Boris", "M");
        // The loop below polls this very set without fetching it again, so it must be the server's
        // own set for the account.
        Set<String> tokens = (Set<String>) Member.get(Member.account(me.email), "pushTokens");

        Robolectric.buildActivity(SplashActivity.class).setup();
        long end = System.currentTimeMillis() + 10000;
        // Both sides must agree before the loop ends: the server holds a token and GcmManager
        // marks it registered. The stored set must then hold exactly the app's token.
        while ((tokens.isEmpty() || !GcmManager.getInstance().isTokenRegistered()) && System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
        assertTrue("the app keeps its token as registered", GcmManager.getInstance().isTokenRegistered());
        assertEquals(Collections.singleton(GcmManager.getInstance().getToken()), tokens);

        Activity subscriptions = Robolectric.buildActivity(NotificationSubscriptionsActivity.class,
                new NotificationSubscriptionsActivity.Screen().getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        assertTrue(Screens.visibleTexts(subscriptions).toString(), Screens.awaitText(subscriptions, "Visitors", 5000));
        assertEquals("Notifications", ((TextView) subscriptions.findViewById(R.id.toolbar_title)).getText().toString());
        // Tapping Visitors flips one subscription and the back press leaves the screen. The stored
        // map is polled for up to 5 seconds until entry 2 is false, while the other entries must
        // stay true.
        Screens.clickText(subscriptions, "Visitors");
        subscriptions.onBackPressed();
        Map<Long, Boolean> stored = (Map<Long, Boolean>) Member.get(Member.account(me.email), "pushSubscriptions");
        end = System.currentTimeMillis() + 5000;
        while (stored.get(2L) && System.currentTimeMillis() < end) {
            Screens.settle(100);
        }
        assertEquals("{1=true, 2=false, 3=true}", stored.toString());
    }
}
