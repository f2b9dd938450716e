package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.encounters.widget.EncountersSwipeView;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

/** J16: encounters: the photos of the members looked for are shown, a like is stored. */
@RunWith(RobolectricTestRunner.class)
public class EncountersTest {

    @Test
    public void encountersShowPhotoAndStoreLike() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        alina.uploadPhoto();

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        EncountersSwipeView cards = home.findViewById(R.id.swipe_view);
        for (int i = 0; i < 50 && cards.getChildCount() == 0; i++) {
            Screens.settle(100);
        }
        cards.autoSwipeLeft();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first like asks for a confirmation.
        DialogFragment prompt = (DialogFragment) home.getFragmentManager().findFragmentByTag(DialogUtility.DIALOG_TAG);
        assertNotNull("no like prompt", prompt);
        prompt.getDialog().getWindow().getDecorView().findViewById(R.id.right_button).performClick();
        Screens.settle(1500);
        assertEquals(1, alina.call(5, "GET", "users/" + alina.id + "/albums/photos/", null).getAsJsonArray("albums").get(0)
                .getAsJsonObject().getAsJsonArray("photos").get(0).getAsJsonObject().get("likesCount").getAsInt());
    }
}
