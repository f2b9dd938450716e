package ru.lorrevio.client.ui.fragment.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Base of the older UI's dialogs: shown through the support fragment manager of the hosting
 * activity.
 */
public abstract class MambaDialogFragment extends DialogFragment {
}
