/*
 * Drives the chat screen against the test server in three dependent steps on one open activity. A
 * message Anna posts before the screen opens must be listed. Text typed into the edit field and
 * sent must reach Anna's side of the conversation and stay on screen. A message Anna posts while
 * the screen stays open must then appear without reopening it.
 */
package ru.lorrevio.client.messaging;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.chat.ChatActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;

/** Chat with a member: the conversation, a sent text, and a message arriving live over the comet socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatShowsSendsAndReceivesLive() throws Exception {
        Member me = Member.signInApp("Boris", "M");
        Member anna = Member.create("Anna", "F");
        // Posted before the activity is built, so the first load has to bring it in; the chat
        // intent names Anna by her id.
        anna.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Hello Boris\"}");

        Intent intent = MambaNavigationUtils.getChatIntent(RuntimeEnvironment.getApplication(), anna.id, ThemeUtility.THEME_VIOLET);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get();
        Screens.settle(3000);
        List<String> texts = Screens.visibleTexts(chat);
        System.out.println("Chat: " + texts);
        assertTrue(texts.toString(), texts.contains("Hello Boris"));

        ((EditText) chat.findViewById(R.id.message_edit_text)).setText("Hi Anna");
        chat.findViewById(R.id.send_button).performClick();
        Screens.settle(2000);
        // Checked from Anna's side through the server, not only on screen, so a text that is only
        // shown locally fails here.
        JsonObject annasChat = anna.call(5, "GET", "users/" + me.id + "/chat/", null);
        assertTrue(annasChat.toString(), annasChat.toString().contains("Hi Anna"));
        assertTrue(Screens.visibleTexts(chat).toString(), Screens.visibleTexts(chat).contains("Hi Anna"));

        // The screen is left open and awaitText polls for up to 10 seconds, so the message must
        // arrive without any reload.
        anna.call(5, "POST", "users/" + me.id + "/post/", "{\"message\":\"Are you there?\"}");
        assertTrue(Screens.visibleTexts(chat).toString(), Screens.awaitText(chat, "Are you there?", 10000));
    }
}
