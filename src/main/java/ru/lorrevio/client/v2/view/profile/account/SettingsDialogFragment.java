/*
 * Account settings menu dialog. newInstance stores whether the user is authorized in the arguments
 * bundle, and onCreateDialog lists the entries from a string array resource with this fragment as
 * the click listener. onClick maps the tapped position to a screen: profile, settings,
 * notifications, the support web page or the user agreement.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.DefaultFragmentMediator;
import ru.lorrevio.client.v2.view.support.dialog.DialogUtility;

public class SettingsDialogFragment extends BaseFragment<DefaultFragmentMediator> implements DialogInterface.OnClickListener {

    private static final String EXTRA_USER_AUTHORIZED = "user_authorized";

    /**
     * The flag goes into the arguments bundle, so onClick can still read it later through
     * getArguments.
     */
    public static SettingsDialogFragment newInstance(boolean userAuthorized) {
        final Bundle args = new Bundle();
        args.putBoolean(EXTRA_USER_AUTHORIZED, userAuthorized);
        final SettingsDialogFragment dialogFragment = new SettingsDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    protected DefaultFragmentMediator createMediator() {
        return new DefaultFragmentMediator();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment itself receives item taps, so the order of entries in the array resource
        // has to match the cases in onClick.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.MambaAlertDialogStyle_Settings)
                        .setTitle(R.string.account_settings_dialog_title)
                        .setItems(R.array.account_settings_variants, this)
                        .show();

        DialogUtility.setDialogWidth(dialog,
                getResources().getDimensionPixelSize(R.dimen.universal_account_dialog_width));
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = getActivity();
        // which is the tapped position in the list; positions 0 to 4 each open one screen, and any
        // other value does nothing.
        switch (which) {
            case 0:
                // A missing flag in the arguments defaults to false.
                MambaNavigationUtils.openProfileWithCheckProfileAndMode(activity, getArguments().getBoolean(EXTRA_USER_AUTHORIZED, false));
                break;
            case 1:
                MambaNavigationUtils.openSettingsIfNotCurrent(activity);
                break;
            case 2:
                MambaNavigationUtils.openNotificationsIfNotCurrent(activity);
                break;
            case 3:
                // Opens the support address from resources in whatever app handles an ACTION_VIEW
                // link.
                final Intent supportIntent = new Intent(Intent.ACTION_VIEW);
                supportIntent.setData(Uri.parse(activity.getString(R.string.support_url)));
                activity.startActivity(supportIntent);
                break;
            case 4:
                MambaNavigationUtils.openUserAgreement(activity, activity, R.string.user_agreement_title);
                break;
        }
    }
}
