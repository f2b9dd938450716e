/*
 * Runs a camera screen where the user photographs a requested hand gesture and sends the photo,
 * keeping the views in one of four states. Button clicks and taken pictures go to the mediator,
 * and the public show methods move the screen between states through changeState. changeState
 * updates the views at once and records a pending state. Capturing and preview only become current
 * when the camera reports opened or closed, where applyState finishes them. Pause and resume stop
 * and restart the camera only while capturing is current.
 */
package ru.lorrevio.client.v2.view.verification;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.constraint.Group;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Screen for creating photo evidence.
 */

public class VerificationCapturePhotoFragment extends BaseFragment<VerificationCapturePhotoFragmentMediator> {
    public final static String TAG = "VerificationCapturePhotoFragment";

    public static final String ARG_GESTURE = "photo_gesture";

    @BindView(R.id.capture_group)
    Group mCaptureGroup;

    @BindView(R.id.capture_camera)
    TextView mCaptureButton;

    @BindView(R.id.recapture_camera)
    TextView mRecaptureButton;

    @BindView(R.id.start_camera)
    TextView mStartButton;

    @BindView(R.id.stub_group)
    Group mStubGroup;

    @BindView(R.id.photo_booth)
    PhotoBooth mPhotoBooth;

    @BindView(R.id.photobooth_background)
    View mPhotoBoothBack;

