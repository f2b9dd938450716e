/*
 * Holds the logic behind the viewer info dialog: it keeps the comment, complaints, stream id and
 * by-streamer flag from the fragment and turns button presses into controller requests or
 * navigation. Controllers are injected in onMediatorCreate and unbound and cleared in
 * onMediatorDestroy, so every call that uses them must fall between the two. The profile is bound
 * as soon as the mediator starts, while the city is fetched asynchronously. initData requests the
 * city, the callback stores it and reports completion to the DataPresentAdapter, and
 * representInitData then pushes it to the view.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.IStreamComment;
import ru.lorrevio.client.model.api.IStreamUserProfileFull;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.stream.broadcast.StreamBroadcastUtils;

public class ViewerInfoFragmentMediator extends FragmentMediator<ViewerInfoFragment> implements ViewMediator.Representer {

    private static final String TAG = "ViewerInfoFragmentMediator";

    /**
     * Package-private so the members injector in this package can assign it directly.
     */
    @Inject
    ProfileController profileController;

    @Inject
    StreamComplaintController complaintController;

    /**
     * Read from the comment once in the constructor; a null comment fails there.
     */
    private final IStreamUserProfileFull author;
    private final boolean premium;
    private final boolean byStreamer;
    private IStreamComment comment;
    private IStreamComplaints complaints;
    private long streamId;

    private ViewMediator.DataPresentAdapter dataPresentAdapter;

    /**
     * Starts empty and is replaced only when the location request succeeds.
     */
    @NonNull
    private String locationString = "";

    public ViewerInfoFragmentMediator(IStreamComment comment, IStreamComplaints complaints, long streamId, boolean byStreamer) {
        this.comment = comment;
        this.author = comment.getAuthor();
        this.premium = comment.isPremium();
        this.byStreamer = byStreamer;
        this.complaints = complaints;
        this.streamId = streamId;
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        mView.bindProfile(author, premium);
    }

    @Override
    protected void onMediatorDestroy() {
        // The null checks make a repeated destroy harmless; each controller is unbound from this
        // mediator before the field is dropped.
        if (profileController != null) {
            profileController.unbind(this);
            profileController = null;
        }

        if (complaintController != null) {
            complaintController.unbind(this);
            complaintController = null;
        }
    }

    @Override
    protected void onMediatorStop() {}

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataPresentAdapter) {
        // The adapter is kept because the location callback reports back through it; the lookup
        // uses the author's user id.
        this.dataPresentAdapter = dataPresentAdapter;
        profileController.getLocationStringByProfile(this, author.getProfile().getUserId(), locationCallback);
    }

    private final Callbacks.ObjectCallback<String> locationCallback = new Callbacks.ObjectCallback<String>() {
        @Override
        public void onObjectReceived(@NonNull String result) {
            locationString = result;
            dataPresentAdapter.onDataInitComplete();
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo error) {
            // Every failure is reported as code 0; representInitError does nothing with it, so the
            // city simply stays unset.
            dataPresentAdapter.onDataInitError(0);
        }
    };


    @Override
    public void representInitData() {

        mView.showCityName(locationString);
    }

    @Override
    public void representInitError(int errorCode) {
    }

    void onViewProfileClicked() {
        // A streamer leaving for the profile must first confirm stopping the broadcast; on yes the
        // broadcast close event is sent before navigating, and on no nothing happens. Viewers go
        // straight to the profile.
        if (this.byStreamer) {
            StreamBroadcastUtils.showStopStreamDialog(mView.getActivity(), new StreamBroadcastUtils.AlertDialogListener() {
                @Override
                public void onPositiveReply() {
                    notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.CLOSE);
                    openProfile();
                }

                @Override
                public void onNegativeReply() {

                }
            });
        } else {
            openProfile();
        }
    }

    void onComplaintClicked() {
        // Without a complaints list there is nothing to choose from, so the press is ignored.
        if (complaints == null) {
            return;
        }
        StreamBroadcastUtils.showStreamComplainDialog(mView.getActivity(), complaints, new StreamBroadcastUtils.OnComplaintListener() {
            @Override
            public void onComplaint(String text) {
                sendComplaint(text);
            }
        });
    }

    void sendComplaint(String text) {
        // The complaint targets this comment within streamId; on success a snackbar confirms it,
        // while a failure is only logged and the dialog stays open.
        complaintController.complaintToStreamComment(this, streamId, comment.getId(), text, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String message) {
                LogHelper.i(TAG, "Complaint sent!");
                mView.showSendComplaintMessage();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.e(TAG, "Error posting complaint");
            }
        });
    }

    void addToIgnore() {
        // The ignore request is keyed by the profile's getId(), whereas location, profile and chat
        // use getUserId(). On success the dialog closes and shows the returned message; a failure
        // is only logged.
        profileController.addToIgnored(this, author.getProfile().getId(), new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String message) {
                onIgnoreSuccess(message);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.e(TAG, "Error posting request");
            }
        });
    }

    private void onIgnoreSuccess(String message) {
        mView.showSuccessMessage(message);
    }

    void onChatClicked() {
        // Same confirmation flow as onViewProfileClicked, ending in the chat instead of the
        // profile.
        if (this.byStreamer) {
            StreamBroadcastUtils.showStopStreamDialog(mView.getActivity(), new StreamBroadcastUtils.AlertDialogListener() {
                @Override
                public void onPositiveReply() {
                    notifyNavigation(EventConfig.STREAM_BROADCAST, EventConfig.CLOSE);
                    openChat();
                }

                @Override
                public void onNegativeReply() {

                }
            });
        } else {
            openChat();
        }
    }

    void openProfile() {
        MambaNavigationUtils.openProfile(mView, author.getProfile().getUserId(), 42);
    }

    void openChat() {
        MambaNavigationUtils.openChat(mView, author.getProfile().getUserId(), 4);
    }

    void closeFragment() {
        mView.dismiss();
    }
}
