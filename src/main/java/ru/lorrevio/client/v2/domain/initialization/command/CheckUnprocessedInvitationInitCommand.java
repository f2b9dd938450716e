/*
 * Calls InvitationUtils.sendInvitationId and reports completion as soon as that call returns.
 */
package ru.lorrevio.client.v2.domain.initialization.command;

import ru.lorrevio.client.v2.utils.InvitationUtils;

public class CheckUnprocessedInvitationInitCommand extends BaseInitializationCommand {

    @Override
    protected void doExecute() {
        InvitationUtils.sendInvitationId();
        notifyOnFinish();
    }
}
