/*
 * Presents a password prompt that a mediator drives. The activity wires the send button, the
 * keyboard action, the forgot-password link and the toolbar arrow to mediator calls. The mediator
 * answers by calling one of the package-private show or refresh methods, which switch between the
 * error page, the progress page and the form container. The typed text is read back through
 * getPassword, and on success the result Intent carries it under RESULT_EXTRA_PASSWORD. Screen
 * lets navigation code open this activity with no extras.
 */
package ru.lorrevio.client.v2.view.password;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yonja.love.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.view.activities.BaseActivity;
import ru.lorrevio.client.v2.view.support.utility.WindowUtility;

public class VerifyPasswordActivity extends BaseActivity<VerifyPasswordActivityMediator> {

    /**
     * Key of the result extra set when the check succeeds; the caller reads the confirmed password
     * from the returned Intent under this key.
     */
    public static final String RESULT_EXTRA_PASSWORD = "ru.lorrevio.client.v2.view.password.VerifyPasswordActivity.RESULT_EXTRA_PASSWORD";

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * State codes that the mediator stores and maps to view methods in applyState; they are used
     * as switch labels there, so each value must stay distinct.
     */
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_END = 1;
    protected static final int STATE_ERROR = 2;
    protected static final int STATE_ERROR_PASS = 3;
    protected static final int STATE_GOOD_PASS = 4;

    @BindView(R.id.page_error)
    View mErrorView;

    @BindView(R.id.page_progress)
    View mProgressView;

    @BindView(R.id.container)
    View mContainer;

    @BindView(ru.lorrevio.client.R.id.password)
    TextInputEditText mPasswordEditText;

    @BindView(ru.lorrevio.client.R.id.password_layout)
    TextInputLayout mPasswordLayout;

    @BindView(ru.lorrevio.client.R.id.description_msg)
    TextView mDescriptionMessage;

    @BindView(ru.lorrevio.client.R.id.send_button)
    TextView mSendButton;

    @BindView(ru.lorrevio.client.R.id.forget_password_btn)
    TextView mForgetPassword;

    /**
     * Called by the base class to obtain the mediator that mMediator refers to in the listeners
     * below.
     */
    @Override
    protected VerifyPasswordActivityMediator createMediator() {
        return new VerifyPasswordActivityMediator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; on tablets the orientation is left unchanged.
        if (!MambaApplication.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(ru.lorrevio.client.R.layout.activity_v2_verify_password);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; the listeners below would otherwise be set on null fields.
        ButterKnife.bind(this);


        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.checkPassword();
            }
        });

        // Every edit runs refreshState, which clears an earlier wrong-password error and
        // recomputes whether submitting is allowed.
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onForgetPasswordClick();
            }
        });

        initToolbar();

        // Sizes the window from the dialog width and height dimension resources.
        WindowUtility.adjustWindowAttributes(this,
                ru.lorrevio.client.R.dimen.verification_password_dialog_width,
                ru.lorrevio.client.R.dimen.verification_password_dialog_height, true);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // The navigation arrow cancels rather than going back plainly, so the caller gets
        // RESULT_CANCELED and no password.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.finishCanceled();
            }
        });
    }

    /**
     * Each of the show methods sets all three top-level views, so that only one of the error page,
     * the progress page or the form is visible.
     */
    void showError() {
        mErrorView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
    }

    void showProgress() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        mContainer.setVisibility(View.GONE);
    }

    /**
     * Returns to the form and recomputes submit: an empty field has length 0 and disables send,
     * while typing "a" gives length 1 and enables it.
     */
    void refreshState() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);

        setSubmitEnabled(getPassword().length() > 0);
        mPasswordLayout.setError(null);
    }

    /**
     * Send stays disabled after a rejection until the text changes; the next edit runs
     * refreshState and enables it again if the field is not empty.
     */
    void showWrongPassword() {
        mErrorView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);

        mPasswordLayout.setError(getString(ru.lorrevio.client.R.string.password_verification_error_password_wrong));
        mSendButton.setEnabled(false);
    }

    String getPassword() {
        return mPasswordEditText.getText().toString();
    }

    /**
     * Each call replaces the editor action listener with one that captures the current enabled
     * flag, so the keyboard's Next action submits only while the field is non-empty.
     */
    private void setSubmitEnabled(final boolean enabled) {
        mSendButton.setEnabled(enabled);
        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (enabled && actionId == EditorInfo.IME_ACTION_NEXT) {
                    mMediator.checkPassword();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Navigation descriptor for this activity; prepareIntent adds nothing, so the activity is
     * started without extras.
     */
    public static class Screen extends ActivityScreen {
        @Override
        protected Class<? extends Activity> getActivityClass() {
            return VerifyPasswordActivity.class;
        }

        @Override
        protected void prepareIntent(Intent intent) {

        }
    }
}
