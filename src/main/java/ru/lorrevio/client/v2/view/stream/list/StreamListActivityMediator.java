/*
 * Drives the stream list activity. After injection it restores the selected page from saved state,
 * then picks the tabbed or tab-less layout depending on whether TV streams are available. It
 * routes clicks on settings and start-stream to navigation. The page index lives in a small
 * Memento: onSaveViewState writes it into the bundle and onMediatorCreate reads it back, so
 * setCurrentPage must update the memento for the index to survive recreation.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class StreamListActivityMediator extends ActivityMediator<StreamListActivity> {

    @Inject
    ISessionSettingsGateway sessionSettingsGateway;

    @Inject
    IAccountGateway accountGateway;

    private Memento memento = new Memento();

    public StreamListActivityMediator() {
    }

    @Override
    protected void onMediatorCreate() {
        // Injection runs first, so both gateways are set before any later callback uses them.
        Injector.getAppComponent().inject(this);
        // On a first launch there is no saved bundle, and the memento keeps its default page 0.
        if (mSavedInstanceState != null) {
            memento = Memento.restore(mSavedInstanceState);
        }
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
    public void onSaveViewState(Bundle baseBundle) {
        // The memento writes its page into the bundle before the base class saves its own state
        // into the same bundle.
        memento.saveState(baseBundle);
        super.onSaveViewState(baseBundle);
    }

    @LayoutRes
    int getLayoutRes() {
        // For example, when TV streams are available the tabbed layout is used; otherwise the
        // single-list layout is used.
        return shouldShowTabs() ? R.layout.activity_v2_streams_list_tabs :
                R.layout.activity_v2_streams_list_no_tabs;
    }

    /**
     * Checks whether tabs with live and TV streams must be shown.
     *
     * @return true, if tabs must be shown, and false otherwise.
     */
    boolean shouldShowTabs() {
        return sessionSettingsGateway.isStreamsTvAvailable();
    }

    void onSettingsClick() {
        MambaNavigationUtils.openStreamListSettings(mView);
    }

    void onStartStreamClick() {
        // Without an authorized profile the user is sent to login instead of stream creation; the
        // fragment mediator makes the same choice.
        if (accountGateway.hasAuthorizedProfile()) {
            MambaNavigationUtils.openCreateStream(mView);
        } else {
            MambaNavigationUtils.openCredentialLoginActivity(
                    mView, null);
        }
    }

    void onPageSelected(int page) {
        setCurrentPage(page);
    }

    private void setCurrentPage(int index) {
        // The index is stored before the view switches page, so a save that follows keeps the new
        // page.
        memento.page = index;
        mView.selectPage(index);
    }

    static class Memento {

        private static final String KEY_PAGE = "bundle_key_page";

        private int page = 0;

        private Memento() {
        }

        void saveState(@NonNull Bundle bundle) {
            bundle.putInt(KEY_PAGE, this.page);
        }

         /**
          * A missing key yields page 0, which matches the default of a new Memento.
          */
         static Memento restore(@NonNull Bundle bundle) {
            Memento memento = new Memento();
            memento.page = bundle.getInt(KEY_PAGE, 0);
            return memento;
        }
    }
}
