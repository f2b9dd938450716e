/*
 * Checks that the search grid on the home screen places a native ad once enough profiles precede
 * it. A Campaign supplies the banner that NativeAd serves, and the @After hook clears it so no
 * test leaks an ad into the next one. There are three cases. A full banner shows its title and
 * description. A banner with no image or icon still shows its title. A member marked adsOff on the
 * server gets no ad, while the grid still scrolls to the ad's place.
 */
package ru.lorrevio.client.payments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.home.HomeActivity;

/** The search list shows an ad of the network the server names, unless the server turns ads off for the member. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void endCampaign() {
        // The campaign is set through a static call, so it is reset after every test, whether the
        // test passes or fails.
        NativeAd.setCampaign(null);
    }

    @Test
    public void searchListShowsAdOfServerNamedNetwork() throws Exception {
        Member.signInApp("Boris", "M", 30);
        women();
        NativeAd.setCampaign(new Campaign());

        View grid = searchGrid();
        assertTrue(Screens.texts(grid).toString(), Screens.awaitText(grid, "Sea cruise", 5000));
        assertTrue(Screens.texts(grid).toString(), Screens.texts(grid).contains("Seven days at sea"));
    }

    @Test
    public void searchListShowsAdWhoseBannerHasNoImages() throws Exception {
        Member.signInApp("Boris", "M", 30);
        women();
        // Null image and icon check that the ad row still renders from its texts alone.
        NativeAd.setCampaign(new Campaign() {
            @Override
            public ImageData getImage() {
                return null;
            }

            @Override
            public ImageData getIcon() {
                return null;
            }
        });

        View grid = searchGrid();
        assertTrue(Screens.texts(grid).toString(), Screens.awaitText(grid, "Sea cruise", 5000));
    }

    @Test
    public void noAdRowWhenServerTurnsAdsOff() throws Exception {
        // The flag is set before signInApp, so the app's first session already sees ads turned
        // off.
        Member me = Member.create("Boris", "M", 30);
        Member.set(Member.account(me.email), "adsOff", true);
        me.signInApp();
        women();
        NativeAd.setCampaign(new Campaign());

        View grid = searchGrid();
        System.out.println("Search without ads: " + Screens.texts(grid));
        assertTrue(Screens.texts(grid).toString(), Screens.shows(grid, "Olga")); // the ad place is on screen
        // The ad's title is its only marker, so its absence here means the ad's place was left
        // empty.
        assertFalse(Screens.texts(grid).toString(), Screens.shows(grid, "Sea cruise"));
    }

    /** Enough women for the search list to reach its first ad place (after three profiles). */
    private static void women() throws Exception {
        // Only Vera has a photo; searchGrid waits for her name as the sign that the list has
        // loaded.
        Member.create("Vera", "F", 29).uploadPhoto();
        Member.create("Alina", "F", 27);
        Member.create("Olga", "F", 31);
    }

    private static View searchGrid() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView grid = home.findViewById(R.id.search_grid);
        assertTrue(Screens.texts(grid).toString(), Screens.awaitText(grid, "Vera", 5000));
        Screens.settle(1000);
        // Scrolling to the last adapter position brings the ad row into layout, since RecyclerView
        // binds only rows near the viewport.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1); // the ad place follows the third profile
        Screens.settle(200);
        return grid;
    }

    /** The campaign the ad network runs while the test lasts. */
    private static class Campaign implements NativePromoBanner {

        /**
         * The title and description are the texts the tests search the grid for.
         */
        @Override
        public String getTitle() {
            return "Sea cruise";
        }

        @Override
        public String getDescription() {
            return "Seven days at sea";
        }

        @Override
        public String getCtaText() {
            return "Book";
        }

        @Override
        public String getAgeRestrictions() {
            return "18+";
        }

        @Override
        public float getRating() {
            return 0;
        }

        @Override
        public ImageData getImage() {
            return new ImageData("", 600, 400);
        }

        @Override
        public ImageData getIcon() {
            return new ImageData("", 64, 64);
        }
    }
}
