/*
 * Runs one broadcast end to end under Robolectric: a fake front camera and granted permissions let
 * the broadcaster's screens run, the stream list opens the create form, the form refuses a short
 * title and then starts the broadcast screen, and the store is checked for the stream's caption,
 * author and live flag. A second member then joins and comments through the API, and the comment
 * must appear on the broadcaster's screen. Back asks for confirmation, and only the positive
 * button ends the stream and finishes the screen.
 */
package ru.lorrevio.client.streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import java.time.Duration;
import java.util.Map;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamActivity;
import ru.lorrevio.client.v2.view.stream.create.CreateStreamActivity;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivity;

/** Broadcast a live stream. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastStreamTest {

    @Test
    public void memberStartsStreamSeesViewersCommentAndStopsIt() throws Exception {
        // The phone has a front camera (camera2, full support), and the user allows camera and microphone.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        // The map offers 1280x720 and 640x480 outputs, so the camera reports two output sizes.
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build());
        // Frame rates from 15 to 30 fps; exposure compensation of -6 to 6 steps of 1/3 each gives
        // -2 to +2 EV.
        shadowOf(front).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        shadowOf(front).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-6, 6));
        shadowOf(front).set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 3));
        // Registered as camera id "0" on the shadow CameraManager, so camera lookups from the app
        // find this one front camera.
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", front);
        // Granting both up front means no runtime permission request interrupts the broadcast
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Member anna = Member.register("anna@example.org", "secret1", "Anna", "F");
        anna.signInApp();

        ActivityController<StreamListActivity> listScreen = Robolectric.buildActivity(StreamListActivity.class).setup().visible();
        Activity list = listScreen.get();
        Screens.settle(300);
        Screens.clickImage(list.getWindow().getDecorView(), R.drawable.fab_go_live);
        Intent create = Screens.awaitNextStartedActivity(3000);
        assertNotNull(create);
        assertEquals(CreateStreamActivity.class.getName(), create.getComponent().getClassName());

        // A title under three letters is refused on the form.
        Activity form = Robolectric.buildActivity(CreateStreamActivity.class, create).setup().visible().get();
        Screens.settle(300);
        ((EditText) form.findViewById(R.id.stream_title)).setText(" ab ");
        form.findViewById(R.id.btn_create_stream).performClick();
        Screens.settle(300);
        assertTrue(form.findViewById(R.id.error_msg).isShown());
        // Nothing is started, so the refusal stops the form before any broadcast screen opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.stream_title)).setText("Morning coffee");
        form.findViewById(R.id.btn_create_stream).performClick();
        Intent broadcast = Screens.awaitNextStartedActivity(3000);
        assertNotNull(broadcast);
        assertEquals(BroadcastStreamActivity.class.getName(), broadcast.getComponent().getClassName());

        // The broadcast screen starts the stream on the server, with the title, and shows it.
        Activity live = Robolectric.buildActivity(BroadcastStreamActivity.class, broadcast).setup().visible().get();
        assertTrue(Screens.awaitText(live, "Morning coffee", 5000));
        // The first value of the streams map is taken; the checks rely on this being the only
        // stream in the store.
        Object stream = ((Map<?, ?>) Member.get(Member.store(), "streams")).values().iterator().next();
        assertEquals("Morning coffee", Member.get(stream, "caption"));
        assertEquals(anna.id, Member.get(stream, "authorId"));
        assertEquals(true, Member.get(stream, "live"));
        // Moves the main looper's clock six seconds so tasks the broadcast screen posts with
        // delays run before the viewer arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // A viewer joins and comments; the comment reaches the broadcaster through the stream's comet channel.
        Member boris = Member.register("boris@example.org", "secret2", "Boris", "M");
        boris.call(6, "POST", "stream/" + Member.get(stream, "id") + "/join/", "{}");
        boris.call(6, "POST", "stream/" + Member.get(stream, "id") + "/comment/", "{\"text\":\"Good morning\"}");
        assertTrue(Screens.awaitText(live, "Good morning", 5000));

        // Back asks before it ends the broadcast; finishing stops the stream on the server and closes the screen.
        live.onBackPressed();
        Screens.settle(300);
        // Checked between back and the confirm, so a back that stopped the stream at once would
        // fail here.
        assertEquals(true, Member.get(stream, "live"));
        // getLatestDialog is cast to the support AlertDialog, so the confirmation must be built
        // with that class.
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(1500);
        assertEquals(false, Member.get(stream, "live"));
        assertTrue(live.isFinishing());

        // The list under it is closed too, so no reload it started binds rows after this test has ended.
        listScreen.pause().stop().destroy();
        Screens.settle(300);
    }
}
