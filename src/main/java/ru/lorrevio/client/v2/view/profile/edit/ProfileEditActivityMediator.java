/*
 * Gathers the latest DataState reported for each pager position of the profile editor and, on
 * save, posts the changed forms to ProfileEditController in ascending position order. onSaveClick
 * queues the dirty positions in pendingPages. sendNextPage posts the head of that queue, and each
 * successful FormPostCallback removes it, stores the page as clean and calls sendNextPage again,
 * so only one form request is out at a time. An empty queue starts the interests save and the
 * profile reload. The saving flag blocks a second save and picks progress or content on start, and
 * an invalid form or an error clears it.
 */
package ru.lorrevio.client.v2.view.profile.edit;

import android.app.Activity;
import android.app.Fragment;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;
import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;

/**
 * Mediator of the profile editor. It keeps the data of each page; Save sends the changed forms one
 * after another, then the interests, reloads the profile and closes the editor with RESULT_OK.
 * Leaving without saving drops the interests changes that were not sent.
 */
public class ProfileEditActivityMediator extends ActivityMediator<ProfileEditActivity> {

    private static final String TAG = "ProfileEditActivityMediator";

    @Inject
    ProfileController mProfileController;

    @Inject
    ProfileEditController mProfileEditController;

    @Inject
    InterestsController mInterestsController;

    private final int profileId;

    /**
     * Latest state of each page, keyed by pager position; SparseArray keeps its keys in ascending
     * order, which sets the order in which forms are sent.
     */
    private final SparseArray<EditFragmentMediator.DataState> pageStates = new SparseArray<>();

    /**
     * Positions of the changed form pages still to be sent during a save.
     */
    private final Deque<Integer> pendingPages = new ArrayDeque<>();

    /**
     * True from a save click until the chain finishes, is refused or fails.
     */
    private boolean saving = false;

    public ProfileEditActivityMediator(int profileId) {
        this.profileId = profileId;
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // A save still running when the mediator is started again shows its progress instead of
        // the editable pages.
        if (saving) {
            mView.showProgress();
        } else {
            mView.showContent();
        }
    }

    @Override
    protected void onMediatorStop() {
        LogHelper.v(TAG, "Editor of " + profileId + " stopped, saving: " + saving);
    }

    @Override
    protected void onMediatorDestroy() {
        mProfileController.unbind(this);
        mProfileEditController.unbind(this);
        mInterestsController.unbind(this);
    }

    /**
     * A null state drops the page, so a later save no longer considers it; otherwise the new state
     * replaces the old one.
     */
    void setDataState(int position, @Nullable EditFragmentMediator.DataState state) {
        if (state == null) {
            pageStates.remove(position);
        } else {
            pageStates.put(position, state);
        }
    }

    void onSaveClick() {
        // A second click while a save runs is ignored, so no form is posted twice in parallel.
        if (saving) {
            return;
        }
        saving = true;
        mView.showProgress();
        // Leftovers from a save that stopped on an invalid form or an error are dropped, and the
        // queue is rebuilt from the current dirty flags. Example: clean at 0 and dirty at 2 and 5
        // give the queue 2, 5. With no dirty page the queue stays empty and the save goes straight
        // to the interests.
        pendingPages.clear();
        for (int i = 0; i < pageStates.size(); i++) {
            if (pageStates.valueAt(i).dirty) {
                pendingPages.add(pageStates.keyAt(i));
            }
        }
        sendNextPage();
    }

    void onUnknownErrorRetry() {
        // Runs the whole save again; pages already sent were stored as clean by onSuccess, so only
        // the rest are posted.
        onSaveClick();
    }

    /**
     * The toolbar arrow: the activity finishes right after.
     */
    void onBackPressed() {
        discardChanges();
    }

    /**
     * The system back key: the activity finishes right after.
     */
    void onNativeBackPressed() {
        discardChanges();
    }

    /**
     * Only the interests changes are undone here; the form page states are left as they are.
     */
    private void discardChanges() {
        LogHelper.i(TAG, "Leaving editor without saving");
        mInterestsController.undoAllInterestsChanges();
    }

    private void sendNextPage() {
        // peek, not poll: the position stays at the head until its post succeeds and onSuccess
        // removes it. ArrayDeque.peek returns null on an empty queue.
        final Integer position = pendingPages.peek();
        if (position == null) {
            mInterestsController.saveInterests(this);
            reloadProfileAndFinish();
            return;
        }
        final EditFragmentMediator.DataState state = pageStates.get(position);
        final String data = state.form.convertJsonString();
        final Callbacks.FormPostCallback callback = new FormPostCallback(position, state);
        // Settings forms go to postSettingsForm, and every other form type goes to
        // postQuestionGroupsForm, both with the page's formTag and the form as a JSON string.
        if (state.formType == EditFragmentMediator.DataState.FORM_TYPE_SETTINGS) {
            mProfileEditController.postSettingsForm(this, state.formTag, data, callback);
        } else {
            mProfileEditController.postQuestionGroupsForm(this, state.formTag, data, callback);
        }
    }

    private void reloadProfileAndFinish() {
        // Both the reply and an error end in finishSaved, so a failed refresh does not keep the
        // editor open.
        mProfileController.getProfile(this, new Callbacks.ObjectCallback<Profile>() {
            @Override
            public void onObjectReceived(Profile profile) {
                finishSaved();
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                // The changes are already sent; only the refresh failed.
                LogHelper.w(TAG, "Profile was not reloaded after saving");
                finishSaved();
            }
        });
    }

    private void finishSaved() {
        saving = false;
        // With no view when the reply arrives, only the flag is reset.
        if (mView != null) {
            mView.setResult(Activity.RESULT_OK);
            mView.finish();
        }
    }

    private class FormPostCallback implements Callbacks.FormPostCallback {
        private final int position;
        private final EditFragmentMediator.DataState state;

        FormPostCallback(int position, EditFragmentMediator.DataState state) {
            this.position = position;
            this.state = state;
        }

        @Override
        public void onSuccess(String message) {
            LogHelper.i(TAG, "Form saved: " + state.formTag);
            // Removes this page's position, which is at the head because only one post runs at a
            // time.
            pendingPages.poll();
            // Stored again with the same form and false as its last argument, so a retried save
            // does not resend this page.
            pageStates.put(position, new EditFragmentMediator.DataState(state.formTag, state.formType, state.form, false));
            sendNextPage();
        }

        @Override
        public void onFormInvalid(FormBuilder form) {
            LogHelper.w(TAG, "Form refused: " + state.formTag);
            // The save stops here; the rest of the queue is dropped when the next save click
            // rebuilds it.
            saving = false;
            mView.showContent();
            final Fragment page = mView.getPagerAdapter().getPage(position);
            // A live form page shows the returned form itself; without one, the returned form is
            // stored as dirty so the next save sends it.
            if (page instanceof FormEditFragment) {
                ((FormEditFragment) page).showInvalidForm(form);
            } else {
                pageStates.put(position, new EditFragmentMediator.DataState(state.formTag, state.formType, form, true));
            }
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            LogHelper.e(TAG, "Failed to save form: " + state.formTag);
            // The chain stops on the error screen; onUnknownErrorRetry runs the save again.
            saving = false;
            mView.showError();
        }
    }
}
