/*
 * Holds the stream data behind the author dialog and turns the fragment's button taps into
 * navigation, network calls and sharing. The injected ProfileController and
 * StreamComplaintController handle favorites and complaints; both are unbound and dropped on
 * destroy. A Timer built in the constructor refreshes the live duration while the mediator is
 * started. For a stream that is not live, its first tick hides the live marker and stops the
 * timer. representInitData pushes the stream info and viewer count to the fragment and starts the
 * timer.
 */
package ru.lorrevio.client.v2.view.stream.profile;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IStreamInfo;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IStreamComplaints;
import ru.lorrevio.client.v2.utils.Timer;
import ru.lorrevio.client.v2.utils.clock.IClock;
import ru.lorrevio.client.v2.utils.clock.RealtimeClock;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.stream.broadcast.StreamBroadcastUtils;

public class AuthorInfoFragmentMediator extends FragmentMediator<AuthorInfoFragment> implements ViewMediator.Representer {
    private static final String TAG = AuthorInfoFragmentMediator.class.getSimpleName();

    /**
     * Both controllers are set by the injection in onMediatorCreate and nulled in
     * onMediatorDestroy, so addToFavorites and sendComplaint must run between the two. The fields
     * are package-private so the members injector can write them.
     */
    @Inject
    ProfileController profileController;
    @Inject
    StreamComplaintController complaintController;

    /**
     * May be null; showComplaintDialog then does nothing.
     */
    private IStreamComplaints complaints;
    private final IStreamInfo streamInfo;
    private final int viewersCount;
    private final boolean isLive;
    /**
     * Supplies the current time in seconds that updateStreamTime passes to the stream info.
     */
    private IClock clock = RealtimeClock.getInstance();
    private final Timer timer;

    AuthorInfoFragmentMediator(final IStreamInfo streamInfo, final IStreamComplaints streamComplaints,
                               final boolean isLive, final int viewersCount) {
        this.isLive = isLive;
        this.streamInfo = streamInfo;
        this.viewersCount = viewersCount;
        this.complaints = streamComplaints;

        // new Handler() binds the ticks to the Looper of the thread that builds the mediator, so
        // updateStreamTime touches views on that thread. Each tick refreshes first. For a stream
        // that is not live, the timer then stops after that single refresh.
        timer = new Timer(new Handler(), 1000, new Timer.OnTimerTick() {
            @Override
            public void onTimerTick() {
                updateStreamTime();

                if (!isLive) {
                    timer.stop();
                }
            }
        });
    }

    @Override
    protected void onMediatorCreate() {
        // Controllers arrive here, not in the constructor, so they are null until the mediator is
        // created.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        timer.start();
    }

    @Override
    protected void onMediatorStop() {
        timer.stop();
    }

    @Override
    protected void onMediatorDestroy() {
        // Each controller is unbound from this mediator and its field nulled. The null checks let
        // this run even when injection never happened or destroy repeats.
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
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        // Nothing is fetched; the adapter is told at once that init is complete.
        adapter.onDataInitComplete();
    }

    @Override
    public void representInitData() {
        // The argument viewer count is applied after bindStreamInfo, so it replaces the count
        // carried in streamInfo.
        mView.bindStreamInfo(streamInfo);
        mView.showViewersCount(viewersCount);
        timer.start();
    }

    @Override
    public void representInitError(int viewErrorCode) {

    }

    void showViewers() {
        mView.showViewers(streamInfo.getId(), streamInfo.getShareUrl());
    }

    void openAuthorProfile() {
        MambaNavigationUtils.openProfile(mView, streamInfo.getAuthor().getId(), 42);
    }

    void showComplaintDialog() {

        // With no complaint options there is no dialog. Otherwise the message chosen in the dialog
        // goes to sendComplaint.
        if (complaints == null) {
            return;
        }

        StreamBroadcastUtils.showStreamComplainDialog(mView.getActivity(), complaints, new StreamBroadcastUtils.OnComplaintListener() {
            @Override
            public void onComplaint(String message) {
                sendComplaint(message);
            }
        });
    }


    private void updateStreamTime() {
        // For a live stream, the duration comes from the stream info and the clock's current
        // seconds. That value goes to ProfileView, which hides the time text on 0. Otherwise only
        // the live marker is hidden.
        if (isLive) {
            int liveTime = streamInfo.getStreamDuration(clock.nowInSeconds());
            mView.showLiveTime(liveTime);
        } else {
            mView.hideLiveStatus();
        }
    }

    void sendComplaint(String message) {
        // On success a confirmation snackbar appears; on error only a log line is written.
        complaintController.complainToStream(this, streamInfo.getId(), message, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                LogHelper.i(TAG, "Complaint sent!");
                mView.showSendComplaintMessage();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.e(TAG, "Error posting complaint");
            }
        });
    }

    void addToFavorites() {
        // The result string from the controller becomes the success message, and showing it
        // dismisses the dialog. Errors are only logged.
        profileController.addToFavorites(this, streamInfo.getAuthor().getId(), new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                showFavoriteSuccess(result);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.e(TAG, "Error posting request");
            }
        });
    }

    private void showFavoriteSuccess(String message) {
        mView.showSuccessMessage(message);
    }

    void openChat() {
        MambaNavigationUtils.openChat(mView, streamInfo.getAuthor().getId(), 4);
    }

    void close() {
        mView.dismiss();
    }

    void logShareClick() {
        // Writes a log entry named onShareClick and does nothing else.
        writeLog("onShareClick");
    }

    void shareStreamLink() {
        if (mView != null) {
            // String.format inserts the share URL where the localized template has its
            // placeholder. The text is then sent as a plain-text ACTION_SEND intent wrapped in a
            // chooser with the localized title. The mView check skips all of this when no view is
            // attached.
            String sharingUrl = String.format(mView.getString(R.string.stream_share_link), streamInfo.getShareUrl());
            String chooserTitle = mView.getString(R.string.stream_profile_action_send_link);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, sharingUrl);
            intent.setType("text/plain");
            mView.startActivity(Intent.createChooser(intent, chooserTitle));
        }
    }
}
