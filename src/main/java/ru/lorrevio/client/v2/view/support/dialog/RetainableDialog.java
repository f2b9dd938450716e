package ru.lorrevio.client.v2.view.support.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a ListenerHolder alive across recreation of the fragment. The holder is parked in the
 * static map, keyed by the hash code written into the saved Bundle.
 */
@Deprecated
public abstract class RetainableDialog extends DialogFragment {

    protected final String TAG = getClass().getSimpleName();
    protected static final String BUNDLE_KEY_DIALOG_INSTANCE_ID = "bundle_key_dialog_instance_id";
    /**
     * Use as a storage for keeping ListenerHolders during configuration changes (orientation, etc.).
     * During configuration changes Activity and DialogFragment is recreated. To restore state in DialogFragment we must
     * be aware of what exact DialogFragment we are restoring now. This is achieved by storing DialogFragment's
     * instance hashcode into Bundle as key for ListenerHolder instance, which is retained in static Map.
     */
    private static Map<Integer/*dialog.hashCode()*/, ListenerHolder> listenerHolders = new HashMap<Integer, ListenerHolder>();

    public static abstract class ListenerHolder {

        protected ListenerHolder() {
        }

        protected abstract void attachActivity(final Activity activity);

    }

    protected ListenerHolder mListenerHolder;
    protected int mDialogHashcode;

    protected abstract ListenerHolder createListenerHolder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore the holder comes from the static map. On a fresh start it is created only if
        // no holder was assigned before onCreate.
        if (savedInstanceState != null) {
            // Fragment is restored
            restoreState(savedInstanceState);

        } else {
            mDialogHashcode = hashCode();
            if (mListenerHolder == null) {
                mListenerHolder = createListenerHolder();
            }
        }
        // The holder is attached to the current activity on every create, whether fresh or
        // restored.
        mListenerHolder.attachActivity(this.getActivity());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save ListenerHolder into static storage and keep having tracking via bundle.
        this.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The id is taken again from this instance's hashCode. The map entry stays until a
     * restoreState with the same id removes it.
     */
    protected void saveState(final @NonNull Bundle outState) {
        mDialogHashcode = hashCode();
        outState.putInt(BUNDLE_KEY_DIALOG_INSTANCE_ID, mDialogHashcode);
        listenerHolders.put(mDialogHashcode, mListenerHolder);
    }

    /**
     * The entry is removed after it is read, so each saved holder can be restored only once.
     */
    protected void restoreState(final @NonNull Bundle inState) {
        mDialogHashcode = inState.getInt(BUNDLE_KEY_DIALOG_INSTANCE_ID);
        mListenerHolder = listenerHolders.get(mDialogHashcode);
        listenerHolders.remove(mDialogHashcode);
        if (mListenerHolder == null) {
            mListenerHolder = createListenerHolder();
        }
    }

}
