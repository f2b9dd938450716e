/*
 * Shows an alert with a message and a single positive button. newInstance stores the button label,
 * the message and an optional click listener in plain fields rather than in an arguments Bundle.
 * setRetainInstance keeps this same instance, and with it those fields, when the activity is
 * recreated. Pressing the button runs the listener, if there is one, and then dismisses the
 * fragment.
 */
package ru.lorrevio.client.v2.view.search.settings.listview.utils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

public class TextDialog extends DialogFragment {

    private static final String logTag = "TextDialog";

    private String positiveText;
    private String message;
    private DialogInterface.OnClickListener listener;

    public static TextDialog newInstance(String positiveText, String message, DialogInterface.OnClickListener listener) {
        TextDialog dialog = new TextDialog();
        dialog.positiveText = positiveText;
        dialog.message = message;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are not saved in a Bundle, so without retaining, a recreated dialog would
        // have a null message, label and listener.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (listener != null) {
                            listener.onClick(dialog, id);
                        }
                        // Dismissal happens whether or not a listener was given, and only after
                        // the listener has run.
                        dismiss();
                    }
                });
        return builder.create();
    }
}
