/*
 * Shows an alert dialog with a title and a close button. Its message comes either from a string
 * resource or from literal text, and both are kept in the fragment arguments so the dialog can be
 * rebuilt when the system recreates the fragment.
 */
package ru.lorrevio.client.v2.billing.flow.card;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import ru.lorrevio.client.R;

public class SimpleAlertDialogFragment extends DialogFragment {
    /**
     * Stores only the message resource id, so onCreateDialog finds no literal message and looks
     * the resource up.
     */
    public static SimpleAlertDialogFragment newInstance(@StringRes int title, @StringRes int message) {
        SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("extra_title", title);
        args.putInt("extra_message_res", message);
        frag.setArguments(args);
        return frag;
    }
    public static SimpleAlertDialogFragment newInstance(@StringRes int title, String message) {
        SimpleAlertDialogFragment frag = new SimpleAlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("extra_title", title);
        args.putString("extra_message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int title = getArguments().getInt("extra_title");
        int messageRes = getArguments().getInt("extra_message_res");
        // Stays null when the fragment was built with the resource-id variant.
        String message = getArguments().getString("extra_message", null);

        // Non-empty literal text takes precedence; otherwise the message resource id is looked up,
        // and only the resource variant stores one.
        String finalMessage = TextUtils.isEmpty(message)
                ? getActivity().getResources().getString(messageRes)
                : message;

        // The close button has no listener, so pressing it just dismisses the dialog.
        return new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(finalMessage)
                .setPositiveButton(R.string.button_close, null)
                .create();
    }
}
