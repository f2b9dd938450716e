package ru.lorrevio.client.v2.view.search.settings;

import android.support.annotation.Nullable;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.search.settings.SearchSettingsController;
import ru.lorrevio.client.v2.event.AppEventBus;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.search.SearchFormOptionsResponse;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Loads the search form with the saved options into the fragment and saves the edited form when
 * the activity's save item is pressed. After a save the search is told that its source changed and
 * the settings close.
 */
public class SearchSettingsFragmentMediator extends FragmentMediator<SearchSettingsFragment>
        implements SearchSettingsActivity.SaveSettingsListener {

    private static final String TAG = "SearchSettingsFragmentMediator";

    @Inject
    SearchSettingsController mController;

    @Nullable
    private SearchFormOptionsResponse mForm;

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // The form is loaded once; later starts keep what is on screen.
        if (mForm == null) {
            loadForm();
        }
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    protected void onMediatorDestroy() {
        mController.unbind(this);
    }

    protected void onRetryRequest() {
        loadForm();
    }

    private void loadForm() {
        mView.setState(SearchSettingsFragment.STATE_LOADING);
        mController.getFormSettings(this, new Callbacks.ObjectCallback<SearchFormOptionsResponse>() {
            @Override
            public void onObjectReceived(SearchFormOptionsResponse form) {
                mForm = form;
                mView.showForm(form);
                mView.setState(SearchSettingsFragment.STATE_IDLE);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.e(TAG, "Search form is not loaded: " + errorInfo);
                mView.setState(SearchSettingsFragment.STATE_ERROR);
            }
        });
    }

    @Override
    public void onSave() {
        // Nothing is shown yet, so there is nothing to save.
        if (mForm == null) {
            return;
        }
        mView.setState(SearchSettingsFragment.STATE_LOADING);
        mController.saveFormSettings(this, mForm, new Callbacks.ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                mView.closeView();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                LogHelper.e(TAG, "Search settings are not saved: " + errorInfo);
                // The edited form stays on screen, so the save can be tried again.
                mView.setState(SearchSettingsFragment.STATE_IDLE);
            }
        });
    }

    /**
     * Tells the search that its settings changed, so it starts over with them.
     */
    protected void notifySettingsClose() {
        AppEventBus.getInstance().notifyDataUpdate(EventConfig.SEARCH, EventConfig.SOURCE_CHANGE, null);
    }
}
