/*
 * Tracks which page of the stream creation flow is showing and drives the activity to match. The
 * state lives in a small memento that is written to the saved-instance bundle and read back when
 * the activity is recreated. That lets onViewCreated restore the page that was visible. Back
 * navigation from any other state returns to the create form; from the create form it closes the
 * activity.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

public class CreateStreamActivityMediator extends ActivityMediator<CreateStreamActivity> {

    private static final String TAG = CreateStreamActivityMediator.class.getSimpleName();

    private Memento memento = new Memento();

    protected static final int STATE_CREATE_STREAM       = 0;
    protected static final int STATE_PRIVACY_SETTINGS    = 1;

    @IntDef({ STATE_CREATE_STREAM, STATE_PRIVACY_SETTINGS })
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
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
    public void onSaveViewState(Bundle outState) {
        // The memento writes its state before the base class saves its own.
        memento.saveState(outState);
        super.onSaveViewState(outState);
    }

    protected void onViewCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Without a saved bundle, the fresh memento starts at STATE_CREATE_STREAM.
            memento = Memento.fromBundle(savedInstanceState);
        }

        changeScreenState(memento.currentState);
    }

    protected void onNavigationBack() {
        LogHelper.i(TAG, "Back navigation to previous screen");
        if (memento.currentState == STATE_CREATE_STREAM) {
            closeScreen();
        } else {
            memento.currentState = STATE_CREATE_STREAM;
            changeScreenState(memento.currentState);
        }
    }

    private void closeScreen() {
        LogHelper.i(TAG, "Closing creating stream screen...");
        mView.finish();
    }

    private void changeScreenState(@State int state) {
        LogHelper.i(TAG, "Change screen state to " + state);
        // Only STATE_CREATE_STREAM changes the view here; any other value is only recorded.
        switch (state) {
            case STATE_CREATE_STREAM:
                mView.showAsCreateSettings();
                break;
        }
        memento.currentState = state;
    }

    static class Memento {
        @State
        private int currentState = STATE_CREATE_STREAM;

        private Memento() {
            // private constructor
        }

        private void saveState(@NonNull Bundle bundle) {
            bundle.putInt("bundle_current_state", currentState);
        }

        private static Memento fromBundle(@NonNull Bundle bundle) {
            Memento memento = new Memento();
            // A bundle without the key falls back to the create form.
            memento.currentState = bundle.getInt("bundle_current_state", STATE_CREATE_STREAM);
            return memento;
        }
    }
}
