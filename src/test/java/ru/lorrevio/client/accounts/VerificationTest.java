/*
 * Drives the verification wizard under Robolectric through its password-then-Facebook step and its
 * photo step, and checks both the screens and the account data. Each test signs a member in
 * through Member and opens the wizard through StandIn. It then waits on views with loops that call
 * Screens.settle, so that asynchronous answers arrive before the asserts run. The two photo tests
 * share capturePhoto, which sets up camera info, the camera feature and permissions before the
 * wizard opens. They also need the JpegCamera shadow registered through @Config, so that a capture
 * yields real JPEG bytes.
 */
package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import androidx.test.platform.app.InstrumentationRegistry;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;
import ru.lorrevio.client.v2.view.verification.VerificationCapturePhotoFragment;

/** The verification wizard's social network and photo steps, from the account page. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    @Test
    public void socialStepAsksThePasswordThenOpensTheFacebookSignIn() throws Exception {
        Member.signInApp("Anna", "F");
        Activity wizard = StandIn.openVerification(1);
        // The view is kept as a TextView so that its input type can be read after the toggle is
        // tapped.
        TextView password = (TextView) StandIn.awaitShown(wizard, R.id.password);
        Screens.clickText(wizard, "Show password");
        // TYPE_CLASS_TEXT with no password variation bits means the characters are drawn as typed.
        assertEquals("the password shows as typed", InputType.TYPE_CLASS_TEXT, password.getInputType());
        assertTrue("the toggle tells how to hide it again", Screens.shows(wizard, "Hide password"));
        password.setText("wrong");
        wizard.findViewById(R.id.send_button).performClick();
        // This waits up to 5000 ms for the wizard's own error string, because the password is
        // checked asynchronously.
        assertTrue(Screens.awaitText(wizard, wizard.getString(R.string.verification_password_description_error), 5000));
        assertFalse(wizard.findViewById(R.id.send_button).isEnabled());

        // The second click relies on a change of the text making the send button usable again
        // after the error.
        password.setText("secret1");
        wizard.findViewById(R.id.send_button).performClick();
        // Robolectric records started intents and does not launch them, so the test checks only
        // the component of the next one within 5 s.
        Intent facebook = Screens.awaitNextStartedActivity(5000);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void photoOfTheAskedGestureGoesToModerationAndClosesTheWizard() throws Exception {
        Member me = Member.signInApp("Anna", "F");
        Activity wizard = capturePhoto(me);
        wizard.findViewById(R.id.send_button).performClick();
        // This polls at most 50 times with 100 ms each, about 5 s, and stops as soon as the wizard
        // starts finishing.
        for (int i = 0; i < 50 && !wizard.isFinishing(); i++) {
            Screens.settle(100);
        }
        // The failure message lists the visible texts, so a wizard stuck on an error screen shows
        // what it displays.
        assertTrue("the wizard stayed; it shows " + Screens.visibleTexts(wizard), wizard.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        // The account is read again by email, so the status comes from the stored account and not
        // from the member object.
        assertEquals("moderation", Member.get(Member.account(me.email), "photoStatus"));
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void photoStepRestoredAfterTheAppDiedDuringTheUploadShowsNoEndlessProgress() throws Exception {
        Activity wizard = capturePhoto(Member.signInApp("Anna", "F"));
        wizard.findViewById(R.id.send_button).performClick();
        // The app goes to the background and its process ends while the photo is sent; the user comes back.
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        // These are the calls the system makes before it kills a backgrounded process: pause,
        // stop, save state, destroy. The bundle filled by the save is the only state the new
        // instance gets.
        Bundle saved = new Bundle();
        phone.callActivityOnPause(wizard);
        phone.callActivityOnStop(wizard);
        phone.callActivityOnSaveInstanceState(wizard, saved);
        phone.callActivityOnDestroy(wizard);
        // A new activity is built from the same intent and the saved bundle, as when the user
        // returns to a recreated process.
        Activity back = Robolectric.buildActivity(VerificationActivity.class, wizard.getIntent()).setup(saved).visible().get();
        Screens.settle(1000);
        // The capture fragment is looked up by its TAG in the framework fragment manager of the
        // restored activity.
        View capture = back.getFragmentManager().findFragmentByTag(VerificationCapturePhotoFragment.TAG).getView();
        // isShown is false when the view or any of its ancestors is hidden, so a progress view
        // under a hidden container also passes.
        assertFalse("the restored step still shows the upload running", capture.findViewById(R.id.page_progress).isShown());
        StandIn.awaitShown(back, R.id.start_camera);
    }

    /** Opens the wizard's photo step as the member and takes the photo of the asked gesture. */
    private static Activity capturePhoto(Member me) throws Exception {
        me.uploadPhoto();
        // Camera id 0 gets an info entry, so the shadow reports one camera when the step queries
        // them.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity wizard = StandIn.openVerification(2);

        // Each await waits for the next button to appear before tapping it: start, open the
        // camera, capture.
        StandIn.awaitShown(wizard, R.id.start_button).performClick();
        StandIn.awaitShown(wizard, R.id.start_camera).performClick();
        StandIn.awaitShown(wizard, R.id.capture_camera).performClick();
        // This waits up to about 5 s for the send button to become enabled. If it never does, the
        // wizard is returned anyway and the caller's asserts fail.
        for (int i = 0; i < 50 && !wizard.findViewById(R.id.send_button).isEnabled(); i++) {
            Screens.settle(100);
        }
        return wizard;
    }

    /** The phone's camera takes a JPEG picture (Robolectric's camera takes an empty one). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera instance this shadow replaces, so the callback receives
         * the same camera the app holds.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                jpeg.onPictureTaken(Member.jpeg(), camera);
            } catch (java.io.IOException e) {
                // Member.jpeg throws a checked IOException, which this override cannot declare, so
                // the exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }
}
