/*
 * Two Robolectric tests check the member's own location as the app stores it in the member's
 * account. The first opens the profile editor and follows the intent it starts for a result into
 * GeoLocationActivity. It turns auto-detection off and picks a country, region and city through
 * successive list dialogs. It then saves and hands the result intent back to the editor. The
 * second feeds GPS fixes through Robolectric's ShadowLocationManager after a signed-in launch and
 * waits for the account's lat and lng to change. Each test signs in its own member first, and
 * every later check reads that member's account.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.geo.GeoLocationActivity;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;

/** Own location: profile editor -> location screen -> geo list (country, region, city) -> settings/personal;
 *  and the device's position, sent by the app's location worker once it starts signed in. */
@RunWith(RobolectricTestRunner.class)
public class GeoLocationTest {

    @Test
    public void cityChosenFromGeoListIsSavedAndReturnedToEditor() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        // Builds the editor from a Screen intent for this member, page 1 and a theme style.
        // setup().visible() runs the lifecycle through resume and attaches the window, so text
        // lookups can find its views.
        Activity editor = Robolectric.buildActivity(ProfileEditActivity.class, new ProfileEditActivity.Screen(me.id, 1,
                R.style.Mamba_Profile_Opaque_Violet).getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        assertTrue(Screens.awaitText(editor, "Moscow", 5000));
        Screens.clickText(editor, "City");
        // Clicking "City" must start GeoLocationActivity for a result. The recorded intent is used
        // twice: to build that activity, and later to deliver its result back to the editor.
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(GeoLocationActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Robolectric does not launch started activities on its own, so the test builds
        // GeoLocationActivity from the captured intent.
        GeoLocationActivity geo = Robolectric.buildActivity(GeoLocationActivity.class, opened.intent).setup().visible().get();
        Screens.settle(1000);
        Switch auto = geo.findViewById(R.id.geo_location_switch);
        assertTrue("auto-detection is on by default", auto.isChecked());
        // Switching auto-detection off must write autodetect=false into the account's settings
        // map. The screen must then list the current city, Moscow, as a row that can be tapped.
        auto.setChecked(false);
        assertTrue(Screens.visibleTexts(geo).toString(), Screens.awaitText(geo, "Moscow", 5000));
        assertEquals(Boolean.FALSE, ((java.util.Map<?, ?>) Member.get(Member.account(me.email), "settings")).get("autodetect"));

        Screens.clickText(geo, "Moscow");
        Screens.settle(300);
        DialogFragment variants = (DialogFragment) geo.getFragmentManager().findFragmentByTag("geo-list-dialog");
        ListView list = ((android.support.v7.app.AlertDialog) variants.getDialog()).getListView();
        // Clicks the sixth row of the variants dialog by position and id, without passing a row
        // view.
        list.performItemClick(null, 5, 5); // "Another city"
        // Each call waits for the next list dialog to load. The picks run in the order country,
        // region, city, so each lookup only looks for a name after the previous level has been
        // chosen.
        pickInGeoList(geo, "Azerbaijan");
        pickInGeoList(geo, "Absheron");
        pickInGeoList(geo, "Baku");
        assertTrue(Screens.visibleTexts(geo).toString(), Screens.shows(geo, "Baku"));

        ((Toolbar) geo.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save_action, 0);
        // Polls up to 100 times at 50 ms, about 5 s, because the save finishes asynchronously and
        // the activity only finishes afterwards.
        for (int i = 0; i < 100 && !geo.isFinishing(); i++) {
            Screens.settle(50);
        }
        assertTrue("the location screen stayed open", geo.isFinishing());
        // The same city must come back in two places: as the number 200 in the account's cityId,
        // and as the String "200" in the result extra.
        assertEquals(200, Member.get(Member.account(me.email), "cityId"));
        Intent result = shadowOf(geo).getResultIntent();
        assertEquals("200", result.getStringExtra(GeoLocationActivity.OUT_BUNDLE_LOCATION_KEY));

        // Delivers the captured result to the editor as the framework would, using the exact
        // intent the editor started. The editor must then show the new city.
        shadowOf(editor).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertTrue(Screens.visibleTexts(editor).toString(), Screens.awaitText(editor, "Baku", 2000));
    }

    @Test
    public void devicePositionIsSentOnceStartedSignedIn() throws Exception {
        Member me = Member.signInApp("Vera", "F", 28);
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // The GPS provider is enabled and given a last known location before launch, so the app's
        // location request has a provider and a fix to read.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.93);
        here.setLongitude(30.36);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The app starts already signed in because signInApp ran first; starting signed in is what
        // sets the location worker going.
        Screens.launch();
        Object account = Member.account(me.email);
        // Loops until lat leaves 0, for at most 300 rounds of 50 ms, about 15 s. The cast assumes
        // the account stores lat as a double that starts at 0.
        for (int i = 0; i < 300 && (double) Member.get(account, "lat") == 0; i++) {
            // Moving the timestamp forward each round makes every simulated fix newer than the one
            // before it.
            here.setElapsedRealtimeNanos(here.getElapsedRealtimeNanos() + 10_000_000_000L); // a fix every 10 s
            device.simulateLocation(here);
            Screens.settle(50);
        }
        // The 1e-9 tolerance means the coordinates must reach the server exactly as the device
        // reported them, without rounding.
        assertEquals(59.93, (double) Member.get(account, "lat"), 1e-9);
        assertEquals(30.36, (double) Member.get(account, "lng"), 1e-9);
    }

    /** Clicks the row of that name in the geo list dialog that shows it, once it has loaded. */
    private static void pickInGeoList(Activity activity, String name) throws InterruptedException {
        // Each round settles before it searches, which gives the list dialog time to load its
        // rows; there are at most 100 rounds, about 5 s.
        for (int i = 0; i < 100; i++) {
            Screens.settle(50);
            for (Fragment f : activity.getFragmentManager().getFragments()) {
                // Skips fragments that are not dialogs, have no dialog yet, or are no longer
                // added. A dialog from the previous level can still be in the fragment list.
                if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null || !f.isAdded()) {
                    continue;
                }
                View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                View row = Screens.withText(root, name);
                // The row and the page_data list must both be in the same dialog. A text match in
                // a dialog without that list is passed over, and the search goes on.
                ListView list = root.findViewById(R.id.page_data);
                if (row != null && list != null) {
                    // The position is worked out from the row view itself, so the click carries
                    // the adapter's own id for that position.
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    Screens.settle(100);
                    return;
                }
            }
        }
        // Reached after all 100 rounds pass with no dialog showing the name.
        throw new AssertionError("no geo list shows " + name);
    }
}