    @BindView(R.id.send_button)
    Button mSendButton;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @IntDef({
            State.OFF,
            State.CAPTURING,
            State.PREVIEW,
            State.UPLOAD
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

        // photoBooth is not shown
        int OFF = 1;

        // photoBooth is shown, video frames grabbing, waiting for gesture
        int CAPTURING = 2;

        // photoBooth is shown, frozen, photo is ready, waiting for upload
        int PREVIEW = 3;

        // photoBooth is shown, waiting for upload
        int UPLOAD = 4;
    }

    /**
     * State the views fully reflect. It equals pendingState whenever no camera callback is
     * awaited.
     */
    @State
    private int currentState = State.OFF;

    /**
     * Requested state, ahead of currentState while a CAPTURING or PREVIEW transition waits for the
     * camera to open or close.
     */
    @State
    private int pendingState = State.OFF;

    /**
     * Arguments are stored with setArguments, so they survive the framework re-creating the
     * fragment.
     */
    public static VerificationCapturePhotoFragment newInstance(final Bundle args) {
        VerificationCapturePhotoFragment fragment = new VerificationCapturePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected VerificationCapturePhotoFragmentMediator createMediator() {
        return new VerificationCapturePhotoFragmentMediator();
    }

    /**
     * Camera events complete the transitions that changeState starts, by comparing pendingState
     * with currentState.
     */
    private CameraView.Callback cameraCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened. Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));
            // This also runs when currentState is already CAPTURING, such as after onResume
            // restarts the camera, so the controls and aspect ratio are set again.
            if (pendingState == State.CAPTURING) {
                applyState(State.CAPTURING);
            }
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed. Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));
            // Capture controls are hidden on every close, including a stop from onPause.
            mCaptureGroup.setVisibility(View.GONE);

            // A close finishes only a pending preview. A close while pending is CAPTURING or OFF
            // changes nothing else.
            if (!(pendingState == currentState) && pendingState == State.PREVIEW) {
                applyState(State.PREVIEW);
            }
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length + ". Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));
            // The bytes go to the mediator. This callback never changes the state itself.
            mMediator.onNewPicture(data);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.verification_capture_photo_fragment, container, false);

        // Binding must come before any use of the bound view fields below.
        ButterKnife.bind(this, content);

        // Registered before any start call, so the first opened event is not missed.
        mPhotoBooth.addCallback(cameraCallback);

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onTurnOnRequest();
            }
        });

        mCaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capturePhoto();
            }
        });

        mRecaptureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onRecaptureRequest();
            }
        });

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.onUploadRequest();
            }
        });

        return content;
    }

    private void capturePhoto() {
        // The capture controls stay hidden until a state is applied again, so a second capture
        // cannot be tapped while the first is being taken.
        mCaptureGroup.setVisibility(View.GONE);
        mPhotoBooth.capture();
    }

    @Override
    public void onPause() {
        // The camera is stopped only when capturing is current. A camera still opening, with only
        // pendingState at CAPTURING, is not stopped here.
        if (currentState == State.CAPTURING) {
            mPhotoBooth.stop();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentState == State.CAPTURING) {
            // pendingState is still CAPTURING, so onCameraOpened reapplies it after the restart.
            mPhotoBooth.start();
        }
    }

    /**
     * Show uploading UI
     */
    public void showUpload() {
        LogHelper.i(TAG, "Show upload process...");
        changeState(State.UPLOAD);
    }

    /**
     * Try to change UI state to desired
     * @param requestedState desired UI state
     */
    private void changeState(@State int requestedState) {
        LogHelper.i(TAG, "Change state to " + stateName(requestedState)
                + "; Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));

        switch (requestedState) {
            case State.OFF:
                // Setting pending as well cancels any awaited transition, so a later open or close
                // callback does nothing.
                pendingState = currentState = State.OFF;
                mRecaptureButton.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
                mSendButton.setEnabled(false);
                mPhotoBoothBack.setVisibility(View.VISIBLE);
                mStubGroup.setVisibility(View.VISIBLE);
                mCaptureGroup.setVisibility(View.GONE);
                break;
            case State.CAPTURING:
                pendingState = State.CAPTURING;
                // it would be CAPTURING state after onCameraOpened()
                mRecaptureButton.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
                mSendButton.setEnabled(false);
                mPhotoBoothBack.setVisibility(View.INVISIBLE);
                mStubGroup.setVisibility(View.GONE);
                // Camera turnOn is asynchronous. We should wait until onCameraOpened()
                mPhotoBooth.start();
                break;
            case State.PREVIEW:
                pendingState = State.PREVIEW;
                // it would be PREVIEW state after onCameraClosed()
                mProgressView.setVisibility(View.VISIBLE);
                mStubGroup.setVisibility(View.GONE);
                mPhotoBooth.stop(true);
                break;
            case State.UPLOAD:
                // The photo booth is left as it is, and only the send and recapture controls and
                // the progress view change.
                pendingState = currentState = State.UPLOAD;
                // simply change UI
                mSendButton.setEnabled(false);
                mRecaptureButton.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
                break;
        }

        LogHelper.i(TAG, "After change. Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));
    }

    /**
     * Only CAPTURING and PREVIEW are handled. Any other value just logs and leaves both states
     * unchanged.
     */
    private void applyState(@State int ackState) {
        LogHelper.i(TAG, "Apply state " + stateName(ackState)
                + "; Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));

        switch (ackState) {
            case State.CAPTURING:
                mProgressView.setVisibility(View.GONE);
                mPhotoBooth.setVisibility(View.VISIBLE);
                mCaptureGroup.setVisibility(View.VISIBLE);
                // The background view's measured size is the target shape, so this relies on
                // layout having measured it.
                mPhotoBooth.setAspectRatio(chooseAspectRatio(mPhotoBoothBack.getMeasuredWidth(), mPhotoBoothBack.getMeasuredHeight()));
                pendingState = currentState = State.CAPTURING;
                break;
            case State.PREVIEW:
                mProgressView.setVisibility(View.GONE);
                mSendButton.setEnabled(true);
                mRecaptureButton.setVisibility(View.VISIBLE);
                pendingState = currentState = State.PREVIEW;
                break;
        }

        LogHelper.i(TAG, "After apply. Current, pending=" + stateName(currentState) + ", " + stateName(pendingState));
    }

    /**
     * Walks the supported ratios in the set's iteration order and keeps the latest one seen. It
     * stops at the first ratio that compares less than the requested one. Example: if A then B are
     * yielded and only B is less than requested, B is returned. If none is less, the last ratio
     * yielded is returned.
     */
    private AspectRatio chooseAspectRatio(int width, int height) {

        AspectRatio requested = AspectRatio.of(width, height);
        // Stays null, and is returned as null, when no ratios are supported.
        AspectRatio best = null;
        for (AspectRatio ratio : mPhotoBooth.getSupportedAspectRatios()) {
            best = ratio;
            if (ratio.compareTo(requested) < 0) {
                break;
            }
        }
        Log.d(TAG, "Best ratio is " + best);
        return best;
    }

    public void showPhotoBooth(boolean started) {
        LogHelper.i(TAG, "Show photoBooth. Started:  " + started);

        // These resets matter mostly for OFF. The CAPTURING branch of changeState shows the
        // progress view again.
        mRecaptureButton.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mSendButton.setEnabled(false);

        if (started) {
            changeState(State.CAPTURING);
        } else {
            changeState(State.OFF);
        }
    }

    public void showPhoto(Uri photo) {
        LogHelper.i(TAG, "Show photoResult: " + photo);
        changeState(State.PREVIEW);
    }

    /**
     * The state is not changed, so a pending transition still completes if its camera callback
     * arrives.
     */
    public void showError(String error) {
        LogHelper.i(TAG, "Show error: " + error);
        mProgressView.setVisibility(View.GONE);

        // The toast is built with getActivity(), so this needs the fragment to be attached.
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    public void showGesture(final PhotoGesture photoGesture) {
        LogHelper.i(TAG, "Show gesture: " + photoGesture);
        int resId = getGestureResId(photoGesture);

        mPhotoBooth.setGestureDrawable(getResources().getDrawable(resId));
    }

    /**
     * Maps each gesture to its thumbnail drawable and returns -1 for any other value. It is
     * protected, so a subclass can override the mapping.
     */
    protected int getGestureResId(final PhotoGesture photoGesture) {
        switch (photoGesture) {
            case THUMPS_UP:
                return R.drawable.gesture_thumbnail_1;
            case INDEX_FINGER:
                return R.drawable.gesture_thumbnail_2;
            case VICTORY:
                return R.drawable.gesture_thumbnail_3;
            case FUCK:
                return R.drawable.gesture_thumbnail_4;
            case FIST:
                return R.drawable.gesture_thumbnail_5;
            case HORNS:
                return R.drawable.gesture_thumbnail_6;
            case FIVE_FINGERS:
                return R.drawable.gesture_thumbnail_7;
            case LITTLE_FINGER:
                return R.drawable.gesture_thumbnail_8;
            case EAR:
                return R.drawable.gesture_thumbnail_9;
            case OK:
                return R.drawable.gesture_thumbnail_10;
            default:
                return -1;
        }
    }

    /**
     * Only shows a toast. The state and views are not changed.
     */
    public void showModerationStart() {
        Toast.makeText(getActivity(), getResources().getText(R.string.photo_upload_succeed), Toast.LENGTH_LONG).show();
    }

    /**
     * Used only in log messages, and gives "Unknown" for values outside the four states.
     */
    private String stateName(int state) {
        switch (state) {
            case State.OFF:
                return "Off";

            case State.CAPTURING:
                return "Capturing";

            case State.PREVIEW:
                return "Preview";

            case State.UPLOAD:
                return "Upload";
        }
        return "Unknown";
    }
}
