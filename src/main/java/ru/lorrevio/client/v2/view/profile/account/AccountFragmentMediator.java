/*
 * Drives the account screen by loading data in a chain: the full profile, then a personal
 * horoscope, then verification info, then gifts, with each request started from the previous
 * step's success callback, and finally builds the list of items the fragment shows. The shared
 * profile field is set by the first step and then extended by the next two, so later steps and
 * several click handlers read that same object. Clicks on list items open edit, payment, gift or
 * text screens, and a confirmed logout dialog starts logout. Successful edit or verification
 * results and personal-data events invalidate the loaded data, while payment events update the VIP
 * or coin display in place.
 */
package ru.lorrevio.client.v2.view.profile.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.Gifts;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.model.api.IProfileMini;
import ru.lorrevio.client.model.api.v5.Profile;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.util.MambaNavigationUtils;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.callbacks.Callbacks;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.event.EventConfig;
import ru.lorrevio.client.v2.event.EventListener;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.network.api.data.IGifts;
import ru.lorrevio.client.v2.network.api.data.verification.IVerificationInfo;
import ru.lorrevio.client.v2.view.adapters.account.AccountClickListener;
import ru.lorrevio.client.v2.view.adapters.account.items.BaseItem;
import ru.lorrevio.client.v2.view.adapters.account.items.GiftsItem;
import ru.lorrevio.client.v2.view.adapters.account.items.ProfileItem;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;
import ru.lorrevio.client.v2.view.support.gift.GiftActivity;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

