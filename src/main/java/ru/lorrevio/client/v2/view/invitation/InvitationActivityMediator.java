/*
 * Drives InvitationActivity: it decides which invite methods to offer, reads phone contacts for
 * SMS invites, and launches SMS or a messenger with the invitation message. representInitData
 * fetches the available methods. With at most one, it hides the method row and starts the SMS flow
 * at once; otherwise it waits for onMethodClick. The SMS flow runs through
 * checkContactsPermission, then either loadContacts or, on denial, a settings snackbar. The
 * dismissal handlers read the shared singleMethod flag to choose between finishing the activity
 * and falling back to the promo view.
 */
package ru.lorrevio.client.v2.view.invitation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.util.PermissionsManager;
import ru.lorrevio.client.v2.utils.InvitationUtils;
import ru.lorrevio.client.v2.view.adapters.invitation.ContactsListRecycleAdapter;
import ru.lorrevio.client.v2.view.adapters.invitation.InvitationContact;
import ru.lorrevio.client.v2.view.adapters.invitation.InvitationMethod;
import ru.lorrevio.client.v2.view.adapters.invitation.MethodListRecycleAdapter;
import ru.lorrevio.client.v2.view.mediators.ActivityMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.support.dialog.DialogButtonParameters;
import ru.lorrevio.client.v2.view.support.dialog.DialogManager;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class InvitationActivityMediator extends ActivityMediator<InvitationActivity> implements ContactsListRecycleAdapter.InvitationsListener,  MethodListRecycleAdapter.InvitationMethodListener, ViewMediator.Representer {

    /**
     * Owned here: handed to ContactsListRecycleAdapter for display and closed in onMediatorDestroy
     * if it is not already closed.
     */
    private Cursor contactsCursor;
    /**
     * Starts true, so a dismissal that arrives before representInitData has counted the methods
     * finishes the activity.
     */
    private boolean singleMethod = true;
    private String invitationMessage;

    public InvitationActivityMediator(String invitationMessage) {
        this.invitationMessage = invitationMessage;
    }

    private List<InvitationMethod> getAvailableMethods() {
        return InvitationUtils.getAvailableMethods(getView());
    }

    private void loadContacts() {
        if (mView == null) {
            finishActivity();
            return;
        }

        // read cursor
        contactsCursor = mView.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0", null, null);

        // show data
        if (contactsCursor != null && contactsCursor.getCount() > 0) {
            // Reached only for a non-null cursor with at least one row. The query keeps contacts
            // whose HAS_PHONE_NUMBER is above zero, with a null projection for all columns and the
            // default sort order.
            mView.showContactList();
            // initialize contacts adapter and set for display
            mView.setContactsAdapter(new ContactsListRecycleAdapter(mView, contactsCursor, this));
        } else {
            // With no contacts or a null cursor, the promo stays visible and a dialog opens; how
            // the dialog is dismissed decides whether the screen stays.
            mView.showPromo();
            showEmptyContactsDialog();
        }
    }

    @Override
    protected void onMediatorCreate() {

    }

    @Override
    protected void onMediatorStart() {

    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // The isClosed check avoids closing the cursor twice; a null cursor means loadContacts
        // never ran or its query returned null.
        if (contactsCursor != null && !contactsCursor.isClosed()) {
            contactsCursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PermissionsManager.REQUEST_CONTACTS_PERMISSION) {
            // Only the first result is checked, since one permission is requested. An empty array,
            // as when the request is interrupted, counts as a denial and shows the snackbar.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                showSettingsSnackbar();
            }
        }
    }

    private void checkContactsPermission() {
        // If the permission is already held, contacts load immediately. Otherwise a request is
        // made, and onRequestPermissionsResult loads contacts once REQUEST_CONTACTS_PERMISSION
        // comes back granted.
        if (!PermissionsManager.get().isContactsGranted()) {
            PermissionsManager.get().requestContactsPermission(mView);
        } else {
            loadContacts();
        }
    }

    private void finishActivity() {
        if (mView != null) {
            mView.finish();
        }
    }

    private void showSettingsSnackbar() {
        ViewUtility.showSnackbar(mView,
                mView.getString(R.string.open_settings_contacts),
                R.string.open_settings_ok,
                new ViewUtility.OnSnackbarAppeared() {
                    @Override
                    public void onAppear(Snackbar snackbar) {
                        // do nothing
                    }

                    @Override
                    public void onDisappear(Snackbar snackbar) {
                        onSettingsSnackbarDismissed();
                    }

                    @Override
                    public boolean couldBeNotified() {
                        // Returns false once mView is null, reporting that no view remains to
                        // notify.
                        return mView != null;
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action opens the app's settings page so the contacts permission can
                        // be granted there.
                        PermissionsManager.get().intentToAppSettings((Activity) mView);
                    }
                });
    }

    private void onSettingsSnackbarDismissed() {
        // With a single method nothing else is on screen, so the activity closes; otherwise the
        // selection is cleared and the promo replaces the contact list.
        if (singleMethod) {
            finishActivity();
        } else {
            mView.unselectActiveMethod();
            mView.showPromo();
        }
    }

    @Override
    public void onInvitationContactClick(InvitationContact contact) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sms:" + contact.getContactInfo()));
        // For example, contact info 5551234 gives the URI sms:5551234, and the sms_body extra
        // pre-fills the invitation text in the SMS app.
        intent.putExtra("sms_body", invitationMessage);
        mView.startActivity(intent);
    }

    protected void showEmptyContactsDialog() {
        // The agree button and any other dismissal both lead to onEmptyContactsDialogDismissed, so
        // the outcome does not depend on how the dialog closes.
        DialogManager.showAlertDialog(
                mView,
                mView.getFragmentManager(),
                R.string.invitation_empty_contacts_dialog_title,
                R.string.invitation_empty_contacts_dialog_description,
                new DialogButtonParameters(R.string.button_agree, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEmptyContactsDialogDismissed();
                    }
                }, MambaUiUtils.getAttributeColor(mView, R.attr.refControlActivatedColor)),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onEmptyContactsDialogDismissed();
                    }
                });
    }

    private void onEmptyContactsDialogDismissed() {
        // deactivate active method in the methods list
        mView.unselectActiveMethod();
        // In multi-method mode the screen stays on the promo that loadContacts already showed, so
        // the user can pick another method.
        if (singleMethod) {
            finishActivity();
        }
    }

    protected void onInformationButtonClick() {
        // Shows an informational image dialog whose single button has a null click listener.
        DialogManager.showImageDialog(
                mView,
                mView.getFragmentManager(),
                R.string.invitation_dialog_title,
                R.drawable.invite_promo,
                R.string.invitation_dialog_description,
                null,
                new DialogButtonParameters(
                        R.string.invitation_coins_dialog_button,
                        null,
                        MambaUiUtils.getAttributeColor(mView, R.attr.refControlActivatedColor)));
    }

    @Override
    public boolean onMethodClick(InvitationMethod method) {
        boolean reselect = true;
        // Ids outside these four cases do nothing and still return true.
        switch (method.getMethodId()) {
            case InvitationMethod.INVITATION_METHOD_SMS:
                checkContactsPermission();
                // the contacts (SMS) method is not kept selected
                reselect = false;
                break;

            case InvitationMethod.INVITATION_METHOD_TELEGRAM:
                // The messenger ids are passed through unchanged to pick the messenger.
                InvitationUtils.sendInviteWithMessengers(getView(), InvitationMethod.INVITATION_METHOD_TELEGRAM, invitationMessage);
                break;

            case InvitationMethod.INVITATION_METHOD_VIBER:
                InvitationUtils.sendInviteWithMessengers(getView(), InvitationMethod.INVITATION_METHOD_VIBER, invitationMessage);
                break;

            case InvitationMethod.INVITATION_METHOD_WHATSAPP:
                InvitationUtils.sendInviteWithMessengers(getView(), InvitationMethod.INVITATION_METHOD_WHATSAPP, invitationMessage);
                break;
        }

        // Tells the methods adapter whether to keep the clicked method selected: false for SMS,
        // true for each messenger.
        return reselect;
    }

    @Override
    public void representInitError(int codeError) {

    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter ownerAdapter) {
        // No data is loaded here; completion is reported to ownerAdapter right away.
        ownerAdapter.onDataInitComplete();
    }

    @Override
    public void representInitData() {
        List<InvitationMethod> methods = getAvailableMethods();
        // For example, zero or one method makes singleMethod true, while three methods make it
        // false.
        singleMethod = methods.size() <= 1;
        if (singleMethod) {
            // The adapter is installed even though the row is hidden, because unselectActiveMethod
            // casts the list's adapter and needs one when the dismissal handlers call it.
            mView.setMethodsAdapter(new MethodListRecycleAdapter(mView, methods, this));
            mView.hideMethodsList();
            checkContactsPermission();
        } else {
            // With several methods nothing starts until the user taps one, which arrives in
            // onMethodClick.
            mView.showMethodsList(new MethodListRecycleAdapter(mView, methods, this));
        }
    }
}
