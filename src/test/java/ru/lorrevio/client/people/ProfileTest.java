package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivity;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;

/** Another member's profile (favourite, wink); a complaint about the member (which also ignores them). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsMemberAndStoresFavouriteWinkAndComplaint() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        alina.uploadPhoto();
        alina.call(5, "PUT", "settings/greeting/", "{\"greeting\":{\"greeting\":\"Hi, I am Alina\"}}"); // as her app's editor saves it

        Activity profile = openFromSearch("Alina");
        assertTrue(Screens.shows(profile, "Alina, 27"));
        assertTrue("whom she looks for, in words", Screens.shows(profile, "Looking for a man, 18-80"));
        assertTrue("her greeting", Screens.shows(profile, "Greeting: Hi, I am Alina"));
        assertTrue("her profile comes before the search grid",
                Screens.below(profile.findViewById(R.id.profile_blocks_container), profile.findViewById(R.id.search_container)));
        // She has no gifts yet: the gifts block's button opens the gift showcase.
        Screens.clickDescribed(profile.getWindow().getDecorView(), "Add");
        assertEquals(GiftsActivity.class.getName(), Screens.awaitNextStartedActivity(2000).getComponent().getClassName());

        // The round button reads Write; its first tap opens the menu, whose buttons carry their words beside them.
        Screens.clickImage(profile.getWindow().getDecorView(), R.drawable.fab_write);
        assertTrue(Screens.awaitText(profile, "Favourite", 3000));
        Screens.clickText(profile, "Favourite");
        assertTrue(Screens.awaitText(profile, "In my favourites", 3000));
        Screens.clickText(profile, "Wink");
        Screens.settle(1500);
        JsonObject seen = me.call(5, "GET", "users/" + alina.id + "/", null).getAsJsonObject("anketa");
        assertTrue("favourite stored", seen.get("isInFavorite").getAsBoolean());
        JsonArray chat = alina.call(5, "GET", "users/" + me.id + "/chat/", null).getAsJsonArray("messages");
        assertEquals(1, chat.size());
        assertEquals("Wink", chat.get(0).getAsJsonObject().get("type").getAsString());

        // Complaint: the causes come from the server; the chosen one is sent and the member is ignored.
        View complain = profile.findViewById(R.id.complain_button);
        assertEquals(View.VISIBLE, complain.getVisibility());
        complain.performClick();
        Screens.settle(1000);
        DialogFragment dialog = (DialogFragment) profile.getFragmentManager().findFragmentByTag(ProfileUtils.DEFAULT_DIALOG_TAG);
        assertNotNull("no complaint dialog", dialog);
        View box = dialog.getDialog().getWindow().getDecorView();
        assertTrue("the title heads the dialog", Screens.below(box.findViewById(R.id.title), box.findViewById(R.id.container)));
        Screens.withText(box, "Fake profile").performClick();
        box.findViewById(R.id.left_button).performClick();
        Screens.settle(1500);
        assertTrue("ignored", me.call(5, "GET", "users/" + alina.id + "/", null).getAsJsonObject("anketa").get("isInIgnored").getAsBoolean());
        assertTrue(Member.get(Member.store(), "complaints").toString(), ((java.util.Set<?>) Member.get(Member.store(), "complaints"))
                .contains(me.id + "/" + alina.id + "/anketa/3")); // the chosen cause, "Fake profile"
        assertEquals(View.GONE, complain.getVisibility());
    }

    /** A greeting of five short lines fills the five lines it is given, and is shown whole. */
    @Test
    public void greetingThatFillsItsLinesIsShownWhole() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        alina.call(5, "PUT", "settings/greeting/", "{\"greeting\":{\"greeting\":\"Hi,\\nI am Alina,\\nI like\\nlong walks\\nand green tea\"}}");
        Activity profile = openFromSearch("Alina");
        Screens.settle(500);
        assertTrue(Screens.visibleTexts(profile).toString(), Screens.shows(profile, "long walks\nand green tea"));
    }

    /** Launcher -> home (search) -> a tap on the member's card: her profile, once shown. */
    public static Activity openFromSearch(String name) throws Exception {
        Activity home = Screens.launch();
        assertTrue(Screens.awaitText(home.findViewById(R.id.search_grid), name, 5000));
        Screens.clickText(home, name);
        Activity profile = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.awaitText(profile, name + ", ", 5000));
        return profile;
    }
}
