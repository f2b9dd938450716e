package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.account.AccountInfoActivity;

/** The own account page (from the launcher's bottom bar): name, balance, and the greeting saved through the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is laid out in lines (the long greeting is cut)
public class AccountTest {

    @Test
    public void accountPageShowsOwnProfileBalanceAndGreeting() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        String greeting = new String(new char[12]).replace("\0", "Hello, I am Boris, I like long walks. ").trim();
        // A friend joins by Boris's invitation: the server pays the inviter 10 coins.
        Member.create("Lena", "F", 25).call(6, "PUT", "mobile_invitation/confirmation/" + me.id + "/", "{}");
        int coins = me.call(6, "GET", "mobile_invitation/coins/", null).get("coins").getAsInt();

        Activity home = Screens.launch();
        Screens.clickText(home, "Profile");
        Activity account = Screens.open(Screens.awaitNextStartedActivity(5000));
        View root = account.getWindow().getDecorView();
        assertEquals(10, coins);
        assertTrue(Screens.awaitText(root, "Boris, 30", 5000));
        TextView wallet = root.findViewById(R.id.add_coins_text);
        assertTrue(wallet.getText().toString(), wallet.getText().toString().contains(" " + coins + " "));

        // The greeting, written in the editor that its edit button opens, shows on the page.
        account.findViewById(R.id.button_edit_greeting).performClick();
        Intent edit = Screens.awaitNextStartedActivity(5000);
        Activity editor = Screens.open(edit);
        View pager = editor.findViewById(R.id.pager);
        assertTrue(Screens.awaitText(pager, "Greeting", 5000));
        View title = Screens.withText(pager, "Greeting");
        ViewGroup form = (ViewGroup) title.getParent();
        form.getChildAt(form.indexOfChild(title) + 1).performClick(); // its field, under the form's title
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(greeting);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(300);
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save_action, 0);
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Screens.settle(50);
        }
        shadowOf(account).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        assertTrue(Screens.awaitText(account, "Hello, I am Boris", 5000));
        // A greeting longer than its lines ends in a "read more" mark, which opens the whole of it.
        TextView shown = account.findViewById(R.id.greeting_text);
        for (int i = 0; i < 50 && !(shown.getText() instanceof Spanned); i++) {
            Screens.settle(100);
        }
        Spanned cut = (Spanned) shown.getText();
        cut.getSpans(0, cut.length(), ClickableSpan.class)[0].onClick(shown);
        Activity info = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertEquals(AccountInfoActivity.class, info.getClass());
        assertTrue(Screens.visibleTexts(info).toString(), Screens.shows(info, greeting));
    }
}
