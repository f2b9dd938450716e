package ru.lorrevio.client.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;
import ru.lorrevio.client.v2.view.support.content.PhotoUploadService;

/**
 * J12: upload a photo taken with the camera: editor photos page -> source dialog -> camera into the app's photo file ->
 * PhotoUploadService -> server. (The gallery branch copies the picked file through a ParcelFileDescriptor, whose close
 * needs --add-opens java.base/java.io under Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    @Test
    public void cameraPhotoBecomesMainPhoto() throws Exception {
        Member me = Member.signInApp("Boris", "M", 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity editor = Robolectric.buildActivity(ProfileEditActivity.class, new ProfileEditActivity.Screen(me.id, 0,
                R.style.Mamba_Profile_Opaque_Violet).getIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Screens.settle(1500);

        GridView grid = ((ViewPager) editor.findViewById(R.id.pager)).findViewById(R.id.photos_grid);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.photo).performClick();
        Screens.settle(300);
        DialogFragment sources = (DialogFragment) editor.getFragmentManager().findFragmentByTag("PhotoSourceSelectDialog");
        assertNotNull("no source dialog", sources);
        View dialog = sources.getDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).toString(), Screens.awaitText(dialog, "Camera", 2000));
        View camera = Screens.withText(dialog, "Camera");
        while (!camera.hasOnClickListeners()) {
            camera = (View) camera.getParent();
        }
        camera.performClick();
        Screens.settle(200);

        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
        Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.brand_folder_path_photos)),
                output.getLastPathSegment());
        byte[] taken = Member.jpeg();
        Files.write(shot.toPath(), taken);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        Screens.settle(200);

        Intent upload;
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("PhotoUploadService was not started", upload);
        } while (upload.getComponent() == null || !PhotoUploadService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(PhotoUploadService.class, upload).create().startCommand(0, 1);
        int mainPhoto = 0;
        for (int i = 0; i < 100 && mainPhoto == 0; i++) {
            Screens.settle(50);
            mainPhoto = (Integer) Member.get(Member.account(me.email), "mainPhotoId");
        }
        assertTrue("the server got no main photo", mainPhoto > 0);
        Object photo = ((java.util.Map<?, ?>) Member.get(Member.store(), "photos")).get(mainPhoto);
        assertArrayEquals(taken, (byte[]) Member.get(photo, "data"));
        assertTrue("the camera file was kept", !shot.exists());
    }
}
