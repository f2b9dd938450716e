package ru.lorrevio.client.v2.view.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.verificatoin.PhotoGesture;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * First step of the photo verification: shows the gesture the server picked and starts the capture
 * of a photo with it.
 */
public class VerificationPhotoFragment extends BaseFragment<VerificationPhotoFragmentMediator> {

    public static final String TAG = VerificationPhotoFragment.class.getSimpleName();

    @BindView(R.id.stub_image)
    ImageView mGestureView;

    @BindView(R.id.start_button)
    Button mStartButton;

    @BindView(com.yonja.love.R.id.page_progress)
    View mProgressView;

    @BindView(R.id.stub_group)
    Group mContentGroup;

    @Override
    protected VerificationPhotoFragmentMediator createMediator() {
        return new VerificationPhotoFragmentMediator();
    }

    public static VerificationPhotoFragment newInstance() {
        return new VerificationPhotoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.verification_photo_fragment, container, false);

        // Must run before the listener is set, since the bound fields are null until then.
        ButterKnife.bind(this, view);

        mStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onCaptureRequest();
            }
        });

        return view;
    }

    public void showLoading() {
        LogHelper.v(TAG, "Show loading");
        mProgressView.setVisibility(View.VISIBLE);
        mContentGroup.setVisibility(View.GONE);
    }

    /**
     * Shows the picked gesture and enables the capture. A gesture without its own thumbnail leaves
     * the layout's picture.
     */
    public void showGesture(PhotoGesture gesture) {
        LogHelper.v(TAG, "Show gesture: " + gesture);
        mProgressView.setVisibility(View.GONE);
        mContentGroup.setVisibility(View.VISIBLE);
        int resId = gesture != null ? getGestureResId(gesture) : -1;
        if (resId != -1) {
            mGestureView.setImageResource(resId);
        }
        mStartButton.setEnabled(gesture != null);
    }

    /**
     * The same thumbnails as the capture step shows: its lookup serves here too.
     */
    private int getGestureResId(PhotoGesture gesture) {
        return new VerificationCapturePhotoFragment().getGestureResId(gesture);
    }
}
