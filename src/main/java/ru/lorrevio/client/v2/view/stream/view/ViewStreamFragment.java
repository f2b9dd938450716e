/*
 * Runs the screen for watching one live stream: a video surface, a stub thumbnail, comments, glyph
 * animations, and panels for the streamer profile and for a finished stream. The stream id travels
 * from newInstance through the argument bundle into createMediator, which builds the mediator from
 * it. Taps on the views are forwarded to mMediator, and the mediator calls back into the public
 * and package methods here to switch which panels are visible. Every method that touches a bound
 * view requires onCreateView to have run first, because ButterKnife fills those fields there.
 */
package ru.lorrevio.client.v2.view.stream.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.Glyph;
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.model.api.IStreamViewersInfo;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.stream.AspectFrameLayout;
import ru.lorrevio.client.v2.view.stream.LiveTimeView;
import ru.lorrevio.client.v2.view.stream.VideoSize;
import ru.lorrevio.client.v2.view.stream.ViewersCountView;
import ru.lorrevio.client.v2.view.stream.comments.CommentInputView;
import ru.lorrevio.client.v2.view.stream.comments.CommentsListView;
import ru.lorrevio.client.v2.view.stream.glyph.GlyphSkyView;
import ru.lorrevio.client.v2.view.stream.profile.AuthorInfoFragment;
import ru.lorrevio.client.v2.view.stream.profile.ProfileView;
import ru.lorrevio.client.v2.view.stream.profile.ViewerInfoFragment;
import ru.lorrevio.client.v2.view.stream.viewers.ViewersFragment;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class ViewStreamFragment extends ToolbarBaseFragment<ViewStreamFragmentMediator> {
	public static final String TAG = "ViewStreamFragment";
	/**
	 * Built from TAG, which keeps the key distinct from other keys in the argument bundle.
	 */
	public static final String ARG_STREAM_ID = TAG + "_stream_id";


	@Override
	protected ViewStreamFragmentMediator createMediator() {
		// Relies on newInstance having set the arguments; Bundle.getInt returns 0 when the key is
		// absent.
		Bundle args = getArguments();
		int streamId = args.getInt(ARG_STREAM_ID);
		return new ViewStreamFragmentMediator(streamId);
	}

	public static ViewStreamFragment newInstance(int streamId) {
		ViewStreamFragment fragment = new ViewStreamFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_STREAM_ID, streamId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// The base call runs for its side effects only; its return value is ignored and this
		// fragment inflates its own layout.
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(R.layout.stream_view_fragment, container, false);
		// Binding must come before initToolbar and the listener setup below, since both read the
		// bound fields.
		ButterKnife.bind(this, root);

		initToolbar(root);

		// Both profile panels share one listener, so a tap on the viewer count or the photo does
		// the same thing on the live panel and on the finished panel.
		mStreamFinishedView.setListener(profileListener);
		mStreamProfile.setListener(profileListener);

		mStreamInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMediator.showStreamerProfile();
			}
		});

		// A tap on a list item sends the selected glyph, the same action as a tap on the clicker
		// overlay.
		mComments.setListener(new CommentsListView.Listener() {
			@Override
			public void onCommentClick(IStreamComment comment) {
				mMediator.showCommentViewerInfo(comment);
			}

			@Override
			public void onItemClick() {
				mMediator.sendSelectedGlyph();
			}
		});

		// Regular comments go straight to the mediator, while premium comments go through
		// onPremiumCommentRequested, which can lead to showPremiumCommentDialog asking for
		// confirmation.
		mCommentInputView.setListener(new CommentInputView.Listener() {
			@Override
			public void onViewersCountClick() {
				mMediator.showViewers();
			}

			@Override
			public void onSendGlyph(Glyph glyph) {
				mMediator.sendGlyph(glyph);
			}

			@Override
			public void onSendComment(String comment) {
				mMediator.sendRegularComment(comment);
			}

			@Override
			public void onSendPremiumComment(String comment) {
				mMediator.onPremiumCommentRequested(comment);
			}
		});

		mViewersCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMediator.showViewers();
			}
		});

		// The clicker view lies over the video, so a tap on the picture sends the currently
		// selected glyph.
		mClickerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMediator.sendSelectedGlyph();
			}
		});

		return root;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Guards against a configuration change that arrives while the view fields are still
		// unbound.
		if(mAspectFrameLayout != null) {
			mAspectFrameLayout.setOrientation(newConfig.orientation);
		}
	}

	@Override
	protected void initToolbar(View root) {
		super.initToolbar(root);

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMediator.onBackPressed();
			}
		});

		// On Lollipop and later, the toolbar is moved down by the status bar height and the video
		// frame's top padding grows by the same amount. For example, a 24 px status bar with 10 px
		// of existing padding gives 34 px.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusBarHeight = WindowUtility.getStatusBarHeight(getResources());
			mToolbar.setTranslationY(statusBarHeight);
			mAspectFrameLayout.setTopPadding(mAspectFrameLayout.getTopPadding() + statusBarHeight);
		}
	}

	void hideStreamInfoButton() {
		mStreamInfoButton.setVisibility(View.GONE);

	}

	void showStreamInfoButton() {
		mStreamInfoButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Load stub image to imageView
	 *
	 * @param url URL Thumbnails
	 */
	void loadStubImage(String url) {

		// The image loads at IMMEDIATE priority, and DiskCacheStrategy.SOURCE caches the original
		// downloaded data. The result goes to a SimpleTarget rather than straight into the
		// ImageView, so its intrinsic size can set the frame's aspect ratio first. For example, a
		// 640×360 thumbnail sizes the frame as 16:9.
		Glide.with(getActivity())
				.load(url)
				.priority(Priority.IMMEDIATE)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						applyDrawable(resource, glideAnimation);
					}

					// The Glide animation argument is not used, so the drawable appears at once
					// without a transition.
					public void applyDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						VideoSize size = new VideoSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
						mAspectFrameLayout.setSize(size);
						mStubImageView.setImageDrawable(resource);
					}

				});
	}

	protected void setSize(VideoSize videoSize) {
		mAspectFrameLayout.setSize(videoSize);
	}

	public SurfaceHolder getSurfaceHolder() {
		return mPlaybackView.getHolder();
	}

	/**
	 * Switches from the stub to live playback by revealing the surface container and hiding both
	 * the stub and the progress bar.
	 */
	public void showVideo() {
		mSurfaceContainer.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		mStubImageView.setVisibility(View.GONE);
		hideLoader();

	}

	public void showLoader() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	public void hideLoader() {
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * The surface container is made INVISIBLE rather than GONE, so it keeps its space in the
	 * layout while the stub shows.
	 */
	public void showStubImage() {
		mStubImageView.setVisibility(View.VISIBLE);
		mSurfaceContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * Comment mode. When isMyComment is true the input field shows and the viewer-count container
	 * hides; when it is false the reverse happens. Both profile panels are hidden in either case.
	 */
	public void showComments(boolean isMyComment) {
		mCommentInputView.setVisibility(isMyComment ? View.VISIBLE : View.GONE);
		mViewersCountContainer.setVisibility(isMyComment ? View.GONE : View.VISIBLE);
		mStreamProfile.setVisibility(View.GONE);
		mStreamFinishedView.setVisibility(View.GONE);
		mCommentsContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Info mode hides the comments and the finished panel and fills the live profile from the
	 * author. A null location gives an empty city name, and the live status is always set to true
	 * here.
	 */
	public void showStreamInfo(IStreamInfo streamInfo) {
		mCommentsContainer.setVisibility(View.GONE);
		mStreamFinishedView.setVisibility(View.GONE);

		mStreamProfile.setVisibility(View.VISIBLE);

		mStreamProfile.setPhoto(streamInfo.getAuthor().getPhoto(), streamInfo.getAuthor().getGender().isMale());
		mStreamProfile.setDescription(streamInfo.getCaption());
		mStreamProfile.setCityName(streamInfo.getAuthor().getUserLocation() == null ? "" : streamInfo.getAuthor().getUserLocation().getLocationName());
		mStreamProfile.setName(streamInfo.getAuthor().getName());
		mStreamProfile.setAge(streamInfo.getAuthor().getAge());
		mStreamProfile.setLiveStatus(true);

		updateViewersCount(streamInfo.getViewersCount());
	}

	void setProfileAnimation(Animation viewerAnimation) {
		mStreamProfile.setAnimation(viewerAnimation);
	}

	/**
	 * The same count goes to all three counters so the input bar, the profile panel and the
	 * comments overlay stay in sync.
	 */
	void updateViewersCount(int viewersCount) {
		mCommentInputView.setViewersCount(viewersCount);
		mStreamProfile.setViewersCount(viewersCount);
		mViewersCount.setCount(viewersCount);
	}

	/**
	 * The duration goes both to the profile panel and to the live-time indicator, which switches
	 * it to its online display.
	 */
	void updateStreamDuration(int duration) {
		mStreamProfile.setDuration(duration);
		mStreamLiveTime.showOnline(duration);
	}

	/**
	 * The finished panel's message is chosen by the author's gender. The stub image replaces the
	 * video, comment input is hidden, and the offline dialog opens.
	 */
	public void showOfflineStatus(IStreamInfo streamInfo) {
		mStreamFinishedView.setPhoto(streamInfo.getAuthor().getPhoto(), streamInfo.getAuthor().getGender().isMale());
		mStreamFinishedView.setName(streamInfo.getAuthor().getName());
		mStreamFinishedView.setAge(streamInfo.getAuthor().getAge());
		mStreamFinishedView.setDescription(getString(streamInfo.getAuthor().getGender().isMale() ? R.string.stream_finished_male : R.string.stream_finished_female));

		mStreamLiveTime.showOffline();
		mCommentsContainer.setVisibility(View.GONE);
		mStubImageView.setVisibility(View.VISIBLE);
		mCommentInputView.setVisibility(View.GONE);
		mStreamFinishedView.setVisibility(View.VISIBLE);
		showStreamOfflineDialog();
	}

	/**
	 * Each profile opens as a dialog fragment in the fragment manager, tagged by a class simple
	 * name.
	 */
	public void showStreamerProfile(IStreamInfo info, IStreamComplaints streamComplaints, boolean isLive, int viewersCount) {
		AuthorInfoFragment.newInstance(info, streamComplaints, isLive, viewersCount).show(getFragmentManager(), AuthorInfoFragment.class.getSimpleName());
	}

	public void showViewerInfo(IStreamComment comment, IStreamComplaints streamComplaints, long userId) {
		ViewerInfoFragment.newInstance(comment, streamComplaints, userId).show(getFragmentManager(), AuthorInfoFragment.class.getSimpleName());
	}

	/**
	 * OK sends the premium comment, and Cancel returns to the input through showCommentInput. A
	 * touch outside closes the dialog without calling either listener.
	 */
	public void showPremiumCommentDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
		builder.setTitle(R.string.stream_premium_comment_dialog_title);
		builder.setMessage(R.string.stream_premium_comment_dialog_message);
		builder.setPositiveButton(R.string.stream_premium_comment_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mMediator.sendPremiumComment();
			}
		});
		builder.setNegativeButton(R.string.stream_premium_comment_dialog_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mMediator.showCommentInput();
			}
		});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	/**
	 * A touch outside cannot close this dialog; its OK button finishes the activity through the
	 * mediator.
	 */
	public void showStreamOfflineDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
		builder.setTitle(R.string.stream_view_finished_dialog_title);
		builder.setMessage(R.string.stream_view_finished_dialog_description);
		builder.setPositiveButton(R.string.stream_view_finished_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mMediator.finishActivity();
			}
		});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	public void showYouIgnoredByThisUser() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaDialogSingleSelectStyle);
		builder.setTitle(R.string.stream_view_you_ignored_dialog_title);
		builder.setMessage(R.string.stream_view_you_ignored_dialog_description);

		builder.setPositiveButton(R.string.stream_view_you_ignored_dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mMediator.onIgnoredDialogOk();
			}
		});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		dialog.show();
	}

	public void showInputComment(String text) {
		mCommentInputView.showInputComment(text);
	}

	/**
	 * The failure is shown both in the input view's own state and as a snackbar.
	 */
	public void showCommentPostError() {
		mCommentInputView.showPostError();

		ViewUtility.showSnackbar(getActivity(), R.string.error_unknown_try_begin);
	}

	public void addGlyph(Glyph glyph) {
		mGlyphs.addGlyph(glyph);
	}

	public void addViewerInfo(IStreamViewersInfo viewersInfo) {
		mComments.addViewerInfo(viewersInfo);
	}

	public void addComment(IStreamComment comment) {
		mComments.addComment(comment);
	}

	/**
	 * Glyph visibility is controlled by turning global painting on or off in the glyph view rather
	 * than by changing the view's visibility.
	 */
	public void showGlyphs() {
		mGlyphs.setGlobalPaintEnabled(true);
	}

	public void hideGlyphs() {
		mGlyphs.setGlobalPaintEnabled(false);
	}

	public void hideCommentInput() {
		mCommentInputView.hideInputComment();
	}


	public void showCommentPost() {
		mCommentInputView.showPosting();
	}

	/**
	 * Glyph painting stops before the viewers list is added over android.R.id.content. The
	 * transaction goes on the back stack so Back removes the list, but painting comes back only
	 * when showGlyphs is called.
	 */
	public void showViewers(int streamId, String shareUrl) {
		mGlyphs.setGlobalPaintEnabled(false);
		getFragmentManager().beginTransaction().add(android.R.id.content, ViewersFragment.newInstance(streamId, shareUrl))
				.addToBackStack(ViewersFragment.class.getSimpleName())
				.commit();
	}

	public void openConnectionLostActivity() {
		MambaNavigationUtils.openNetworkConnectionLost(this, true);
	}

	/**
	 * Kept as a field so both ProfileView instances share it; mMediator is read only when a click
	 * happens, after the mediator exists.
	 */
	private final ProfileView.Listener profileListener = new ProfileView.Listener() {
		@Override
		public void onViewCountClick() {
			mMediator.showViewers();
		}

		@Override
		public void onPhotoClick() {
			mMediator.onStreamerPhotoClick();
		}
	};

	/**
	 * The fields are package-private so ButterKnife's generated binding code can assign them; they
	 * stay null until onCreateView binds them.
	 */
	@BindView(R.id.preview_afl)
	AspectFrameLayout mAspectFrameLayout;
	@BindView(R.id.surface_view)
	SurfaceView mPlaybackView;
	@BindView(R.id.surface_container)
	View mSurfaceContainer;
	@BindView(R.id.clicker_view)
	View mClickerView;
	@BindView(R.id.progress_bar)
	View mProgressBar;
	@BindView(R.id.stub_view)
	ImageView mStubImageView;
	@BindView(R.id.comments_viewers_count)
	ViewersCountView mViewersCount;
	@BindView(R.id.comments_viewers_count_container)
	View mViewersCountContainer;
	@BindView(R.id.comment_input)
	CommentInputView mCommentInputView;
	@BindView(R.id.stream_profile)
	ProfileView mStreamProfile;
	/**
	 * A second ProfileView instance serves as the finished-stream panel, filled by
	 * showOfflineStatus.
	 */
	@BindView(R.id.stream_finished)
	ProfileView mStreamFinishedView;
	@BindView(R.id.stream_live_time)
	LiveTimeView mStreamLiveTime;
	@BindView(R.id.stream_info_btn)
	View mStreamInfoButton;
	@BindView(R.id.comments_container)
	View mCommentsContainer;
	@BindView(R.id.comments_list_view)
	CommentsListView mComments;
	@BindView(R.id.glyphs)
	GlyphSkyView mGlyphs;

}
