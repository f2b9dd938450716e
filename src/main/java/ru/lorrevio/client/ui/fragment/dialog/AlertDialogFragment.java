/*
 * Builds an alert whose title, message and button labels may each come as a string or as a
 * resource id. The setters store these in fields and must be called before the dialog is created;
 * for the title and the message, each setter clears the other form so the last call wins.
 * onCreateDialog takes the cancelable flag from the arguments and, after recreation, the texts and
 * the mode from the saved state. Clicks are wired in the dialog's show callback rather than
 * through the builder, and bindButton closes the dialog after the listener has run.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.DialogsManager;

/**
 * Alert built by {@link DialogsManager.AlertDialogBuilder}. In ALERT_DIALOG mode it has only the
 * positive button, in CONFIRM_DIALOG mode also the negative one. Each button runs its listener,
 * if any, and then closes the dialog.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Key in the arguments for the cancelable flag; the STATE_ keys below hold the texts and the
     * mode in the saved state.
     */
    private static final String ARG_CANCELABLE = "arg_cancelable";
    private static final String STATE_TITLE = "state_title";
    private static final String STATE_TITLE_ID = "state_title_id";
    private static final String STATE_MESSAGE = "state_message";
    private static final String STATE_MESSAGE_ID = "state_message_id";
    private static final String STATE_POSITIVE_TEXT = "state_positive_text";
    private static final String STATE_POSITIVE_TEXT_ID = "state_positive_text_id";
    private static final String STATE_NEGATIVE_TEXT = "state_negative_text";
    private static final String STATE_NEGATIVE_TEXT_ID = "state_negative_text_id";
    private static final String STATE_DIALOG_MODE = "state_dialog_mode";

    /**
     * For each text, a non-null string wins over the id, and an id of 0 means there is none.
     */
    private CharSequence title;
    private int titleId;
    private CharSequence message;
    private int messageId;

    private CharSequence positiveText;
    /**
     * Default labels, used when no string was set for the button.
     */
    private int positiveTextId = R.string.ok;
    private View.OnClickListener positiveListener;

    private CharSequence negativeText;
    private int negativeTextId = R.string.cancel;
    private View.OnClickListener negativeListener;

    /**
     * Stays ALERT_DIALOG unless changed, and only CONFIRM_DIALOG adds the negative button.
     */
    private DialogsManager.DialogMode dialogMode = DialogsManager.DialogMode.ALERT_DIALOG;

    public static AlertDialogFragment newInstance(boolean cancelable) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, cancelable);
        fragment.setArguments(args);
        // The flag is set here and read again from the arguments in onCreateDialog, so it holds
        // both at first show and after recreation.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public AlertDialogFragment() {
        // Empty constructor for correct recreate call
    }

    public void setTitle(String title) {
        this.title = title;
        titleId = 0;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
        title = null;
    }

    public void setMessage(String message) {
        this.message = message;
        messageId = 0;
    }

    public void setMessage(Spanned message) {
        this.message = message;
        messageId = 0;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
        message = null;
    }

    /**
     * Only the listener changes; the label stays as it was.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    /**
     * The id is left in place, but this string takes precedence over it while it is not null.
     */
    public void setPositiveListener(String positiveText, View.OnClickListener listener) {
        this.positiveText = positiveText;
        positiveListener = listener;
    }

    /**
     * Clearing the string lets the new id become the label.
     */
    public void setPositiveListener(int positiveTextId, View.OnClickListener listener) {
        this.positiveTextId = positiveTextId;
        positiveText = null;
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    public void setNegativeListener(String negativeText, View.OnClickListener listener) {
        this.negativeText = negativeText;
        negativeListener = listener;
    }

    public void setNegativeListener(int negativeTextId, View.OnClickListener listener) {
        this.negativeTextId = negativeTextId;
        negativeText = null;
        negativeListener = listener;
    }

    public void setDialogMode(DialogsManager.DialogMode mode) {
        dialogMode = mode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing flag counts as cancelable.
            setCancelable(args.getBoolean(ARG_CANCELABLE, true));
        }
        // Saved values replace whatever the setters left in the fields; if either button id is
        // absent, it keeps its current value.
        if (savedInstanceState != null) {
            title = savedInstanceState.getCharSequence(STATE_TITLE);
            titleId = savedInstanceState.getInt(STATE_TITLE_ID, 0);
            message = savedInstanceState.getCharSequence(STATE_MESSAGE);
            messageId = savedInstanceState.getInt(STATE_MESSAGE_ID, 0);
            positiveText = savedInstanceState.getCharSequence(STATE_POSITIVE_TEXT);
            positiveTextId = savedInstanceState.getInt(STATE_POSITIVE_TEXT_ID, positiveTextId);
            negativeText = savedInstanceState.getCharSequence(STATE_NEGATIVE_TEXT);
            negativeTextId = savedInstanceState.getInt(STATE_NEGATIVE_TEXT_ID, negativeTextId);
            // If no mode was saved, the current mode is kept.
            DialogsManager.DialogMode savedMode =
                    (DialogsManager.DialogMode) savedInstanceState.getSerializable(STATE_DIALOG_MODE);
            if (savedMode != null) {
                dialogMode = savedMode;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaAlertDialogStyle);
        // setTitle with a string followed by setTitle with an id leaves title null, so the id
        // branch is taken; with neither set, the dialog has no title.
        if (title != null) {
            builder.setTitle(title);
        } else if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (message != null) {
            builder.setMessage(message);
        } else if (messageId != 0) {
            builder.setMessage(messageId);
        }
        // the buttons get their own click handling in onShow, so that they can pass the view on
        builder.setPositiveButton(positiveText != null ? positiveText : getString(positiveTextId), null);
        if (dialogMode == DialogsManager.DialogMode.CONFIRM_DIALOG) {
            builder.setNegativeButton(negativeText != null ? negativeText : getString(negativeTextId), null);
        }

        final AlertDialog dialog = builder.create();
        // The dialog's buttons can be fetched only once it is shown, so their listeners are
        // attached here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                bindButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveListener);
                // In ALERT_DIALOG mode there is no negative button; getButton then gives null, and
                // bindButton skips it.
                bindButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeListener);
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nulls and zeros are written as they are and come back as the same empty values.
        outState.putCharSequence(STATE_TITLE, title);
        outState.putInt(STATE_TITLE_ID, titleId);
        outState.putCharSequence(STATE_MESSAGE, message);
        outState.putInt(STATE_MESSAGE_ID, messageId);
        outState.putCharSequence(STATE_POSITIVE_TEXT, positiveText);
        outState.putInt(STATE_POSITIVE_TEXT_ID, positiveTextId);
        outState.putCharSequence(STATE_NEGATIVE_TEXT, negativeText);
        outState.putInt(STATE_NEGATIVE_TEXT_ID, negativeTextId);
        // The mode is stored as a Serializable and cast back to the enum on restore.
        outState.putSerializable(STATE_DIALOG_MODE, dialogMode);
    }

    private void bindButton(Button button, final View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and the dialog closes whether or not a
                // listener was set.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
