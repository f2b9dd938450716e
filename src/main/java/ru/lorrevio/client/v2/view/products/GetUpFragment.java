/*
 * Dialog fragment with a title, a description and two buttons, filled in for one of two
 * not-participating cases chosen by the type given to newInstance. The type is stored in the
 * fragment arguments, which Android restores on re-creation, and onCreateView reads it back before
 * configureDialog binds the texts. The left button only dismisses. The right button goes through
 * the fragment mediator back to onPrivateSettingsOpen, which forwards to the listener from
 * setListener. onViewCreated links the mediator to the host activity's coins listener, so the host
 * must be a GetUpActivity.
 */
package ru.lorrevio.client.v2.view.products;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ru.lorrevio.client.R;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_NO_PARTICIPATE;
import static ru.lorrevio.client.v2.view.products.GetUpState.STATE_NO_PARTICIPATE_SETTINGS;

public class GetUpFragment extends BaseFragment<GetUpFragmentMediator> {

    protected static final String TAG = "GetUpFragment";

    private static final String ARG_DIALOG_TYPE = "dialog_type";

    /**
     * Set through setListener and may stay null, in which case onPrivateSettingsOpen does nothing.
     */
    OnGetUpFragmentListener listener;

    private TextView titleView;
    private TextView descriptionView;
    private Button leftButton;
    private Button rightButton;

    private int dialogType;

    @Override
    protected GetUpFragmentMediator createMediator() {
        return new GetUpFragmentMediator();
    }

    protected static GetUpFragment newInstance(int type) {
        GetUpFragment getUpFragment = new GetUpFragment();
        // The field is set directly as well as in the arguments; onCreateView prefers the argument
        // value and uses the field only when the key is missing.
        getUpFragment.dialogType = type;
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_TYPE, type);
        getUpFragment.setArguments(args);
        return getUpFragment;
    }

    void setListener(OnGetUpFragmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Window.requestFeature has to run before the dialog gets its content, so the title is
        // removed before the view is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View content = inflater.inflate(R.layout.v2_dialog_alert, container,
                false);

        titleView = (TextView) content.findViewById(R.id.title);
        descriptionView = (TextView) content.findViewById(R.id.description);
        leftButton = (Button) content.findViewById(R.id.left_button);
        rightButton = (Button) content.findViewById(R.id.right_button);

        if (getArguments() != null) {
            dialogType = getArguments().getInt(ARG_DIALOG_TYPE, dialogType);
        }
        configureDialog();

        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the host activity is not a GetUpActivity.
        GetUpActivity activity = (GetUpActivity) getActivity();
        mMediator.setOnCoinsPurchasedListener(activity.getCoinsPurchasedListener());
    }

    private void configureDialog() {
        // Any other type leaves the layout's own texts and sets no click listeners on the buttons.
        switch (dialogType) {
            case STATE_NO_PARTICIPATE:
                bindContent(R.string.get_up_dialog_title_no_participate, R.string.get_up_dialog_description_no_participate,
                        R.string.get_up_button_accept, R.string.get_up_button_get_in_search);
                break;
            case STATE_NO_PARTICIPATE_SETTINGS:
                bindContent(R.string.get_up_dialog_title_no_participate, R.string.get_up_reason_off_settings,
                        R.string.get_up_button_accept, R.string.app_menu_settings);
                break;
        }
    }

    private void bindContent(@StringRes int title, @StringRes int description, @StringRes int leftString, @StringRes int rightString) {

        titleView.setText(title);
        descriptionView.setText(description);
        leftButton.setText(leftString);
        rightButton.setText(rightString);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both dialog types share this right-button action: the mediator calls back into
        // onPrivateSettingsOpen, and then the dialog closes.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.turnOnSettingParticipateInSearch();
                dismiss();
            }
        });

    }

    protected void onPrivateSettingsOpen() {
        if (listener != null) {
            listener.onPrivateSettingsOpen();
        }
    }

    interface OnGetUpFragmentListener {
        void onPrivateSettingsOpen();
    }

}
