/*
 * Two tests open PhotoViewActivity on a member's photos starting at index 0. The results are
 * checked through the server API via Member.call rather than through the screen. The first likes
 * another member's photo; then, on the member's own two photos, it makes the second the main one
 * and deletes the first through the confirmation dialog. The second sends a comment and expects it
 * both on the server and on screen. Fixed settle delays give the asynchronous requests time to
 * finish.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.EditText;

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
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivity;

/** The photo viewer: like and comment another member's photo; make an own photo the main one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    @Test
    public void viewerLikesSetsMainAndDeletes() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        // Boris views Alina's photo, so the like comes from a different member.
        alina.uploadPhoto();

        Activity viewer = openViewer(alina);
        viewer.findViewById(R.id.txt_likes_counter).performClick();
        Screens.settle(1500);
        // Reads likesCount of the first photo in the first album, using Alina's own API call.
        JsonObject stored = alina.call(5, "GET", "users/" + alina.id + "/albums/photos/", null)
                .getAsJsonArray("albums").get(0).getAsJsonObject().getAsJsonArray("photos").get(0).getAsJsonObject();
        assertEquals(1, stored.get("likesCount").getAsInt());
        // Closes the first viewer; the member's own photos open in a new one.
        viewer.finish();

        // Own photos: the second becomes the main photo, then the first is deleted.
        int first = me.uploadPhoto();
        int second = me.uploadPhoto();
        Activity own = openViewer(me);
        ((android.support.v4.view.ViewPager) own.findViewById(R.id.pager)).setCurrentItem(1);
        Screens.settle(500);
        // clickMenuItem on the shadow runs the options menu item as if the user had tapped it.
        shadowOf(own).clickMenuItem(R.id.action_make_as_avatar);
        Screens.settle(1500);
        assertEquals(second, mainPhoto(me));

        ((android.support.v4.view.ViewPager) own.findViewById(R.id.pager)).setCurrentItem(0);
        Screens.settle(500);
        shadowOf(own).clickMenuItem(R.id.action_delete_photo);
        Screens.settle(500);
        // The delete asks for confirmation first. left_button confirms it, and the single
        // remaining photo proves that it did.
        DialogFragment dialog = (DialogFragment) own.getFragmentManager().findFragmentByTag("default_dialog_tag");
        dialog.getDialog().getWindow().getDecorView().findViewById(R.id.left_button).performClick();
        Screens.settle(1500);
        JsonArray left = me.call(5, "GET", "users/" + me.id + "/albums/photos/", null)
                .getAsJsonArray("albums").get(0).getAsJsonObject().getAsJsonArray("photos");
        assertEquals(1, left.size());
        // The photo that remains is the one made main before the other was deleted.
        assertEquals(second, left.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void viewerSendsAndShowsComment() throws Exception {
        Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        int photo = alina.uploadPhoto();

        Activity viewer = openViewer(alina);
        ((EditText) viewer.findViewById(R.id.et_message)).setText("Nice photo");
        Screens.clickText(viewer, "Send");
        Screens.settle(1500);
        JsonArray comments = alina.call(5, "GET", "users/" + alina.id + "/photos/" + photo + "/comments/", null).getAsJsonArray("comments");
        assertEquals(1, comments.size());
        assertEquals("Nice photo", comments.get(0).getAsJsonObject().get("text").getAsString());
        // Searching the decor view finds the comment wherever the viewer lists it.
        assertTrue(Screens.awaitText(viewer.getWindow().getDecorView(), "Nice photo", 3000));
    }

    private static Activity openViewer(Member member) throws InterruptedException {
        // Opens at index 0 with the Mamba_Profile style, then waits a fixed 2 s for the photos to
        // load.
        Activity viewer = Robolectric.buildActivity(PhotoViewActivity.class,
                PhotoViewActivity.getIntent(RuntimeEnvironment.getApplication(), member.id, 0, R.style.Mamba_Profile)).setup().visible().get();
        Screens.settle(2000);
        return viewer;
    }

    private static int mainPhoto(Member member) throws Exception {
        // The profile's anketa.photo.id is read as the member's main photo.
        return member.call(5, "GET", "profile/", null).getAsJsonObject("anketa").getAsJsonObject("photo").get("id").getAsInt();
    }
}
