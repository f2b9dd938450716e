/*
 * Shows a password form for verification and switches between a loading pane, an error pane and
 * the form. The mediator from createMediator drives the screen. The send button calls
 * checkPassword, and the mediator then calls showProgress, showError, showPasswordErrorMessage or
 * showPasswordNormalState. Typing resets the form to its normal look and enables send only when
 * there is text. A toggle switches between hidden and visible password characters.
 */
package ru.lorrevio.client.v2.view.verification;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yonja.love.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.v2.view.fragments.BaseFragment;

public class VerificationPasswordFragment extends BaseFragment<VerificationPasswordFragmentMediator> {
    protected static final String TAG = "VerificationPasswordFragment";

    /**
     * State values shared with the mediator, which switches on them to pick one show method, so
     * they must stay distinct.
     */
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_END = 1;
    protected static final int STATE_ERROR = 2;
    protected static final int STATE_ERROR_PASS = 3;
    protected static final int STATE_GOOD_PASS = 4;

    @BindView(R.id.container)
    View mContainer;

    @BindView(R.id.page_progress)
    View mProgressView;

    @BindView(R.id.page_error)
    View mErrorView;

    /**
     * These ids come from ru.lorrevio.client.R, while the first three use the imported R. Both must
     * resolve in the inflated layout.
     */
    @BindView(ru.lorrevio.client.R.id.send_button)
    TextView mSendButton;

    @BindView(ru.lorrevio.client.R.id.password)
    EditText mPasswordEditText;

    @BindView(ru.lorrevio.client.R.id.description_msg)
    TextView mDescriptionMessage;

    @BindView(ru.lorrevio.client.R.id.error_underline)
    View mErrorUnderline;

    @BindView(ru.lorrevio.client.R.id.show_password_button)
    ToggleButton mShowPasswordButton;

    /**
     * Marks ints that must be one of the five states. With source retention it only serves lint
     * checks and adds nothing at runtime.
     */
    @IntDef({STATE_LOADING, STATE_ERROR, STATE_END, STATE_ERROR_PASS, STATE_GOOD_PASS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State{}

    @Override
    protected VerificationPasswordFragmentMediator createMediator() {
        return new VerificationPasswordFragmentMediator();
    }

    public static VerificationPasswordFragment newInstance() {
        return new VerificationPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(ru.lorrevio.client.R.layout.verification_password_fragment, container, false);
        // Must run before the listeners below, which use the bound views.
        ButterKnife.bind(this, v);

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.checkPassword();
            }
        });

        // Any edit, including one made after a wrong password, brings back the normal look and
        // enables send again if text remains.
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showPasswordNormalState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mShowPasswordButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Applies the new toggle state to the field at once.
                updatePasswordVisibility();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the input type so the field matches the toggle's current checked state, even
        // when no change was reported.
        updatePasswordVisibility();
    }

    private void updatePasswordVisibility() {
        // A checked toggle shows plain text; an unchecked toggle masks it.
        mPasswordEditText.setInputType(mShowPasswordButton.isChecked()
                ? InputType.TYPE_CLASS_TEXT
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Setting the password variation makes the field use a monospace font, so the default
        // typeface is set again to keep both modes the same.
        mPasswordEditText.setTypeface(Typeface.DEFAULT);
        // Puts the cursor after the last character once the input type has changed.
        mPasswordEditText.setSelection(getPasswordText().length());
    }

    public String getPasswordText() {
        return mPasswordEditText.getText().toString();
    }

    /**
     * Each show method sets all three panes, so only one of form, progress and error is visible at
     * a time.
     */
    public void showError() {
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    public void showProgress() {
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the form in red with the error description and disables send. It stays disabled until
     * the next edit calls showPasswordNormalState.
     */
    public void showPasswordErrorMessage() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        mDescriptionMessage.setTextColor(getResources().getColor(ru.lorrevio.client.R.color.error_red));
        mErrorUnderline.setBackgroundColor(getResources().getColor(ru.lorrevio.client.R.color.error_red));
        mDescriptionMessage.setText(getResources().getString(ru.lorrevio.client.R.string.verification_password_description_error));
        mSendButton.setEnabled(false);
    }

    /**
     * Example: after an error, typing one character gives a length of 1, so send is enabled again;
     * deleting all the text disables it.
     */
    public void showPasswordNormalState() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        mDescriptionMessage.setTextColor(getResources().getColor(ru.lorrevio.client.R.color.FormBuilderWidgetComment));
        mErrorUnderline.setBackgroundColor(getResources().getColor(ru.lorrevio.client.R.color.universal_button_blue_normal));
        mDescriptionMessage.setText(getResources().getString(ru.lorrevio.client.R.string.verification_password_description));
        mSendButton.setEnabled(getPasswordText().length() > 0);
    }

}
