package ru.lorrevio.client.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.profile.add_photo_promo.AddPhotoPromoActivity;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;
import ru.lorrevio.client.v2.view.support.content.PhotoUploadService;

/**
 * Upload a photo from the editor photos page (launcher -> profile -> the account's photo) -> source dialog ->
 * (camera into the app's photo file | gallery pick of a content Uri, served here by {@link PickedImages} and copied
 * through a ParcelFileDescriptor) -> PhotoUploadService -> server, which must hold the same bytes as its main photo;
 * the open page then shows it. (Closing that descriptor under Robolectric on JDK 17 needs surefire's --add-opens
 * java.base/java.io=ALL-UNNAMED.) The launcher offers a real member without photos the add-photo promo, once per
 * build; its button leads to the same upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Test
    public void cameraPhotoBecomesMainPhoto() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity editor = openEditor(me);
        openSources(editor);
        ShadowActivity.IntentForResult pick = chosenSource(editor, "Camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
        Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.brand_folder_path_photos)),
                output.getLastPathSegment());
        byte[] taken = Member.jpeg();
        Files.write(shot.toPath(), taken);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertArrayEquals(taken, uploadedMainPhoto(me));
        assertTrue("the camera file was kept", !shot.exists());
        photos(editor, 2); // the open page shows the new photo
    }

    @Test
    public void scaledCopyGoesAfterItsUploadThoughASecondPickFollows() throws Exception {
        Member me = Member.signInApp("Galina", "F", 28);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedImages.class, "ru.lorrevio.client.test.gallery");
        Activity editor = openEditor(me);
        // 800x400 is scaled into a copy of the app's own, to be deleted once it is up; 8x8 is sent as it is
        File files = RuntimeEnvironment.getApplication().getFilesDir(), root = Environment.getExternalStorageDirectory();
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(files, "wide.jpg"));
        Files.write(new File(files, "small.jpg").toPath(), Member.jpeg());
        for (String name : new String[] {"wide.jpg", "small.jpg"}) {
            openSources(editor);
            shadowOf(editor).receiveResult(chosenSource(editor, "Gallery").intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://ru.lorrevio.client.test.gallery/images/" + name)));
            for (int i = 0; i < 100 && root.list().length == 0; i++) {
                Screens.settle(50); // the scaling runs on a thread of its own
            }
        }
        File copy = root.listFiles()[0];
        Screens.settle(200);
        // the second pick reaches the service before the first upload is answered
        ServiceController<PhotoUploadService> service = Robolectric.buildService(PhotoUploadService.class, nextUpload()).create().startCommand(0, 1);
        service.withIntent(nextUpload()).startCommand(0, 2);
        photos(editor, 3);
        for (int i = 0; i < 100 && copy.exists(); i++) {
            Screens.settle(50);
        }
        assertTrue("the scaled copy was kept", !copy.exists());
        service.destroy();
    }

    @Test
    public void galleryPhotoBecomesMainPhoto() throws Exception {
        Member me = Member.signInApp("Galina", "F", 28);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedImages.class, "ru.lorrevio.client.test.gallery");
        Activity editor = openEditor(me);
        openSources(editor);
        galleryPhotoUploaded(editor, me);
        photos(editor, 2);
    }

    @Test
    public void launcherOffersAddPhotoOncePerBuild() throws Exception {
        Member me = Member.signInApp("Galina", "F", 28);
        Member.set(Member.account(me.email), "phoneVerified", true); // a real member (her phone confirmed) without photos
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedImages.class, "ru.lorrevio.client.test.gallery");
        Screens.launch();
        Activity promo = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertEquals(AddPhotoPromoActivity.class, promo.getClass());
        Screens.clickText(promo, "Add a photo");
        Screens.settle(300);
        galleryPhotoUploaded(promo, me);
        assertTrue(promo.isFinishing());

        // The next start of the same build does not offer it again.
        Screens.launch();
        assertNull(Screens.awaitNextStartedActivity(3000));
    }

    /** From the launcher: the bottom bar's profile, then the account page's photo opens the editor on its photos page. */
    private static Activity openEditor(Member me) throws Exception {
        Screens.clickText(Screens.launch(), "Profile");
        Activity account = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertTrue(Screens.visibleTexts(account).toString(), Screens.awaitText(account, me.name + ", ", 5000));
        account.findViewById(R.id.photo_icon).performClick();
        Activity editor = Screens.open(Screens.awaitNextStartedActivity(5000));
        assertEquals(ProfileEditActivity.class, editor.getClass());
        return editor;
    }

    /** Taps the empty main photo: the photo source dialog opens. */
    private static void openSources(Activity editor) throws Exception {
        photos(editor, 1).getChildAt(0).findViewById(R.id.photo).performClick();
        Screens.settle(300);
    }

    /** The editor's photos grid, once it shows so many cells (its "add photo" cell and the photos). */
    private static GridView photos(Activity editor, int cells) throws Exception {
        GridView grid = ((ViewPager) editor.findViewById(R.id.pager)).findViewById(R.id.photos_grid);
        for (int i = 0; i < 100 && grid.getChildCount() != cells; i++) {
            Screens.settle(50);
        }
        assertEquals(cells, grid.getChildCount());
        return grid;
    }

    /** The photo source dialog is open: the gallery's image is picked and must become the member's main photo. */
    private static void galleryPhotoUploaded(Activity screen, Member me) throws Exception {
        ShadowActivity.IntentForResult pick = chosenSource(screen, "Gallery");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        byte[] picked = Member.jpeg();
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg").toPath(), picked);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://ru.lorrevio.client.test.gallery/images/picked.jpg")));
        assertArrayEquals(picked, uploadedMainPhoto(me));
    }

    /** The photo source dialog is open: taps the source labelled so; returns the picker it started. */
    private static ShadowActivity.IntentForResult chosenSource(Activity editor, String label) throws Exception {
        DialogFragment sources = (DialogFragment) editor.getFragmentManager().findFragmentByTag("PhotoSourceSelectDialog");
        assertNotNull("no source dialog", sources);
        View dialog = sources.getDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).toString(), Screens.awaitText(dialog, label, 2000));
        View source = Screens.withText(dialog, label);
        while (!source.hasOnClickListeners()) {
            source = (View) source.getParent();
        }
        source.performClick();
        Screens.settle(200);
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /** Runs the PhotoUploadService the result started and returns the bytes the server keeps as the main photo. */
    private static byte[] uploadedMainPhoto(Member me) throws Exception {
        Screens.settle(200);
        Robolectric.buildService(PhotoUploadService.class, nextUpload()).create().startCommand(0, 1);
        int mainPhoto = 0;
        for (int i = 0; i < 100 && mainPhoto == 0; i++) {
            Screens.settle(50);
            mainPhoto = (Integer) Member.get(Member.account(me.email), "mainPhotoId");
        }
        assertTrue("the server got no main photo", mainPhoto > 0);
        Object photo = ((java.util.Map<?, ?>) Member.get(Member.store(), "photos")).get(mainPhoto);
        return (byte[]) Member.get(photo, "data");
    }

    /** The next PhotoUploadService start the app asked for. */
    private static Intent nextUpload() {
        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("PhotoUploadService was not started", upload);
        } while (upload.getComponent() == null || !PhotoUploadService.class.getName().equals(upload.getComponent().getClassName()));
        return upload;
    }

    /** The device's gallery: serves files of the app's files dir by their last path segment, as a picked image. */
    public static class PickedImages extends ReadOnlyProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}
