/*
 * Shows the first promo step of the horoscope flow. The user id from the arguments goes into the
 * mediator, which loads the data and then calls the show methods here. Those methods switch
 * visibility between the loader, a single card for the personal sign, and a two-card group for a
 * compatibility pair. The success button forwards to the mediator's proceedWithOrder, and both a
 * generic error and an opened web screen finish the host activity.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.ICompatibleHoroscopeTarget;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.view.fragments.ToolbarBaseFragment;

public class AstrostarPromoFragment extends ToolbarBaseFragment<AstrostarPromoFragmentMediator> {

    public static final String TAG = "AstrostarPromoFragment";
    public static final String ARG_USER_ID = TAG + "_user_id";

    @BindView(R.id.progress_bar)
    View mProgressBar;

    @BindView(R.id.horoscope_personal)
    HoroscopeUserInfoView mHoroscopePersonal;

    @BindView(R.id.horoscope_a)
    HoroscopeUserInfoView mHoroscopeUserA;
    @BindView(R.id.horoscope_b)
    HoroscopeUserInfoView mHoroscopeUserB;

    @BindView(R.id.group_compatible)
    ViewGroup mGroupCompatible;

    @BindView(R.id.message)
    TextView mMessageText;

    @BindView(R.id.success_button)
    View mSuccessButton;


    @Override
    protected AstrostarPromoFragmentMediator createMediator() {
        // getLong returns 0 when the argument is missing, and the mediator treats 0 as a personal
        // horoscope.
        long userId = getArguments().getLong(ARG_USER_ID);
        return new AstrostarPromoFragmentMediator(userId);
    }

    /**
     * Pass 0 or less for the personal horoscope, or another user's id for compatibility with that
     * user.
     */
    public static AstrostarPromoFragment newInstance(long userId) {
        AstrostarPromoFragment fragment = new AstrostarPromoFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.astrostar_promo_fragment, container, false);

        // Binding has to come before the click listener below, which uses the bound
        // mSuccessButton.
        ButterKnife.bind(this, view);

        initToolbar(view);

        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSuccessButtonClick();
            }
        });

        return view;
    }

    private void onSuccessButtonClick() {
        mMediator.proceedWithOrder();
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        // Back navigation in the toolbar finishes the whole activity instead of popping a
        // fragment.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The navigation icon may be missing, hence the null check. Wrapping lets DrawableCompat
        // tint it on older platform versions, and the wrapped drawable is set back because wrap
        // can return a different object.
        int chevronColor = getResources().getColor(R.color.universal_button_blue_normal);
        Drawable chevronIcon = mToolbar.getNavigationIcon();
        if (chevronIcon != null) {
            chevronIcon = DrawableCompat.wrap(chevronIcon);
            DrawableCompat.setTint(chevronIcon, chevronColor);
            mToolbar.setNavigationIcon(chevronIcon);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.astrostar_personal_promo_title);
    }

    /**
     * Hides both content layouts and the button while loading.
     */
    public void showLoader() {
        mProgressBar.setVisibility(View.VISIBLE);
        mGroupCompatible.setVisibility(View.GONE);
        mHoroscopePersonal.setVisibility(View.GONE);
        mSuccessButton.setVisibility(View.GONE);
    }

    public void showPersonalHoroscope(IHoroscopeRecipient recipient) {
        mSuccessButton.setVisibility(View.VISIBLE);
        mHoroscopePersonal.setVisibility(View.VISIBLE);
        mGroupCompatible.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        // The personal card shows only the large sign image and the sign name; the description is
        // blanked and the small image is hidden.
        mHoroscopePersonal.setLargeImage(HoroscopeViewUtils.getLargeSignImage(recipient.getSign()));
        mHoroscopePersonal.setTitle(recipient.getSign().getName());
        mHoroscopePersonal.setDescription("");
        mHoroscopePersonal.hideSmallImage();
    }

    public void showCompatibleHoroscope(IHoroscopeRecipient recipient, ICompatibleHoroscopeTarget target) {
        mSuccessButton.setVisibility(View.VISIBLE);
        mHoroscopePersonal.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mGroupCompatible.setVisibility(View.VISIBLE);

        mHoroscopeUserA.setTitle(recipient.getSign().getName());
        String descriptionText = recipient.getName();
        // Age is appended only when positive: name "Alex" with age 27 gives "Alex, 27", and with
        // age 0 just "Alex".
        if (recipient.getAge() > 0) {
            descriptionText += ", " + recipient.getAge();
        }
        mHoroscopeUserA.setDescription(descriptionText);

        mHoroscopeUserA.setSmallImage(HoroscopeViewUtils.getSmallSignImage(recipient.getSign()));
        // An empty or null photo URL falls back to the matching gender's no-photo drawable.
        if (TextUtils.isEmpty(recipient.getPhotoUrl())) {
            mHoroscopeUserA.setLargeImage(getDefaultPhotoRes(recipient.isMale()));
        } else {
            mHoroscopeUserA.setLargeImage(recipient.getPhotoUrl());
        }

        // The same description and photo rules apply to the second card, built from the target.
        descriptionText = target.getName();
        if (target.getAge() > 0) {
            descriptionText += ", " + target.getAge();
        }
        mHoroscopeUserB.setTitle(target.getSign().getName());
        mHoroscopeUserB.setDescription(descriptionText);

        mHoroscopeUserB.setSmallImage(HoroscopeViewUtils.getSmallSignImage(target.getSign()));
        mHoroscopeUserB.setLargeImage(target.getPhotoUrl());
        if (TextUtils.isEmpty(target.getPhotoUrl())) {
            mHoroscopeUserB.setLargeImage(getDefaultPhotoRes(target.isMale()));
        } else {
            mHoroscopeUserB.setLargeImage(target.getPhotoUrl());
        }
    }

    /**
     * Set text for message text view
     */
    public void showPreviewText(String previewText) {
        mMessageText.setText(previewText);
    }

    public void setPersonalTitle() {
        // Called by the mediator on every start so the title matches the mode.
        setToolbarTitle(getString(R.string.astrostar_personal_promo_title));
    }

    public void setCompatibilityTitle() {
        setToolbarTitle(getString(R.string.astrostar_compatibility_promo_title));
    }

    public void showUnknownError() {
        Log.d(TAG, "Unknown Error");
        // Shows a long toast and then finishes the activity, so any error ends the whole flow.
        Toast.makeText(getActivity(), R.string.error_occured_try_again, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    public void openWebScreen(String url) {
        MambaNavigationUtils.openUniversalWebView(this, url, R.string.astrostar_webscreen_title);
        // Finishing here removes the promo screen once the order's web page has been requested.
        getActivity().finish();
    }

    @DrawableRes
    private int getDefaultPhotoRes(boolean isMale) {
        return isMale ? R.drawable.no_photo_male : R.drawable.no_photo_female;
    }
}
