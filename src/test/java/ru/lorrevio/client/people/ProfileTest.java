package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStub;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;

/** J8: another member's profile (favourite, wink); J38: a complaint about the member (which also ignores them). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsMemberAndStoresFavouriteWinkAndComplaint() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        alina.uploadPhoto();

        Intent intent = MambaNavigationUtils.getAlienProfileIntent(RuntimeEnvironment.getApplication(), alina.id, 0);
        Activity profile = Robolectric.buildActivity(ProfileActivityStub.class, intent).setup().visible().get();
        View root = profile.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "Alina, 27", 5000));

        profile.findViewById(R.id.fab_favorite).performClick();
        profile.findViewById(R.id.fab_wink).performClick();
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
        Screens.withText(box, "Fake profile").performClick();
        box.findViewById(R.id.left_button).performClick();
        Screens.settle(1500);
        assertTrue("ignored", me.call(5, "GET", "users/" + alina.id + "/", null).getAsJsonObject("anketa").get("isInIgnored").getAsBoolean());
        assertEquals(View.GONE, complain.getVisibility());
    }
}
