package ru.lorrevio.client.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.lorrevio.client.Member;
import ru.lorrevio.client.R;
import ru.lorrevio.client.Screens;
import ru.lorrevio.client.v2.formbuilder.view.component.widget.FormBuilderFieldWidget;
import ru.lorrevio.client.v2.view.login.universal.LoginActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivity;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;

/** Test helpers of the accounts tests: the server form's fields on the sign-in screens. */
final class StandIn {

    private StandIn() {
    }

    /** Registers an account through the stand-in's v5 API, as the app's registration form posts it, and signs
     *  the helper's own session out again: the app signs in by itself. */
    static void register(String email, String password, String name) throws Exception {
        Member.register(email, password, name, "M").call(5, "GET", "logout/", null);
    }

    /** Whether the stand-in holds a signed-in session of that account. */
    static boolean signedIn(String login) throws Exception {
        Object id = Member.get(Member.account(login), "id");
        return ((java.util.Map<?, ?>) Member.get(Member.store(), "sessions")).containsValue(id);
    }

    /** The first screen's e-mail sign-in button opens the sign-in screen; waits for its server form. */
    static Activity openLoginForm() throws Exception {
        return openLoginScreen().get();
    }

    static ActivityController<LoginActivity> openLoginScreen() throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(300);
        onboarding.findViewById(R.id.default_auth_btn).performClick();
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup().visible();
        awaitFormField(login.get(), "Password");
        return login;
    }

    /** The older sign-in screen, as a signed-out user's tap on the stream list's broadcast button opens it; waits
     *  for its server form. */
    static ActivityController<ru.lorrevio.client.v2.view.login.LoginActivity> openOlderLoginScreen() throws Exception {
        Activity streams = Robolectric.buildActivity(StreamListActivity.class).setup().visible().get();
        Screens.settle(300);
        Screens.clickImage(streams.getWindow().getDecorView(), R.drawable.fab_go_live);
        Intent next = Screens.awaitNextStartedActivity(5000);
        assertEquals(ru.lorrevio.client.v2.view.login.LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ru.lorrevio.client.v2.view.login.LoginActivity> login =
                Robolectric.buildActivity(ru.lorrevio.client.v2.view.login.LoginActivity.class, next).setup().visible();
        awaitFormField(login.get(), "Password");
        return login;
    }

    /** Waits (up to 5 s) until the screen shows the server form's field of that name. */
    static TextView awaitFormField(Activity activity, String shownName) throws Exception {
        for (int i = 0; i < 50 && formField(activity, shownName) == null; i++) {
            Screens.settle(100);
        }
        TextView field = formField(activity, shownName);
        assertNotNull("no form field " + shownName + " on " + Screens.visibleTexts(activity), field);
        return field;
    }

    /** Signs in through the app's own sign-in screen; returns the screen the splash then opens (home). */
    static Intent signIn(String email, String password) throws Exception {
        Activity login = openLoginForm();
        formField(login, "E-mail").setText(email);
        formField(login, "Password").setText(password);
        login.findViewById(R.id.btn_signin).performClick();
        return throughSplash(Screens.awaitNextStartedActivity(10000));
    }

    /** The app restarted its splash screen (as after a sign-in): runs it; returns the screen it opens. */
    static Intent throughSplash(Intent splash) throws Exception {
        assertNotNull("the app opened no screen", splash);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        return Screens.awaitNextStartedActivity(15000);
    }

    /** The input view (fb_widget_main_textview) of the server form's field shown under that name, or null. */
    static TextView formField(Activity activity, String shownName) {
        View widget = formWidget(activity.getWindow().getDecorView(), shownName);
        return widget == null ? null : (TextView) widget.findViewById(R.id.fb_widget_main_textview);
    }

    /** The server form's field widget shown under that name (a tap on it opens its picker), or null. */
    static View formWidget(View view, String shownName) {
        return Screens.find(view, v -> {
            if (!(v instanceof FormBuilderFieldWidget)) {
                return false;
            }
            TextView name = v.findViewById(R.id.fb_widget_name_textview);
            TextView main = v.findViewById(R.id.fb_widget_main_textview);
            return name != null && shownName.contentEquals(name.getText())
                    || main != null && main.getHint() != null && shownName.contentEquals(main.getHint());
        });
    }

    /** The home screen that gateOpens opened last. */
    static Activity home;

    /** Puts the stand-in's account of the signed-in member behind that gate (Store.Account.gate: the error it
     *  answers), opens the home screen and waits (up to 10 s) for the screen the app's error handling starts. */
    static Intent gateOpens(Member me, String gate, Class<? extends Activity> screen) throws Exception {
        Member.set(Member.account(me.email), "gate", gate);
        home = Robolectric.buildActivity(ru.lorrevio.client.v2.view.home.HomeActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        for (Intent next; System.currentTimeMillis() < end; ) {
            next = Screens.awaitNextStartedActivity(end - System.currentTimeMillis());
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError("the app opened no " + screen.getSimpleName() + " for the gate " + gate);
    }

    /** The first screen's sign-up button opens the registration screen; waits for its server form. */
    static Activity openRegistration() throws Exception {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        Screens.settle(300);
        onboarding.findViewById(R.id.registration_btn).performClick();
        return registrationForm(Screens.awaitNextStartedActivity(5000));
    }

    /** Opens the registration screen of that intent (the user allows the location); waits for its server form. */
    static Activity registrationForm(Intent intent) throws Exception {
        assertEquals(RegistrationActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().visible().get();
        awaitFormField(form, "Name");
        return form;
    }

    /** Fills the registration form's e-mail and password, takes the birth date picker's latest allowed date (18 years
     *  ago) and taps the sign-up button. */
    static void register(Activity form, String email, String password) throws Exception {
        formField(form, "E-mail").setText(email);
        formField(form, "Password").setText(password);
        formWidget(form.getWindow().getDecorView(), "Birth date").performClick();
        Screens.settle(200);
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        form.findViewById(R.id.register_button).performClick();
    }

    /** The account page's verification line opens the verification wizard; taps the wizard's method at that
     *  position (0 phone, 1 social network, 2 photo) once its list shows it; answers the wizard. */
    static Activity openVerification(int method) throws Exception {
        Activity account = openAccount();
        awaitShown(account, R.id.verification_text).performClick();
        Intent next = Screens.awaitNextStartedActivity(3000);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        Activity wizard = Robolectric.buildActivity(VerificationActivity.class, next).setup().visible().get();
        RecyclerView methods = null;
        for (int i = 0; i < 50 && ((methods = list(wizard.getWindow().getDecorView())) == null
                || methods.findViewHolderForAdapterPosition(method) == null); i++) {
            Screens.settle(100);
        }
        assertNotNull("no verification methods on " + Screens.visibleTexts(wizard), methods);
        methods.findViewHolderForAdapterPosition(method).itemView.performClick();
        return wizard;
    }

    /** The first list under the view that has its adapter, or null. */
    static RecyclerView list(View view) {
        return (RecyclerView) Screens.find(view, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null);
    }

    /** Waits (up to 5 s) until the screen shows the view of that id. */
    static View awaitShown(Activity activity, int id) throws Exception {
        View view = null;
        for (int i = 0; i < 50 && ((view = activity.findViewById(id)) == null || !view.isShown()); i++) {
            Screens.settle(100);
        }
        if (view == null || !view.isShown()) {
            throw new AssertionError("no " + activity.getResources().getResourceEntryName(id) + " on " + Screens.visibleTexts(activity));
        }
        return view;
    }

    /** Starts the app from the launcher, which opens the home screen, and taps its Profile tab: the account page. */
    static Activity openAccount() throws Exception {
        Activity home = Screens.launch();
        assertEquals(ru.lorrevio.client.v2.view.home.HomeActivity.class, home.getClass());
        Screens.settle(500);
        Screens.awaitNextStartedActivity(0);
        Screens.clickText(home, "Profile");
        return Screens.open(Screens.awaitNextStartedActivity(5000));
    }

    /** Launcher -> Profile -> the account page's Settings -> the Account list's Settings: the settings screen. */
    static Activity openSettings() throws Exception {
        Activity account = openAccount();
        Screens.settle(300);
        Screens.clickText(account, "Settings");
        Screens.settle(200);
        DialogFragment dialog = (DialogFragment) account.getFragmentManager().findFragmentByTag("SettingsDialogFragment");
        android.widget.ListView rows = ((android.support.v7.app.AlertDialog) dialog.getDialog()).getListView();
        View row = Screens.withText(rows, "Settings");
        assertNotNull("the Account list shows no Settings: " + Screens.texts(rows), row);
        rows.performItemClick(row, rows.getPositionForView(row), rows.getPositionForView(row));
        Activity settings = Screens.open(Screens.awaitNextStartedActivity(5000));
        Screens.settle(200);
        return settings;
    }
}
