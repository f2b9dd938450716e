/*
 * Loads the user's encounter preferences through the injected controller, pushes them into the
 * settings fragment and saves them back when a CANCEL navigation update arrives. A small state
 * machine (-1 error, 0 loading, 1 idle) decides what the view shows; while the view is stopped the
 * state is only recorded and is rendered again on start. Loading reports success or failure to the
 * data adapter, whose representInitData or representInitError moves the state to idle or error.
 * Saving runs only from idle, compares the form with the loaded snapshot and either calls the API
 * or closes the view. A successful save broadcasts the new values and then closes the view.
 */
package ru.lorrevio.client.v2.view.encounters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IEncountersPrefs;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class EncountersSettingsFragmentMediator extends FragmentMediator<EncountersSettingsFragment>
        implements EventListener, ViewMediator.Representer {

    private static final String logTag = "EncountersSettingsFragmentMediator";
    /**
     * Snapshot of the last loaded preferences, set only by the load callback; isFormChanged uses
     * it as the baseline, so it must be set before any save attempt.
     */
    private IEncountersPrefs prefs;

    @Inject
    EncountersController controller;
    private ViewMediator.DataPresentAdapter dataAdapter;
    // -1: error, 0: loading, 1: idle
    protected int mCurrentState;

    /**
     * These five fields hold the form values read at save time; saveForm sends them and
     * notifyFormSaved broadcasts them, so both read the same snapshot.
     */
    private String location;
    private int ageFrom;
    private int ageTo;
    private String gender;
    private boolean nearMe;

    @Override
    public void onMediatorCreate() {
        // Injection has to run here, before initData, because requestSettingsForm calls the
        // controller.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        renderState();
    }

    @Override
    protected void onMediatorStop() {
    }

    @Override
    public void onMediatorDestroy() {
        if (controller != null) {
            // Unbinding and nulling the controller ties its lifetime to the mediator; the null
            // check keeps a second destroy from failing.
            controller.unbind(this);
            controller = null;
        }
    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle data) {

    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
        // Storing the adapter comes first because both load callbacks report through it.
        this.requestSettingsForm();
    }

    @Override
    public void representInitData() {
        setState(1);
    }

    @Override
    public void representInitError(int errorCode) {
        setState(-1);
    }

    @Override
    public List<Integer> defineSourceCategories() {
        return Arrays.asList(EventConfig.ENCOUNTERS_SETTINGS);
    }

    @Override
    public void onNavigationUpdate(int category, int action) {
        switch (action) {
            // A CANCEL navigation update starts the save attempt.
            case EventConfig.CANCEL:
                onSaveRequest();
                break;
        }
    }

    /**
     * Retry does not reload directly: it invalidates the adapter's init data and leaves the reload
     * to the adapter.
     */
    protected void onRetryRequest() {
        this.dataAdapter.invalidateInitData();
    }

    private void renderState() {
        // States outside -1, 0 and 1 render nothing.
        switch (mCurrentState) {
            case 0:
                mView.onLoading();
                break;
            case -1:
                mView.onError();
                break;
            case 1:
                mView.onIdle();
        }
    }

    private void setState(int state) {
        LogHelper.v(logTag, "Change state to=" + state);
        mCurrentState = state;

        // The state is still stored while stopped, so onMediatorStart can render the latest value
        // once the view is visible.
        if (mViewStopped) {
            return;
        }

        renderState();
    }

    private void requestSettingsForm() {
        LogHelper.d(logTag, "Request settings form...");
        // Loading is shown before the request starts, so a callback that arrives quickly still
        // moves on from state 0.
        setState(0);
        this.controller.getEncountersPrefs(this, createLoadCallback());
    }

    private void onSaveRequest() {
        // Outside idle (loading, error, or before the first load) there may be no prefs snapshot
        // and the widgets may be empty, so the request is dropped.
        if (mCurrentState != 1) {
            LogHelper.w(logTag, "View requested save action before idle. Abort");
            return;
        }
        location = this.mView.getLocationFieldValue();
        ageFrom = this.mView.getAgeFromFieldValue();
        ageTo = this.mView.getAgeToFieldValue();
        gender = this.mView.getGenderFieldValue();
        nearMe = mView.isNearMe();

        // An unchanged form closes the screen with no network call.
        if (isFormChanged()) {
            saveForm();
        } else {
            closeViewIfActive();
        }
    }

    private void saveForm() {
        LogHelper.d(logTag, "Save form on API...");
        // A save failure moves the state to -1, which shows the error page; its retry then reloads
        // the form through the data adapter.
        setState(0);
        this.controller.saveEncountersPrefs(this, location, ageFrom, ageTo, gender, nearMe, createSaveCallback());
    }

    private void closeViewIfActive() {
        if (!mViewDestroyed) {
            mView.closeView();
        }
    }

    private boolean isFormChanged() {
        // Any single difference counts as a change. For example, loaded ages 18–30 with the user
        // picking 18–35 differs on getTo, so the form is saved even if everything else matches.
        return !this.prefs.getLocation().getLocation().equals(location)
                || this.prefs.getAgeRange().getFrom() != ageFrom
                || this.prefs.getAgeRange().getTo() != ageTo
                || !this.prefs.getGender().equals(gender)
                || prefs.isNearMe() != nearMe;
    }

    private Callbacks.EncountersPrefsLoadCallback createLoadCallback() {
        return new Callbacks.EncountersPrefsLoadCallback() {
            @Override
            public void onEncountersPrefsLoaded(IEncountersPrefs prefs) {
                LogHelper.d(logTag, "On encounters form loaded");
                // The snapshot is stored before showForm, which reads every value from it.
                EncountersSettingsFragmentMediator.this.prefs = prefs;
                showForm();
                // Completion is reported only after the widgets are filled, so the idle state is
                // never shown over an empty form.
                dataAdapter.onDataInitComplete();
            }

            @Override
            public void onEncountersPrefsError() {
                LogHelper.writeFailedToLoadError(logTag, "Form");
                // Every load failure is reported with the same error code, 1.
                dataAdapter.onDataInitError(1);
            }
        };
    }

    private Callbacks.EncountersPrefsSaveCallback createSaveCallback() {
        return new Callbacks.EncountersPrefsSaveCallback() {
            @Override
            public void onEncountersPrefsSaved() {
                LogHelper.i(logTag, "Form saved");
                notifyFormSaved();
            }

            @Override
            public void onEncountersPrefSaveFailed() {
                LogHelper.e(logTag, "Failed to save settings");
                setState(-1);
            }
        };
    }

    /**
     * The display name joins the country with each non-empty part after ", ". For example, country
     * "X", an empty region, city "Y" and an empty metro give "X, Y".
     */
    private void showForm() {
        LogHelper.d(logTag, "Show form");

        boolean isNearMeFlug = prefs.isNearMe();
        mView.fillGender(prefs.getGender());
        mView.fillAge(prefs.getAgeRange().getFrom(), prefs.getAgeRange().getTo());
        mView.fillLocation(
                prefs.getLocation().getLocation(),
                prefs.getLocationName().getCountryName()
                        + (TextUtils.isEmpty(prefs.getLocationName().getRegionName()) ? "" : ", " + prefs.getLocationName().getRegionName())
                        + (TextUtils.isEmpty(prefs.getLocationName().getCityName()) ? "" : ", " + prefs.getLocationName().getCityName())
                        + (TextUtils.isEmpty(prefs.getLocationName().getMetroName()) ? "" : ", " + prefs.getLocationName().getMetroName()),
                isNearMeFlug
        );
    }

    private void notifyFormSaved() {
        // The bundle carries the values that were saved, not the loaded ones, so listeners of
        // ENCOUNTERS receive the new filter.
        Bundle data = new Bundle();
        data.putString("encounters.location.value", location);
        data.putInt("encounters.agefrom.value", ageFrom);
        data.putInt("encounters.ageto.value", ageTo);
        data.putString("encounters.gender.value", gender);
        data.putBoolean("encounters.nearme.value", nearMe);
        notifyDataUpdate(EventConfig.ENCOUNTERS, EventConfig.SOURCE_CHANGE, data);
        closeViewIfActive();
    }
}
