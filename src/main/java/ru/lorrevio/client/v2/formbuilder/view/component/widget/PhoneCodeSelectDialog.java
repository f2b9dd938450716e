/*
 * Dialog fragment that lists a phone field's country codes as single-choice items, moves the
 * field's selected code to the top and reports the pick to a CodePickupListener. newInstance sets
 * the field and listener directly instead of through the arguments, so an instance recreated by
 * the framework has neither. setRetainInstance keeps the instance, and with it these references,
 * across configuration changes.
 */
package ru.lorrevio.client.v2.formbuilder.view.component.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import java.util.Collections;
import java.util.LinkedList;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.formbuilder.model.v5.field.PhoneInputField;
import ru.lorrevio.client.v2.view.adapters.PhoneCodeAdapter;

public class PhoneCodeSelectDialog extends DialogFragment {
    private final static String TAG = "PhoneCodeSelectDialog";

    public PhoneCodeSelectDialog () {

    }

    /**
     * args may be null. The field and listener live only in the instance fields.
     */
    public static PhoneCodeSelectDialog newInstance(PhoneInputField phoneField, CodePickupListener listener, Bundle args) {
        PhoneCodeSelectDialog fragment = new PhoneCodeSelectDialog();
        fragment.setArguments(args);

        fragment.mPhoneField = phoneField;
        fragment.mListener = listener;

        return fragment;
    }

    private PhoneInputField mPhoneField;
    private CodePickupListener mListener;

    public interface CodePickupListener {
        void onChoose(PhoneInputField.CodesDictionary.Code code);
        void onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Rebuilt through the empty constructor, there is no field to list codes for.
        if (mPhoneField == null) {
            dismiss();
            // Returns the base dialog so the framework still gets a Dialog after the dismiss.
            return super.onCreateDialog(savedInstanceState);
        }

        // The list is a copy, so reordering it leaves the dictionary alone. Removing and then
        // adding first moves the selected code to index 0: codes A, B, C with B selected become B,
        // A, C.
        final LinkedList<PhoneInputField.CodesDictionary.Code> codes = new LinkedList<>(mPhoneField.getDictionary().getCodes());
        Collections.copy(codes, mPhoneField.getDictionary().getCodes());
        if (mPhoneField.getSelectedCode() != null) {
            codes.remove(mPhoneField.getSelectedCode());
            codes.addFirst(mPhoneField.getSelectedCode());
        }

        final PhoneCodeAdapter adapter = new PhoneCodeAdapter(getActivity(), mPhoneField, codes);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.realstatus_dialog_phone_code_title))
                .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogHelper.v(TAG, "Selected: " + codes.get(which));
                        // Without a listener, a click neither reports the code nor dismisses the
                        // dialog.
                        if (mListener != null) {
                            mListener.onChoose(codes.get(which));
                            dismiss();
                        }
                    }
                });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, including the dismiss after a pick, so the listener gets
        // onCancel after onChoose. A back-press cancel reaches both onCancel and onDismiss, so
        // onCancel runs twice then.
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mListener != null) {
            mListener.onCancel();
        }
    }
}