public class AccountFragmentMediator extends FragmentMediator<AccountFragment> implements
        EventListener,
        AccountClickListener,
        ViewMediator.Representer {

    private static final String TAG = "AccountFragmentMediator";

    /**
     * Filled when onMediatorCreate calls inject. Each of the five controller fields is unbound and
     * set back to null in onMediatorDestroy, so they are usable only between those two calls;
     * accountGateway is not cleared.
     */
    @Inject
    LoginController loginController;
    @Inject
    VerificationController verificationController;
    @Inject
    HoroscopeController horoscopeController;
    @Inject
    ProfileController profileController;
    @Inject
    GiftController giftController;
    @Inject
    IAccountGateway accountGateway;

    /**
     * Set by onProfileLoaded. The horoscope and verification callbacks write into this same
     * object, the gifts request reads its id, and onGiftItemClick and openEditSection pass it on.
     */
    private Profile profile;
    /**
     * The inner gift list from the last step of the chain; initItems checks this same object for
     * emptiness.
     */
    private Gifts gifts;
    /**
     * Received in initData. It is told when the chain completes or fails, and it is asked to
     * invalidate after edits, verification or personal-data events.
     */
    private ViewMediator.DataPresentAdapter dataAdapter;
    /**
     * Stays null until the whole chain succeeds once, because only the gifts success callback
     * builds it; representInitData hands it to the view as it is.
     */
    private List<BaseItem> items = null;

    @Override
    public void onMediatorCreate() {
        // Must run before initData, because loadData and every handler use the controller and
        // gateway fields this call fills.
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Reads dataAdapter, so initData must already have run; the loading view appears only
        // while the initial data is still pending.
        if (dataAdapter.isWaitingForDataInit()) {
            mView.showLoading();
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    public void onMediatorDestroy() {
        // Each controller is unbound from this mediator and dropped, and the null checks make a
        // second call do nothing. The gift controller is released with unsubscribe rather than
        // unbind.
        if (loginController != null) {
            loginController.unbind(this);
            loginController = null;
        }
        if (verificationController != null) {
            verificationController.unbind(this);
            verificationController = null;
        }
        if (horoscopeController != null) {
            horoscopeController.unbind(this);
            horoscopeController = null;
        }
        if (profileController != null) {
            profileController.unbind(this);
            profileController = null;
        }
        if (giftController != null) {
            giftController.unsubscribe(this);
            giftController = null;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only profile edit and phone verification results matter here; any other request code is
        // handled by the base class alone.
        switch (requestCode) {
            // profile edit
            case ProfileEditActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    LogHelper.v(TAG, "Edit profile successful, update view");
                    // Discards the loaded data so the whole load chain in loadData
                    // runs again. A cancelled edit keeps what is shown.
                    dataAdapter.invalidateInitData();
                }
                break;
            // phone confirmation
            case VerificationActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    LogHelper.v(TAG, "Verification successful, update view");
                    dataAdapter.invalidateInitData();
                }
                break;
        }
    }

    @Override
    public void onActivateVipClick() {
        LogHelper.d(TAG, "Activate VIP status clicked.");
        MambaNavigationUtils.openVipShowcase(mView, 9, true);
    }

    @Override
    public void onAddCoinsClick() {
        LogHelper.d(TAG, "Add coins clicked.");
        MambaNavigationUtils.openCoinsShowcase(mView, 0, true);
    }

    @Override
    public void onAccountVerificationClick() {
        MambaNavigationUtils.openPhoneConfirm(mView, true, false);
    }

    @Override
    public void onEditGreetingClick() {
        // openEditSection needs profile to be loaded.
        openEditSection(2);
    }

    @Override
    public void onPhotoClick() {
        openEditSection(0);
    }

    @Override
    public void onHoroscopeClick() {
        MambaNavigationUtils.openAstrostar(mView);
    }

    @Override
    public void onEditClick(int type) {
        // Maps an item type to an edit section: common info→3, interests→5, about me→4, sexual
        // preferences→6. Any other type is ignored.
        switch (type) {
            case BaseItem.COMMON_INFO_TYPE:
                openEditSection(3);
                break;
            case BaseItem.INTERESTS_INFO_TYPE:
                openEditSection(5);
                break;
            case BaseItem.ABOUT_ME_INFO_TYPE:
                openEditSection(4);
                break;
            case BaseItem.SEXUAL_PREFERENCES_INFO_TYPE:
                openEditSection(6);
                break;
        }
    }

    @Override
    public void onGiftItemClick() {
        LogHelper.d(TAG, "Gift item clicked.");
        // Passes the loaded profile to the gift screen with the same opaque violet style that
        // openEditSection uses.
        mView.startActivity(GiftActivity.getIntent(mView.getActivity(), profile, R.style.Mamba_Profile_Opaque_Violet));
    }

    @Override
    public void onLogoutClick() {
        LogHelper.d(TAG, "Logout clicked.");
        // The listener goes to the dialog and runs only when the user confirms. The callback from
        // createLogoutCallback only logs, so this mediator does nothing further after logout.
        mView.showLogoutDialog(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LogHelper.i(TAG, "Do logout");
                loginController.doLogout(AccountFragmentMediator.this, createLogoutCallback());
            }
        });
    }

    @Override
    public void onReadMoreClick(String sectionName, String sectionText) {
        LogHelper.d(TAG, "Read more clicked.");
        // The section title and text travel as intent extras and AccountInfoActivity shows them
        // unchanged.
        mView.startActivity(AccountInfoActivity.getIntent(mView.getActivity(), sectionName, sectionText));
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        // Stored before loadData starts, so every step of the chain can report success or failure
        // to it.
        this.dataAdapter = adapter;
        loadData();
    }

    @Override
    public void representInitData() {
        // Shows the list initItems built; the gateway goes along with it for the view to read
        // from.
        mView.showAccount(items, accountGateway);
    }

    @Override
    public void representInitError(int code) {
        LogHelper.i(TAG, "Show error");
    }

    @Override
    public void onNavigationUpdate(int category, int action) {

    }

    @Override
    public List<Integer> defineSourceCategories() {
        // Lists the event categories this mediator listens to, matching the two cases that
        // onDataUpdate handles.
        return Arrays.asList(
                EventConfig.PAYMENTS,
                EventConfig.PERSONAL
        );
    }

    @Override
    public void onDataUpdate(int category, int action, @Nullable Bundle args) {
        LogHelper.d(TAG, String.format("Data update event received. category: %s, action: %s",
                category,
                action));
        // Payment creation updates the view in place from the event arguments, while a
        // personal-data source change discards the loaded data so the chain runs again. Any other
        // action in either category is ignored.
        switch (category) {
            case EventConfig.PAYMENTS:
                if (action == EventConfig.CREATE) {
                    if (args != null) {
                        // The service type decides the update: vip marks VIP as active, and topup
                        // reads the new balance from the gateway and casts it to int for the view.
                        // A missing or empty type returns early, and any other value changes
                        // nothing.
                        String serviceType = args.getString("extra_payment_service_type");
                        if (TextUtils.isEmpty(serviceType)) {
                            return;
                        }
                        if (serviceType.equals("vip")) {
                            mView.onVipActivated();
                        } else if (serviceType.equals("topup")) {
                            mView.onCoinsChanged((int) accountGateway.getBalance());
                        }

                    } else {
                        LogHelper.v(TAG, "Args are null, return");
                    }
                }
                break;
            case EventConfig.PERSONAL:
                if (action == EventConfig.SOURCE_CHANGE) {
                    dataAdapter.invalidateInitData();
                }
                break;
        }
    }

    private void loadData() {
        LogHelper.i(TAG, "Start load data");
        // The mini-profile update runs alongside the full profile fetch below and does not feed
        // this chain; only getProfile's success starts the horoscope, verification and gifts
        // steps.
        loginController.updateProfile(this, new Callbacks.ProfileMiniCallback() {

            @Override
            public void onProfileMiniAvailable(IProfileMini profileMini) {
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
            }
        });

        profileController.getProfile(this, new Callbacks.ObjectCallback() {

            @Override
            public void onObjectReceived(Object object) {
                onProfileLoaded((Profile) object);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.e(TAG, "On profile load error");
                // Each failing step reports -1 and ends the chain, because the next request is
                // made only from a success callback; items then keeps its previous value.
                dataAdapter.onDataInitError(-1);
            }
        });
    }

    private void onProfileLoaded(final Profile profile) {
        LogHelper.d(TAG, "On profile loaded. Load personal horoscope");
        // Stored before the horoscope request, since that callback and the ones after it write
        // into this object and read its id.
        AccountFragmentMediator.this.profile = profile;

        horoscopeController.getPersonalPromoData(this, createHoroscopeCallback());
    }

    /**
     * Returns the verification-info callback. On success it attaches the
     * info to the profile and requests gifts.
     */
    private Callbacks.AllowedMethodsCallback createVerificationCallback() {
        return new Callbacks.AllowedMethodsCallback() {

            @Override
            public void onGetAllowedMethodsSuccess(IVerificationInfo info) {
                LogHelper.i(TAG, "Verification info was loaded! Load gifts.");
                // profile is set here, because this callback is created only after onProfileLoaded
                // has stored it.
                profile.setVerificationInfo(info);

                // Requests gifts for the loaded profile's id; createGiftsCallback handles the
                // result as the last step of the chain.
                giftController.getGifts(
                        AccountFragmentMediator.this,
                        profile.getId(),
                        10,
                        0,
                        createGiftsCallback());
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo processErrorInfo) {
                LogHelper.e(TAG, "On verification load error.");
                dataAdapter.onDataInitError(-1);
            }
        };
    }

    /**
     * Returns the horoscope callback. On success it attaches the recipient
     * to the profile and requests verification info.
     */
    private HoroscopeController.PersonalPromoCallback createHoroscopeCallback() {
        return new HoroscopeController.PersonalPromoCallback() {

            @Override
            public void onPromoReady(IHoroscopeRecipient recipient, String promoText) {
                LogHelper.d(TAG, "On personal horoscope loaded. Load verification data");
                // The recipient is attached first, so the object later used for the items already
                // carries it when verification continues the chain.
                profile.setHoroscopeRecipient(recipient);

                verificationController.getRealAllowedMethods(
                        AccountFragmentMediator.this,
                        createVerificationCallback()
                );
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo info) {
                LogHelper.e(TAG, "On personal horoscope load error.");
                dataAdapter.onDataInitError(-1);
            }
        };
    }

    /**
     * Returns the gifts callback, the last step of the chain. It builds the
     * items and then signals completion, so the view reads a filled list.
     */
    private Callbacks.ObjectCallback<IGifts> createGiftsCallback() {
        return new Callbacks.ObjectCallback() {

            @Override
            public void onObjectReceived(Object object) {
                onGiftsLoaded((IGifts) object);
            }

            private void onGiftsLoaded(IGifts gifts) {
                LogHelper.d(TAG, "On gifts loaded: " + gifts);
                // Keeps the inner gift list rather than the wrapper, and hands that same list to
                // initItems.
                AccountFragmentMediator.this.gifts = gifts.getGifts();
                initItems(profile, AccountFragmentMediator.this.gifts);
                dataAdapter.onDataInitComplete();
            }

            @Override
            public void onError(ProcessErrorInfo error) {
                LogHelper.e(TAG, "Gifts loading error");
                dataAdapter.onDataInitError(-1);
            }
        };
    }

    private Callbacks.LogOutCallback createLogoutCallback() {
        // Each outcome, whether success, a logout error or an unknown error, only writes a log
        // line.
        return new Callbacks.LogOutCallback() {

            @Override
            public void onLogout(String login) {
                LogHelper.d(TAG, "On logout complete");
            }

            @Override
            public void onLogoutError(@Nullable String message) {
                LogHelper.e(TAG, "On logout error: " + message);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo error) {
                LogHelper.e(TAG, "On logout unknown error: " + error);
            }
        };
    }

    private void openEditSection(final int section) {
        // Section numbers come from the click handlers: 0 for the photo, 2 for the greeting, and 3
        // to 6 from onEditClick. The profile id is read from the field set by onProfileLoaded.
        MambaNavigationUtils.openEditProfile(
                mView,
                profile.getId(),
                section,
                R.style.Mamba_Profile_Opaque_Violet,
                true
        );
    }

    /**
     * Fixed order: two profile items, then gifts, then three more profile items and a closing
     * logout item. A null or empty gift list leaves out the gifts item, which gives 6 items
     * instead of 7.
     */
    private void initItems(Profile profile, Gifts gifts) {
        LogHelper.i(TAG, "Init items");
        // A fresh list on each run, so a reload after invalidation replaces the old items instead
        // of adding to them.
        items = new ArrayList<>();
        items.add(new ProfileItem(BaseItem.ACCOUNT_STATUSES_TYPE, profile));
        items.add(new ProfileItem(BaseItem.ACCOUNT_INFO_TYPE, profile));
        if (gifts != null && !gifts.gifts.isEmpty()) {
            items.add(new GiftsItem(BaseItem.GIFTS_TYPE, gifts));
        }
        items.add(new ProfileItem(BaseItem.COMMON_INFO_TYPE, profile));
        items.add(new ProfileItem(BaseItem.INTERESTS_INFO_TYPE, profile));
        items.add(new ProfileItem(BaseItem.ABOUT_ME_INFO_TYPE, profile));
        items.add(new BaseItem(BaseItem.LOGOUT_TYPE));
        LogHelper.i(TAG, "There is " + items.size() + " items");
    }
}
