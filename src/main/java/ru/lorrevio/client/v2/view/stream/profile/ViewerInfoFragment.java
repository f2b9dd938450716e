/*
 * Shows a cancelable dialog about the author of a stream comment, with buttons to view the
 * profile, complain, ignore, chat or close. newInstance packs the comment, complaints, stream id
 * and by-streamer flag into the argument bundle, and createMediator reads them back into a
 * ViewerInfoFragmentMediator that does the actual work. onCreateView binds the views and routes
 * every button through one shared listener to the mediator. The mediator then calls back into
 * bindProfile, showCityName and the two snackbar methods to update the screen.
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
import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class ViewerInfoFragment extends BaseFragment<ViewerInfoFragmentMediator> {


    public static final String TAG = "ViewerInfoFragment";

    /**
     * Keys are prefixed with TAG, so ARG_COMMENT is "ViewerInfoFragment_arg_comment"; the same
     * constants write the bundle in newInstance and read it in createMediator and onCreateView.
     */
    public static final String ARG_COMMENT = TAG + "_arg_comment";
    public static final String ARG_BY_STREAMER = TAG + "_streamer";
    public static final String ARG_COMPLAINTS = TAG + "_arg_complaints";
    public static final String ARG_STREAM_ID = TAG + "_stream_id";

    /**
     * These fields are filled from the inflated layout by ButterKnife.bind in onCreateView and are
     * null before that.
     */
    @BindView(R.id.action_view_profile)
    View mButtonViewProfile;
    @BindView(R.id.action_complaint)
    View mButtonComplaint;
    @BindView(R.id.action_add_to_ignore)
    View mButtonIgnore;
    @BindView(R.id.action_chat)
    View mButtonChat;
    @BindView(R.id.close_button)
    View mButtonClose;

    @BindView(R.id.stream_profile)
    ProfileView mProfileView;

    @Override
    protected ViewerInfoFragmentMediator createMediator() {

        // The comment must be present, since the mediator constructor calls its getAuthor() and
        // isPremium(); complaints may be null, which turns the complaint button into a no-op. A
        // missing stream id reads as 0 and a missing flag as false.
        IStreamComment comment = (IStreamComment) getArguments().getSerializable(ARG_COMMENT);
        IStreamComplaints complaints = getArguments().getParcelable(ARG_COMPLAINTS);
        long streamId = getArguments().getLong(ARG_STREAM_ID);
        boolean byStreamer = getArguments().getBoolean(ARG_BY_STREAMER, false);

        return new ViewerInfoFragmentMediator(comment, complaints, streamId, byStreamer);
    }

    /**
     * Viewer variant: byStreamer is false, so the ignore button is hidden and profile and chat
     * open without confirmation.
     */
    public static ViewerInfoFragment newInstance(IStreamComment comment, IStreamComplaints complaints, long streamId) {
        return newInstance(comment, complaints, streamId, false);
    }

    public static ViewerInfoFragment newInstance(IStreamComment comment, IStreamComplaints complaints, long streamId, boolean byStreamer) {
        ViewerInfoFragment fragment = new ViewerInfoFragment();

        fragment.setCancelable(true);

        Bundle args = new Bundle();
        args.putSerializable(ARG_COMMENT, comment);
        args.putParcelable(ARG_COMPLAINTS, complaints);
        args.putBoolean(ARG_BY_STREAMER, byStreamer);
        args.putLong(ARG_STREAM_ID, streamId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called by the mediator on start with the comment's author and premium flag; the city is not
     * set here but arrives later through showCityName.
     */
    void bindProfile(IStreamUserProfileFull profileFull, boolean isPremium) {
        mProfileView.setPhoto(profileFull.getProfile().getPhoto(), profileFull.getProfile().getGender().isMale());
        mProfileView.setName(profileFull.getProfile().getName());
        mProfileView.setAge(profileFull.getProfile().getAge());
        mProfileView.setVipStatus(isPremium);
    }

    void showCityName(String city) {
        mProfileView.setCityName(city);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stream_viewer_fragment, container, false);

        // The no-title feature must be requested before the dialog's content is installed, so it
        // is done while the view is only inflated; this relies on getDialog() returning the dialog
        // the fragment is shown in.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.bind(this, view);

        mButtonViewProfile.setOnClickListener(clickListener);
        mButtonComplaint.setOnClickListener(clickListener);
        mButtonIgnore.setOnClickListener(clickListener);
        mButtonChat.setOnClickListener(clickListener);
        mButtonClose.setOnClickListener(clickListener);

        // Ignoring a viewer is offered only when the dialog was opened by the streamer.
        if (!getArguments().getBoolean(ARG_BY_STREAMER, false)) {
            mButtonIgnore.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Dismisses first, then shows the snackbar on the hosting activity rather than on this dialog;
     * used after a successful ignore.
     */
    public void showSuccessMessage(String message) {
        dismiss();
        ViewUtility.showSnackbar(getActivity(), message);
    }

    /**
     * One listener serves all five buttons and picks the action by comparing the clicked view with
     * the bound fields; a view matching none does nothing. It is created with the fragment, so it
     * exists before onCreateView attaches it.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(view.equals(mButtonViewProfile)) {
                mMediator.onViewProfileClicked();
            } else if(view.equals(mButtonComplaint)) {
                mMediator.onComplaintClicked();
            } else if(view.equals(mButtonIgnore)) {
                mMediator.addToIgnore();
            } else if(view.equals(mButtonChat)) {
                mMediator.onChatClicked();
            } else if(view.equals(mButtonClose)) {
                mMediator.closeFragment();
            }

        }
    };

    /**
     * Unlike showSuccessMessage, this leaves the dialog open after a complaint is sent.
     */
    public void showSendComplaintMessage() {
        ViewUtility.showSnackbar(getActivity(), R.string.stream_complaint_send_success);
    }
}
