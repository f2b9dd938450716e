/*
 * Confirmation dialog for logging out. newInstance stores the caller's listener, and
 * onCreateDialog wires it to the positive button, then restyles both buttons and sets a fixed
 * width. Only the positive button runs caller code; the negative one just dismisses the dialog.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.widget.Button;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.DefaultFragmentMediator;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

public class LogoutDialogFragment extends BaseFragment<DefaultFragmentMediator> {

    /**
     * Held only in this field and not in the arguments bundle; newInstance is the only place that
     * sets it.
     */
    private DialogInterface.OnClickListener logoutListener;

    public static LogoutDialogFragment newInstance(DialogInterface.OnClickListener logoutListener) {
        final LogoutDialogFragment dialogFragment = new LogoutDialogFragment();
        dialogFragment.logoutListener = logoutListener;
        return dialogFragment;
    }

    @Override
    protected DefaultFragmentMediator createMediator() {
        return new DefaultFragmentMediator();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder's show call creates and displays the dialog, which must happen first because
        // the buttons do not exist until then.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MambaAlertDialogStyle_Logout)
                .setTitle(R.string.logout_dialog_title)
                .setMessage(R.string.logout_dialog_message)
                .setPositiveButton(R.string.logout_confirm_positive_dialog_btn, logoutListener)
                .setNegativeButton(R.string.logout_confirm_negative_dialog_btn, null)
                .show();

        styleButtons(dialog);
        DialogUtility.setDialogWidth(dialog,
                getResources().getDimensionPixelSize(R.dimen.universal_account_dialog_width));
        return dialog;
    }

    private void styleButtons(AlertDialog dialog) {
        final Resources resources = getResources();
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton can return null if that button was never defined, so each button is styled
        // only when present.
        if (positive != null) {
            positive.setTextColor(resources.getColor(R.color.text_black_opacity_50));
            // Pixel units are used because getDimensionPixelSize already returns pixels; a scaled
            // unit here would convert the size a second time.
            positive.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.universal_account_dialog_buttons_text_size)
            );
        }
        final Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTextColor(resources.getColor(R.color.universal_control_color));
            negative.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.universal_account_dialog_buttons_text_size)
            );
        }
    }
}
