/*
 * Opens the user agreement and the support site from the account screen's settings dialog, checks
 * how the in-app web page treats its URL, title, links and downloads, and checks that the
 * what's-new screen shows every listed item and finishes on accept.
 */
package ru.lorrevio.client.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.Member;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;
import ru.lorrevio.client.v2.view.url.WebActivity;
import ru.lorrevio.client.v2.view.whatsnew.WhatsNewActivity;

/** Static and web content (user agreement, support, what's new). */
@RunWith(RobolectricTestRunner.class)
public class StaticContentTest {

    @Test
    public void accountSettingsOpenUserAgreementPageAndSupportSite() throws Exception {
        Member.register("anna@example.org", "secret1", "Anna", "F").signInApp();
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Screens.settle(1000);
        // Takes any intent started while the account screen loaded, so the wait after the item
        // click returns the one that click starts.
        Screens.awaitNextStartedActivity(0);

        ((Toolbar) account.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Screens.settle(300);
        ListView items = settingsItems(account);
        // performItemClick takes the row view, its position and its id; row 4 is the one the
        // asserts below prove opens the agreement.
        items.performItemClick(items.getChildAt(4), 4, 4);
        Intent agreement = Screens.awaitNextStartedActivity(2000);
        assertNotNull(agreement);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());

        // The page shows under its title; a link the web view cannot show goes to another app and closes the page.
        Activity page = Robolectric.buildActivity(WebActivity.class, agreement).setup().visible().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertEquals(account.getString(R.string.term_url_mobile), shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.shows(page, account.getString(R.string.user_agreement_title)));
        // False means the web view loads the link itself, so an https link to a part of the page
        // stays on the page.
        assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/terms#part2"));
        // A download that no app of the phone opens leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart("https://example.com/terms.pdf", "", "", "application/pdf", 1);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(!page.isFinishing());
        // True means the client took the link over: it started an activity with the mailto data
        // and finished the page, as the next asserts show.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com"));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertTrue(page.isFinishing());

        ((Toolbar) account.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        Screens.settle(300);
        items = settingsItems(account);
        items.performItemClick(items.getChildAt(3), 3, 3);
        Intent support = Screens.awaitNextStartedActivity(2000);
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        // Support goes to another app through a plain view intent on the support URL, not to the
        // in-app web page.
        assertEquals(account.getString(R.string.support_url), support.getDataString());
    }

    @Test
    public void whatsNewListsTheNewsAndClosesOnAccept() throws Exception {
        Activity news = Robolectric.buildActivity(WhatsNewActivity.class).setup().visible().get();
        Screens.settle(300);
        String[] items = news.getResources().getStringArray(R.array.whats_new);
        for (String item : items) {
            assertTrue(Screens.visibleTexts(news).toString(), Screens.shows(news, item));
        }
        news.findViewById(R.id.button_accept).performClick();
        Screens.settle(300);
        assertTrue(news.isFinishing());
    }

    private static ListView settingsItems(Activity account) {
        // The settings dialog is found by its fragment tag; the assert gives a clear failure if
        // the menu action did not show it.
        DialogFragment dialog = (DialogFragment) account.getFragmentManager().findFragmentByTag("SettingsDialogFragment");
        assertNotNull("no settings dialog", dialog);
        return ((android.support.v7.app.AlertDialog) dialog.getDialog()).getListView();
    }

    /**
     * Depth-first search of the view tree: returns the view itself if it is a WebView, otherwise
     * the first WebView among the children in order, or null when there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
