/*
 * Shows the confirmation text and reacts to the state its mediator pushes. State 1 shows the
 * description with the account email in bold and an accent color; state 2 reports 119 as resolved
 * to ApiErrorLocker, sets RESULT_OK and finishes the activity. Other values are ignored.
 */
package ru.lorrevio.client.v2.view.email.confirmation;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.MambaUiUtils;
import ru.lorrevio.client.v2.view.fragments.BaseFragment;
import ru.lorrevio.client.v3.domain.network.ApiErrorLocker;

/**
 * UI для подтверждения почты
 */

public class EmailConfirmationFragment extends BaseFragment<EmailConfirmationFragmentMediator> {

    public static final String TAG = EmailConfirmationFragment.class.getSimpleName();

    private TextView descriptionView;

    /**
     * Source-retention marker that lists no values, so it does not limit which ints callers pass.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    public static EmailConfirmationFragment newInstance() {
        return new EmailConfirmationFragment();
    }

    @Override
    protected EmailConfirmationFragmentMediator createMediator() {
        return new EmailConfirmationFragmentMediator();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_v2_email_confirmation, container, false);

        // Kept for setState, which therefore needs onCreateView to have run.
        descriptionView = (TextView) view.findViewById(R.id.tv_description);

        return view;
    }

    /*
     * update current state of page: 1 - not confirmed, 2 - confirmed
     */
    protected void setState(@State int state) {
        switch (state) {
            case 2:
                finishWithConfirmation();
                break;

            case 1:
                showEmailDescription();
                break;

            default:
                break;
        }
    }

    private void showEmailDescription() {
        String email = mMediator.getAccountEmail();
        if (null == email) {
            descriptionView.setText(getString(R.string.email_confirmation_description, ""));
            return;
        }

        String text = getString(R.string.email_confirmation_description, email);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        int start = text.indexOf(email);
        int end = start + email.length();
        // end <= start also covers an empty email, which has nothing to style at its found
        // position.
        if (start < 0 || end <= start) {
            start = builder.length();
            builder.append("\n\n" + email);
            end = builder.length();
        }

        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color is read from a theme attribute, so it follows the activity's theme.
        builder.setSpan(new ForegroundColorSpan(MambaUiUtils.getAttributeColor(getActivity(), R.attr.refControlActivatedColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        descriptionView.setText(builder);
    }

    /**
     * exit from activity and notify that error, related with email confirmation is resolved
     */
    private void finishWithConfirmation() {
        // Needs the fragment to be attached, because getActivity() is used for the result and
        // finish.
        ApiErrorLocker.INSTANCE.notifyErrorResolved(119);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
