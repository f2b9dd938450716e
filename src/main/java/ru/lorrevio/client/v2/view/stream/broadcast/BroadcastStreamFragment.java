/*
 * Shows the broadcaster's side of a live stream and wires it to BroadcastStreamFragmentMediator,
 * which is built from the caption argument. onCreateView inflates the layout and onViewCreated
 * binds the views. It then routes taps, the toolbar's navigation button and the SurfaceView
 * lifecycle callbacks to the mediator. The mediator drives the screen back through the setter and
 * show/hide methods below. These switch between video and stub, and between the profile card and
 * comments. They also update counters and the duration, and fade a landscape placeholder. Viewer
 * lists and premium comments are added as extra fragments over the activity content and put on the
 * back stack, so Back removes them.
 */
package ru.lorrevio.client.v2.view.stream.broadcast;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.stream.AspectFrameLayout;
import ru.lorrevio.client.v2.view.stream.LiveTimeView;
import ru.lorrevio.client.v2.view.stream.VideoSize;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;
import ru.lorrevio.client.v2.view.stream.comments.CommentsListView;
import ru.lorrevio.client.v2.view.stream.glyph.GlyphSkyView;
import ru.lorrevio.client.v2.view.stream.profile.ProfileView;
import ru.lorrevio.client.v2.view.stream.profile.ViewerInfoFragment;
import ru.lorrevio.client.v2.view.stream.viewers.ViewersFragment;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class BroadcastStreamFragment extends ToolbarBaseFragment<BroadcastStreamFragmentMediator> {

    public static final String TAG = "BroadcastStreamFragment";

    /**
     * The argument key that newInstance writes and createMediator reads; its value is the stream
     * caption string.
     */
    public static final String ARG_STREAM_CAPTION = TAG + "_stream_id";

    @BindView(R.id.preview_afl)
    AspectFrameLayout mAspectFrameLayout;
    @BindView(R.id.surface_view)
    SurfaceView mPlaybackView;
    @BindView(R.id.stream_share_btn)
    View mStreamShareButton;
    @BindView(R.id.glyphs)
    GlyphSkyView mGlyphs;
    @BindView(R.id.progress_bar)
    View mProgressBar;
    @BindView(R.id.stream_profile)
    ProfileView mStreamProfile;
    @BindView(R.id.stream_live_time)
    LiveTimeView mStreamLiveTime;
    @BindView(R.id.comments_viewers_count)
    ViewersCountView mViewersCount;
    @BindView(R.id.comments_container)
    View mCommentsContainer;
    @BindView(R.id.comments_list_view)
    CommentsListView mComments;
    @BindView(R.id.rotate_camera_button)
    ImageButton mFlipCameraButton;
    @BindView(R.id.coins_count)
    ViewersCountView mBalanceView;
    @BindView(R.id.stub_view)
    View mStubView;
    @BindView(R.id.landscape_placeholder_rotate_layout)
    LinearLayout mLandscapePlaceholderRotateLayout;
    @BindView(R.id.landscape_placeholder)
    LinearLayout mLandscapePlaceholder;
    @BindView(R.id.root_layout)
    FrameLayout mRootLayout;

    /**
     * Слушатель действий пользователя на карточке стрима (аватар, число зрителей)
     */
    private final ProfileView.Listener profileListener = new ProfileView.Listener() {



        @Override
        public void onViewCountClick() {
            mMediator.showViewers();
        }

        // Avatar taps are accepted but do nothing.
        @Override
        public void onPhotoClick() {
            //when user tap avatar
        }
    };

    @Override
    protected BroadcastStreamFragmentMediator createMediator() {

        // Arguments exist only when the fragment was built through newInstance; without them
        // getArguments returns null, so the fragment must be created with that factory.
        final String stringExtra = getArguments().getString(ARG_STREAM_CAPTION);
        return new BroadcastStreamFragmentMediator(stringExtra);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The flag goes on the host activity's window, so it applies to the whole activity, not
        // only to this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.stream_broadcast_fragment, container, false);
    }

    public static BroadcastStreamFragment newInstance(String caption) {

        BroadcastStreamFragment streamFragment = new BroadcastStreamFragment();
        Bundle extras = new Bundle();
        extras.putString(ARG_STREAM_CAPTION, caption);
        streamFragment.setArguments(extras);
        return streamFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: initToolbar and every listener below use the bound fields,
        // which are null until this call.
        ButterKnife.bind(this, view);
        initToolbar(view);
        mStreamProfile.setListener(profileListener);

        mStreamShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.shareStream();
            }
        });

        mComments.setListener(new CommentsListView.Listener() {
            @Override
            public void onItemClick() {
            }

            @Override
            public void onCommentClick(IStreamComment comment) {
                mMediator.showViewerInfo(comment);
            }
        });

        mViewersCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.showViewers();
            }
        });

        // The mediator cannot use the SurfaceView directly. It learns through these callbacks when
        // the drawing surface is created, when it changes format or size, and when it is
        // destroyed.
        mPlaybackView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mMediator.onSurfaceCreated(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mMediator.onSurfaceChanged(holder, format, width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mMediator.onSurfaceDestroyed(holder);
            }
        });


        mFlipCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.flipCamera();
            }
        });

        mBalanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediator.showPremiumComments();
            }
        });

        // The toolbar's navigation button does not leave the screen. It asks for confirmation, and
        // only a positive answer stops the stream.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStopStreamDialog();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mMediator.onConfigurationChanged(newConfig);

        // Bound views are null before onViewCreated, and a configuration change may arrive
        // earlier, so the layout is guarded. The mediator is informed either way.
        if (mAspectFrameLayout != null) {
            mAspectFrameLayout.setOrientation(newConfig.orientation);
        }
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        // From Lollipop on, the toolbar is shifted down and the preview's top padding is increased
        // by the status bar height. For example, a 24 px status bar and 10 px of existing padding
        // move the toolbar 24 px and set the padding to 34 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = WindowUtility.getStatusBarHeight(getResources());
            mToolbar.setTranslationY(statusBarHeight);
            mAspectFrameLayout.setTopPadding(mAspectFrameLayout.getTopPadding() + statusBarHeight);
        }
    }

    protected void openStopStreamDialog() {

        StreamBroadcastUtils.showStopStreamDialog(getActivity(),
                new StreamBroadcastUtils.AlertDialogListener() {
                    @Override
                    public void onPositiveReply() {
                        // Only the positive reply acts; a negative reply leaves the stream
                        // running.
                        mMediator.stopStream();
                    }

                    @Override
                    public void onNegativeReply() {}
                });
    }

    void setVideoSize(VideoSize videoSize) {
        //TODO учитывать ориентацию
        mAspectFrameLayout.setSize(videoSize);
    }

    /**
     * Both sizes read 0 until the SurfaceView has been laid out.
     */
    int getPlaybackWidth() {
        return mPlaybackView.getWidth();
    }

    int getPlaybackHeight() {
        return mPlaybackView.getHeight();
    }

    SurfaceHolder getPlaybackHolder() {
        return mPlaybackView.getHolder();
    }

    public void showVideo() {
        mAspectFrameLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mStubView.setVisibility(View.GONE);
    }

    /**
     * The preview becomes INVISIBLE rather than GONE, so it keeps its place in the layout while
     * the stub covers it. The progress bar is shown only when needProgress is true.
     */
    public void showStubImage(boolean needProgress) {
        mStubView.setVisibility(View.VISIBLE);
        mAspectFrameLayout.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(needProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * The comments container and the profile card are mutually exclusive; showStreamInfo reverses
     * this switch.
     */
    public void showComments() {
        mStreamProfile.setVisibility(View.GONE);
        mCommentsContainer.setVisibility(View.VISIBLE);
    }

    public void hideFlipCameraButton() {
        mFlipCameraButton.setVisibility(View.INVISIBLE);
    }

    public void showStreamInfo(IStreamInfo streamInfo) {
        mCommentsContainer.setVisibility(View.GONE);
        mStreamProfile.setVisibility(View.VISIBLE);

        mStreamProfile.setPhoto(streamInfo.getAuthor().getPhoto(),
                streamInfo.getAuthor().getGender().isMale());

        mStreamProfile.setDescription(streamInfo.getCaption());
        // Authors without a location get an empty city name instead of a null dereference.
        mStreamProfile.setCityName(streamInfo.getAuthor().getUserLocation() == null
                ? ""
                : streamInfo.getAuthor().getUserLocation().getLocationName());
        mStreamProfile.setName(streamInfo.getAuthor().getName());
        mStreamProfile.setAge(streamInfo.getAuthor().getAge());
        mStreamProfile.setLiveStatus(true);
        updateViewersCount(streamInfo.getViewersCount());
    }

    void setProfileAnimation(Animation animation) {
        mStreamProfile.setAnimation(animation);
    }

    /**
     * The same count goes to both the profile card and the comments header counter, so they stay
     * in step.
     */
    void updateViewersCount(int viewersCount) {
        mStreamProfile.setViewersCount(viewersCount);
        mViewersCount.setCount(viewersCount);
    }

    void showStreamDuration(int duration) {
        mStreamProfile.setDuration(duration);
        mStreamLiveTime.showOnline(duration);
    }

    void updateBalance(float balance) {
        mBalanceView.setCount(balance);
    }

    /**
     * animate() changes alpha only on later frames, so getAlpha here still returns the value from
     * before the fade-in. If the placeholder was fully hidden (alpha 0), the rotation is set at
     * once, so it never visibly spins while fading in. If it is already showing, for example at 90
     * and now asked for 270, the rotation animates over the same 500 ms.
     */
    void showLandscapePlaceholder(int rotation) {
        mLandscapePlaceholder.animate().alpha(1).setDuration(500).start();
        if (mLandscapePlaceholder.getAlpha() == 0) {
            mLandscapePlaceholderRotateLayout.setRotation(rotation);
        } else {
            mLandscapePlaceholderRotateLayout.animate().rotation(rotation).setDuration(500).start();
        }
        MambaUiUtils.setViewClickable(true, mRootLayout);
    }

    void hideLandscapePlaceholder() {
        // Only alpha is animated, so the rotation is kept. The next showLandscapePlaceholder call
        // then sees alpha 0 and sets the new rotation directly.
        mLandscapePlaceholder.animate().alpha(0).setDuration(500).start();
        MambaUiUtils.setViewClickable(false, mRootLayout);
    }

    public void showViewerInfo(IStreamComment streamComment, IStreamComplaints streamComplaints, long streamID) {
        ViewerInfoFragment.newInstance(streamComment,
                streamComplaints,
                streamID, true).show(getFragmentManager(), ViewerInfoFragment.class.getSimpleName());
    }

    public void addGlyph(Glyph glyph) {
        mGlyphs.addGlyph(glyph);
    }

    public void addViewerInfo(IStreamViewersInfo joinLeaveEvent) {
        mComments.addViewerInfo(joinLeaveEvent);
    }

    public void addComment(IStreamComment comment) {
        mComments.addComment(comment);
    }

    public void showGlyphs() {
        mGlyphs.setGlobalPaintEnabled(true);
    }

    public void hideGlyphs() {
        mGlyphs.setGlobalPaintEnabled(false);
    }

    /**
     * Glyph painting is turned off before the viewers list is added on top; nothing here turns it
     * back on, so that is left to showGlyphs. The list is added rather than replaced, so the
     * stream fragment stays underneath, and the back-stack entry lets Back remove it.
     */
    public void showViewers(int streamId, String shareUrl) {
        mGlyphs.setGlobalPaintEnabled(false);
        getFragmentManager().beginTransaction()
                .add(android.R.id.content, ViewersFragment.newInstance(streamId, shareUrl, true))
                .addToBackStack(ViewersFragment.TAG).commit();
    }

    public void showPremiumComments(final int streamId) {
        // Same pattern as showViewers: glyph painting stops, and the premium comments fragment is
        // stacked over the content with a back-stack entry.
        mGlyphs.setGlobalPaintEnabled(false);
        getFragmentManager().beginTransaction()
        .add(android.R.id.content, PremiumCommentsFragment.newInstance(streamId))
        .addToBackStack(ViewersFragment.TAG).commit();
    }
}
