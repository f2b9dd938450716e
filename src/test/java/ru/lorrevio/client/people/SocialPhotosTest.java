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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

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
 * J13: photos from a social network. The VK sign-in is the SDK stand-in's, which signs nobody in: the import screen
 * shows its error. The import itself (photos/upload_from_social_networks/ and the status polling of
 * SocialPhotosStatusService) is driven with picked photos as the import screen sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPhotosTest {

    @Test
    public void vkontakteSourceOpensImportScreenWhichShowsRefusedSignIn() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Activity editor = Robolectric.buildActivity(ProfileEditActivity.class, new ProfileEditActivity.Screen(me.id, 0,
                R.style.Mamba_Profile_Opaque_Violet).getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(1500);
        GridView grid = ((ViewPager) editor.findViewById(R.id.pager)).findViewById(R.id.photos_grid);
        grid.getChildAt(0).findViewById(R.id.photo).performClick();
        Screens.settle(300);
        DialogFragment sources = (DialogFragment) editor.getFragmentManager().findFragmentByTag("PhotoSourceSelectDialog");
        RecyclerView social = sources.getDialog().getWindow().getDecorView().findViewById(R.id.social_network_list);
        social.scrollToPosition(2);
        Screens.settle(200);
        assertTrue("children " + social.getChildCount() + " of " + social.getAdapter().getItemCount() + ", " + social.getWidth() + "x" + social.getHeight(),
                social.findViewHolderForAdapterPosition(2) != null);
        social.findViewHolderForAdapterPosition(2).itemView.performClick(); // Instagram, Facebook, VK
        Screens.settle(200);

        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoSocialLoadActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity load = Robolectric.buildActivity(PhotoSocialLoadActivity.class, opened.intent).setup().visible().get();
        View error = load.findViewById(R.id.page_error);
        for (int i = 0; i < 60 && !error.isShown(); i++) {
            Screens.settle(50);
        }
        assertTrue("no error shown for the refused VK sign-in", error.isShown());
        assertEquals(View.GONE, load.findViewById(R.id.lv_albums_list).getVisibility());
    }

    @Test
    public void importCopiesReachablePhotosAndReportsTheRest() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        Member alina = Member.create("Alina", "F", 27);
        int shared = alina.uploadPhoto();
        String sharedLink = alina.call(5, "GET", "users/" + alina.id + "/albums/photos/", null).getAsJsonArray("albums").get(0)
                .getAsJsonObject().getAsJsonArray("photos").get(0).getAsJsonObject().get("hugePhotoUrl").getAsString();
        int defaultAlbum = (Integer) Member.get(Member.account(me.email), "defaultAlbumId");

        AtomicReference<Object> answer = new AtomicReference<>();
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
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Screens.settle(50);
        }
        assertTrue("no request id: " + answer.get(), answer.get() instanceof Integer);

        // The import screen leaves the status to the service.
        Intent status = new Intent(RuntimeEnvironment.getApplication(), SocialPhotosStatusService.class);
        status.putExtra(SocialPhotosStatusService.EXTRA_SOCIAL_PHOTOS_REQUEST_ID, (int) (Integer) answer.get());
        status.putExtra(SocialPhotosStatusService.EXTRA_ALBUM_ID, defaultAlbum);
        status.putExtra(SocialPhotosStatusService.EXTRA_FOR_DEFAULT_ALBUM, true);
        Robolectric.buildService(SocialPhotosStatusService.class, status).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        String expected = RuntimeEnvironment.getApplication().getString(R.string.photo_uploaded_with_error, "1", "1");
        boolean done = false;
        for (int i = 0; i < 100 && !done; i++) {
            Screens.settle(50);
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                done |= expected.contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            }
        }
        assertTrue("no notification \"" + expected + "\"", done);

        JsonArray mine = me.call(5, "GET", "users/" + me.id + "/albums/photos/", null).getAsJsonArray("albums").get(0)
                .getAsJsonObject().getAsJsonArray("photos");
        assertEquals(1, mine.size());
        Object copy = ((java.util.Map<?, ?>) Member.get(Member.store(), "photos")).get(mine.get(0).getAsJsonObject().get("id").getAsInt());
        Object original = ((java.util.Map<?, ?>) Member.get(Member.store(), "photos")).get(shared);
        assertTrue(Arrays.equals((byte[]) Member.get(original, "data"), (byte[]) Member.get(copy, "data")));
    }

    private static SocialPostPhoto photo(String id, String link) {
        SocialPostPhoto photo = new SocialPostPhoto();
        photo.id = id;
        photo.link = link;
        return photo;
    }
}
