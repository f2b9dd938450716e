/*
 * Tests the extras of an opened chat under Robolectric: stickers, an album photo, the location and
 * the toolbar menu actions. Each test first calls openChat, which signs the app's member in,
 * creates a partner and has the partner post a greeting. It then walks from the launcher through
 * the contacts list into ChatActivity and fills the me and anna fields that the later helpers
 * read. Results are checked on both sides: on the screen, and through the partner's API view of
 * the chat or profile. Waits use Screens.settle, because the chat's requests answer asynchronously
 * and the menu items appear at different times.
 */
package ru.lorrevio.client.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.adapters.chat.sticker.ChatStickersRecyclerViewAdapter;
import ru.lorrevio.client.v2.view.chat.ChatActivity;
import ru.lorrevio.client.v2.view.chat.ChatLocationActivity;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivity;
import ru.lorrevio.client.v2.view.profile.ProfileUtils;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;

/**
 * Chat extras, in a chat opened from the contacts: a sticker (paid ones stay behind VIP), a photo from the album attach,
 * the user's location, and the toolbar menu (favourite, clear, delete, report, gift).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {

    /**
     * Both fields are set only by openChat, so each test must call it before lastMessageToAnna or
     * any API check.
     */
    private Member me;
    private Member anna;

    /** Boris opens his contacts (launcher -> the bottom bar's messages tab) and taps Anna's row, as a user opens a chat. */
    private Activity openChat() throws Exception {
        // Location permissions are granted before the app starts; the location tests rely on them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        me = Member.signInApp("Boris", "M");
        anna = Member.create("Anna", "F");
        // The greeting makes the partner a contact with a row to tap, and it gives the chat a text
        // to wait for.
        anna.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello Boris\"}");
        // Screens.open turns the recorded contacts intent into a running activity, because
        // Robolectric does not launch it.
        Screens.clickText(Screens.launch(), "Messages");
        Activity contacts = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.visibleTexts(contacts).toString(), Screens.awaitText(contacts, "Anna", 5000));
        Screens.clickText(contacts, "Anna");
        Intent intent = Screens.awaitNextStartedActivity(2000);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // ChatActivity is built by hand from the intent that the contacts list started.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        assertTrue(Screens.visibleTexts(chat).toString(), Screens.awaitText(chat, "Hello Boris", 5000));
        return chat;
    }

    /** The last message of Anna's chat with the app's user, as the stand-in answers it to her. */
    private JsonObject lastMessageToAnna() throws Exception {
        // The newest message is the last array element. The greeting posted in openChat keeps the
        // array non-empty; on an empty array get(-1) would throw.
        JsonArray messages = anna.call(5, "GET", "users/" + me.id + "/chat/", null).getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    @Test
    public void stickerNeedsVipExceptTheFreeSet() throws Exception {
        Activity chat = openChat();
        Screens.clickText(chat, "Stickers");
        Screens.settle(1500);
        // The picker's tabs read Emoji and Stickers.
        ViewPager pager = chat.findViewById(R.id.pager);
        // The smile tab selects page 0 (emoji); the cat image then switches the pager to the
        // sticker page.
        Screens.clickImage(chat.getWindow().getDecorView(), R.drawable.ic_smile);
        assertEquals(0, pager.getCurrentItem());
        Screens.clickImage(chat.getWindow().getDecorView(), R.drawable.cat);
        Screens.settle(300);
        // The picker takes the bottom of the screen, as a keyboard: the messages stay above the input panel.
        View messages = chat.findViewById(R.id.list);
        // The list must still be shown with a non-zero height while the picker is open.
        assertTrue("the messages are gone", messages.isShown() && messages.getHeight() > 0);
        assertTrue(Screens.below(messages, chat.findViewById(R.id.message_panel)));
        assertTrue(Screens.below(chat.findViewById(R.id.message_panel), chat.findViewById(R.id.chat_panel_picker_container)));
        // Both pages' lists carry the same id: the sticker page's one is the list of the sticker adapter.
        RecyclerView stickers = null;
        // The loop scans every page and keeps the list whose adapter is the sticker adapter; if
        // several matched, the last one would win.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.stickers_recycler_view);
            if (list != null && list.getAdapter() instanceof ChatStickersRecyclerViewAdapter) {
                stickers = list;
            }
        }
        assertNotNull("no sticker page", stickers);
        // The sticker page holds 34 items in total, free and paid.
        assertEquals(34, stickers.getAdapter().getItemCount());

        // Position 0 is a paid sticker. The tap opens the VIP showcase, and the partner's last
        // message is still the text greeting, so no sticker was sent.
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent showcase = Screens.awaitNextStartedActivity(2000);
        assertNotNull("a paid sticker opens no VIP showcase", showcase);
        assertEquals(ShowcaseActivity.class.getName(), showcase.getComponent().getClassName());
        assertEquals("Message", lastMessageToAnna().get("type").getAsString());

        // Scrolling first binds position 19. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        stickers.scrollToPosition(19);
        Screens.settle(300);
        stickers.findViewHolderForAdapterPosition(19).itemView.performClick();
        Screens.settle(2000);
        // No activity started within 100 ms, so the free sticker opened no showcase.
        assertNull(Screens.awaitNextStartedActivity(100));
        JsonObject sent = lastMessageToAnna();
        assertEquals(sent.toString(), "Sticker", sent.get("type").getAsString());
        // The sticker at adapter position 19 is sent with sticker id 20.
        assertEquals(20, sent.getAsJsonObject("options").getAsJsonObject("sticker").get("id").getAsInt());
    }

    @Test
    public void photoFromAlbumAttach() throws Exception {
        Activity chat = openChat();
        // The photo is uploaded after the chat opens but before the Photo tab is tapped, so the
        // picker's grid loads exactly this one photo.
        int photoId = me.uploadPhoto();
        Screens.clickText(chat, "Photo");
        Screens.settle(2000);
        GridView photos = gridIn(chat.findViewById(R.id.chat_panel_picker_container));
        assertEquals(1, photos.getAdapter().getCount());
        // performItemClick gets the first child view, position 0 and that item's id, as a real tap
        // on the grid would.
        photos.performItemClick(photos.getChildAt(0), 0, photos.getAdapter().getItemId(0));
        Screens.settle(2000);
        JsonObject sent = lastMessageToAnna();
        assertEquals(sent.toString(), "AttachPhoto", sent.get("type").getAsString());
        // The photoId is read as a string, so the int id is converted before the comparison.
        assertEquals(String.valueOf(photoId), sent.getAsJsonObject("options").getAsJsonArray("photos").get(0)
                .getAsJsonObject().get("photoId").getAsString());
    }

    @Test
    public void locationFromTheMapScreen() throws Exception {
        Activity chat = openChat();
        // Accuracy 0 places the device at the exact position that the sent message must carry.
        placeDevice(55.75, 37.62, 0);
        Screens.clickText(chat, "Location");
        Intent map = Screens.awaitNextStartedActivity(2000);
        assertEquals(ChatLocationActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = Robolectric.buildActivity(ChatLocationActivity.class, map).setup().get();
        mapScreen.findViewById(R.id.send_location_container).performClick();
        // Tapping send finishes the map screen at once, with its result already set.
        assertTrue(mapScreen.isFinishing());
        // Robolectric does not deliver results between activities, so the map screen's code and
        // intent are handed to the chat by hand.
        shadowOf(chat).receiveResult(map, shadowOf(mapScreen).getResultCode(), shadowOf(mapScreen).getResultIntent());
        Screens.settle(2000);
        JsonObject sent = lastMessageToAnna();
        assertEquals(sent.toString(), "LocationMessage", sent.get("type").getAsString());
        // Coordinates are compared within 0.001 degrees.
        assertEquals(55.75, sent.getAsJsonObject("options").get("lat").getAsDouble(), 0.001);
        assertEquals(37.62, sent.getAsJsonObject("options").get("lng").getAsDouble(), 0.001);
    }

    /** The map screen follows the device: a newer position moves the user's marker, and the old one goes. */
    @Test
    public void mapScreenMarksOnlyTheNewestPosition() throws Exception {
        Activity chat = openChat();
        // The first position has 30 m accuracy; the later one moves 0.01 degrees north with 20 m.
        placeDevice(55.75, 37.62, 30);
        Screens.clickText(chat, "Location");
        FragmentActivity mapScreen = Robolectric.buildActivity(ChatLocationActivity.class, Screens.awaitNextStartedActivity(2000)).setup().get();
        Screens.settle(500);
        placeDevice(55.76, 37.62, 20);
        // A one-element array lets the lambda store the map. If the callback never ran, map[0]
        // would stay null and the asserts would throw.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Screens.settle(500);
        // Exactly one marker must remain, at the newer latitude 55.76.
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(55.76, map[0].getMarkers().get(0).getPosition().latitude, 0.001);
    }

    /** Gives the app the device's position and its accuracy in metres, as the location service stores them. */
    private static void placeDevice(double latitude, double longitude, float accuracy) {
        Location here = new Location("gps");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(accuracy);
        Injector.getAppComponent().getAppSettingsGateway().setLocation(here);
    }

    /** Taps an item of the chat's toolbar menu, which must be shown (within 3 s: the chat's answers arrive apart). */
    private static void tapMenu(Activity chat, int itemId) throws InterruptedException {
        // performIdentifierAction runs the item's handler as a tap on it would.
        awaitMenu(chat, itemId).performIdentifierAction(itemId, 0);
        Screens.settle(1500);
    }

    /** The chat's toolbar menu, once it shows that item (within 3 s). */
    private static Menu awaitMenu(Activity chat, int itemId) throws InterruptedException {
        Menu menu = ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu();
        // This polls at most 60 × 50 ms, 3 s in total. findItem must find the id in the menu,
        // because a missing item gives null and the call throws.
        for (int i = 0; i < 60 && !menu.findItem(itemId).isVisible(); i++) {
            Screens.settle(50);
        }
        assertTrue(menu.findItem(itemId).getTitle() + " is not shown", menu.findItem(itemId).isVisible());
        return menu;
    }

    /** The window of the app's dialog shown under that tag. */
    private static View dialogView(Activity activity, String tag) {
        // The dialog is a framework DialogFragment. Its window's decor view lets the test reach
        // the dialog's buttons.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void menuFavouriteClearAndDelete() throws Exception {
        Activity chat = openChat();
        awaitMenu(chat, R.id.action_delete); // Anna wrote: she is a contact (in the Income folder) before any move
        tapMenu(chat, R.id.action_favorite);
        // The partner's profile, as the member sees it, must report the partner as a favourite.
        assertTrue(me.call(5, "GET", "users/" + anna.id + "/", null).getAsJsonObject("anketa").get("isInFavorite").getAsBoolean());
        // After the favourite action the item's title changes.
        assertEquals("Already in favourites", ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favorite).getTitle());

        tapMenu(chat, R.id.action_clear);
        assertTrue(Screens.awaitGone(chat, "Hello Boris", 3000));
        // Clearing the chat empties it on the server as well, not only on the screen.
        assertEquals(0, me.call(5, "GET", "users/" + anna.id + "/chat/", null).getAsJsonArray("messages").size());

        assertEquals("Delete contact", ((Toolbar) chat.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).getTitle());
        tapMenu(chat, R.id.action_delete);
        // The right button of the confirmation dialog confirms the deletion; the chat then
        // finishes.
        dialogView(chat, "dialog_tag").findViewById(R.id.right_button).performClick();
        Screens.settle(2000);
        assertTrue(chat.isFinishing());
        JsonObject annasView = anna.call(5, "GET", "users/" + me.id + "/", null);
        // The removal is checked from the partner's side, where the profile of the app's member
        // reads as ignored.
        assertTrue(annasView.toString(), annasView.getAsJsonObject("anketa").get("isAnketaAIgnored").getAsBoolean());
    }

    @Test
    public void menuReportIgnoresAndComplains() throws Exception {
        Activity chat = openChat();
        tapMenu(chat, R.id.action_complaint);
        View causes = dialogView(chat, ProfileUtils.DEFAULT_DIALOG_TAG);
        // A cause is selected by its text, and then the left button submits the complaint.
        Screens.withText(causes, "Fake profile").performClick();
        causes.findViewById(R.id.left_button).performClick();
        Screens.settle(2000);
        // Member.store holds complaints as strings built from reporter id, target id, section and
        // cause.
        Set<?> complaints = (Set<?>) Member.get(Member.store(), "complaints");
        assertTrue(complaints.toString(), complaints.contains(me.id + "/" + anna.id + "/anketa/3")); // cause 3: "Fake profile"
        JsonObject annasView = anna.call(5, "GET", "users/" + me.id + "/", null);
        // A complaint also sets the ignored flag that the partner sees.
        assertTrue(annasView.toString(), annasView.getAsJsonObject("anketa").get("isAnketaAIgnored").getAsBoolean());
    }

    @Test
    public void menuSendsAGift() throws Exception {
        Activity chat = openChat();
        // Boris earns 10 coins for a friend he invited.
        Member.create("Olga", "F").call(6, "PUT", "mobile_invitation/confirmation/" + me.id + "/", "{}");
        tapMenu(chat, R.id.action_gift);
        Intent send = Screens.awaitNextStartedActivity(2000);
        assertEquals(GiftsActivity.class.getName(), send.getComponent().getClassName());
        Activity gifts = Robolectric.buildActivity(GiftsActivity.class, send).setup().visible().get();
        Screens.settle(3000);
        // The gift screen's send button comes from com.yonja.love.R, not from the app's own R.
        gifts.findViewById(com.yonja.love.R.id.fab).performClick();
        Screens.settle(3000);
        JsonObject annasGifts = anna.call(5, "GET", "users/" + anna.id + "/gifts/", null);
        // The partner's gift list is nested in gifts.gifts and must hold exactly one gift.
        assertEquals(annasGifts.toString(), 1, annasGifts.getAsJsonObject("gifts").getAsJsonArray("gifts").size());
    }

    private static GridView gridIn(View view) {
        // The picker's grid is found by type, because the test has no id for it.
        return (GridView) Screens.find(view, v -> v instanceof GridView);
    }
}
