/*
 * Base dialog fragment for blocking notices. onCreateView inflates a layout with a description and
 * two buttons and stores them in protected fields. Subclasses configure those fields once the view
 * exists. The dialog is cancelable, has no title bar and dismisses itself whenever its host
 * pauses.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.lorrevio.client.R;

public class BlockingDialogCompat extends DialogFragment {

    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected TextView mDescriptionView;
    protected Button mLeftButton;
    protected Button mRightButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelable, so the back key can close the dialog.
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is ignored; the view inflated below is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.v2_dialog_blocked, container, false);

        mDescriptionView = (TextView) view.findViewById(R.id.description);
        mLeftButton = (Button) view.findViewById(R.id.left_button);
        mRightButton = (Button) view.findViewById(R.id.right_button);

        return view;
    }

    protected void setMessage(String message) {
        // Before onCreateView has run the field is null, and the message is silently dropped.
        if (mDescriptionView != null) {
            mDescriptionView.setText(message);
        }
    }

    @Override
    public void onPause() {
        // Dismissing here closes the dialog each time the host pauses, so it is not shown again
        // when the host resumes.
        dismiss();
        super.onPause();
    }
}
