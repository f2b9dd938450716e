package ru.lorrevio.client.people;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.service.gcm.FcmMessageService;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivity;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivity;

/** The visitors of one's profile; the activity feed with the photoline, and publishing oneself in it for coins. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    @Test
    public void visitorsListShowsWhoVisited() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        visit(alina, me);

        Activity visitors = Robolectric.buildActivity(VisitorsActivity.class).setup().visible().get();
        View root = visitors.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "Alina", 5000));
        assertEquals("the row reads \"Alina, 27\" on one line", Screens.top(Screens.withText(root, "Alina")), Screens.top(Screens.withText(root, ", 27")));
    }

    /** A visitors push while the list is open reloads it: Alina, who came again, is listed once beside Lena. */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void visitorsPushListsARepeatVisitorOnce() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        visit(alina, me);
        // Launcher -> the bottom bar's activity tab -> its visitors header, "Events".
        Screens.clickText(Screens.launch(), "Feed");
        Activity feed = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.visibleTexts(feed).toString(), Screens.awaitText(feed, "Events", 5000));
        Screens.clickText(feed, "Events");
        Activity visitors = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.awaitText(visitors, "Alina", 5000));
        Thread.sleep(1100); // her second visit is a second later
        visit(alina, me);
        visit(Member.create("Lena", "F", 25), me);
        Robolectric.buildService(FcmMessageService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "visit")).create().startCommand(0, 1);
        assertTrue(Screens.visibleTexts(visitors).toString(), Screens.awaitText(visitors, "Lena", 5000));
        assertEquals(Screens.visibleTexts(visitors).toString(), 1, Collections.frequency(Screens.visibleTexts(visitors), "Alina"));
    }

    @Test
    public void activityFeedShowsEachPhotolinePostOnce() throws Exception {
        Member.signInApp("Boris", "M", 30);
        // Alina, then Lena, each earn 10 coins by an invitation and spend them on the photoline.
        Member alina = publish(Member.create("Alina", "F", 27), "Hello all");
        publish(Member.create("Lena", "F", 25), "Lena is here");

        // Launcher -> the bottom bar's activity tab.
        Screens.clickText(Screens.launch(), "Feed");
        Activity feed = Screens.open(Screens.awaitNextStartedActivity(5000));
        View root = feed.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, "Hello all", 5000));
        assertTrue(Screens.awaitText(root, "Alina, 27", 1000));
        List<String> texts = Screens.visibleTexts(feed);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Lena is here"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Hello all"));
        Screens.clickDescribed(root, "Get in");
        Activity stub = Screens.open(Screens.awaitNextStartedActivity(2000));
        assertEquals(RideOnPhotolineActivity.class.getName(), stub.getClass().getName());
        // Boris has no photo yet: the screen tells why to add one, in three rows one under another.
        assertTrue(Screens.visibleTexts(stub).toString(), Screens.awaitText(stub, "Get more visitors", 5000));
        View seen = Screens.withText(stub.getWindow().getDecorView(), "Your photo in the photo line is seen by everyone");
        View nearby = Screens.withText(stub.getWindow().getDecorView(), "People nearby see you first");
        View visitors = Screens.withText(stub.getWindow().getDecorView(), "Get more visitors");
        assertTrue("the rows lie over each other", Screens.below(seen, nearby) && Screens.below(nearby, visitors));
        // The Add photo button leaves the first sentence readable, and the title reads under the header image.
        assertTrue("the Add photo button covers the first sentence", Screens.below(stub.findViewById(R.id.fab), seen));
        assertTrue("the title lies on the header image", Screens.below(stub.findViewById(R.id.image), Screens.withText(stub.getWindow().getDecorView(), "Add a photo first")));
    }

    /** The visitor opens the member's profile, which the server counts as a visit. */
    private static void visit(Member visitor, Member member) throws Exception {
        visitor.call(5, "GET", "users/" + member.id + "/?makeHit=1", null);
    }

    /** The member puts her photo with that text in the photoline, paying the 10 coins a friend she invited earned her. */
    private static Member publish(Member member, String text) throws Exception {
        int photo = member.uploadPhoto();
        Member.create("Olga", "F", 25).call(6, "PUT", "mobile_invitation/confirmation/" + member.id + "/", "{}");
        member.call(6, "POST", "photoline/main/publishPhoto/", "{\"photoId\":" + photo + ",\"numberOfViews\":100,\"text\":\"" + text + "\"}");
        return member;
    }

    private Member boris;
    private ActivityController<RideOnPhotolineActivity> photolineController;

    /**
     * Boris (a photo, the 10 coins of inviting Lena, less 5 for a rose when he buys her one) opens the feed and taps its
     * photoline row, which tells how many will see him.
     */
    private Activity photolineScreen(boolean buysLenaARose) throws Exception {
        boris = Member.create("Boris", "M", 30);
        boris.uploadPhoto();
        Member lena = Member.create("Lena", "F", 25);
        lena.call(6, "PUT", "mobile_invitation/confirmation/" + boris.id + "/", "{}");
        if (buysLenaARose) {
            boris.call(5, "POST", "purchase/", "{\"product\":{\"id\":1,\"type\":\"gift\"},\"method\":{\"type\":\"account\"},\"anketaId\":" + lena.id + "}");
        }
        boris.signInApp();
        Activity feed = Robolectric.buildActivity(VivacityActivity.class).setup().visible().get();
        assertTrue(Screens.visibleTexts(feed).toString(), Screens.awaitText(feed, "2 people will see you", 5000));
        Screens.settle(1500); // the photo options arrive apart from the photoline; until then the row offers a photo upload
        Screens.clickText(feed, "2 people will see you");
        Intent ride = Screens.awaitNextStartedActivity(2000);
        assertEquals(RideOnPhotolineActivity.class.getName(), ride.getComponent().getClassName());
        photolineController = Robolectric.buildActivity(RideOnPhotolineActivity.class, ride).setup().visible();
        Screens.settle(2000);
        return photolineController.get();
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void publishingToThePhotolinePaysTheSelectedPack() throws Exception {
        Activity screen = photolineScreen(false);
        assertTrue(Screens.visibleTexts(screen).toString(), Screens.shows(screen, "100 for 10 coins"));
        View packs = screen.findViewById(R.id.txt_counts_spinner);
        assertTrue("the pack chooser lies within the screen", Screens.top(packs) + packs.getHeight() <= screen.getWindow().getDecorView().getHeight());
        ((EditText) screen.findViewById(R.id.message)).setText("Here I am");
        Screens.clickImage(screen.getWindow().getDecorView(), R.drawable.purse_white_out_purse);
        Intent next = Screens.awaitNextStartedActivity(3000);
        assertEquals(VivacityActivity.class.getName(), next.getComponent().getClassName());
        List<?> photoline = (List<?>) Member.get(Member.store(), "photoline");
        assertEquals(1, photoline.size());
        assertEquals(boris.id, ((int[]) photoline.get(0))[1]);
        assertTrue(Member.get(Member.store(), "photolineTexts").toString().contains("Here I am"));
        assertEquals(0, Member.get(Member.account(boris.email), "coins"));
    }

    /** The app was ended in the background and the screen comes back from its saved state: the chosen photo stays chosen. */
    @Test
    public void restoredPhotolineScreenKeepsTheChosenPhoto() throws Exception {
        photolineScreen(false);
        Bundle saved = new Bundle();
        photolineController.pause().saveInstanceState(saved).stop().destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        Activity screen = Robolectric.buildActivity(RideOnPhotolineActivity.class, photolineController.get().getIntent()).setup(restored).visible().get();
        Screens.settle(2000);
        ViewGroup strip = screen.findViewById(R.id.photoline_container);
        assertTrue("the chosen photo is no longer marked", strip.getChildAt(1).isSelected());
    }

    @Test
    public void publishingWithTooFewCoinsOpensTheCoinsShowcase() throws Exception {
        Activity screen = photolineScreen(true);
        Screens.clickImage(screen.getWindow().getDecorView(), R.drawable.purse_white_out_purse);
        Intent next = Screens.awaitNextStartedActivity(2000);
        assertNotNull("too few coins opened nothing", next);
        assertEquals(ShowcaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, ((List<?>) Member.get(Member.store(), "photoline")).size());
    }
}
