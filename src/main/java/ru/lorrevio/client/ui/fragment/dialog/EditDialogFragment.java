/*
 * Shows a dialog with one text field and OK and Cancel buttons; OK passes the field's text to the
 * listener given to newInstance. The title, message and hint can each be a string or a resource
 * id, and each setter clears the other form. Other setters choose the field's line mode, its line
 * count and its gravity. All of these are plain fields that onCreateDialog reads when it builds
 * the view, so they must be set before the dialog is shown.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import ru.lorrevio.client.R;
import ru.lorrevio.client.ui.DialogsManager;

/**
 * Dialog with a text field, built by {@link DialogsManager.EditDialogBuilder}. OK hands the
 * entered text to the {@link DialogsManager.EditDialogPositiveListener}.
 */
public class EditDialogFragment extends MambaDialogFragment {

    /**
     * Set only through newInstance; while it is null, OK just closes the dialog.
     */
    private DialogsManager.EditDialogPositiveListener positiveListener;

    private String title;
    private int titleId;
    private String message;
    private int messageId;
    private CharSequence hint;
    private int hintId;
    /**
     * By default the field is a single line aligned to the top and the start.
     */
    private boolean singleLine = true;
    /**
     * Used only when singleLine is false.
     */
    private int linesCount = 1;
    private int gravity = Gravity.START | Gravity.TOP;

    public static EditDialogFragment newInstance(DialogsManager.EditDialogPositiveListener listener) {
        EditDialogFragment fragment = new EditDialogFragment();
        fragment.positiveListener = listener;
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public EditDialogFragment() {
        // Empty constructor for correct recreate call
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
        title = null;
    }

    public void setTitle(String title) {
        this.title = title;
        titleId = 0;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
        message = null;
    }

    public void setMessage(String message) {
        this.message = message;
        messageId = 0;
    }

    public void setSingleLine(boolean isSingleLine) {
        singleLine = isSingleLine;
    }

    /**
     * Takes effect only together with setSingleLine(false).
     */
    public void setLinesCount(int count) {
        linesCount = count;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        hintId = 0;
    }

    public void setHint(int hintId) {
        this.hintId = hintId;
        hint = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        editText.setSingleLine(singleLine);
        if (!singleLine) {
            editText.setLines(linesCount);
        }
        editText.setGravity(gravity);
        if (hint != null) {
            editText.setHint(hint);
        } else if (hintId != 0) {
            editText.setHint(hintId);
        }

        // 20 dp converted to pixels for the side padding, for example 40 px at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(padding, 0, padding, 0);
        container.addView(editText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MambaAlertDialogStyle);
        // An empty title string counts as no title, so the id is tried next; with neither set, the
        // dialog has no title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        } else if (titleId != 0) {
            builder.setTitle(titleId);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        } else if (messageId != 0) {
            builder.setMessage(messageId);
        }
        builder.setView(container);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    positiveListener.complete(editText.getText().toString());
                }
            }
        });
        // Cancel only closes the dialog; the listener is not called.
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
