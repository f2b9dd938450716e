/*
 * Shows the astrostar order form and passes the user's input to its mediator, which checks it and
 * calls back into the presentation methods. The arguments carry the user id that createMediator
 * hands to the mediator, so the fragment must be built with newInstance. onCreateView binds the
 * views and wires the submit button, the birthday row and the rules link. The mediator then
 * switches between loader and form, fills in initial data, shows field errors or opens the
 * resulting web page. The birthday is picked in a calendar dialog, and the chosen date goes back
 * to the mediator.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ICompatibleHoroscopeTarget;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.widget.CalendarDialogFragment;

public class AstrostarOrderFragment extends ToolbarBaseFragment<AstrostarOrderFragmentMediator> {

    public static final String TAG = "AstrostarOrderFragment";
    /**
     * newInstance writes this argument key and createMediator reads it.
     */
    public static final String ARG_USER_ID = TAG + "_user_id";

    /**
     * A single shared formatter using the long date style of the default locale at class load;
     * only showBirthday uses it.
     */
    private static DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.LONG);

    @BindView(R.id.content)
    ViewGroup mContent;

    @BindView(R.id.progress_bar)
    View mProgressBar;

    @BindView(R.id.success_button)
    View mSuccessButton;

    @BindView(R.id.rules_link)
    TextView mRulesText;

    @BindView(R.id.order_name)
    EditText mNameField;

    @BindView(R.id.order_email)
    EditText mEmailField;

    @BindView(R.id.order_birthday_wrapper)
    ViewGroup mBirthdayWrapper;

    @BindView(R.id.order_birthday_hint)
    TextView mBirthdayHintText;

    @BindView(R.id.order_birthday_text)
    TextView mBirthdayText;

    @Override
    protected AstrostarOrderFragmentMediator createMediator() {
        Bundle args = getArguments();
        // getArguments is non-null only when the fragment came from newInstance, and a missing key
        // would give 0.
        long userId = args.getLong(ARG_USER_ID);
        return new AstrostarOrderFragmentMediator(userId);
    }

    public static AstrostarOrderFragment newInstance(long userId) {
        AstrostarOrderFragment fragment = new AstrostarOrderFragment();
        Bundle args = new Bundle();

        args.putLong(ARG_USER_ID, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.astrostar_order_fragment, container, false);

        // Binding must come before the listener setup below, which uses the bound fields.
        ButterKnife.bind(this, view);
        initToolbar(view);

        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        // The SPANNABLE buffer together with LinkMovementMethod is what lets the ClickableSpan
        // receive taps.
        mRulesText.setText(buildRulesText(), TextView.BufferType.SPANNABLE);
        mRulesText.setMovementMethod(LinkMovementMethod.getInstance());

        mBirthdayWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediator.showBirthdayPicker();
            }
        });


        return view;
    }

    private Spannable buildRulesText() {
        String input = getString(R.string.astrostar_order_rules);
        // The link is the text between the first and last asterisk. For example, "Read *rules*
        // now" gives markStart 5 and lastIndexOf 11. Removing the first asterisk shifts the
        // closing one left, so markEnd is 10 and the span covers "rules" in "Read rules now".
        int markStart = input.indexOf("*");
        int markEnd = input.lastIndexOf("*") - 1;
        input = input.replace("*", "");
        Spannable result = new SpannableString(input);
        // With no asterisk markStart is -1, and with a single one markEnd is markStart - 1, so in
        // either case the text is shown without a link.
        if (markStart >= 0 && markStart < markEnd) {
            result.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            onRulesLinkClicked();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Keeps the link styling from the base class but drops the underline.
                            ds.setUnderlineText(false);
                        }
                    },
                    markStart,
                    markEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    private void onRulesLinkClicked() {
        mMediator.openRulesScreen();
    }

    private void submitOrder() {
        // The raw field text is passed as-is; checking it is up to the mediator, which answers
        // through the show and hide error methods.
        final String name = mNameField.getText().toString();
        final String email = mEmailField.getText().toString();
        mMediator.order(name, email);
    }

    @Override
    protected void initToolbar(View rootView) {
        super.initToolbar(rootView);

        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back navigation goes through the mediator, so it decides how the screen
                    // closes.
                    mMediator.closeScreen();
                }
            });
        }
    }

    public void closeKeyboard() {
        // Focus is cleared first, then the keyboard is hidden using the fragment view's window
        // token, so this may only be called while getView is non-null.
        if (getActivity().getCurrentFocus() != null) {
            getActivity().getCurrentFocus().clearFocus();
        }
        hideSoftKeyboard(getView().getWindowToken());
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.astrostar_order_title);
    }

    /***** Presentation *****/

    public void showLoader() {
        // Loader and form content are mutually exclusive, and showForm reverses this.
        mProgressBar.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }

    public void showForm() {
        mProgressBar.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    public void showHiddenDate(ICompatibleHoroscopeTarget target) {
        // The target's gender picks the hint string, and the masked birth date is filled in as its
        // format argument.
        int hintResId = target.isMale() ? R.string.astrostar_order_birthday_hint_male : R.string.astrostar_order_birthday_hint_female;
        mBirthdayHintText.setText(getString(hintResId, target.getMaskedBirthDate()));
        mBirthdayHintText.setVisibility(View.VISIBLE);
    }

    public void showFormWithInitialData(String name, String email, Date bday) {
        showForm();
        // Hides any hint left by showHiddenDate when the full initial data is shown.
        mBirthdayHintText.setVisibility(View.GONE);
        mNameField.setText(name);
        mEmailField.setText(email);
        showBirthday(bday);
    }

    void showBirthday(Date bday) {
        // Uses the shared long-style formatter, so the shown text follows the default locale.
        mBirthdayText.setText(dateFormat.format(bday));
    }

    void showCalendarDialog(Date minDate, Date maxDate, Date currentDate) {
        CalendarDialogFragment calendarDialog = CalendarDialogFragment.newInstance(minDate, maxDate, currentDate);
        // The selected date goes to the mediator rather than straight into the birthday field.
        calendarDialog.setSelectionListener(new CalendarDialogFragment.DateSelectionListener() {
            @Override
            public void onDateSelected(Date date) {
                mMediator.onBirthdayChanged(date);
            }
        });
        calendarDialog.show(getFragmentManager(), CalendarDialogFragment.class.getSimpleName());
    }

    public void showNameError() {
        // setError shows the message on the field, and passing null in hideNameError removes it.
        mNameField.setError(getText(R.string.astrostar_order_name_error));
    }

    public void hideNameError() {
        mNameField.setError(null);
    }

    public void showEmailError() {
        mEmailField.setError(getText(R.string.astrostar_order_email_error));
    }

    public void hideEmailError() {
        mEmailField.setError(null);
    }

    public void showUnknownError() {
        // Returns from the loader to the form so the user can retry, then shows a long toast.
        showForm();
        Toast.makeText(getActivity(), R.string.error_occured_try_again, Toast.LENGTH_LONG).show();
    }

    public void openWebScreen(String url) {
        MambaNavigationUtils.openUniversalWebView(this, url, R.string.astrostar_webscreen_title);
        // The activity finishes right after the web view is launched, so the order screen does not
        // stay open behind it.
        getActivity().finish();
    }
}
