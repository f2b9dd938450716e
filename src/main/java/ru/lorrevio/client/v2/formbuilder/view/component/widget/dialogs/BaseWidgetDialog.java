package ru.lorrevio.client.v2.formbuilder.view.component.widget.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Implements DialogInterface so the fragment itself can be handed to cancel and dismiss listeners
 * as the dialog.
 */
public class BaseWidgetDialog extends DialogFragment implements DialogInterface {

    protected final String TAG = getClass().getSimpleName();

    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the listener fields, which are not in the
        // arguments, survive a rotation.
        setRetainInstance(true);
    }


    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every start, so the show listener fires again after the host returns
        // from the background, not only once.
        if (showListener != null)
            showListener.onShow(this);
    }

    /**
     * Set an listener to be invoked when dialog actually shown
     *
     * @param showListener listener
     */
    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Set an listener to be invoked when cancel operation starts
     *
     * @param cancelListener listener
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Set an listener to be invoked when dialog dismissed
     *
     * @param dismissListener listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null)
            cancelListener.onCancel(dialog);
    }

    @Override
    public void cancel() {
        // The cancel listener runs first and receives this fragment, not the inner Dialog;
        // dismiss() then leads to onDismiss and the dismiss listener.
        onCancel(this);
        dismiss();
    }

    /**
     * Additional action for completing dialog behavior if dialog process any forced action,
     * may be it need to change settings
     */
    public void forceAction() {
        // override
    }

}
