/*
 * Blocking dialog shown when a daily limit on viewing profiles is exceeded, built from the flag
 * and message given to newInstance. limitReached chooses between a single OK button and an OK
 * button paired with a button that opens the VIP showcase. Whenever the dialog is dismissed,
 * onDismiss either reports an error to an embedding host activity or finishes the activity.
 */
package ru.lorrevio.client.ui.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.support.content.IEmbeddingHost;

public class AlienProfileLockBlockingDialog extends BlockingDialogCompat {

    public static final String DIALOG_TAG = AlienProfileLockBlockingDialog.class.getSimpleName();

    /**
     * Set only through newInstance; an instance made with the default constructor has false and
     * null here.
     */
    private boolean limitReached;
    private String message;

    public static AlienProfileLockBlockingDialog newInstance(boolean limitReached, String message) {
        AlienProfileLockBlockingDialog dialog = new AlienProfileLockBlockingDialog();
        dialog.limitReached = limitReached;
        dialog.message = message;
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // True shows only the right button as OK; false shows OK on the left and the VIP offer on
        // the right.
        if (limitReached) {
            LogHelper.v(TAG, "Exceeded profile look max daily limit");
            // Set button1 is "ok"
            mLeftButton.setVisibility(View.GONE);

            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText(R.string.ok);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog();
                }
            });
        } else {
            LogHelper.v(TAG, "Exceeded profile look daily limit, need VIP status to proceed");
            // Set button0 is "ok'
            mLeftButton.setVisibility(View.VISIBLE);
            mLeftButton.setText(R.string.ok);
            mLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeDialog();
                }
            });

            // Set button1 is "get vip status".
            mRightButton.setVisibility(View.VISIBLE);
            mRightButton.setText(R.string.get_vip_status);
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGetVipClicked();
                }
            });
        }

        // This runs after super.onViewCreated, by which point onCreateView has bound
        // mDescriptionView, so setMessage does not skip the text.
        setMessage(message);
    }

    private void closeDialog() {
        dismiss();
    }

    private void onGetVipClicked() {
        // Dismissing leads to onDismiss, so the current activity is also finished, or its host
        // notified, alongside opening the showcase.
        this.dismiss();
        MambaNavigationUtils.openVipShowcase(getActivity(), 8, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Activity activity = getActivity();
        // isInstance is false for null, so a fragment detached from its activity falls through to
        // the null check and does nothing.
        if (IEmbeddingHost.class.isInstance(activity)) {
            IEmbeddingHost host = (IEmbeddingHost) activity;
            // Passes null as the error argument to the host.
            host.onEmbeddedChildFinishedByError(null);
        } else if (activity != null) {
            activity.finish();
        }
    }
}
