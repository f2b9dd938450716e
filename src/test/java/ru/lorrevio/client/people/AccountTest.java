package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;

/** J9: the own account page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void accountPageShowsOwnProfileAndBalance() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        // A friend joins by Boris's invitation: the server pays the inviter 10 coins.
        Member.create("Lena", "F", 25).call(6, "PUT", "mobile_invitation/confirmation/" + me.id + "/", "{}");
        int coins = me.call(6, "GET", "mobile_invitation/coins/", null).get("coins").getAsInt();

        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        View root = account.getWindow().getDecorView();
        assertEquals(10, coins);
        assertTrue(Screens.awaitText(root, "Boris, 30", 5000));
        TextView wallet = root.findViewById(R.id.add_coins_text);
        assertTrue(wallet.getText().toString(), wallet.getText().toString().contains(" " + coins + " "));
    }
}
