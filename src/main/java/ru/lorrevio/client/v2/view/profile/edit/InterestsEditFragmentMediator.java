/*
 * Backs the interests page of profile editing. It loads the profile's interests through
 * InterestsController, shows them in the fragment, and lets the user remove them one by one with
 * an undo snackbar. Each removal is sent to the controller at once and recorded as a time window
 * in the Memento. Undo asks the controller to revert that window and then reloads. Leaving the
 * screen either saves through the controller or undoes every change. The Memento goes into the
 * view state bundle and is read back on create, so the loaded list and an open undo window survive
 * recreation.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.interests.IInterestsDataListener;
import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.database.model.InterestsCategory;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.view.interests.InterestsActivity;
import ru.lorrevio.client.v2.view.support.utility.UndoSnackbarHandler;

public class InterestsEditFragmentMediator extends EditFragmentMediator<InterestsEditFragment>
        implements UndoSnackbarHandler.OnUndoTimerEndsListener {

    /**
     * Holds the loaded interests and the current undo window; onMediatorCreate replaces it with a
     * restored copy when saved state exists.
     */
    private Memento memento = new Memento();

    @Inject
    InterestsController interestsController;

    private UndoSnackbarHandler undoSnackbarHandler;

    protected InterestsEditFragmentMediator(int profileId) {
        super(profileId);
    }

    @Override
    public void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
        // The handler calls back onUndo or onUndoTimerEnds on this mediator.
        undoSnackbarHandler = new UndoSnackbarHandler(this);
        if (mSavedInstanceState != null) {
            memento = Memento.fromBundle(mSavedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            LogHelper.i(TAG, "Result is not OK");
            return;
        }

        // 10018 is the request code used by addInterestClickListener. When the view is stopped
        // there is no reload here; the reload in onMediatorStart covers that case.
        if (requestCode == 10018 && !mViewStopped) {
            loadInterests();
        }
    }

    @Override
    public void onMediatorStart() {
        super.onMediatorStart();
        loadInterests();
    }

    @Override
    public void onSaveViewState(Bundle outState) {
        memento.saveToBundle(outState);
        super.onSaveViewState(outState);
    }

    @Override
    public void onMediatorDestroy() {

        if (interestsController != null) {
            interestsController.unbind(this);
        }

        interestsController = null;
        undoSnackbarHandler.stop();
    }

    @Override
    protected void savePageState() {
        // Nothing to do here: interests are saved via #onSaveExit
    }

    protected void onSaveExit() {
        interestsController.saveInterests(this);
    }

    public void onNotSavedExit() {
        interestsController.undoAllInterestsChanges();
    }

    private void loadInterests() {
        // State 0 is set before the asynchronous request, and interestsListener moves it to 1 on a
        // result or to -1 on an error.
        changeState(0);
        interestsController.getInterests(this, interestsListener);
    }

    private IInterestsDataListener interestsListener = new IInterestsDataListener() {

        @Override
        public void onResult(List<IInterest> interests) {
            // The result list is kept in the memento, so isEmptyInterests and state saving work on
            // the same objects that were drawn.
            memento.interests = (ArrayList<IInterest>) interests;
            changeState(1);
            mView.addCategories(memento.interests);
        }

        @Override
        public void onResultCategory(List<InterestsCategory> categories, boolean canLoadMore) {

        }

        @Override
        public void onError() {
            changeState(-1);
        }

    };

    View.OnClickListener getAddInterestClickListener() {
        return addInterestClickListener;
    }

    View.OnClickListener addInterestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = InterestsActivity.getIntent(getView().getActivity(), R.style.Mamba_Profile_Opaque_Violet);
            mView.startActivityForResult(intent, 10018);
        }
    };

    public void deleteInterest(IInterest interest) {
        markAsDirty(true);
        // A zero start means no undo window is open, so the first removal opens one at the current
        // time in seconds, and later removals only push the end forward. Example: removals at 100
        // and 150 give start 100 and end 3150, so one undo reverts both.
        if (memento.timestampStart == 0) {
            memento.timestampStart = System.currentTimeMillis() / 1000;
            memento.timestampEnd = memento.timestampStart + 3000L;
        } else {
            memento.timestampEnd = (System.currentTimeMillis() / 1000) + 3000L;
        }

        interest.setSelected(false);
        // The controller learns of the removal at once; it is reverted only through onUndo or
        // onNotSavedExit.
        interestsController.updateInterest(interest, false);
        if (isEmptyInterests()) {
            mView.onEmpty();
        }
        showRemoveInterestSnackbar(interest.getTitle());
    }

    /**
     * Returns true when no loaded interest is still selected, which includes an empty list.
     * Deleted interests stay in the list with their selection cleared.
     */
    public boolean isEmptyInterests() {
        for (IInterest interest : memento.interests) {
            if (interest.isSelected()) {
                return false;
            }
        }

        return true;
    }


    @Override
    public void onUndoTimerEnds() {
        // Resetting both values to zero lets the next removal open a new window.
        memento.timestampStart = 0;
        memento.timestampEnd = 0;
    }

    @Override
    public void onUndo() {
        // Reverts the changes in the open window, then reloads so the view shows the restored
        // selection, and only then clears the window.
        interestsController.undoInterestsChanges(memento.timestampStart, memento.timestampEnd);
        loadInterests();
        memento.timestampStart = 0;
        memento.timestampEnd = 0;
    }

    private void showRemoveInterestSnackbar(String interestName) {
        String undoMessage = mView.getString(R.string.remove_interest, interestName);
        undoSnackbarHandler.handleUndoSnackbar(
                mView.getView(),
                undoMessage,
                mView.getString(R.string.button_cancel)
        );
    }

    /**
     * Screen state that must survive recreation. IInterest must be Parcelable for the bundle list
     * calls to compile.
     */
    static class Memento {
        private ArrayList<IInterest> interests;

        private long timestampStart;
        private long timestampEnd;

        private Memento() {
        }

        /**
         * Missing keys yield a null list and zero timestamps, and zero timestamps read as no open
         * undo window.
         */
        private static Memento fromBundle(@NonNull Bundle bundle) {
            Memento memento = new Memento();
            memento.interests = bundle.getParcelableArrayList("bundle_key_interests");
            memento.timestampStart = bundle.getLong("bundle_key_timestamp_start");
            memento.timestampEnd = bundle.getLong("bundle_key_timestamp_end");

            return memento;
        }

        private void saveToBundle(@NonNull Bundle outState) {
            outState.putParcelableArrayList("bundle_key_interests", interests);
            outState.putLong("bundle_key_timestamp_start", timestampStart);
            outState.putLong("bundle_key_timestamp_end", timestampEnd);
        }
    }
}
