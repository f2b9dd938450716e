/*
 * Runs the stream-list settings screen. It loads the settings and their fields through
 * StreamController and keeps them, together with the current screen state, in a Memento that is
 * written to the saved bundle and restored when the screen is recreated. When the settings are
 * loaded, the settings callback fills the memento and reports to the data adapter.
 * representInitData then redraws the stored state, and representInitError switches to the error
 * state. A field pick arrives as a navigation event and opens the variants state. A variant
 * arrives as a data update; it is written into the settings, and the settings are saved. A
 * successful save broadcasts SOURCE_CHANGE and closes the screen with a back press, which waits
 * until the view is resumed. changeState always records the new state but draws it only while the
 * view is not stopped, so onMediatorStart redraws it later.
 */
package ru.lorrevio.client.v2.view.stream.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.ISettingsField;
import ru.lorrevio.client.model.api.ISettingsVariant;
import ru.lorrevio.client.model.api.IStreamListSettings;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListenerEx;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

@SuppressWarnings("unused")
public class StreamListSettingsActivityMediator extends ActivityMediator<StreamListSettingsActivity> implements
        EventListenerEx, ViewMediator.Representer {

    private static final String TAG = "StreamListSettingsActivityMediator";

    /**
     * These are the allowed values for changeState's parameter. Because retention is SOURCE, the
     * check happens at compile time and the annotation is gone at run time.
     */
    @IntDef({STATE_LOADING, STATE_SETTINGS, STATE_SETTINGS_VARIANTS, STATE_SAVING,  STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
    /** Loading settings */
    public static final int STATE_LOADING      = 0;
    /** Settings state */
    public static final int STATE_SETTINGS     = 1;
    /** Showing variants of the selected field */
    public static final int STATE_SETTINGS_VARIANTS    = 2;
    /** Saving settings */
    public static final int STATE_SAVING       = 3;
    /** Error occurred */
    public static final int STATE_ERROR      = -1;

    /**
     * Filled by Injector in onMediatorCreate. onMediatorDestroy unsubscribes it and sets it to
     * null.
     */
    @Inject
    StreamController streamController;

    /**
     * Set in initData. settingsCallback and onRetryRequest report through it, so initData has to
     * run before a load completes or a retry is requested.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;

    /**
     * Set when a save finishes while the view is not resumed. onMediatorResume consumes it and
     * clears it.
     */
    private boolean pendingClose;

    /**
     * A fresh instance starts in STATE_LOADING with no data. onMediatorCreate replaces it when a
     * saved bundle exists.
     */
    private Memento memento = new Memento();

    /**
     * Screen state that can be saved and restored
     * Memento pattern
     */
    static class Memento {
        private int state = STATE_LOADING;
        /**
         * Name of the field whose variants are shown. showResult looks it up again in fields, so
         * only the string has to survive recreation.
         */
        private String fieldName;
        private IStreamListSettings settings;
        private List<ISettingsField> fields;

        private Memento() {
        }

        /**
         * Writes the four values under fixed keys that restore reads back. fields is copied into
         * an ArrayList because the bundle needs that type, and a null list stays null.
         */
        private void saveState(@NonNull final Bundle bundle) {
            bundle.putInt("bundle_current_state", state);
            bundle.putString("bundle_current_field_name", fieldName);
            bundle.putParcelable("bundle_settings", settings);
            bundle.putParcelableArrayList("bundle_field", fields != null ? new ArrayList<ISettingsField>(fields) : null);
        }

        /**
         * A fresh load is needed unless both the settings and the fields are held. initData uses
         * this to decide whether to reload, and onRetryRequest uses it to choose between re-saving
         * and reloading.
         */
        private boolean hasData() {
            return settings != null && fields != null;
        }

        /**
         * A missing state key falls back to STATE_LOADING. Missing objects come back as null,
         * which makes hasData false, so initData loads them again.
         */
        private static Memento restore(@NonNull final Bundle bundle) {
            Memento memento = new Memento();
            memento.state = bundle.getInt("bundle_current_state", STATE_LOADING);
            memento.fieldName = bundle.getString("bundle_current_field_name");
            memento.settings = bundle.getParcelable("bundle_settings");
            memento.fields = bundle.getParcelableArrayList("bundle_field");
            return memento;
        }
    }

    @Override
    protected void onMediatorCreate() {
        // Injection must happen first, because requestSettings and saveSettings call
        // streamController.
        Injector.getAppComponent().inject(this);
        if (this.mSavedInstanceState != null) {
            // A recreated screen resumes its last state, including the chosen field name.
            memento = Memento.restore(this.mSavedInstanceState);
        }
    }

    @Override
    protected void onMediatorResume() {
        super.onMediatorResume();

        // The back press deferred by closeWhenResumed runs here, once the view is resumed again.
        if (pendingClose) {
            mView.onBackPressed();
            pendingClose = false;
        }
    }

    @Override
    protected void onMediatorStart() {
        // Draws the stored state on every start. This covers any change that changeState recorded
        // while the view was stopped.
        showResult();
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // The null check makes a second destroy a no-op instead of an NPE.
        if (streamController != null) {
            streamController.unsubscribe(this);
            streamController = null;
        }

    }

    @Override
    public void onSaveViewState(Bundle outState) {
        // The memento is written to outState before the base class saves its own state.
        memento.saveState(outState);
        super.onSaveViewState(outState);
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        // The adapter is stored first because both branches below report through it.
        this.dataAdapter = adapter;

        // Restored data is reported as complete with no request. For example, after a rotation in
        // STATE_SETTINGS_VARIANTS with fieldName "gender", representInitData draws the variants
        // list again.
        if (memento.hasData()) {
            dataAdapter.onDataInitComplete();
        } else {
            requestSettings();
        }
    }

    /**
     * From the variants or saving state, back returns to the settings list, for example from state
     * 2 to state 1. From the loading, settings or error state, the screen finishes without setting
     * a result.
     */
    protected void onNavigationBack() {
        LogHelper.i(TAG, "Back navigation to previous screen");
        if (memento.state == STATE_SAVING || memento.state == STATE_SETTINGS_VARIANTS) {
            memento.state = STATE_SETTINGS;
            changeState(memento.state);
        } else {
            closeScreen(false);
        }
    }

    /**
     * RESULT_OK is set only when result is true. The only caller here passes false.
     */
    private void closeScreen(boolean result) {
        LogHelper.i(TAG, "Closing settings screen...");
        if (result) {
            mView.setResult(Activity.RESULT_OK);
        }
        mView.finish();
    }

    @Override
    public void onNavigationUpdate(int category, int what) {

    }

    @Override
    public void onNavigationUpdate(int category, int what, @Nullable Bundle data) {
        // Field picks posted by StreamListSettingsFragmentMediator arrive in STREAM_LIST_SETTINGS.
        // A missing bundle or field is ignored.
        if (category == EventConfig.STREAM_LIST_SETTINGS) {
            if (data != null) {
                ISettingsField field = data.getParcelable(StreamListSettingsFragmentMediator.EVENT_ARG_FIELD);
                if (field != null)
                onFieldSelected(field);
            }
        }
    }

    @Override
    public List<Integer> defineSourceCategories() {
        // This mediator listens only to the STREAM_LIST_SETTINGS category.
        return Arrays.asList(EventConfig.STREAM_LIST_SETTINGS);
    }

    @Override
    public void onDataUpdate(int category, int what, @Nullable Bundle data) {
        // Only UPDATE events are handled. The variant and field name are read with the keys of
        // VariantsFragmentMediator, and applying them goes straight into a save.
        if (category == EventConfig.STREAM_LIST_SETTINGS
                && what == EventConfig.UPDATE) {
            if (data != null) {
                ISettingsVariant variant = data.getParcelable(VariantsFragmentMediator.EVENT_ARG_VARIANT);
                applyVariant(data.getString(VariantsFragmentMediator.EVENT_ARG_FIELD_NAME), variant);
            }
        }
    }

    /**
     * Shows progress before the request starts. The answer arrives in settingsCallback.
     */
    private void requestSettings() {
        LogHelper.d(TAG, "Request stream settings...");
        changeState(STATE_LOADING);
        streamController.getStreamListSettings(this, settingsCallback);
    }

    /**
     * Sends the whole settings object, with the variant already applied. The outcome arrives in
     * saveCallback.
     */
    private void saveSettings() {
        LogHelper.d(TAG, "Request stream settings...");
        changeState(STATE_SAVING);
        streamController.saveStreamListSettings(this, memento.settings, saveCallback);
    }

    /**
     * User selected field to change value
     */
    private void onFieldSelected(@NonNull ISettingsField field) {
        // Only the name is kept, so the selection can be stored in the bundle as a string.
        memento.fieldName = field.getName();
        changeState(STATE_SETTINGS_VARIANTS);
    }

    protected void changeState(@State int state) {
        LogHelper.v(TAG, "Change state to=" + state);

        this.memento.state = state;
        if (!mViewStopped) {
            // Show the new state only while the view is not stopped
            showResult();
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected void showResult() {
        // A missing state value matches no case, and nothing is drawn.
        switch (memento.state) {
            case STATE_LOADING:
            case STATE_SAVING:
                // Show progress view
                mView.showLoading();
                break;
            case STATE_SETTINGS:
                // Show list of settings
                mView.showMainSettings(memento.fields, memento.settings);
                break;
            case STATE_SETTINGS_VARIANTS:
                // Show variants to select
                ISettingsField field = findFieldByName(memento.fieldName);
                if (field != null) {
                    mView.showSettingsVariants(field, getFieldValue(field.getName()));
                }
                break;
            case STATE_ERROR:
                // Show error result
                mView.showError();
                break;
        }
    }

    @Nullable
    private ISettingsField findFieldByName(String name) {
        // A null or empty name returns null without scanning. A non-empty name needs
        // memento.fields to be loaded.
        if (!TextUtils.isEmpty(name)) {
            for (ISettingsField field : memento.fields) {
                if (name.equals(field.getName())) {
                    return field;
                }
            }
        }

        return null;
    }

    /**
     * Maps each known field name to the current value as a string. Sorting uses the sort type's
     * type string, and ageRange and gender use String.valueOf. Any other name gives "".
     */
    private String getFieldValue(String fieldName) {
        switch (fieldName) {
            case "sorting":
                return memento.settings.getSortType().getType();
            case "ageRange":
                return String.valueOf(memento.settings.getAgeRange());
            case "gender":
                return String.valueOf(memento.settings.getGender());
        }

        return "";
    }

    private void applyVariant(String fieldName, ISettingsVariant variant) {
        // Works in the opposite direction to getFieldValue. For example, ageRange with value "30"
        // calls setAgeRange(30), and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException. An unknown name changes nothing, but the save still runs.
        switch (fieldName) {
            case "sorting":
                memento.settings.setSortType(IStreamListSettings.SortType.getSortType(variant.getValue()));
                break;
            case "ageRange":
                memento.settings.setAgeRange(Integer.parseInt(variant.getValue()));
                break;
            case "gender":
                memento.settings.setGender(variant.getValue());
                break;
        }

        saveSettings();
    }

    @Override
    public void representInitData() {
        // After a fresh load this is STATE_SETTINGS, set by settingsCallback. After a restore it
        // is whatever state was saved.
        changeState(memento.state);
    }

    @Override
    public void representInitError(int errorType) {
        // The error type is not used; every init error shows the same error view.
        changeState(STATE_ERROR);
    }

    protected void onRetryRequest() {
        // With no data held, the retry is handed to the data adapter, which restarts
        // initialisation.
        if (memento.hasData()) {
            // The data is already held, so the failed step was the save; run it again.
            saveSettings();
        } else {
            dataAdapter.invalidateInitData();
        }
    }

    /**
     * Runs after a successful save. It announces the update in STREAM_LIST_SETTINGS, then leaves
     * the screen.
     */
    private void onSettingsSaved() {
        LogHelper.d(TAG, "Settings were saved");
        notifyDataUpdate(EventConfig.STREAM_LIST_SETTINGS, EventConfig.SOURCE_CHANGE);
        closeWhenResumed();
    }

    private void closeWhenResumed() {
        // The back press happens at once only while the view is resumed. Otherwise it waits in
        // pendingClose until onMediatorResume.
        if (mView.isOnResumed()) {
            mView.onBackPressed();
        } else {
            pendingClose = true;
        }
    }

    /**
     * On failure the screen shows the error state. The settings are still held, so onRetryRequest
     * sends the same save again.
     */
    private Callbacks.ApiCallback saveCallback = new Callbacks.ApiCallback() {
        @Override
        public void onSuccess(String result) {
            onSettingsSaved();
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Failed to save settings");
            changeState(STATE_ERROR);
        }
    };

    /**
     * On success the data and STATE_SETTINGS are stored without drawing, and the adapter is told
     * the load is complete. On failure STATE_ERROR is passed as the error type, and
     * representInitError ignores it.
     */
    private Callbacks.StreamListSettingsCallback settingsCallback = new Callbacks.StreamListSettingsCallback() {

        @Override
        public void onStreamListSettingsReceived(IStreamListSettings settings, List<ISettingsField> fields) {
            LogHelper.d(TAG, "On settings received: " + settings);
            memento.settings = settings;
            memento.fields = fields;
            memento.state = STATE_SETTINGS;
            dataAdapter.onDataInitComplete();
        }

        @Override
        public void onError(ProcessErrorInfo errorInfo) {
            LogHelper.writeFailedToLoadError(TAG, "settings");
            dataAdapter.onDataInitError(STATE_ERROR);
        }
    };

}
