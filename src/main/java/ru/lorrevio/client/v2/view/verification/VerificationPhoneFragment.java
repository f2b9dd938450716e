/*
 * Phone step screen of the verification, driven by VerificationPhoneFragmentMediator. onCreateView
 * inflates the layout, keeps its views and forwards prefix, send and retry clicks to the mediator;
 * the mediator in turn calls showLoading, showError, showIdle or showMessage. Each of the three
 * show methods makes one of container, progress and error visible and hides the other two. The
 * prefix dialog lists the mediator's countries and reports the chosen index back, which the
 * mediator resolves against that same list.
 */
package ru.lorrevio.client.v2.view.verification;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v6.Country;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;

/**
 * Phone input of the verification: a country prefix, the phone number and, when the server asks
 * for it, the account password.
 */
public class VerificationPhoneFragment extends BaseFragment<VerificationPhoneFragmentMediator> {

    public static final String TAG = VerificationPhoneFragment.class.getSimpleName();

    private View mContainer;
    private View mProgressView;
    private View mErrorView;
    private Button mPrefixButton;
    private EditText mPhoneView;
    private EditText mPasswordView;

    @Override
    protected VerificationPhoneFragmentMediator createMediator() {
        return new VerificationPhoneFragmentMediator();
    }

    public static VerificationPhoneFragment newInstance() {
        return new VerificationPhoneFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call runs for its side effects; the view it returns is not used, this method
        // returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.verification_phone_fragment, container, false);
        mContainer = view.findViewById(com.yonja.love.R.id.container);
        mProgressView = view.findViewById(com.yonja.love.R.id.page_progress);
        mErrorView = view.findViewById(com.yonja.love.R.id.page_error);
        mPrefixButton = view.findViewById(R.id.phone_prefix);
        mPhoneView = view.findViewById(R.id.phone);
        mPasswordView = view.findViewById(R.id.password);

        mPrefixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, so the dialog shows what the last prefix load
                // left behind, and nothing opens while it is empty.
                showPrefixDialog(mMediator.getCountries());
            }
        });
        view.findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed, the password is passed as typed; the mediator ignores the
                // click when the phone is empty or no country is chosen.
                mMediator.onSendClick(mPhoneView.getText().toString().trim(), mPasswordView.getText().toString());
            }
        });
        // Retry reloads the prefixes, which also clears the error state in the mediator.
        view.findViewById(com.yonja.love.R.id.error_retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.onRetryClick();
            }
        });
        return view;
    }

    void showLoading() {
        LogHelper.v(TAG, "Show loading");
        mProgressView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
    }

    void showError() {
        LogHelper.v(TAG, "Show error");
        mErrorView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mContainer.setVisibility(View.GONE);
    }

    /**
     * With no country the prefix button is blank; the password field is shown only once the server
     * has asked for a password.
     */
    void showIdle(@Nullable Country country, boolean passwordRequired) {
        mContainer.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mPrefixButton.setText(country != null ? formatCountry(country) : "");
        mPasswordView.setVisibility(passwordRequired ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty messages are dropped, so a callback without text shows no toast.
     */
    void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Item i of the dialog is countries.get(i), so the index passed to onPrefixChosen maps
     * straight back to the mediator's list.
     */
    private void showPrefixDialog(List<Country> countries) {
        if (countries.isEmpty()) {
            return;
        }
        CharSequence[] items = new CharSequence[countries.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = formatCountry(countries.get(i));
        }
        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMediator.onPrefixChosen(which);
                    }
                })
                .show();
    }

    /**
     * E.g. a country named Canada with prefix 1 gives "Canada +1".
     */
    private static String formatCountry(Country country) {
        return country.getName() + " +" + country.getPrefix();
    }
}
