/*
 * Runs the order form step of the horoscope flow. initData asks HoroscopeController for personal
 * promo data when userId is zero or negative, and otherwise for compatibility data with that user.
 * The callbacks store the recipient, and the target too, and then tell the DataPresentAdapter that
 * loading is done. representInitData fills the form and sets birthDate. The fragment then calls in
 * to open the birthday picker, open the rules screen, close the form, or place the order, which
 * checks name and email and sends them with the stored birth date.
 */
package ru.lorrevio.client.v2.view.astrostar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Patterns;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import ru.lorrevio.client.model.api.ICompatibleHoroscopeTarget;
import ru.lorrevio.client.model.api.IHoroscopeRecipient;
import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.callbacks.error.ProcessErrorInfo;
import ru.lorrevio.client.v2.injection.Injector;
import ru.lorrevio.client.v2.view.mediators.FragmentMediator;
import ru.lorrevio.client.v2.view.mediators.ViewMediator;

public class AstrostarOrderFragmentMediator extends FragmentMediator<AstrostarOrderFragment> implements ViewMediator.Representer {

    @Inject
    HoroscopeController horoscopeController;

    /**
     * Zero or negative selects the personal horoscope; a positive value is the other user in a
     * compatibility horoscope (see isPersonal).
     */
    private long userId;
    /**
     * Null until representInitData copies the recipient's date or the user picks one; order() and
     * showBirthdayPicker both read it.
     */
    private Date birthDate = null;

    private ViewMediator.DataPresentAdapter dataAdapter;
    private IHoroscopeRecipient recipient;
    private ICompatibleHoroscopeTarget target;

    /**
     * Only the recipient is kept from a personal result; any error, whatever errorInfo holds, goes
     * to handleInitDataError.
     */
    private final HoroscopeController.PersonalPromoCallback personalPromoCallback = new HoroscopeController.PersonalPromoCallback() {

        @Override
        public void onPromoReady(IHoroscopeRecipient recipient, String previewText) {
            onPersonalPromoReady(recipient);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            handleInitDataError();
        }
    };

    /**
     * Keeps both recipient and target from a compatibility result; errors take the same path as in
     * the personal callback.
     */
    private final HoroscopeController.CompatiblePromoCallback compatiblePromoCallback = new HoroscopeController.CompatiblePromoCallback() {

        @Override
        public void onPromoReady(IHoroscopeRecipient recipient, ICompatibleHoroscopeTarget target, String previewText) {
            onCompatiblePromoReady(recipient, target);
        }

        @Override
        public void onError(@Nullable ProcessErrorInfo errorInfo) {
            handleInitDataError();
        }
    };
    
    AstrostarOrderFragmentMediator(long userId) {
        Log.i(getLogTag(), "Start for user: " + userId);
        this.userId = userId;
    }

    private void onPersonalPromoReady(IHoroscopeRecipient recipient) {
        LogHelper.d(getLogTag(), "Data for PERSONAL horoscope is available");
        this.recipient = recipient;
        // The fields are assigned before the adapter is notified, so they are in place if it
        // presents the data right away.
        dataAdapter.onDataInitComplete();
    }

    private void onCompatiblePromoReady(IHoroscopeRecipient recipient, ICompatibleHoroscopeTarget target) {
        LogHelper.d(getLogTag(), "Data for COMPATIBLE horoscope is available");
        this.target = target;
        this.recipient = recipient;
        dataAdapter.onDataInitComplete();
    }

    @Override
    protected void onMediatorCreate() {
        Injector.getAppComponent().inject(this);
    }

    @Override
    protected void onMediatorStart() {
        // Shows the loader only while the first load is still pending, so a restart after the data
        // arrived does not bring it back.
        if (dataAdapter.isWaitingForDataInit()) {
            mView.showLoader();
        }
    }

    @Override
    protected void onMediatorStop() {

    }

    @Override
    protected void onMediatorDestroy() {
        // Unbinds this mediator, which every controller call in this class passes along, before
        // dropping the controller and adapter references; the null check covers a destroy without
        // a prior inject.
        if (horoscopeController != null) {
            horoscopeController.unbind(this);
        }
        horoscopeController = null;
        dataAdapter = null;
    }

    @Override
    public void initData(ViewMediator.DataPresentAdapter adapter) {
        LogHelper.d(getLogTag(), "Start load initial data. Is personal horoscope: " + String.valueOf(isPersonal()));
        // Stored before the request because both callbacks report through dataAdapter.
        this.dataAdapter = adapter;

        if (isPersonal()) {
            horoscopeController.getPersonalPromoData(this, personalPromoCallback);
            horoscopeController.statHitPersonal("second_step", this);

        } else {

            horoscopeController.getCompatibilityPromoData(userId, this, compatiblePromoCallback);
            horoscopeController.statHitCompatibility("second_step", this);
        }
    }

