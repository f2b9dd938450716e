/*
 * Runs the invitation-coin check against the host activity. It reports completion as soon as that
 * call returns and does not wait on any dialog the call may show.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;

import ru.lorrevio.client.v2.utils.InvitationUtils;

public class CheckInvitationCoinsInitCommand extends ActivityInitCommand {

    public CheckInvitationCoinsInitCommand(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void doExecute() {
        InvitationUtils.checkInvitationCoinsAndShowDialog(getActivity());
        notifyOnFinish();
    }
}
