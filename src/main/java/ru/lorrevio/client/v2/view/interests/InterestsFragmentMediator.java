/*
 * Loads the categories when the screen starts and feeds progress, the list or the error state to
 * InterestsFragment. Each check box change is written through InterestsController right away. Save
 * keeps those writes and closes with RESULT_OK. Cancel asks the controller to undo the changes
 * made between the first change on this screen and now, with firstChangeTimestamp as the state
 * linking the two.
 */
package ru.lorrevio.client.v2.view.interests;

import android.app.Activity;

import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.interests.IInterestsDataListener;
import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.database.model.InterestsCategory;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IInterest;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Loads every interest by category and keeps the user's choices locally through the controller;
 * they are sent to the server when the profile editor saves. Cancelling reverts the choices made
 * on this screen.
 */
public class InterestsFragmentMediator extends FragmentMediator<InterestsFragment> implements IInterestsDataListener {

    private static final String TAG = "InterestsFragmentMediator";

    @Inject
    InterestsController mInterestsController;

    /**
     * Time of the first change on this screen, in seconds as the controller stores it; 0 before
     * any change.
     */
    private long firstChangeTimestamp = 0;

    @Override
    protected void onMediatorCreate() {
        // Must run first, since every later callback uses mInterestsController.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        loadInterests();
    }

    @Override
    protected void onMediatorStop() {
        // Unsubscribes while the screen is stopped; onMediatorStart asks again on return.
        mInterestsController.unsubscribe(this);
    }

    @Override
    protected void onMediatorDestroy() {
        mInterestsController.unbind(this);
    }

    void loadInterests() {
        if (mView != null) {
            mView.showProgress();
        }
        // Passes itself twice: as the object later given to unsubscribe and unbind, and as the
        // listener for onResultCategory and onError.
        mInterestsController.getInterests(this, this);
    }

    @Override
    public void onResult(List<IInterest> interests) {
        // The chosen-interest list is only logged.
        LogHelper.v(TAG, "Chosen interests: " + interests.size());
    }

    @Override
    public void onResultCategory(List<InterestsCategory> categories, boolean canLoadMore) {
        if (mView != null) {
            mView.showCategories(categories);
        }
    }

    @Override
    public void onError() {
        if (mView != null) {
            mView.showError();
        }
    }

    void onInterestChecked(IInterest interest, boolean selected) {
        // Only the first change sets the time, so a later cancel covers every change made here.
        // Integer division turns 125,900 ms into 125 s.
        if (firstChangeTimestamp == 0) {
            firstChangeTimestamp = System.currentTimeMillis() / 1000;
        }
        interest.setSelected(selected);
        mInterestsController.updateInterest(interest, selected);
    }

    void onSaveClick() {
        // The changes were already written box by box, so saving only forgets the start time and
        // closes.
        firstChangeTimestamp = 0;
        if (mView != null) {
            mView.getActivity().setResult(Activity.RESULT_OK);
            mView.getActivity().finish();
        }
    }

    void onCancel() {
        // Nothing is undone when no box changed, and resetting to 0 makes a second cancel a no-op.
        if (firstChangeTimestamp != 0) {
            mInterestsController.undoInterestsChanges(firstChangeTimestamp, System.currentTimeMillis() / 1000);
            firstChangeTimestamp = 0;
        }
    }
}
