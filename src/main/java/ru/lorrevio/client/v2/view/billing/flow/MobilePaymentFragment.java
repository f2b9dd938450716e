/*
 * Shows one phone-billed payment step for a tariff and is driven by MobilePaymentFragmentMediator.
 * newInstance packs the tariff, phone, service and payment type into arguments, which the mediator
 * reads back. The mediator then calls showAsLoading, showAsPayment or showAsPayed to switch this
 * single layout between its three looks. Payment and error listeners set on the fragment are kept
 * in fields and handed to the mediator whenever it exists, so they may be set before or after it
 * is created. The phone is formatted for the default locale, one group is masked, and it is shown
 * in bold inside the description.
 */
package ru.lorrevio.client.v2.view.billing.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.Locale;

import ru.lorrevio.client.R;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.billing.flow.base.PurchaseFlowBaseImpl;
import ru.lorrevio.client.v2.network.api.retrofit.response.v6.Tariff;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;
import ru.lorrevio.client.v2.view.support.utility.ViewUtility;

public class MobilePaymentFragment extends ToolbarBaseFragment<MobilePaymentFragmentMediator> {

    private static final String TAG = "MobilePaymentFragment";

    /**
     * Argument keys written by newInstance and read by the mediator's readArguments; both sides
     * must use the same key for each value.
     */
    public static String ARGS_TARIFF = "args_tariff";

    public static String ARGS_PHONE = "args_phone";

    public static String ARGS_SERVICE = "args_service";

    public static String ARGS_PAYMENT_TYPE = "args_payment_type";

