/*
 * Restores or ends a live stream left running from an earlier session. If the stream controller
 * says the last stream can be restored, a dialog that cannot be dismissed lets the user either
 * reopen the broadcast screen or stop the stream. The command reports completion right after the
 * dialog is shown, so the chosen action runs after the initialization sequence has moved on.
 * Stopping the stream clears the session's started flag, asks the controller to stop, and unbinds
 * the stub mediator when the stop request either succeeds or fails.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.StubActivityMediator;

public class CheckNonStoppedStreamInitCommand extends ActivityInitCommand {

    @Inject
    StreamController streamController;

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    /**
     * One mediator per command instance. The same object is passed to stopStream and later to
     * unbind, so the unbind call refers to the binding that stopStream made.
     */
    private final StubActivityMediator stubActivityMediator = new StubActivityMediator();

    public CheckNonStoppedStreamInitCommand(@NonNull Activity activity) {
        super(activity);
        // Injection fills the two @Inject fields during construction, so doExecute can use them
        // without null checks.
        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {
        // When no stream can be restored, no dialog is created and the command only reports
        // completion.
        if (streamController.canRestoreLastStream()) {
            // Asks the user whether to continue or stop the stream that was not stopped
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.stream_non_stopped_dialog_title))
                    .setMessage(getActivity().getString(R.string.stream_non_stopped_dialog_description))
                    .setPositiveButton(getActivity().getString(R.string.stream_non_stopped_dialog_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openStreamBroadcastActivity(getActivity());
                        }
                    })
                    .setNegativeButton(R.string.stream_stop_dialog_finish, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stopStream();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
        // AlertDialog.show() returns without waiting for a button press, so completion is reported
        // before the user chooses to continue or stop.
        notifyOnFinish();
    }

    private void openStreamBroadcastActivity(Activity activity) {
        // The broadcast screen is opened with an empty string as its second argument.
        MambaNavigationUtils.openStreamBroadcastActivity(activity, "");
    }

    private void stopStream() {
        // The started flag is cleared before the stop request is sent, so it stays false even if
        // the request later fails.
        sessionSettingsGateway.setStreamStarted(false);
        streamController.stopStream(stubActivityMediator, new Callbacks.ApiSuccessCallback() {
            @Override
            public void onSuccess() {
                writeLog("Current stream was stopped");
                // Unbinding happens on success and again in onError, so the mediator is released
                // whatever the outcome of the stop request.
                streamController.unbind(stubActivityMediator);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
                writeError("Current stream stopping error");
                streamController.unbind(stubActivityMediator);
            }
        });
    }
}
