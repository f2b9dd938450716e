/*
 * Shows a stream author's profile as a cancelable dialog and passes each button press to its
 * mediator. newInstance packs the stream info, complaint options, live flag, viewer count and a
 * streamer flag into the arguments. createMediator reads all of these back except the streamer
 * flag, which onCreateView uses to choose between two button sets. The mediator drives the display
 * through bindStreamInfo, showViewersCount, showLiveTime and hideLiveStatus, which write into the
 * embedded ProfileView. The shared clickListener turns taps back into mediator calls.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.stream.viewers.ViewersFragment;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class AuthorInfoFragment extends BaseFragment<AuthorInfoFragmentMediator> {
    public static final String TAG = AuthorInfoFragment.class.getSimpleName();
    /**
     * Keys are prefixed with the simple class name, so ARG_IS_LIVE is
     * "AuthorInfoFragment_is_live". Writers and readers use the same constants, so the keys always
     * match.
     */
    public static final String ARG_STREAM_INFO = TAG + "_stream_info";
    public static final String ARG_IS_LIVE = TAG + "_is_live";
    public static final String ARG_VIEWERS_COUNT = TAG + "_viewers_count";
    public static final String ARG_FOR_STREAMER = TAG + "_for_streamer";
    public static final String ARG_COMPLAINTS = TAG + "_arg_complaints";

    /**
     * These fields are null until ButterKnife.bind runs in onCreateView. Each id must exist in
     * stream_profile_fragment, because every lookup is required and a missing one fails the bind.
     */
    @BindView(R.id.action_view_profile)
    View mButtonViewProfile;

    @BindView(R.id.action_complaint)
    View mButtonComplaint;

    @BindView(R.id.action_favorite)
    View mButtonFavorite;

    @BindView(R.id.action_chat)
    View mButtonChat;

    @BindView(R.id.close_button)
    View mButtonClose;

    /**
     * All author data goes into this view. The other bound views are only given click listeners or
     * hidden.
     */
    @BindView(R.id.stream_profile)
    ProfileView mProfileView;

    /**
     * Here this view is only a click target; the number itself is drawn through mProfileView.
     */
    @BindView(R.id.stream_viewers_count)
    View mViewersCount;

    @BindView(R.id.action_share)
    View mButtonShare;
    @BindView(R.id.action_send_link)
    View mButtonSendLink;

    /**
     * Needs the arguments set by newInstance: with none, getArguments() returns null and this
     * throws. The viewer count falls back to 0 when absent. The streamer flag is not passed on.
     */
    @Override
    protected AuthorInfoFragmentMediator createMediator() {
        IStreamInfo streamInfo = getArguments().getParcelable(ARG_STREAM_INFO);
        boolean isLive = getArguments().getBoolean(ARG_IS_LIVE);
        int viewersCount = getArguments().getInt(ARG_VIEWERS_COUNT, 0);
        IStreamComplaints streamComplaints = getArguments().getParcelable(ARG_COMPLAINTS);

        return new AuthorInfoFragmentMediator(streamInfo, streamComplaints, isLive, viewersCount);
    }

    /**
     * Viewer-side variant: passes false for isMyStream, so the profile, complaint, chat and
     * favorite buttons stay visible.
     */
    public static AuthorInfoFragment newInstance(IStreamInfo streamInfo, IStreamComplaints streamComplaints, boolean isLive, int viewersCount) {
        return newInstance(streamInfo, streamComplaints, isLive, viewersCount, false);
    }

    /**
     * setCancelable(true) lets a back press dismiss the dialog. streamComplaints may be null; the
     * mediator then ignores the complaint button.
     */
    public static AuthorInfoFragment newInstance(IStreamInfo streamInfo, IStreamComplaints streamComplaints, boolean isLive, int viewersCount, boolean isMyStream) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_STREAM_INFO, streamInfo);
        args.putBoolean(ARG_IS_LIVE, isLive);
        args.putInt(ARG_VIEWERS_COUNT, viewersCount);
        args.putBoolean(ARG_FOR_STREAMER, isMyStream);
        args.putParcelable(ARG_COMPLAINTS, streamComplaints);

        AuthorInfoFragment fragment = new AuthorInfoFragment();
        fragment.setCancelable(true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null user location becomes an empty city name, which ProfileView hides. The author and its
     * gender are read without null checks. The count set here comes from streamInfo, but the
     * mediator calls showViewersCount right after this. For example, 120 in the stream and 135 in
     * the arguments ends up showing 135.
     */
    void bindStreamInfo(IStreamInfo streamInfo) {
        mProfileView.setPhoto(streamInfo.getAuthor().getPhoto(), streamInfo.getAuthor().getGender().isMale());
        mProfileView.setDescription(streamInfo.getCaption());
        mProfileView.setCityName(streamInfo.getAuthor().getUserLocation() == null ? "" : streamInfo.getAuthor().getUserLocation().getLocationName());
        mProfileView.setName(streamInfo.getAuthor().getName());
        mProfileView.setAge(streamInfo.getAuthor().getAge());
        showViewersCount(streamInfo.getViewersCount());
    }

    /**
     * Hides only the live marker and leaves the duration text as it was.
     */
    void hideLiveStatus() {
        mProfileView.setLiveStatus(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.stream_profile_fragment, container, false);

        // The no-title feature has to be requested before the dialog's content is set, so it runs
        // here before the view is returned. getDialog() is non-null only when the fragment is
        // shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ButterKnife.bind(this, rootView);

        // Defaults to false, so a fragment built with the four-argument newInstance gets the
        // viewer buttons.
        boolean isMyStream = getArguments().getBoolean(ARG_FOR_STREAMER, false);

        mViewersCount.setOnClickListener(clickListener);
        mButtonClose.setOnClickListener(clickListener);

        // Each mode registers the listener only on the buttons it keeps and sets the rest to GONE,
        // so hidden buttons never reach clickListener.
        if (isMyStream) {
            mButtonShare.setOnClickListener(clickListener);
            mButtonSendLink.setOnClickListener(clickListener);
            mButtonViewProfile.setVisibility(View.GONE);
            mButtonComplaint.setVisibility(View.GONE);
            mButtonChat.setVisibility(View.GONE);
            mButtonFavorite.setVisibility(View.GONE);
            mButtonViewProfile.setVisibility(View.GONE);
        } else {
            mButtonViewProfile.setOnClickListener(clickListener);
            mButtonComplaint.setOnClickListener(clickListener);
            mButtonChat.setOnClickListener(clickListener);
            mButtonFavorite.setOnClickListener(clickListener);
            mButtonShare.setVisibility(View.GONE);
            mButtonSendLink.setVisibility(View.GONE);
        }

        return rootView;
    }

    public void showViewersCount(int viewersCount) {
        mProfileView.setViewersCount(viewersCount);
    }

    /**
     * Showing the live marker also hides the VIP marker inside ProfileView. A liveTime of 0 hides
     * the duration text.
     */
    public void showLiveTime(int liveTime) {
        mProfileView.setLiveStatus(true);
        mProfileView.setDuration(liveTime);
    }

    /**
     * Dismisses the dialog first, then shows the snackbar on the hosting activity.
     */
    public void showSuccessMessage(String message) {
        dismiss();
        ViewUtility.showSnackbar(getActivity(), message);
    }

    /**
     * Adds the viewers list over the activity's content view, not inside this dialog. It goes on
     * the back stack under ViewersFragment's simple name, so back removes it.
     */
    public void showViewers(int streamId, String shareUrl) {
        getFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, ViewersFragment.newInstance(streamId, shareUrl))
                .addToBackStack(ViewersFragment.class.getSimpleName())
                .commit();
    }

    public void showSendComplaintMessage() {
        ViewUtility.showSnackbar(getActivity(), R.string.stream_complaint_send_success);
    }

    /**
     * A single listener serves every button and dispatches by view identity, since View does not
     * override equals. A view not matched below is ignored.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mButtonViewProfile)) {
                mMediator.openAuthorProfile();
            } else if (v.equals(mButtonComplaint)) {
                mMediator.showComplaintDialog();
            } else if (v.equals(mButtonFavorite)) {
                mMediator.addToFavorites();
            } else if (v.equals(mButtonChat)) {
                mMediator.openChat();
            } else if (v.equals(mButtonClose)) {
                mMediator.close();
            } else if (v.equals(mViewersCount)) {
                mMediator.showViewers();
            } else if (v.equals(mButtonShare)) {
                mMediator.logShareClick();
            } else if (v.equals(mButtonSendLink)) {
                mMediator.shareStreamLink();
            }
        }
    };

}
