/*
 * Two Robolectric tests drive the launcher's encounters section. The first creates two women with
 * photos and votes on their cards, a like by the Like button and a skip by a left swipe. It then
 * reads both votes back from Boris's stored account. The second sets the sought gender in the
 * encounters settings and reads it from the server after the back arrow. The helpers work in
 * order: swipe feeds the card a touch sequence, confirm waits for the prompt that prompt locates
 * and taps its button, and both idle the main looper so the vote goes out.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.encounters.widget.EncountersSwipeView;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

/** Encounters: the photos of the members looked for are shown; a like (right) and a skip (left) are stored. */
@RunWith(RobolectricTestRunner.class)
public class EncountersTest {

    @Test
    public void likeButtonAndLeftSwipeStoreTheirVotes() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        // The photo ids are the keys under which the votes are stored. The test expects Alina's
        // card first and Vera's next.
        int alinaPhoto = Member.create("Alina", "F", 27).uploadPhoto();
        int veraPhoto = Member.create("Vera", "F", 29).uploadPhoto();

        Activity home = Screens.launch();
        Screens.clickText(home, home.getString(R.string.app_menu_encounters));
        EncountersSwipeView cards = home.findViewById(R.id.swipe_view);
        // The loop waits at most 50 × 100 ms, about five seconds, for the first card to be
        // selected.
        for (int i = 0; i < 50 && cards.getSelectedView() == null; i++) {
            Screens.settle(100);
        }
        Screens.settle(500);
        assertFalse("a photo that is not featured reads as featured", Screens.shows(home, "She is featured"));

        // Alina's card: its like button asks first, then the like is stored.
        Screens.clickDescribed(cards.getSelectedView(), "Like");
        confirm(home, "Like?", "Like");
        // The int photo id is boxed as a Long for the lookup; an Integer key would never equal a
        // Long key.
        Map<?, ?> votes = (Map<?, ?>) Member.get(Member.account(me.email), "votes");
        // A like is stored as true; the skip checked further down is stored as false.
        assertEquals(true, votes.get((long) alinaPhoto));
        // Once the like is confirmed, no swipe prompt may still be showing.
        assertNull("the card that left to the right asked about a skip", prompt(home));
        // Boris has no main photo: the like asks him for one, naming Alina, whose card he liked.
        View ask = ((DialogFragment) home.getFragmentManager().findFragmentByTag(DialogManager.DIALOG_TAG_IMAGE)).getDialog().getWindow().getDecorView();
        // The leading and trailing .* let the sentence sit anywhere in the dialog's joined texts.
        assertTrue(Screens.texts(ask).toString(), Screens.texts(ask).toString().matches(".*Add a main photo so that Alina can see who you are.*"));
        // Closes the photo request before the next card is swiped.
        Screens.withText(ask, "Cancel").performClick();

        // Vera's card, swiped to the left: a skip.
        swipe(cards.getSelectedView(), -40);
        // Same confirm path as the like, with the skip prompt's title and button.
        confirm(home, "Skip?", "Skip");
        assertEquals(false, votes.get((long) veraPhoto));
    }

    @Test
    public void settingsShowWholeLocationAndAreSavedOnBackArrow() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Activity home = Screens.launch();
        Screens.clickText(home, home.getString(R.string.app_menu_encounters));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Activity settings = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.visibleTexts(settings).toString(), Screens.awaitText(settings, "Russia, Moscow region, Moscow", 5000));

        // Looking for: men; the back arrow saves it.
        Screens.clickText(settings, settings.getString(R.string.widget_settings_look_for));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the list item at position 1; the server check below expects this choice to be "M".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Screens.clickImage(settings.findViewById(R.id.toolbar), R.drawable.universal_arrow_back);
        // The pause gives the save that the back arrow triggers time to reach the server before
        // the preferences are read.
        Screens.settle(1500);
        assertEquals("M", me.call(6, "GET", "ratings/v2/preferences/", null).get("gender").getAsString());
        assertTrue("the settings stay open", settings.isFinishing());
    }

    /** A finger drags the card sideways (dx px a step) off the screen. */
    private static void swipe(View card, float dx) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at the card's horizontal centre, a third of the way from its top.
        float x = card.getWidth() / 2f, y = card.getHeight() / 3f;
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are 25 move events 10 ms apart (10 to 250 ms). Each one puts the finger at x + dx,
        // so dx = -40 holds it 40 px left of where it went down, until the up event at 300 ms.
        for (int i = 1; i <= 25; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** The swipe prompt shows that title; its confirm button is tapped and the vote goes out. */
    private static void confirm(Activity home, String title, String button) throws Exception {
        // Runs the main looper's tasks due in the next two seconds so that the prompt's fragment
        // is added before it is looked up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View box = prompt(home);
        assertNotNull("no prompt " + title, box);
        assertTrue(Screens.texts(box).toString(), Screens.shows(box, title));
        Screens.withText(box, button).performClick();
        // A second idle lets the tapped button's posted work run, and the settle after it gives
        // the vote request time to finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Screens.settle(1500);
    }

    private static View prompt(Activity home) {
        DialogFragment prompt = (DialogFragment) home.getFragmentManager().findFragmentByTag(DialogUtility.DIALOG_TAG);
        // Returns null when no fragment has the tag, when it has no dialog, or when its dialog is
        // hidden.
        return prompt == null || prompt.getDialog() == null || !prompt.getDialog().isShowing() ? null : prompt.getDialog().getWindow().getDecorView();
    }
}
