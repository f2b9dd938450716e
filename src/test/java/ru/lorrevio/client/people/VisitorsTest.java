package ru.lorrevio.client.people;

import android.app.Activity;
import android.view.View;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivity;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivity;

/** J17: the visitors of one's profile; J18: the activity feed with the photoline. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @Test
    public void visitorsListShowsWhoVisited() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        alina.call(5, "GET", "users/" + me.id + "/?makeHit=1", null);

        Activity visitors = Robolectric.buildActivity(VisitorsActivity.class).setup().visible().get();
        View root = visitors.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "Alina", 5000));
    }

    @Test
    public void activityFeedShowsPhotoline() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        int photo = alina.uploadPhoto();
        // Alina earns 10 coins by an invitation and spends them on the photoline.
        Member.create("Lena", "F", 25).call(6, "PUT", "mobile_invitation/confirmation/" + alina.id + "/", "{}");
        alina.call(6, "POST", "photoline/main/publishPhoto/", "{\"photoId\":" + photo + ",\"numberOfViews\":100,\"text\":\"Hello all\"}");

        Activity feed = Robolectric.buildActivity(VivacityActivity.class).setup().visible().get();
        View root = feed.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "Hello all", 5000));
        assertTrue(Screens.awaitText(root, "Alina, 27", 1000));
    }
}
