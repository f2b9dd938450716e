/*
 * Robolectric tests of the rate-app prompt, which is raised by RateAppEvents triggers and read
 * back through the dialogs ShadowDialog records. Before each test the static instance held by
 * RateAppManager is cleared, so counters and answers do not carry over from one test to the next.
 * One test raises the question with a mutual like and follows "Yes" and "Rate" to the store
 * intent. The other raises it on the tenth photo like and follows "No" to the support page. Each
 * test ends by clearing the recorded dialogs, firing a trigger again and expecting no question.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivity;
import ru.lorrevio.client.v2.view.rateapp.RateAppEvents;
import ru.lorrevio.client.v2.view.rateapp.RateAppManager;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;

/** Rate the app: a mutual like asks the question; "Yes" then "Rate" opens the store page; the rules of asking again. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @Before
    public void freshProcess() throws Exception {
        // The manager lives for the app's process; each test is a new process with its own settings.
        java.lang.reflect.Field instance = RateAppManager.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, and setAccessible lets the write
        // below go through when the field is not public.
        instance.setAccessible(true);
        // A null target is how a static field is set, so this drops whatever manager was held
        // there.
        instance.set(null, null);
    }

    @Test
    public void mutualLikeAsksToRateAndOpensStore() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        int myPhoto = me.uploadPhoto();
        Member alina = Member.create("Alina", "F", 27);
        alina.uploadPhoto();
        // Alina likes Boris's photo first, so his like of her photo in the viewer below makes the
        // like mutual.
        alina.call(6, "POST", "ratings/v2/voting/photos/" + myPhoto + "/like/", "{}");
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        Activity viewer = Robolectric.buildActivity(PhotoViewActivity.class,
                PhotoViewActivity.getIntent(RuntimeEnvironment.getApplication(), alina.id, 0, R.style.Mamba_Profile)).setup().visible().get();
        Screens.settle(2000);
        // Tapping the likes counter likes Alina's photo, which completes the mutual like.
        viewer.findViewById(R.id.txt_likes_counter).performClick();
        Dialog question = null;
        // Polls up to 60 times at 50 ms each, about three seconds, because the question is not
        // shown at once.
        for (int i = 0; i < 60 && question == null; i++) {
            Screens.settle(50);
            question = dialogWith("Do you like");
        }
        assertNotNull("the mutual like did not ask to rate the app", question);
        Screens.withText(question.getWindow().getDecorView(), "Yes").performClick();
        Screens.settle(200);
        Dialog rate = dialogWith("Please rate the app");
        assertNotNull(rate);
        Screens.withText(rate.getWindow().getDecorView(), "Rate").performClick();
        Screens.settle(200);
        // Robolectric records started activities instead of starting them, so the store intent is
        // read back here and only its data is compared.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(market.getData(), opened.getData());

        // Rated: never asked again, whatever the trigger.
        ShadowDialog.reset();
        // The recorded dialogs were cleared just above, so a null here means this trigger raised
        // no new question.
        RateAppEvents.onMutualLike(viewer);
        Screens.settle(200);
        assertNull(dialogWith("Do you like"));
    }

    @Test
    public void likesAskOnTenthAndDislikeLeadsToFeedbackThenSilence() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Activity host = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Screens.settle(300);
        // Nine likes, counts 1 to 9, must stay below the threshold, and the tenth like below must
        // ask.
        for (int i = 0; i < 9; i++) {
            RateAppEvents.onLikePhoto(host);
        }
        Screens.settle(200);
        assertNull("asked before the tenth like", dialogWith("Do you like"));
        RateAppEvents.onLikePhoto(host);
        Screens.settle(200);
        Dialog question = dialogWith("Do you like");
        assertNotNull("not asked on the tenth like", question);

        Screens.withText(question.getWindow().getDecorView(), "No").performClick();
        Screens.settle(200);
        Dialog feedback = dialogWith("Tell us what to improve");
        assertNotNull(feedback);
        Screens.withText(feedback.getWindow().getDecorView(), "Send feedback").performClick();
        Screens.settle(200);
        Intent support = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The feedback button must open the support_url address, which is compared as the intent's
        // data string.
        assertEquals(host.getString(R.string.support_url), support.getDataString());

        // Disliked: not asked again in this version of the app.
        ShadowDialog.reset();
        RateAppEvents.onMutualLike(host);
        Screens.settle(200);
        assertNull(dialogWith("Do you like"));
    }

    /** The shown dialog whose message contains that text, or null. */
    private static Dialog dialogWith(String text) {
        // getShownDialogs also lists dialogs that were shown earlier and have since been
        // dismissed, such as the question after "Yes", so isShowing keeps only the ones still
        // open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.shows(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }
}
