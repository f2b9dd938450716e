/*
 * Activity-bound command that opens a Branch session with the activity's intent data. When Branch
 * replies without an error, it saves the link id to session settings and the inviter id through
 * InvitationUtils. Completion is reported only from the Branch callback: success after the
 * parameters are processed, failure with the Branch error message.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import android.app.Activity;
import android.support.annotation.NonNull;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.utils.InvitationUtils;

public class BranchIoInitCommand extends ActivityInitCommand {
    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    public BranchIoInitCommand(@NonNull Activity activity) {
        super(activity);
        Injector.getInitializationComponent(activity).inject(this);
    }

    @Override
    protected void doExecute() {
        Branch branch = Branch.getInstance();
        writeLog("BranchIO create instance");
        // getData returns null when the launching intent carries no data URI; the value is passed
        // to Branch as is.
        branch.initSession(new Branch.BranchReferralInitListener(){
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    writeLog("jsonParams=" + referringParams);
                    processInitParams(referringParams);
                } else {
                    notifyOnError(error.getMessage());
                }
            }
        }, getActivity().getIntent().getData(), getActivity());
    }

    private void processInitParams(JSONObject data) {
        LogHelper.d(InvitationUtils.TAG, "BranchIoInitCommand. ");
        // Each key is read only when present, so a missing key leaves the stored value untouched.
        if (data.has("linkId")) {
            final String linkId = data.optString("linkId");
            sessionSettingsGateway.setInstallLinkId(linkId);
            writeLog("Has link=" + linkId);
        }
        LogHelper.d(InvitationUtils.TAG, "BranchIoInitCommand. Has inviter id: " + data.has("inviterId"));
        if (data.has("inviterId")) {
            final String inviterId = data.optString("inviterId");
            LogHelper.d(InvitationUtils.TAG, "BranchIoInitCommand. Save id=" + inviterId);
            InvitationUtils.saveInviterId(inviterId);
            writeLog("Has inviterId=" + inviterId);
        }
        // Reached on every successful response, with or without either key.
        notifyOnFinish();
    }
}
