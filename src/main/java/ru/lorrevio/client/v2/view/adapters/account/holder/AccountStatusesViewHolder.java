/*
 * Shows the account statuses row: the VIP state, the coin balance and whether the account is
 * verified, each as a tappable text. bind reads these values from a Profile. The colors and icons
 * for the verified and unverified looks come from resources that ButterKnife binds in the
 * constructor. Taps on the three texts go to the matching AccountClickListener method, and the
 * IAccountGateway serves only to format the balance.
 */
package ru.lorrevio.client.v2.view.adapters.account.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationMethod;
import ru.lorrevio.client.v2.network.api.data.verification.VerificationStatus;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;

public class AccountStatusesViewHolder extends BaseViewHolder<Profile> implements View.OnClickListener {

    @BindView(R.id.verification_text)
    TextView verificationText;

    @BindView(R.id.activate_vip_status_text)
    TextView activateVipText;

    @BindView(R.id.add_coins_text)
    TextView addCoinsText;

    /**
     * These color and drawable fields are filled from resources, not views, and
     * updateVerificationStatus picks one of each pair.
     */
    @BindColor(R.color.universal_account_verified_color)
    int accountVerifiedColor;

    @BindColor(R.color.universal_account_not_verified_color)
    int accountNotVerifiedColor;

    @BindDrawable(R.drawable.account_approved_icon)
    Drawable accountVerifiedIcon;

    @BindDrawable(R.drawable.account_not_approved_icon)
    Drawable accountNotVerifiedIcon;

    private AccountClickListener clickListener;
    private IAccountGateway accountGateway;

    public AccountStatusesViewHolder(View itemView, AccountClickListener clickListener, IAccountGateway accountGateway) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
        this.accountGateway = accountGateway;
    }

    @Override
    public void bind(@Nullable Profile viewModelItem) {
        // A null profile leaves the row as it was and sets no click listeners.
        if (viewModelItem == null) {
            return;
        }

        updateVipText(viewModelItem.isVip());
        updateCoinsText(viewModelItem.getAccountBalance());
        updateVerificationStatus(isVerified(viewModelItem));

        activateVipText.setOnClickListener(this);
        addCoinsText.setOnClickListener(this);
        verificationText.setOnClickListener(this);
    }

    ///
    /// PRIVATE
    ///

    private void updateVipText(boolean vip) {
        activateVipText.setText(vip
                ? R.string.vip_activity_title_vip_enabled
                : R.string.vip_activity_title_vip_disabled
        );
    }

    private void updateCoinsText(float coins) {
        Resources resources = itemView.getContext().getResources();

        // The plural form is chosen from the balance truncated to int, while the amount shown is
        // the gateway's string for the full float: 2.7 coins picks the form for 2 and shows the
        // gateway's text for 2.7.
        String plurals = resources.getQuantityString(R.plurals.plurals_get_coins, (int) coins, accountGateway.getBalanceString(coins));
        String bodyStr = resources.getString(R.string.account_wallet);
        // account_wallet is a format string that receives the plural phrase as its argument.
        addCoinsText.setText(String.format(bodyStr, plurals));
    }

    private void updateVerificationStatus(boolean isVerified) {

        if (isVerified) {
            // The icon goes above the text with the other three sides left empty, and the text and
            // its color change along with it.
            verificationText.setCompoundDrawablesWithIntrinsicBounds(null, accountVerifiedIcon, null, null);
            verificationText.setText(R.string.account_approved_text);
            verificationText.setTextColor(accountVerifiedColor);
        } else {
            verificationText.setCompoundDrawablesWithIntrinsicBounds(null, accountNotVerifiedIcon, null, null);
            verificationText.setText(R.string.account_not_approved_text);
            verificationText.setTextColor(accountNotVerifiedColor);
        }
    }

    private boolean isVerified(Profile profile) {
        IVerificationInfo verificationInfo = profile.getVerificationInfo();
        // An account with no verification info counts as unverified.
        if (verificationInfo == null) {
            return false;
        }

        IVerificationMethod phoneVerification = verificationInfo.getPhoneVerification();
        IVerificationMethod facebookVerification = verificationInfo.getFacebookVerification();
        IVerificationMethod photoVerification = verificationInfo.getPhotoVerification();

        // A null status counts as not approved, and each of the three methods is checked the same
        // way.
        boolean isPhoneApproved = phoneVerification.getStatus() != null &&
                phoneVerification.getStatus().equals(VerificationStatus.CONFIRMED);
        boolean isFacebookApproved = facebookVerification.getStatus() != null &&
                facebookVerification.getStatus().equals(VerificationStatus.CONFIRMED);
        boolean isPhotoApproved = photoVerification.getStatus() != null &&
                photoVerification.getStatus().equals(VerificationStatus.CONFIRMED);

        // One confirmed method among phone, Facebook and photo is enough for the account to show
        // as verified.
        return isPhoneApproved || isFacebookApproved || isPhotoApproved;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.activate_vip_status_text:
                clickListener.onActivateVipClick();
                break;
            case R.id.add_coins_text:
                clickListener.onAddCoinsClick();
                break;
            case R.id.verification_text:
                clickListener.onAccountVerificationClick();
                break;
        }
    }
}
