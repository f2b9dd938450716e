/*
 * Base dialog fragment that forwards its lifecycle, saved-state, activity-result and permission
 * callbacks to a mediator built by createMediator. The mediator is created in onCreate and
 * released in onDestroy. The fragment is retained by default, so one mediator lives across
 * configuration changes while the view is rebuilt.
 */
package ru.lorrevio.client.v2.view.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentCompat;
import android.view.inputmethod.InputMethodManager;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;

public abstract class BaseFragment<MediatorClass extends FragmentMediator>
    extends DialogFragment
    implements FragmentCompat.OnRequestPermissionsResultCallback
{
    private final String logTag = this.getClass().getSimpleName();

    protected MediatorClass mMediator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention is set before the mediator exists; subclasses opt out by overriding
        // mustBeRetainable.
        setRetainInstance(mustBeRetainable());
        LogHelper.i(logTag, "onCreate: " + this.hashCode());
        mMediator = createMediator();
        // The mediator receives this fragment and the saved state right after it is created.
        mMediator.onFragmentCreate(this, savedInstanceState);
        LogHelper.v(logTag, "Mediator created: " + mMediator.hashCode());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogHelper.i(logTag, "onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.i(logTag, "onStart");
        mMediator.onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.i(logTag, "onResume");
        mMediator.onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.i(logTag, "onPause");
        mMediator.onFragmentPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogHelper.i(logTag, "onActivityResult");
        mMediator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.i(logTag, "onStop");
        mMediator.onFragmentStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogHelper.i(logTag, "onSaveInstanceState");
        mMediator.onSaveViewState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogHelper.i(logTag, "onViewStateRestored");
        // Restoring happens only when there is saved state, so not on the first creation.
        if (null != savedInstanceState) {
            mMediator.onRestoreState(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise dismiss itself when its view is destroyed during a
        // configuration change; clearing the dismiss message prevents that.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
        LogHelper.i(logTag, "onViewDestroyed");
    }

    @Override
    public void onDestroy() {
        // The mediator is notified before it is dropped; later callbacks find it null.
        mMediator.onFragmentDestroy();
        LogHelper.v(logTag, "Mediator destroyed: " + mMediator.hashCode());
        mMediator = null;
        super.onDestroy();
        LogHelper.i(logTag, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogHelper.i(logTag, "onDetach");
        // After onDestroy the mediator is null, so this runs only when a retained fragment
        // detaches without being destroyed, such as during a configuration change.
        if(null != mMediator) {
            mMediator.onViewRecreating();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogHelper.i(logTag, "onRequestPermissionsResult()");
        mMediator.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Create Mediator for current View layer
     */
    protected abstract MediatorClass createMediator();

    /**
     * Default is retained; see onCreate.
     */
    public boolean mustBeRetainable() {
        return true;
    }

    public void hideSoftKeyboard(IBinder windowToken) {
        // Returns quietly when the fragment is not attached to an activity.
        if(getActivity() == null){
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }
}
