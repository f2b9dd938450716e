/*
 * A dialog fragment that shows a description and an action button, with both texts passed in as
 * arguments. Pressing the button dismisses the dialog and calls onPermissionGranted on the
 * listener. Every dismissal also calls onCanceled. The instance is retained, so the listener set
 * by the caller stays in place across recreation of the host.
 */
package ru.lorrevio.client.v2.view.stream.create;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v2.view.mediators.StubFragmentMediator;

public class PermissionFragmentDialog extends BaseFragment<StubFragmentMediator> {
    /**
     * Argument keys. newInstance writes them and onViewCreated reads them.
     */
    private static String ARG_DESCRIPTION = "args_description";
    private static String ARG_ACTION = "args_action";
    /**
     * Held only as an instance field, not in the arguments. Retaining the instance is what keeps
     * it across a configuration change.
     */
    private OnPermissionGrantedListener permissionGrantedListener;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.grant_permissions_button)
    Button mGrantPermissionsButton;

    public void setPermissionGrantedListener(OnPermissionGrantedListener permissionGrantedListener) {
        this.permissionGrantedListener = permissionGrantedListener;
    }

    @Override
    protected StubFragmentMediator createMediator() {
        return new StubFragmentMediator();
    }

    /**
     * The texts go into the arguments so they can be restored whenever the view is rebuilt.
     */
    public static PermissionFragmentDialog newInstance(String description, String action) {
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_ACTION, action);

        PermissionFragmentDialog dialog = new PermissionFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permissions_request, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The arguments are expected to be present, as they are when the dialog is built through
        // newInstance.
        final String description = getArguments().getString(ARG_DESCRIPTION);
        String action = getArguments().getString(ARG_ACTION);
        mDescription.setText(description);
        mGrantPermissionsButton.setText(action);
        mGrantPermissionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener is notified of the button press.
                dismiss();
                if (permissionGrantedListener != null) {
                    permissionGrantedListener.onPermissionGranted();
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog has no title bar, and touches outside its window do not close it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onCanceled is sent on each dismissal, whatever closed the dialog, and before the
        // superclass handles it.
        if (permissionGrantedListener != null) {
            permissionGrantedListener.onCanceled();
        }
        super.onDismiss(dialog);
    }

    /**
     * The callbacks the dialog uses to report a button press and a dismissal.
     */
    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
        void onCanceled();
    }
}