    @BindView(com.facebook.R.id.image)
    ImageView mImage;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.buy_button)
    Button mBuyButton;
    @BindView(R.id.progress_view)
    View mLoadingView;

    /**
     * Root of the inflated layout; initView sets it and onCreateView returns it.
     */
    private ViewGroup rootView;
    /**
     * Kept here so that createMediator can pass the listeners to a mediator created after they
     * were set.
     */
    private PurchaseFlowBaseImpl.FlowDataCallback<Boolean> paymentListener;
    private OnErrorListener errorListener;

    @Override
    protected MobilePaymentFragmentMediator createMediator() {
        MobilePaymentFragmentMediator mediator = new MobilePaymentFragmentMediator();
        mediator.setPaymentListener(paymentListener);
        mediator.setOnErrorListener(errorListener);
        return mediator;
    }

    public static MobilePaymentFragment newInstance(Tariff tariff, String service, String paymentType,
            String phone) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_TARIFF, tariff);
        args.putString(ARGS_PHONE, phone);
        args.putString(ARGS_SERVICE, service);
        args.putString(ARGS_PAYMENT_TYPE, paymentType);

        MobilePaymentFragment fragment = new MobilePaymentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the listener for a future mediator and forwards it at once if one already exists, so
     * it does not matter whether this runs before or after the mediator is created.
     */
    public void setPaymentListener(PurchaseFlowBaseImpl.FlowDataCallback<Boolean> paymentListener) {
        this.paymentListener = paymentListener;
        if (null != mMediator) {
            mMediator.setPaymentListener(paymentListener);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
        if (null != mMediator) {
            mMediator.setOnErrorListener(listener);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, with its listener fields, across activity recreation
        // instead of building a new one from the arguments.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView must come first because it assigns rootView, which initToolbar and the return
        // value both use.
        initView(inflater, container);
        initToolbar(rootView);

        return rootView;
    }

    @Override
    protected void initToolbar(View inflatedView) {
        super.initToolbar(inflatedView);

        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation goes through the mediator, so it closes the screen the same way
                // the error and done cases do.
                mMediator.closeScreen();
            }
        });
        // The toolbar is made transparent and its up arrow gets the blue button tint;
        // getNavigationIcon can return null when no icon is set, and then nothing is tinted.
        int color = getResources().getColor(R.color.universal_button_blue_normal);
        Drawable upArrow = mToolbar.getNavigationIcon();
        if (null != upArrow) {
            // Wrap the drawable and change its color
            upArrow = DrawableCompat.wrap(upArrow);
            DrawableCompat.setTint(upArrow, color);
            mToolbar.setNavigationIcon(upArrow);
        }
    }

    protected void initView(LayoutInflater inflater, final ViewGroup container) {
        rootView = (ViewGroup) inflater
                .inflate(R.layout.universal_fragment_mobile_payment, container, false);
        // Fills the @BindView fields through MobilePaymentFragment_ViewBinding; they stay null
        // until this runs.
        ButterKnife.bind(this, rootView);

        mBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mediator decides what a click does: it starts the payment, or it closes the
                // screen once payment is done.
                mMediator.onBuyClick();
            }
        });
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Locks the activity's orientation for as long as this fragment is attached; onDetach
        // releases it.
        ViewUtility.lockActivityOrientation(getActivity());
    }

    @Override
    public void onDetach() {
        // Unlocks before super.onDetach, pairing with the lock taken in onAttach.
        ViewUtility.unlockActivityOrientation(getActivity());
        super.onDetach();
    }

    protected void showAsLoading() {
        // Only makes the progress view visible; showAsPayment and showAsPayed hide it again.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void showAsPayment(Tariff tariff, String phone) {
        mLoadingView.setVisibility(View.GONE);
        showDescription(R.string.mobile_payment_description_should_be_payed, phone);
        // The tariff currency is appended to the resource text, and the whole string is then used
        // as the format pattern for the price, so the resource must hold the price placeholder.
        String buttonTitlePattern =
                getString(R.string.mobile_payment_button_title) + " " + tariff.getCurrency();
        mBuyButton.setText(String.format(buttonTitlePattern, tariff.getPrice()));
        mImage.setImageResource(R.drawable.promo_stickers);
        setToolbarTitle(tariff.getDescription());
    }

    protected void showAsPayed(String phone) {
        mLoadingView.setVisibility(View.GONE);
        showDescription(R.string.mobile_payment_description_was_payed, phone);
        // After payment the button becomes an agree button, and a click on it then closes the
        // screen through the mediator's onBuyClick.
        mBuyButton.setText(R.string.button_agree);
        mImage.setImageResource(R.drawable.promo_filter);
        setToolbarTitle(getString(R.string.mobile_payment_title_sms_sent));
    }

    private void showDescription(@StringRes int stringResource, String phone) {
        // The formatted, masked number replaces the raw one both in the filled-in text and in the
        // search for the bold span.
        phone = formatPhone(phone);
        String description = String.format(getString(stringResource), phone);
        // indexOf finds the first place the formatted phone occurs. For example, in "Sent to +7
        // 912 *** 67 89" begin is 8 and end is 8 + 16 = 24.
        int begin = description.indexOf(phone);
        int end = begin + phone.length();

        Spannable desc = new SpannableString(description);
        // No bold span is added when the phone is missing from the text (begin is -1) or is empty
        // (begin equals end).
        if (begin >= 0 && end >= 0 && begin < end) {
            desc.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mDescription.setText(desc);
    }

    /**
     * Converts the phone number to a user-friendly, partially masked form for showing.
     * If it is impossible to format the phone, the original number is used.
     */
    private String formatPhone(String phone) {
        // formatPhone runs these steps in a fixed order: locale formatting, dashes to spaces,
        // masking, plus prefix. Masking splits on spaces, so replaceDashes must run before it.
        class PhoneFormatter {
            @NonNull
            private String formatPhoneNumber(@NonNull String phoneNumber) {
                String formattedNumber;
                // Before Lollipop the one-argument formatNumber is used; from Lollipop on, the
                // default locale's country code guides the formatting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    formattedNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                } else {
                    Locale locale = Locale.getDefault();
                    formattedNumber =
                            PhoneNumberUtils.formatNumber(phoneNumber, locale.getCountry());
                }
                // An empty or null result means the number could not be formatted, so the raw
                // input is carried forward instead.
                if (TextUtils.isEmpty(formattedNumber)) {
                    LogHelper.e(TAG, "Invalid phone: '" + phoneNumber + "', for locale " + Locale
                            .getDefault() + ". Return origin phone number");
                    formattedNumber = phoneNumber;
                }
                return formattedNumber;
            }

            @NonNull
            private String maskPhoneNumber(@NonNull String phoneNumber) {
                // Mask the third space-separated group of the number for showcase.
                String[] splitFormattedNumber = phoneNumber.split(" ");
                // With three or more space-separated groups, the third group (index 2) is replaced
                // by as many asterisks as it has characters; for example, "+7 912 345 67 89"
                // becomes "+7 912 *** 67 89".
                if (splitFormattedNumber.length >= 3) {
                    StringBuffer result = new StringBuffer();
                    for (int i = 0; i < splitFormattedNumber.length; i++) {
                        if (i > 0) {
                            result.append(" ");
                        }
                        if (i != 2) {
                            result.append(splitFormattedNumber[i]);
                        } else {
                            char[] array = new char[splitFormattedNumber[i].length()];
                            Arrays.fill(array, '*');
                            result.append(array);
                        }
                    }
                    return result.toString();
                } else {
                    LogHelper.e(TAG, "Unable to format '" + phoneNumber + "', with locale " +
                            Locale.getDefault() + "' for showcase.");
                    // Hide three middle digits.
                    char[] array = new char[3];
                    Arrays.fill(array, '*');
                    StringBuffer result = new StringBuffer(phoneNumber);
                    // With fewer groups, three characters in the middle of the string become
                    // asterisks. For "79123456789" (11 characters) replacePos is (11 - 3) / 2 = 4,
                    // which gives "7912***6789".
                    int replacePos = (phoneNumber.length() - array.length) / 2;
                    result.replace(replacePos, replacePos + 3, new String(array));

                    LogHelper.v(TAG, "Default format'" + phoneNumber + "' to '" + phoneNumber +
                            "'");

                    return result.toString();
                }
            }

            @NonNull
            private String addPlusPrefix(@NonNull String phoneNumber) {
                // Adds "+" unless the number already starts with it; a "+" elsewhere in the string
                // still gets a leading one added.
                if (phoneNumber.indexOf("+") != 0) {
                    phoneNumber = "+" + phoneNumber;
                }

                return phoneNumber;
            }

            @NonNull
            private String replaceDashes(@NonNull String phoneNumber) {
                if (phoneNumber.indexOf("-") > -1) {
                    // replaceAll takes a regex, but "-" has no special meaning there, so each dash
                    // becomes one space: "912-345-67-89" becomes "912 345 67 89".
                    phoneNumber = phoneNumber.replaceAll("-", " ");
                }

                return phoneNumber;
            }
        }

        PhoneFormatter phoneFormatter = new PhoneFormatter();
        String formattedNumber = phoneFormatter.formatPhoneNumber(phone);
        LogHelper.v(TAG, "Format number #1:'" + phone + "' to '" + formattedNumber + "'");
        formattedNumber = phoneFormatter.replaceDashes(formattedNumber);
        LogHelper.v(TAG, "Format number #2:'" + phone + "'");
        formattedNumber = phoneFormatter.maskPhoneNumber(formattedNumber);
        LogHelper.v(TAG, "Format number #3:'" + formattedNumber + "'");
        formattedNumber = phoneFormatter.addPlusPrefix(formattedNumber);
        LogHelper.v(TAG, "Format number #4:'" + formattedNumber + "'");

        return formattedNumber;
    }

    /**
     * Called by the mediator instead of the payment listener when the screen is destroyed in the
     * error state.
     */
    public interface OnErrorListener {

        void onError();
    }

}