    private void handleInitDataError() {
        LogHelper.d(getLogTag(), "Load initial data error");
        dataAdapter.onDataInitError(0);
    }

    @Override
    public void representInitData() {
        // Cached so the birthday picker and order() start from the recipient's date until the user
        // picks another one.
        birthDate = recipient.getBirthDate();
        mView.showFormWithInitialData(recipient.getName(), recipient.getEmail(), birthDate);
        // In compatibility mode the form also shows the hidden date for the target.
        if (!isPersonal()) {
            mView.showHiddenDate(target);
        }
    }

    private HoroscopeController.OrderCallback createOrderCallback() {
        return new HoroscopeController.OrderCallback() {
            @Override
            public void onOrderPlaceReady(String redirectUrl) {
                onOrderSuccess(redirectUrl);
            }

            @Override
            public void onError(@Nullable ProcessErrorInfo errorInfo) {
                onOrderError();
            }
        };
    }

    private void onOrderError() {
        LogHelper.d(getLogTag(), "Horoscope order ERROR");
        mView.showUnknownError();
    }

    private void onOrderSuccess(String redirectUrl) {
        LogHelper.d(getLogTag(), "Horoscope order success: " + redirectUrl);
        mView.openWebScreen(redirectUrl);
    }

    private boolean validateOrderData(@NonNull String name, @NonNull String email, Date birthdate) {
        // Both checks always run, so each field's error marker is updated even when the other
        // field has already failed.
        boolean isValid = true;

        boolean isValidName = !name.trim().isEmpty();
        if (isValidName) {
            mView.hideNameError();
        } else {
            mView.showNameError();
            isValid = false;
        }

        // Trimming only guards the empty check; the email pattern is matched against the untrimmed
        // text and must match it as a whole.
        boolean isValidEmail = !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (isValidEmail) {
            mView.hideEmailError();
        } else {
            mView.showEmailError();
            isValid = false;
        }

        LogHelper.i(getLogTag(), String.format("Order data validation: name %s, email %s", String.valueOf(isValidName), String.valueOf(isValidEmail)));

        return isValid;
    }

    public void order(String name, String email) {
        LogHelper.d(getLogTag(), String.format("Try make order: name = %s, email = %s", name, email));

        // The loader is shown only after validation passes; birthDate is either the recipient's
        // date or the last one picked.
        if (validateOrderData(name, email, birthDate)) {
            mView.showLoader();
            horoscopeController.order(userId, email, name, birthDate, this, createOrderCallback());
        }
    }

    @Override
    public void representInitError(int errorCode) {
        // A failed initial load shows the error and then pops this form off the back stack.
        mView.showUnknownError();
        closeScreen();
    }

    void closeScreen() {
        Log.i(getLogTag(), "Close screen");
        // Closes the keyboard first, then pops the top back stack entry, which returns to the
        // screen that added this form.
        mView.closeKeyboard();
        mView.getFragmentManager().popBackStack();
    }

    void openRulesScreen() {
        Log.i(getLogTag(), "Open rules screen");
        mView.closeKeyboard();
        AstrostarRulesFragment rulesFragment = AstrostarRulesFragment.newInstance();

        // Added over android.R.id.content rather than replacing it, and put on the back stack, so
        // Back removes the rules and shows this form again.
        mView.getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, rulesFragment)
                .addToBackStack(null)
                .commit();
    }

    void onBirthdayChanged(Date birthdate) {
        Log.i(getLogTag(), "Birthday date changed: " + birthdate.getTime());
        birthDate = birthdate;
        mView.showBirthday(birthdate);
    }

    private boolean isPersonal() {
        // For example, userId 0 or -1 gives a personal horoscope and userId 42 a compatibility
        // one.
        return userId <= 0;
    }

    void showBirthdayPicker() {
        // The picker allows dates from 80 years ago up to 18 years ago, with the stored birthDate
        // preselected; the calendar is reset to now before each offset so the two offsets do not
        // add up.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -18);
        Date endDate = calendar.getTime();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -80);
        Date startDate = calendar.getTime();

        LogHelper.i(getLogTag(), String.format("Show date selector[startDate, endDate, currentDate]: %d, %d, %d", startDate.getTime(), endDate.getTime(), birthDate.getTime()));

        mView.showCalendarDialog(startDate, endDate, birthDate);
    }
}
