/*
 * A ViewMediator for MambaActivity with empty lifecycle hooks. Its only work is calling
 * ApiErrorHandlingLocker's unlock with this mediator each time the view resumes.
 */
package ru.lorrevio.client.v2.view.legacy;

import ru.lorrevio.client.ui.activity.MambaActivity;
import ru.lorrevio.client.v2.network.api.error.ApiErrorHandlingLocker;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class DummyMediator extends ViewMediator<MambaActivity> {

    private static final String logTag = "DummyMediator";

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {

    }

    @Override
    public void onViewResumed() {
        super.onViewResumed();

        // Runs after the base resume handling; unlockAllError is public, so it can also be called
        // outside a resume.
        unlockAllError();
    }

    public void unlockAllError() {
        ApiErrorHandlingLocker.getInstance().unlock(this);
    }
}
