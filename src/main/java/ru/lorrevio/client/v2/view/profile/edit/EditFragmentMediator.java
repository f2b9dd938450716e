package ru.lorrevio.client.v2.view.profile.edit;

import android.support.annotation.Nullable;

import ru.lorrevio.client.v2.formbuilder.model.v5.FormBuilder;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

/**
 * Base mediator of a profile editor page. It keeps the page's view state (0 progress, 1 content,
 * -1 error) and whether the user changed something, and hands the page's data to the host
 * through {@link IPageStateSaver}.
 */
public abstract class EditFragmentMediator<V extends EditFragment> extends FragmentMediator<V> {

    protected final String TAG = getClass().getSimpleName();

    protected final int mProfileId;

    private int mState = 0;
    private boolean mDirty = false;

    protected EditFragmentMediator(int profileId) {
        mProfileId = profileId;
    }

    /**
     * The data of a form page: which form it is, how it is sent and the form with the user's
     * values.
     */
    public static class DataState {
        /**
         * Form source: question groups.
         */
        static final int FORM_TYPE_QUESTION_GROUPS = 0;
        /**
         * Form source: settings forms.
         */
        static final int FORM_TYPE_SETTINGS = 1;

        final String formTag;
        final int formType;
        final FormBuilder form;
        final boolean dirty;

        DataState(String formTag, int formType, FormBuilder form, boolean dirty) {
            this.formTag = formTag;
            this.formType = formType;
            this.form = form;
            this.dirty = dirty;
        }
    }

    @Override
    protected void onMediatorStart() {
        // A recreated view starts with its layout's visibility; the current state is shown again.
        changeState(mState);
    }

    @Override
    protected void onMediatorStop() {
        savePageState();
    }

    /**
     * @param state 0 progress, 1 content, -1 error
     */
    protected void changeState(int state) {
        mState = state;
        if (mView != null) {
            mView.showState(state);
        }
    }

    protected void markAsDirty(boolean dirty) {
        mDirty = dirty;
        savePageState();
    }

    protected boolean isDirty() {
        return mDirty;
    }

    /**
     * Hands the page's current data to the host.
     */
    protected abstract void savePageState();

    protected void putPageState(@Nullable DataState state) {
        if (mView != null && mView.getActivity() instanceof IPageStateSaver) {
            ((IPageStateSaver) mView.getActivity()).savePageState(mView.getPagePosition(), state);
        }
    }

    /**
     * The error view's retry starts the page's loading again.
     */
    void onRetryClick() {
        onMediatorStart();
    }
}
