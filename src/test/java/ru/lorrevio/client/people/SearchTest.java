/*
 * Robolectric tests of the people search on HomeActivity and of its filters on
 * SearchSettingsActivity, using members created on the test server beforehand. The first test
 * checks that a man's search lists only women and confirms the age dialog. It then tries the
 * VIP-only "With photo" switch, turns on "new first", saves, and reads the saved option back from
 * the server. The second test creates 22 women and scrolls the grid until its last page is loaded.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.search.settings.SearchFiltersEnum;
import ru.lorrevio.client.v2.view.search.settings.SearchSettingsActivity;

/** Search people; the search filters change what the search finds. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchShowsMatchingMembersAndFiltersNarrowIt() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member.create("Alina", "F", 27);
        Member.create("Oleg", "M", 33);
        Member.create("Vera", "F", 29).uploadPhoto();

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        View grid = home.findViewById(R.id.search_grid);
        // The grid fills only after its request returns, so the test waits up to 5 s for one card,
        // after which Alina's card is expected without waiting.
        assertTrue(Screens.awaitText(grid, "Vera", 5000));
        assertNotNull(Screens.withText(grid, "Alina"));
        // Equal tops for the name's view and the ", 27" view mean the two sit on one row.
        assertEquals("the card reads \"Alina, 27\" on one line", Screens.top(Screens.withText(grid, "Alina")), Screens.top(Screens.withText(grid, ", 27")));
        // Boris is a man, so Oleg, the only other man, must be left out.
        assertFalse("a man in a search for women", Screens.texts(grid).contains("Oleg"));

        // Filters: "new first" is saved to the server; "with photo" is for VIP members only (the VIP showcase opens).
        Activity settings = Robolectric.buildActivity(SearchSettingsActivity.class,
                new Intent(home, SearchSettingsActivity.class)).setup().visible().get();
        RecyclerView page = settings.findViewById(R.id.page_data);
        assertTrue(Screens.awaitText(page, "Looking for", 5000));
        // The age range keeps the search form's unit through its dialog.
        Screens.clickText(settings, "Age");
        Screens.settle(200);
        // The age dialog is found as whichever DialogFragment has a live dialog, and its OK is
        // pressed without changing the range.
        for (Fragment f : settings.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                ((DialogFragment) f).getDialog().findViewById(R.id.OK_button).performClick();
            }
        }
        Screens.settle(200);
        // After the dialog is confirmed unchanged, the row must still read the full "18 - 99
        // years".
        assertTrue(Screens.texts(page).toString(), Screens.shows(page, "18 - 99 years"));
        assertTrue("the label stands above its value", Screens.below(Screens.withText(page, "Age"), Screens.withText(page, "18 - 99 years")));
        // RecyclerView lays out only rows near the screen, so the test scrolls to the last item
        // before it looks for the "With photo" row.
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        Screens.settle(200);
        Switch withPhoto = switchOf(page, "With photo");
        assertTrue("the switch stands under its label", Screens.below(Screens.withText(page, "With photo"), withPhoto));
        withPhoto.performClick();
        // For a member without VIP the click must leave the switch off while the showcase opens.
        assertFalse(withPhoto.isChecked());
        Intent showcase = Screens.awaitNextStartedActivity(2000);
        assertNotNull(showcase);
        assertTrue(showcase.getComponent().getClassName(), showcase.getComponent().getClassName().contains("Showcase"));

        // The label is taken from the string resource, so the test follows any change to its
        // wording.
        switchOf(page, settings.getString(R.string.search_settings_new_first)).performClick();
        ((Toolbar) settings.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save_action, 0);
        Screens.settle(1500);
        // Saving must send FILTER_NEW's value, which is read back as periodType in the search form
        // options.
        assertEquals(SearchFiltersEnum.FILTER_NEW.getValue(), me.call(6, "GET", "search/form/options/", null)
                .getAsJsonObject("formOptions").get("periodType").getAsString());
    }

    /** 22 found women fill the grid around its promo tiles; the last of them is shown at its end too. */
    @Test
    public void lastFoundMemberIsShownAtTheEndOfTheGrid() throws Exception {
        Member.signInApp("Boris", "M", 30);
        // 'A' + i for i from 1 to 22 names the women "Woman No B" through "Woman No W"; 'A' + 22
        // is 'W', the last one created.
        for (int i = 1; i <= 22; i++) {
            Member.create("Woman No " + (char) ('A' + i), "F", 25);
        }

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView grid = home.findViewById(R.id.search_grid);
        assertTrue(Screens.awaitText(grid, "Woman No B", 5000));
        // Each pass scrolls to the current last item, and a pass that reaches the end loads the
        // next page, which moves the end further.
        for (int i = 0; i < 3; i++) { // scrolling to the end loads the next page
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            Screens.settle(500);
        }
        assertTrue(Screens.texts(grid).toString(), Screens.shows(grid, "Woman No W"));
    }

    private static Switch switchOf(View page, String title) {
        View row = Screens.withText(page, title);
        assertNotNull(title + " in " + Screens.texts(page), row);
        // findViewById also searches a view's descendants, so the first ancestor that holds a
        // switcher is taken as the label's row.
        while (row.findViewById(R.id.switcher) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.switcher);
    }
}
