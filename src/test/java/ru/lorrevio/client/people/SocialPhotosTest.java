/*
 * Robolectric tests of importing photos from VK, Instagram and Facebook. openImportScreen signs
 * in, opens the profile editor and taps its first photo to raise the photo-source dialog. It
 * checks the dialog's layout and its three network images, taps one network, and builds
 * PhotoSocialLoadActivity from the intent the editor started. Three tests use it to check that
 * each network's failed sign-in ends on the error page and that "Update" asks for the sign-in
 * again. The import test bypasses the screen: it calls the photo album controller with two picked
 * photos, starts SocialPhotosStatusService with the returned request id, waits for the result
 * notification and compares the copied photo's bytes with the original's.
 */
package ru.lorrevio.client.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.FacebookActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.model.photo.SocialPostPhoto;
import ru.lorrevio.client.service.SocialPhotosStatusService;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.holder.IIdHolder;
import ru.lorrevio.client.v2.view.legacy.DummyMediator;
import ru.lorrevio.client.v2.view.photoalbum.social.PhotoSocialLoadActivity;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;

/**
 * Photos from a social network, from the photo-source dialog. No network signs anybody in here: the VK SDK
 * stand-in refuses, the Instagram sign-in page (in the import screen) and the Facebook sign-in screen have no
 * service behind them, so the import screen gets no albums to pick from. The import itself
 * (photos/upload_from_social_networks/ and the status polling of SocialPhotosStatusService) is driven with picked
 * photos as the import screen sends them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text and images are measured as drawn (the dialog's rows take their own heights)
public class SocialPhotosTest {

    @Test
    public void vkontakteSourceOpensImportScreenWhichShowsRefusedSignIn() throws Exception {
        Activity load = openImportScreen(R.drawable.ic_social_photo_vk);
        // The error page appears only after the refused sign-in comes back, so it is polled rather
        // than checked at once.
        assertTrue("no error shown for the refused VK sign-in", awaitShown(load.findViewById(R.id.page_error)));
        assertEquals(View.GONE, load.findViewById(R.id.lv_albums_list).getVisibility());
        String why = "Could not get your photos from the social network. Sign in to it and try again.";
        assertTrue(Screens.visibleTexts(load).toString(), Screens.shows(load, why));
        Screens.clickText(load, "Update"); // the sign-in is asked for again, and refused again
        // awaitText waits for the message to show again after the second refusal.
        assertTrue(Screens.visibleTexts(load).toString(), Screens.awaitText(load, why, 3000));
    }

    @Test
    public void instagramSourceShowsInstagramSignInPageOnImportScreen() throws Exception {
        Activity load = openImportScreen(R.drawable.ic_social_photo_insta);
        WebView page = null;
        // The loop condition assigns the view on each pass and waits up to 60 × 50 ms for a
        // WebView that both exists and is on screen.
        for (int i = 0; i < 60 && ((page = load.findViewById(R.id.webview)) == null || !page.isShown()); i++) {
            Screens.settle(50);
        }
        assertTrue("no Instagram sign-in page on " + Screens.visibleTexts(load), page != null && page.isShown());
        // The URL must begin with the authorize address carrying this app's instagram_client_id as
        // the first parameter, and the trailing "&" requires more parameters after it.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(
                "https://instagram.com/oauth/authorize/?client_id=" + load.getString(R.string.instagram_client_id) + "&"));
    }

    @Test
    public void instagramSignInDeclinedAgainAfterUpdateShowsErrorAgain() throws Exception {
        Activity load = openImportScreen(R.drawable.ic_social_photo_insta);
        // The redirect address uses the client id as its host name; the test sends the sign-in
        // page there with an error in the query and expects the screen to treat that as declined.
        String redirect = "http://" + load.getString(R.string.instagram_client_id) + ".redirect.example/authorize";
        WebView last = null;
        // The second attempt checks that the error is not final: "Update" must bring back a fresh
        // sign-in page, which is then declined in turn.
        for (int attempt = 1; attempt <= 2; attempt++) {
            if (attempt > 1) {
                Screens.clickText(load, "Update"); // the sign-in page is asked for again
            }
            WebView page = null;
            // The check page != last keeps the loop waiting until a new WebView replaces the one
            // declined in the previous attempt.
            for (int i = 0; i < 60 && ((page = load.findViewById(R.id.webview)) == null || page == last || !page.isShown()); i++) {
                Screens.settle(50);
            }
            assertTrue("no Instagram sign-in page at attempt " + attempt, page != null && page != last && page.isShown());
            // The user declines: the sign-in page goes to the redirect address with the error.
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect + "?error=access_denied");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sign-in page closes
            assertTrue("no error shown for the declined sign-in at attempt " + attempt, awaitShown(load.findViewById(R.id.page_error)));
            last = page;
        }
        load.finish();
    }

    @Test
    public void facebookSourceStartsFacebookSignInWhoseCancelShowsError() throws Exception {
        Activity load = openImportScreen(R.drawable.ic_social_photo_fb);
        ShadowActivity.IntentForResult signIn = null;
        // Each call takes the next recorded start-for-result off the queue, so the loop stops on
        // the first one it sees.
        for (int i = 0; i < 60 && (signIn = shadowOf(load).getNextStartedActivityForResult()) == null; i++) {
            Screens.settle(50);
        }
        assertTrue("the Facebook sign-in did not start", signIn != null);
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());
        shadowOf(load).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null); // the user leaves the Facebook sign-in
        assertTrue("no error shown for the cancelled Facebook sign-in", awaitShown(load.findViewById(R.id.page_error)));
    }

    @Test
    public void importCopiesReachablePhotosAndReportsTheRest() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        // shared is the id of Alina's photo, and its huge-size link, taken from her first album,
        // points at a photo the test server holds.
        int shared = alina.uploadPhoto();
        String sharedLink = alina.call(5, "GET", "users/" + alina.id + "/albums/photos/", null).getAsJsonArray("albums").get(0)
                .getAsJsonObject().getAsJsonArray("photos").get(0).getAsJsonObject().get("hugePhotoUrl").getAsString();
        // defaultAlbum is read from Boris's account record on the test server, and the photos are
        // imported into it.
        int defaultAlbum = (Integer) Member.get(Member.account(me.email), "defaultAlbumId");

        // The callback stores either the request id or the error, so the wait loop stops on either
        // and the assertion message shows which one arrived.
        AtomicReference<Object> answer = new AtomicReference<>();
        // Of the two picked photos only vk1 links to a photo the test server holds, and the test
        // expects vk2's link to fail, leaving one photo uploaded and one failed.
        Injector.getAppComponent().getPhotoAlbumController().uploadSocialPhotos(new DummyMediator(),
                Arrays.asList(photo("vk1", sharedLink), photo("vk2", "https://vk.example/photo/2.jpg")), defaultAlbum,
                new Callbacks.ObjectCallback<IIdHolder>() {
                    @Override
                    public void onObjectReceived(IIdHolder result) {
                        answer.set(result.getId());
                    }

                    @Override
                    public void onError(ProcessErrorInfo errorInfo) {
                        answer.set(errorInfo);
                    }
                });
        // Waits up to 100 × 50 ms, about five seconds.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Screens.settle(50);
        }
        assertTrue("no request id: " + answer.get(), answer.get() instanceof Integer);

        // The import screen leaves the status to the service.
        Intent status = new Intent(RuntimeEnvironment.getApplication(), SocialPhotosStatusService.class);
        // answer holds an Object, so it is cast to Integer and unboxed to the int the extra needs.
        status.putExtra(SocialPhotosStatusService.EXTRA_SOCIAL_PHOTOS_REQUEST_ID, (int) (Integer) answer.get());
        status.putExtra(SocialPhotosStatusService.EXTRA_ALBUM_ID, defaultAlbum);
        status.putExtra(SocialPhotosStatusService.EXTRA_FOR_DEFAULT_ALBUM, true);
        // create() followed by startCommand(0, 1) runs onStartCommand with no flags and start id
        // 1, as the system would for a started service.
        Robolectric.buildService(SocialPhotosStatusService.class, status).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification title expected for this two-photo import, formatted with "1" and "1" as
        // its arguments.
        String expected = RuntimeEnvironment.getApplication().getString(R.string.photo_uploaded_with_error, "1", "1");
        boolean done = false;
        // Each pass rescans every posted notification, and done stays true once any title matches
        // because |= never clears it; String.valueOf turns a missing title into "null", which
        // never matches.
        for (int i = 0; i < 100 && !done; i++) {
            Screens.settle(50);
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                done |= expected.contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            }
        }
        assertTrue("no notification \"" + expected + "\"", done);

        JsonArray mine = me.call(5, "GET", "users/" + me.id + "/albums/photos/", null).getAsJsonArray("albums").get(0)
                .getAsJsonObject().getAsJsonArray("photos");
        // Boris had no photos before the import, so the single photo here is the copy made from
        // the reachable link.
        assertEquals(1, mine.size());
        // The copy is looked up in the server's photo store by the id listed in Boris's album, and
        // the original by Alina's photo id.
        Object copy = ((java.util.Map<?, ?>) Member.get(Member.store(), "photos")).get(mine.get(0).getAsJsonObject().get("id").getAsInt());
        Object original = ((java.util.Map<?, ?>) Member.get(Member.store(), "photos")).get(shared);
        // Equal bytes show that the import copied the linked photo itself.
        assertTrue(Arrays.equals((byte[]) Member.get(original, "data"), (byte[]) Member.get(copy, "data")));
    }

    /** Editor -> a photo -> the photo-source dialog, titled above its lists, shows all three networks: the one with that image opens the import screen. */
    private static Activity openImportScreen(int network) throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Activity editor = Robolectric.buildActivity(ProfileEditActivity.class, new ProfileEditActivity.Screen(me.id, 0,
                R.style.Mamba_Profile_Opaque_Violet).getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(1500);
        // The photos grid is found inside the pager, and tapping its first cell's photo raises the
        // source dialog.
        GridView grid = ((ViewPager) editor.findViewById(R.id.pager)).findViewById(R.id.photos_grid);
        grid.getChildAt(0).findViewById(R.id.photo).performClick();
        Screens.settle(300);
        DialogFragment sources = (DialogFragment) editor.getFragmentManager().findFragmentByTag("PhotoSourceSelectDialog");
        View dialog = sources.getDialog().getWindow().getDecorView();
        View title = Screens.withText(dialog, "Upload a photo from");
        // below() must hold for both lists, so the title has to head each of them.
        assertTrue("the title heads the lists", Screens.below(title, dialog.findViewById(R.id.device_source_type_list))
                && Screens.below(title, dialog.findViewById(R.id.social_network_list)));
        View row = dialog.findViewById(R.id.social_network_list);
        // Each of the three network images must appear in the social row, fully inside its width
        // and at least as tall as the drawable's intrinsic height.
        for (int image : new int[] {R.drawable.ic_social_photo_insta, R.drawable.ic_social_photo_fb, R.drawable.ic_social_photo_vk}) {
            Drawable.ConstantState shape = editor.getDrawable(image).getConstantState();
            // Drawables loaded from the same resource share a ConstantState, so equal states
            // identify the ImageView showing that image.
            View shown = Screens.find(row, v -> v instanceof ImageView && shape.equals(((ImageView) v).getDrawable().getConstantState()));
            assertTrue(editor.getResources().getResourceEntryName(image) + " is not all in the row, at its size",
                    shown != null && shown.getWidth() > 0 && shown.getLeft() >= 0 && shown.getRight() <= row.getWidth()
                            && shown.getHeight() >= shape.newDrawable().getIntrinsicHeight());
        }
        Screens.clickImage(dialog, network);
        Screens.settle(200);

        // Robolectric records the start-for-result intent without launching it, so the import
        // screen is built from that intent.
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoSocialLoadActivity.class.getName(), opened.intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoSocialLoadActivity.class, opened.intent).setup().visible().get();
    }

    private static boolean awaitShown(View view) throws InterruptedException {
        // Polls up to 60 × 50 ms and returns the final isShown for the caller to assert.
        for (int i = 0; i < 60 && !view.isShown(); i++) {
            Screens.settle(50);
        }
        return view.isShown();
    }

    private static SocialPostPhoto photo(String id, String link) {
        // Only id and link are set, and the other fields keep their defaults.
        SocialPostPhoto photo = new SocialPostPhoto();
        photo.id = id;
        photo.link = link;
        return photo;
    }
}
