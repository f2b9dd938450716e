/*
 * Two tests share a setup in which Boris starts a live stream through the API and Anna signs into
 * the app. The first watches the stream, sends a heart and a comment, lists the viewers and files
 * a complaint; the second picks Women in the list settings and expects the list to drop Boris's
 * stream and the stored preference to hold F.
 */
package ru.lorrevio.client.streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivity;
import ru.lorrevio.client.v2.view.stream.view.ViewStreamActivity;

/** Watch live streams (list, watch, comment, glyph, viewers, complaint). */
@RunWith(RobolectricTestRunner.class)
public class WatchStreamTest {

    @Test
    public void viewerFindsStreamJoinsCommentsSendsGlyphSeesViewersAndComplains() throws Exception {
        Member anna = signInWhileBorisIsLive();
        Activity list = Robolectric.buildActivity(StreamListActivity.class).setup().visible().get();
        assertTrue(Screens.awaitText(list, "Evening talk", 5000));
        RecyclerView streams = list.findViewById(R.id.streams_list);
        // The stream is opened by tapping the screenshot in the row at adapter position 0, the
        // only row expected since one stream is live.
        streams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.stream_screenshot).performClick();
        Intent open = Screens.awaitNextStartedActivity(3000);
        assertNotNull(open);
        assertEquals(ViewStreamActivity.class.getName(), open.getComponent().getClassName());

        // Joining shows the author's card; the comments open when it has faded out (about 5 s).
        Activity watch = Robolectric.buildActivity(ViewStreamActivity.class, open).setup().visible().get();
        assertTrue(Screens.awaitText(watch, "Evening talk", 5000));
        assertTrue(Screens.shows(watch, "Boris"));
        // The first value of the store's streams map is Boris's stream, the only one started.
        Object stream = ((Map<?, ?>) Member.get(Member.store(), "streams")).values().iterator().next();
        // Six seconds leaves a margin past the card's fade so the comment button can be used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Screens.clickDescribed(watch.getWindow().getDecorView(), "Heart");
        watch.findViewById(R.id.new_comment_btn).performClick();
        ((EditText) watch.findViewById(R.id.new_comment_text)).setText("Hello Boris");
        watch.findViewById(R.id.new_comment_send).performClick();
        // The comment and the glyph reach the stand-in; the comment comes back through the stream's comet channel.
        List<Map<?, ?>> comments = (List<Map<?, ?>>) Member.get(stream, "comments");
        Map<?, ?> glyphs = (Map<?, ?>) Member.get(stream, "glyphs");
        // Settles in 50 ms steps until a comment and a heart count exist or 5000 ms pass; on a
        // timeout the asserts below fail.
        for (long end = System.currentTimeMillis() + 5000;
                (comments.isEmpty() || glyphs.get("heart") == null) && System.currentTimeMillis() < end; ) {
            Screens.settle(50);
        }
        assertEquals("Hello Boris", comments.get(0).get("text"));
        assertEquals(1, glyphs.get("heart"));
        assertTrue(Screens.awaitText(watch, "Hello Boris", 5000));

        // Tapping the viewer count must list Anna, the only viewer.
        watch.findViewById(R.id.stream_viewers_count).performClick();
        assertTrue(Screens.awaitText(watch, "Anna", 5000));
        watch.onBackPressed();
        Screens.settle(300);

        watch.findViewById(R.id.stream_info_btn).performClick();
        Screens.settle(300);
        // The author card is a dialog fragment found by its tag; its complaint action opens a
        // second dialog tagged default_dialog_tag.
        DialogFragment author = (DialogFragment) watch.getFragmentManager().findFragmentByTag("AuthorInfoFragment");
        author.getDialog().findViewById(R.id.action_complaint).performClick();
        Screens.settle(300);
        DialogFragment complain = (DialogFragment) watch.getFragmentManager().findFragmentByTag("default_dialog_tag");
        // The first child of the container holds the cause rows; the first row is chosen and the
        // left button sends the complaint.
        ViewGroup causes = (ViewGroup) ((ViewGroup) complain.getView().findViewById(R.id.container)).getChildAt(0);
        causes.getChildAt(0).performClick();
        complain.getView().findViewById(R.id.left_button).performClick();
        Screens.settle(1500);
        // Complaints are stored as strings; the expected one joins Anna's id, "/stream/", the
        // stream id and a fixed suffix, and the message prints all of them on failure.
        assertTrue(Member.get(Member.store(), "complaints").toString(),
                ((java.util.Collection<?>) Member.get(Member.store(), "complaints")).contains(
                        anna.id + "/stream/" + Member.get(stream, "id") + "spamnull"));
    }

    @Test
    public void filterByWomenSavesPreferenceAndHidesMaleStreamer() throws Exception {
        Member anna = signInWhileBorisIsLive();
        Activity list = Robolectric.buildActivity(StreamListActivity.class).setup().visible().get();
        assertTrue(Screens.awaitText(list, "Evening talk", 5000));
        ((android.support.v7.widget.Toolbar) list.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_streams_settings, 0);
        Intent open = Screens.awaitNextStartedActivity(3000);
        assertNotNull(open);

        Activity settings = Robolectric.buildActivity(ru.lorrevio.client.v2.view.stream.list.StreamListSettingsActivity.class, open)
                .setup().visible().get();
        assertTrue(Screens.awaitText(settings, "Everybody", 5000));
        Screens.clickText(settings, "Who");
        Screens.settle(300);
        Screens.clickText(settings, "Women");
        // The choice is saved at once, and the saved settings make the open list load again.
        assertTrue(Screens.awaitGone(list, "Evening talk", 5000));
        assertTrue(list.findViewById(R.id.empty_stub).isShown());
        // The account is looked up by Anna's id in the accounts map; the preference sits under
        // settings, streamPrefs, gender.
        Object account = ((Map<?, ?>) Member.get(Member.store(), "accounts")).get(anna.id);
        assertEquals("F", ((Map<?, ?>) ((Map<?, ?>) Member.get(account, "settings")).get("streamPrefs")).get("gender"));
    }

    /** Boris broadcasts "Evening talk"; Anna is the app's user. */
    private static Member signInWhileBorisIsLive() throws Exception {
        // Boris starts his stream through the API before Anna signs in, so the app session is
        // Anna's and his stream is already live when the list loads.
        Member boris = Member.register("boris@example.org", "secret2", "Boris", "M");
        boris.call(6, "POST", "stream/start/", "{\"caption\":\"Evening talk\"}");
        return Member.register("anna@example.org", "secret1", "Anna", "F").signInApp();
    }
}
