/*
 * Collects static methods that build a screen object from an activity's Screen type (or a plain
 * intent), take its intent from the given context and start it. Most screens have overloads for an
 * Activity, a Context, a platform Fragment or a support Fragment. Callers choose whether a result
 * comes back through a request code, taken either from the target's own constant or from the
 * private codes here. Intents are also marked with boolean flags, or carry a target intent inside
 * a proxy intent, under keys prefixed with this class's name.
 */
package ru.lorrevio.client.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;

import ru.lorrevio.client.R;
import ru.lorrevio.client.model.api.IProfile;
import ru.lorrevio.client.ui.ActionBarHomeAction;
import ru.lorrevio.client.ui.activity.NotificationsFeedActivity;
import ru.lorrevio.client.v2.navigation.ActivityScreen;
import ru.lorrevio.client.v2.utils.initialization.deeplink.RedirectionEssence;
import ru.lorrevio.client.v2.view.astrostar.AstrostarActivity;
import ru.lorrevio.client.v2.view.captcha.TrackerBlockActivity;
import ru.lorrevio.client.v2.view.captcha.TrackerUpdateActivity;
import ru.lorrevio.client.v2.view.captcha.video.VideoCaptchaActivity;
import ru.lorrevio.client.v2.view.chat.ChatActivity;
import ru.lorrevio.client.v2.view.chat.ChatFragment;
import ru.lorrevio.client.v2.view.contacts.ContactsActivity;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationActivity;
import ru.lorrevio.client.v2.view.encounters.EncountersSettingsActivity;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateActivity;
import ru.lorrevio.client.v2.view.home.HomeActivity;
import ru.lorrevio.client.v2.view.invitation.InvitationActivity;
import ru.lorrevio.client.v2.view.login.LoginActivity;
import ru.lorrevio.client.v2.view.network.NetworkConnectionLostActivity;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivity;
import ru.lorrevio.client.v2.view.password.VerifyPasswordActivity;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineActivity;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseActivity;
import ru.lorrevio.client.v2.view.products.GetUpActivity;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivity;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStub;
import ru.lorrevio.client.v2.view.profile.account.AccountActivity;
import ru.lorrevio.client.v2.view.profile.add_photo_promo.AddPhotoPromoActivity;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivity;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationActivity;
import ru.lorrevio.client.v2.view.search.settings.SearchSettingsActivity;
import ru.lorrevio.client.v2.view.settings.SettingsActivity;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsActivity;
import ru.lorrevio.client.v2.view.showcase.ShowcaseActivity;
import ru.lorrevio.client.v2.view.splash.SplashActivity;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamActivity;
import ru.lorrevio.client.v2.view.stream.create.CreateStreamActivity;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivity;
import ru.lorrevio.client.v2.view.stream.list.StreamListSettingsActivity;
import ru.lorrevio.client.v2.view.stream.tutorial.StreamTutorialActivity;
import ru.lorrevio.client.v2.view.stream.view.ViewStreamActivity;
import ru.lorrevio.client.v2.view.support.utility.ThemeUtility;
import ru.lorrevio.client.v2.view.url.WebActivity;
import ru.lorrevio.client.v2.view.verification.VerificationActivity;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivity;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivity;
import ru.lorrevio.client.v2.view.wamba2mamba.Wamba2MambaRegistrationActivity;
import ru.lorrevio.client.v3.support.mvp.view.IMvpSupportV2View;

/**
 * Opens the app's screens. Every screen is started from its own Screen (or intent) with the extras
 * the target activity reads. A fragment starts the screen itself, so a result returns to that
 * fragment; an activity gets the results of the screens it starts.
 */
public class MambaNavigationUtils {

    /**
     * Request codes of screens that declare none themselves. The callers' onActivityResult
     * handlers check these values.
     */
    private static final int REQUEST_CODE_GIFTS = 1004;
    /**
     * Used only by openChat, which is started from a fragment.
     */
    private static final int REQUEST_CODE_CHAT = 1011;
    /**
     * Shared by both openEmailConfirm overloads.
     */
    private static final int REQUEST_CODE_EMAIL_CONFIRM = 1019;
    /**
     * Shared by both openNetworkConnectionLost overloads, whichever screen type is chosen, so the
     * result does not tell the network variant from the SSL variant.
     */
    private static final int REQUEST_CODE_NETWORK_CONNECTION_LOST = 10024;
    /**
     * Used by both openGdprActivateActivity overloads.
     */
    private static final int REQUEST_CODE_GDPR_ACTIVATE = 10028;
    /**
     * Used by both openTrackerBlockScreen overloads.
     */
    private static final int REQUEST_CODE_TRACKER_BLOCK = 10029;
    /**
     * Used by both openTrackerUpdateScreen overloads.
     */
    private static final int REQUEST_CODE_TRACKER_UPDATE = 10030;
    /**
     * Used by both openVideoCaptcha overloads.
     */
    private static final int REQUEST_CODE_VIDEO_CAPTCHA = 10031;
    /**
     * Shared by openWamba2Mamba and openWamba2MambaRegistration, so the code alone does not tell
     * which of them returned.
     */
    private static final int REQUEST_CODE_WAMBA2MAMBA = 10032;
    /**
     * Used by both openPasswordVerificationActivity overloads.
     */
    private static final int REQUEST_CODE_PASSWORD_VERIFICATION = 10033;
    /**
     * Used only by openPrivacySettings; the other settings openers ask for no result.
     */
    private static final int REQUEST_CODE_PRIVACY_SETTINGS = 10035;
    /**
     * Used by both openNotificationSubscriptions overloads.
     */
    private static final int REQUEST_CODE_NOTIFICATION_SUBSCRIPTIONS = 10036;

    /**
     * Keys are prefixed with the class name so they cannot clash with the extras of the screens.
     */
    private static final String EXTRA_TARGET_INTENT = MambaNavigationUtils.class.getName() + "_target_intent";
    /**
     * Boolean flag read with false as the default, so an intent that was never marked counts as
     * unmarked.
     */
    private static final String EXTRA_FIRST_LEVEL_SCREEN = MambaNavigationUtils.class.getName() + "_first_level_screen";
    /**
     * Boolean flag set by markStartedBySplashActivity and read with false as the default.
     */
    private static final String EXTRA_STARTED_BY_SPLASH = MambaNavigationUtils.class.getName() + "_started_by_splash";

    //region Target intents carried inside a proxy intent

    /**
     * Puts the target intent into the proxy, which starts first and then opens the target (see
     * getTargetIntent). A null target leaves the proxy without one.
     */
    public static void wrapIntentIntoProxy(@Nullable Intent targetIntent, Intent proxyIntent) {
        // Intent is Parcelable, so the whole target travels as one extra of the proxy.
        proxyIntent.putExtra(EXTRA_TARGET_INTENT, targetIntent);
    }

    @Nullable
    public static Intent getTargetIntent(Intent proxyIntent) {
        // Returns null when the proxy was never wrapped, when it was wrapped with null, or after
        // removeTargetFromIntent.
        return proxyIntent.getParcelableExtra(EXTRA_TARGET_INTENT);
    }

    public static void removeTargetFromIntent(Intent proxyIntent) {
        // After removal, getTargetIntent returns null for this proxy.
        proxyIntent.removeExtra(EXTRA_TARGET_INTENT);
    }

    /**
     * A first-level screen (search, encounters, contacts) is opened as is, without a start screen
     * below it.
     */
    public static void markFirstLevelScreen(Intent intent) {
        // Pairs with isFirstLevelScreen, which reads the flag back.
        intent.putExtra(EXTRA_FIRST_LEVEL_SCREEN, true);
    }

    public static boolean isFirstLevelScreen(@Nullable Intent intent) {
        // A null intent and an intent without the flag both give false.
        return intent != null && intent.getBooleanExtra(EXTRA_FIRST_LEVEL_SCREEN, false);
    }

    public static void markStartedBySplashActivity(Intent intent) {
        intent.putExtra(EXTRA_STARTED_BY_SPLASH, true);
    }

    public static boolean isStartedBySplashActivity(@Nullable Intent intent) {
        // A null intent and an unmarked intent both give false.
        return intent != null && intent.getBooleanExtra(EXTRA_STARTED_BY_SPLASH, false);
    }

    /**
     * True only when both intents are given and name the same activity.
     */
    public static boolean areIntentsForSameComponent(@Nullable Intent first, @Nullable Intent second) {
        // Compares the component names by package and class. A first intent with no component
        // gives false even when the second has none either.
        return first != null && second != null
                && first.getComponent() != null
                && first.getComponent().equals(second.getComponent());
    }

    /**
     * Passes the intent through unchanged to the activity.
     */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    //endregion

    //region Intents for notifications and the start screen

    public static Intent getSplashIntent(Context context) {
        // false, as in openSplash; restartSplashActivity passes true.
        return new SplashActivity.LauncherScreen(false).getIntent(context);
    }

    public static Intent getSearchIntentForNotification(Context context, boolean newTask, boolean reminderJump) {
        // newTask and reminderJump are passed through, with the third argument fixed to false.
        return new HomeActivity.Screen(HomeActivity.PAGE_SEARCH, newTask, false, reminderJump).getIntent(context);
    }

    public static Intent getEncountersIntent(Context context) {
        // The same three-argument form as openSearch, but on the encounters page;
        // openEncountersIfNotCurrent starts this intent.
        return new HomeActivity.Screen(HomeActivity.PAGE_ENCOUNTERS, false, false).getIntent(context);
    }

    public static Intent getContactsIntentForNotification(Context context) {
        // Builds the same screen that openContactsInNotCurrent starts.
        return new ContactsActivity.Screen().getIntent(context);
    }

    public static Intent getVivacityIntentForNotification(Context context) {
        // Passes false, while openVivacityIfNotCurrent passes true for the same screen.
        return new VivacityActivity.Screen(false).getIntent(context);
    }

    public static Intent getNotificationsIntent(Context context) {
        return new NotificationsFeedActivity.Screen().getIntent(context);
    }

    public static Intent getViewStreamIntent(Context context, int streamId) {
        return new ViewStreamActivity.Screen(streamId).getIntent(context);
    }

    /**
     * The chat is opened from a push: the app is not running yet, and a chat already on top is
     * reused.
     */
    public static Intent getChatIntent(Context context, int recipientId, int themeType) {
        // Its flags are the reverse of openChat's, which passes true, false, themeType, false.
        return new ChatActivity.Screen(recipientId, false, true, themeType, true).getIntent(context);
    }

    public static Intent getEditProfileIntent(Context context, int profileId) {
        // Opens at target page 0 in a fixed opaque violet style.
        return new ProfileEditActivity.Screen(profileId, 0, R.style.Mamba_Profile_Opaque_Violet).getIntent(context);
    }

    public static Intent getAlienProfileIntent(Context context, @StyleRes int themeResId, int anketaId, int hitPlaceCode) {
        // By the parameter order of the nine-argument openProfile, this passes no args, no home
        // action, previousIsTop false and newTask false.
        return new ProfileActivityStub.Screen(themeResId, anketaId, hitPlaceCode, null, null, false, false)
                .getIntent(context);
    }

    public static Intent getAlienProfileIntent(Context context, int anketaId, int hitPlaceCode) {
        // Falls back to the default Mamba_Profile style.
        return getAlienProfileIntent(context, R.style.Mamba_Profile, anketaId, hitPlaceCode);
    }

    //endregion

    //region Splash, sign in and registration

    public static void openSplash(Activity activity) {
        // Same screen as getSplashIntent, started right away.
        startScreen(activity, new SplashActivity.LauncherScreen(false));
    }

    /**
     * The restarted splash replays the last deep link.
     */
    public static void restartSplashActivity(Activity activity) {
        startScreen(activity, new SplashActivity.LauncherScreen(true));
    }

    public static void restartSplashActivity(Fragment fragment) {
        // Fragment variant of the restart, started from the fragment.
        startScreen(fragment, new SplashActivity.LauncherScreen(true));
    }

    /**
     * The sign in screen replaces the whole task.
     */
    public static void openSignInActivity(Context context) {
        // Takes any Context, so it goes through the plain startScreen without a result.
        startScreen(context, new OnboardingActivity.Screen(true));
    }

    public static void openRegistration(Activity activity) {
        // No result is asked for registration.
        startScreen(activity, new RegistrationActivity.Screen());
    }

    public static void openRegistration(Fragment fragment) {
        startScreen(fragment, new RegistrationActivity.Screen());
    }

    public static void openCredentialLoginActivity(Activity activity, @Nullable String message) {
        // The message may be null and is handed to the screen unchanged.
        startScreen(activity, new LoginActivity.Screen(message));
    }

    public static void openCredentialLoginActivity(Fragment fragment, @Nullable String message) {
        startScreen(fragment, new LoginActivity.Screen(message));
    }

    public static void openUniversalCredentialLoginActivity(Context context, @Nullable String message) {
        // Fully qualified because another LoginActivity with the same simple name is imported
        // above.
        startScreen(context, new ru.lorrevio.client.v2.view.login.universal.LoginActivity.Screen(message));
    }

    public static void openUniversalCredentialLoginActivity(Fragment fragment, @Nullable String message) {
        startScreen(fragment, new ru.lorrevio.client.v2.view.login.universal.LoginActivity.Screen(message));
    }

    public static void openWamba2Mamba(Activity activity, int targetMode) {
        // The activity gets the result under REQUEST_CODE_WAMBA2MAMBA.
        activity.startActivityForResult(getWamba2MambaIntent(activity, targetMode), REQUEST_CODE_WAMBA2MAMBA);
    }

    public static void openWamba2Mamba(Fragment fragment, int targetMode) {
        // The intent is built from the fragment's activity, so the fragment must be attached,
        // while the result goes to the fragment.
        fragment.startActivityForResult(getWamba2MambaIntent(fragment.getActivity(), targetMode), REQUEST_CODE_WAMBA2MAMBA);
    }

    /**
     * Without a target mode the migration waits for the sign-up button.
     */
    public static void openWamba2MambaRegistration(Activity activity) {
        // Built without EXTRA_TARGET_MODE, unlike getWamba2MambaIntent.
        activity.startActivityForResult(new Intent(activity, Wamba2MambaRegistrationActivity.class), REQUEST_CODE_WAMBA2MAMBA);
    }

    public static void openWamba2MambaRegistration(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), Wamba2MambaRegistrationActivity.class), REQUEST_CODE_WAMBA2MAMBA);
    }

    private static Intent getWamba2MambaIntent(Context context, int targetMode) {
        // An explicit intent, with the mode added as an extra that the migration screen reads.
        Intent intent = new Intent(context, Wamba2MambaRegistrationActivity.class);
        intent.putExtra(Wamba2MambaRegistrationActivity.EXTRA_TARGET_MODE, targetMode);
        return intent;
    }

    //endregion

    //region Main screens (menu tabs)

    public static void openSearch(Activity activity) {
        // Opens the home screen on the search page; the two flags are false.
        startScreen(activity, new HomeActivity.Screen(HomeActivity.PAGE_SEARCH, false, false));
    }

    public static void openSearch(Fragment fragment) {
        startScreen(fragment, new HomeActivity.Screen(HomeActivity.PAGE_SEARCH, false, false));
    }

    /**
     * Brings an existing home screen forward on the encounters page.
     */
    public static void openEncounters(Activity activity, int hitPlaceCode, boolean fromMenu) {
        // Unlike openSearch, this uses the five-argument form, which carries fromMenu and the hit
        // place code.
        startScreen(activity, new HomeActivity.Screen(HomeActivity.PAGE_ENCOUNTERS, fromMenu, hitPlaceCode, false, true));
    }

    public static void openHomeIfNotCurrent(Activity activity) {
        // The check is by type only, so any HomeActivity counts as current whatever page it shows.
        if (!(activity instanceof HomeActivity)) {
            // PAGE_UNDEFINED leaves the page choice to the home screen.
            startScreen(activity, new HomeActivity.Screen(HomeActivity.PAGE_UNDEFINED, false, true));
        }
    }

    public static void openSearchIfNotCurrent(Activity activity) {
        // Skipped for any HomeActivity, even one showing encounters.
        if (!(activity instanceof HomeActivity)) {
            openSearch(activity);
        }
    }

    public static void openEncountersIfNotCurrent(Activity activity) {
        if (!(activity instanceof HomeActivity)) {
            // Starts the intent from getEncountersIntent directly rather than through startScreen.
            activity.startActivity(getEncountersIntent(activity));
        }
    }

    public static void openVivacityIfNotCurrent(Activity activity) {
        if (!(activity instanceof VivacityActivity)) {
            // Passes true, unlike the notification intent for the same screen.
            startScreen(activity, new VivacityActivity.Screen(true));
        }
    }

    public static void openStreamListIfNotCurrent(Activity activity) {
        if (!(activity instanceof StreamListActivity)) {
            // Opens the stream list only when the caller is not already that screen.
            startScreen(activity, new StreamListActivity.Screen());
        }
    }

    public static void openContactsInNotCurrent(Activity activity) {
        if (!(activity instanceof ContactsActivity)) {
            // Opens contacts only when the caller is not already ContactsActivity.
            startScreen(activity, new ContactsActivity.Screen());
        }
    }

    public static void openAccountIfNotCurrent(Activity activity) {
        if (!(activity instanceof AccountActivity)) {
            // The account screen always gets the universal account theme here.
            startScreen(activity, new AccountActivity.Screen(R.style.MambaTheme_Universal_Account, true));
        }
    }

    public static void openVisitorsIfNotCurrent(Activity activity) {
        if (!(activity instanceof VisitorsActivity)) {
            // Delegates to openVisitors once the type check has passed.
            openVisitors(activity);
        }
    }

    public static void openNotificationsIfNotCurrent(Activity activity) {
        if (!(activity instanceof NotificationsFeedActivity)) {
            // Opens the notifications feed only when it is not already the caller.
            startScreen(activity, new NotificationsFeedActivity.Screen());
        }
    }

    public static void openSettingsIfNotCurrent(Activity activity) {
        if (!(activity instanceof SettingsActivity)) {
            // A null redirection opens the settings list itself, as openSettingsList does with
            // null.
            startScreen(activity, new SettingsActivity.Screen(null));
        }
    }

    public static void openVisitors(Activity activity) {
        // Opens the visitors screen without a type check.
        startScreen(activity, new VisitorsActivity.Screen());
    }

    /**
     * The theme is not passed on: the contacts screen has a single theme.
     */
    public static void openContacts(Activity activity, @StyleRes int themeResId) {
        startScreen(activity, new ContactsActivity.Screen());
    }

    public static void openContacts(Fragment fragment, @StyleRes int themeResId) {
        // Fragment variant; themeResId is unused here too.
        startScreen(fragment, new ContactsActivity.Screen());
    }

    //endregion

    //region Profiles

    public static void openProfile(Context context, int anketaId, int hitPlaceCode) {
        // Uses the default Mamba_Profile style.
        openProfile(context, R.style.Mamba_Profile, anketaId, hitPlaceCode);
    }

    public static void openProfile(Fragment fragment, int anketaId, int hitPlaceCode) {
        openProfile(fragment, R.style.Mamba_Profile, anketaId, hitPlaceCode);
    }

    public static void openProfile(Context context, @StyleRes int themeResId, int anketaId, int hitPlaceCode) {
        // Builds the same screen as getAlienProfileIntent and starts it at once, without a result.
        startScreen(context, new ProfileActivityStub.Screen(themeResId, anketaId, hitPlaceCode, null, null, false, false));
    }

    public static void openProfile(Fragment fragment, @StyleRes int themeResId, int anketaId, int hitPlaceCode) {
        startScreen(fragment, new ProfileActivityStub.Screen(themeResId, anketaId, hitPlaceCode, null, null, false, false));
    }

    public static void openProfile(Activity activity, @StyleRes int themeResId, int anketaId, int hitPlaceCode,
                                   @Nullable Bundle args, boolean forResult, boolean previousIsTop, boolean newTask) {
        // Delegates with a null home action.
        openProfile(activity, themeResId, anketaId, hitPlaceCode, args, null, forResult, previousIsTop, newTask);
    }

    public static void openProfile(Fragment fragment, @StyleRes int themeResId, int anketaId, int hitPlaceCode,
                                   @Nullable Bundle args, boolean forResult, boolean previousIsTop, boolean newTask) {
        openProfile(fragment, themeResId, anketaId, hitPlaceCode, args, null, forResult, previousIsTop, newTask);
    }

    /**
     * A result comes back under ProfileActivityStub.REQUEST_CODE.
     */
    public static void openProfile(Activity activity, @StyleRes int themeResId, int anketaId, int hitPlaceCode,
                                   @Nullable Bundle args, @Nullable ActionBarHomeAction homeAction,
                                   boolean forResult, boolean previousIsTop, boolean newTask) {
        // When forResult is false the request code is not used.
        startScreen(activity, new ProfileActivityStub.Screen(themeResId, anketaId, hitPlaceCode, args, homeAction, previousIsTop, newTask),
                ProfileActivityStub.REQUEST_CODE, forResult);
    }

    public static void openProfile(Fragment fragment, @StyleRes int themeResId, int anketaId, int hitPlaceCode,
                                   @Nullable Bundle args, @Nullable ActionBarHomeAction homeAction,
                                   boolean forResult, boolean previousIsTop, boolean newTask) {
        // Fragment variant; the result, if asked for, comes back to the fragment.
        startScreen(fragment, new ProfileActivityStub.Screen(themeResId, anketaId, hitPlaceCode, args, homeAction, previousIsTop, newTask),
                ProfileActivityStub.REQUEST_CODE, forResult);
    }

    /**
     * The own profile (id 0) needs an authorized profile; without one the user is sent to
     * registration.
     */
    public static void openProfileWithCheckProfileAndMode(Activity activity, boolean hasAuthorizedProfile) {
        if (hasAuthorizedProfile) {
            // Profile id 0 and hit place code 0 open the user's own profile.
            openProfile(activity, R.style.Mamba_Profile, 0, 0);
        } else {
            // Sends the user to registration when there is no authorized profile.
            openRegistration(activity);
        }
    }

    public static void openEditProfile(Fragment fragment, int profileId, int targetPage, @StyleRes int themeResId, boolean forResult) {
        // ProfileEditActivity.REQUEST_CODE is used only when forResult is true.
        startScreen(fragment, new ProfileEditActivity.Screen(profileId, targetPage, themeResId),
                ProfileEditActivity.REQUEST_CODE, forResult);
    }

    public static void openEditProfile(Activity activity, int profileId, int targetPage, @StyleRes int themeResId, boolean forResult) {
        startScreen(activity, new ProfileEditActivity.Screen(profileId, targetPage, themeResId),
                ProfileEditActivity.REQUEST_CODE, forResult);
    }

    /**
     * For an MVP view the screen is started from the activity its mediator belongs to.
     */
    public static void openEditProfile(IMvpSupportV2View view, int profileId, int targetPage, @StyleRes int themeResId, boolean forResult) {
        // The mediator's activity context is cast, so it must be an Activity or a
        // ClassCastException is thrown.
        openEditProfile((Activity) view.getMediator().getActivityContext(), profileId, targetPage, themeResId, forResult);
    }

    public static void openAddPhotoPromoActivity(Activity activity) {
        startScreen(activity, new AddPhotoPromoActivity.Screen());
    }

    public static void openAddPhotoPromoActivity(Fragment fragment) {
        // Started from the fragment, without a result.
        startScreen(fragment, new AddPhotoPromoActivity.Screen());
    }

    /**
     * Without a user id the horoscope is the user's own (id 0).
     */
    public static void openAstrostar(Fragment fragment) {
        openAstrostar(fragment, 0);
    }

    public static void openAstrostar(Fragment fragment, long userId) {
        // The id is passed unchanged to the screen; openAstrostar without an id sends 0.
        startScreen(fragment, new AstrostarActivity.Screen(userId));
    }

    public static void openChat(Fragment fragment, int recipientId, int themeType) {
        // The result returns to the fragment under REQUEST_CODE_CHAT.
        startScreenForResult(fragment, new ChatActivity.Screen(recipientId, true, false, themeType, false), REQUEST_CODE_CHAT);
    }

    public static void openGifts(Activity activity, @StyleRes int themeResId, IProfile recipient, boolean clearTop) {
        // Always asks for a result; clearTop is passed on to the screen.
        startScreenForResult(activity, new GiftsActivity.Screen(themeResId, recipient, clearTop), REQUEST_CODE_GIFTS);
    }

    public static void openGifts(Activity activity, @StyleRes int themeResId, IProfile recipient) {
        // The short form passes clearTop as false.
        openGifts(activity, themeResId, recipient, false);
    }

    /**
     * The gifts showcase takes the colours of the chat it is opened from.
     */
    public static void openGifts(ChatFragment fragment, IProfile recipient) {
        // The style is derived in two steps: the chat's theme resource gives a theme type, and the
        // theme type gives the gifts showcase style.
        final int themeResId = ThemeUtility.getGiftsShowcaseThemeByThemeType(
                ThemeUtility.getThemeTypeByChatTheme(fragment.getThemeResourceId()));
        startScreenForResult(fragment, new GiftsActivity.Screen(themeResId, recipient, false), REQUEST_CODE_GIFTS);
    }

    //endregion

    //region Paid services

    /**
     * A result can only be asked for when the context is an activity.
     */
    public static void openVipShowcase(Context context, int promoType, boolean forResult) {
        startScreen(context, new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_VIP, promoType),
                ShowcaseActivity.REQUEST_CODE_VIP, forResult);
    }

    public static void openVipShowcase(Fragment fragment, int promoType, boolean forResult) {
        // Platform fragment variant; the result, if asked for, returns to the fragment.
        startScreen(fragment, new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_VIP, promoType),
                ShowcaseActivity.REQUEST_CODE_VIP, forResult);
    }

    public static void openVipShowcase(android.support.v4.app.Fragment fragment, int promoType, boolean forResult) {
        // Support fragments are a separate type, so they need their own overload and startScreen.
        startScreen(fragment, new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_VIP, promoType),
                ShowcaseActivity.REQUEST_CODE_VIP, forResult);
    }

    public static void openCoinsShowcase(Activity activity, int promoType, boolean forResult) {
        // Coins showcase, with its own request code REQUEST_CODE_COINS.
        startScreen(activity, new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_COINS, promoType),
                ShowcaseActivity.REQUEST_CODE_COINS, forResult);
    }

    public static void openCoinsShowcase(Fragment fragment, int promoType, boolean forResult) {
        startScreen(fragment, new ShowcaseActivity.Screen(ShowcaseActivity.SHOWCASE_TYPE_COINS, promoType),
                ShowcaseActivity.REQUEST_CODE_COINS, forResult);
    }

    public static void openGetUpShowcase(Context context, @StyleRes int themeResId, boolean forResult) {
        // As with the VIP showcase, forResult true needs the context to be an Activity.
        startScreen(context, new GetUpActivity.Screen(themeResId), GetUpActivity.REQUEST_CODE, forResult);
    }

    public static void openGetUpShowcase(Fragment fragment, @StyleRes int themeResId, boolean forResult) {
        startScreen(fragment, new GetUpActivity.Screen(themeResId), GetUpActivity.REQUEST_CODE, forResult);
    }

    public static void openGetUpShowcase(android.support.v4.app.Fragment fragment, @StyleRes int themeResId, boolean forResult) {
        // Support fragment variant, routed through the support startScreen.
        startScreen(fragment, new GetUpActivity.Screen(themeResId), GetUpActivity.REQUEST_CODE, forResult);
    }

    public static void openFeaturePhotoShowcase(Activity activity, @StyleRes int themeResId) {
        // Always started for a result under the screen's own request code.
        startScreenForResult(activity, new FeaturePhotoShowcaseActivity.Screen(themeResId), FeaturePhotoShowcaseActivity.REQUEST_CODE);
    }

    public static void openFeaturePhotoShowcase(Fragment fragment, @StyleRes int themeResId) {
        startScreenForResult(fragment, new FeaturePhotoShowcaseActivity.Screen(themeResId), FeaturePhotoShowcaseActivity.REQUEST_CODE);
    }

    public static void openPhotolineShowcase(Activity activity, @StyleRes int themeResId) {
        // Never started for a result.
        startScreen(activity, new RideOnPhotolineActivity.Screen(themeResId));
    }

    public static void openPhotolineShowcase(Fragment fragment, @StyleRes int themeResId) {
        startScreen(fragment, new RideOnPhotolineActivity.Screen(themeResId));
    }

    /**
     * themeType is turned into the contacts style by InvitationActivity.Screen.
     */
    public static void openInvitation(Activity activity, String invitationMessage, int themeType, int requestCode) {
        // The request code comes from the caller, so the caller's onActivityResult must check that
        // same value.
        startScreenForResult(activity, new InvitationActivity.Screen(themeType, invitationMessage), requestCode);
    }

    public static void openInvitation(Fragment fragment, String invitationMessage, int themeType, int requestCode) {
        startScreenForResult(fragment, new InvitationActivity.Screen(themeType, invitationMessage), requestCode);
    }

    //endregion

    //region Settings

    public static void openSettingsList(Activity activity, @Nullable RedirectionEssence redirection) {
        // The redirection may be null, which opens the plain list.
        startScreen(activity, new SettingsActivity.Screen(redirection));
    }

    public static void openPrivacySettings(Activity activity) {
        // Opens settings already redirected to the private section and asks for a result.
        startScreenForResult(activity,
                new SettingsActivity.Screen(new RedirectionEssence(RedirectionEssence.REDIRECTION_SETTINGS_PRIVATE)),
                REQUEST_CODE_PRIVACY_SETTINGS);
    }

    public static void openVipSettings(Fragment fragment) {
        // Redirects to the VIP section, without a result.
        startScreen(fragment, new SettingsActivity.Screen(new RedirectionEssence(RedirectionEssence.REDIRECTION_SETTINGS_VIP)));
    }

    /**
     * The subscriptions are synchronised again when the screen returns (see
     * NotificationChannelsController).
     */
    public static void openNotificationSubscriptions(Activity starter, Activity activity) {
        // The intent is built from activity, while the result goes back to starter.
        starter.startActivityForResult(new NotificationSubscriptionsActivity.Screen().getIntent(activity),
                REQUEST_CODE_NOTIFICATION_SUBSCRIPTIONS);
    }

    public static void openNotificationSubscriptions(Fragment starter, Activity activity) {
        // Fragment starter; activity still supplies the intent's context.
        starter.startActivityForResult(new NotificationSubscriptionsActivity.Screen().getIntent(activity),
                REQUEST_CODE_NOTIFICATION_SUBSCRIPTIONS);
    }

    public static void openSearchSettings(Activity activity, @StyleRes int themeResId, String search) {
        // The search value is handed to the settings screen, which returns under its own request
        // code.
        startScreenForResult(activity, new SearchSettingsActivity.Screen(themeResId, search), SearchSettingsActivity.REQUEST_CODE);
    }

    public static void openEncountersSettings(Fragment fragment) {
        // Started from the fragment, without a result.
        startScreen(fragment, new EncountersSettingsActivity.Screen());
    }

    public static void openStreamListSettings(Activity activity) {
        // Opens the stream list settings, without a result.
        startScreen(activity, new StreamListSettingsActivity.Screen());
    }

    public static void openLocationSettingsActivity(Activity activity) {
        // An implicit system settings intent; startActivity throws ActivityNotFoundException if no
        // app handles it.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    //endregion

    //region Confirmations and blocking screens (opened for a result, which resolves an API error)

    /**
     * isTop brings an open verification screen forward; a blocking one cannot be left.
     */
    public static void openPhoneConfirm(Activity activity, boolean isTop, boolean isBlocking) {
        // Result comes back under VerificationActivity.REQUEST_CODE.
        startScreenForResult(activity, new VerificationActivity.Screen(isTop, isBlocking), VerificationActivity.REQUEST_CODE);
    }

    public static void openPhoneConfirm(Fragment fragment, boolean isTop, boolean isBlocking) {
        // Fragment variant; the result goes to the fragment.
        startScreenForResult(fragment, new VerificationActivity.Screen(isTop, isBlocking), VerificationActivity.REQUEST_CODE);
    }

    public static void openEmailConfirm(Activity activity) {
        // Both overloads build the screen with true.
        startScreenForResult(activity, new EmailConfirmationActivity.Screen(true), REQUEST_CODE_EMAIL_CONFIRM);
    }

    public static void openEmailConfirm(Fragment fragment) {
        // Fragment variant; the result goes to the fragment under REQUEST_CODE_EMAIL_CONFIRM.
        startScreenForResult(fragment, new EmailConfirmationActivity.Screen(true), REQUEST_CODE_EMAIL_CONFIRM);
    }

    /**
     * The entered password comes back in the result.
     */
    public static void openPasswordVerificationActivity(Activity activity) {
        startScreenForResult(activity, new VerifyPasswordActivity.Screen(), REQUEST_CODE_PASSWORD_VERIFICATION);
    }

    public static void openPasswordVerificationActivity(Fragment fragment) {
        startScreenForResult(fragment, new VerifyPasswordActivity.Screen(), REQUEST_CODE_PASSWORD_VERIFICATION);
    }

    public static void openGdprActivateActivity(Activity activity) {
        // The result comes back under REQUEST_CODE_GDPR_ACTIVATE.
        startScreenForResult(activity, new GdprActivateActivity.Screen(), REQUEST_CODE_GDPR_ACTIVATE);
    }

    public static void openGdprActivateActivity(Fragment fragment) {
        // Fragment variant of the GDPR screen; the result goes to the fragment.
        startScreenForResult(fragment, new GdprActivateActivity.Screen(), REQUEST_CODE_GDPR_ACTIVATE);
    }

    /**
     * isNetworkLost false opens the SSL variant of the screen.
     */
    public static void openNetworkConnectionLost(Activity activity, boolean isNetworkLost) {
        // The activity's result arrives under REQUEST_CODE_NETWORK_CONNECTION_LOST.
        startScreenForResult(activity, getNetworkConnectionLostScreen(isNetworkLost), REQUEST_CODE_NETWORK_CONNECTION_LOST);
    }

    public static void openNetworkConnectionLost(Fragment fragment, boolean isNetworkLost) {
        // Fragment variant; both overloads share the screen builder below.
        startScreenForResult(fragment, getNetworkConnectionLostScreen(isNetworkLost), REQUEST_CODE_NETWORK_CONNECTION_LOST);
    }

    private static ActivityScreen getNetworkConnectionLostScreen(boolean isNetworkLost) {
        // true picks SCREEN_TYPE_NETWORK and false picks SCREEN_TYPE_SSL.
        return new NetworkConnectionLostActivity.Screen(isNetworkLost
                ? NetworkConnectionLostActivity.Screen.SCREEN_TYPE_NETWORK
                : NetworkConnectionLostActivity.Screen.SCREEN_TYPE_SSL);
    }

    public static void openTrackerBlockScreen(Activity activity) {
        // The result comes back under REQUEST_CODE_TRACKER_BLOCK.
        startScreenForResult(activity, new TrackerBlockActivity.Screen(), REQUEST_CODE_TRACKER_BLOCK);
    }

    public static void openTrackerBlockScreen(Fragment fragment) {
        // Fragment variant of the tracker block screen.
        startScreenForResult(fragment, new TrackerBlockActivity.Screen(), REQUEST_CODE_TRACKER_BLOCK);
    }

    public static void openTrackerUpdateScreen(Activity activity) {
        // The result comes back under REQUEST_CODE_TRACKER_UPDATE.
        startScreenForResult(activity, new TrackerUpdateActivity.Screen(), REQUEST_CODE_TRACKER_UPDATE);
    }

    public static void openTrackerUpdateScreen(Fragment fragment) {
        // Fragment variant of the tracker update screen.
        startScreenForResult(fragment, new TrackerUpdateActivity.Screen(), REQUEST_CODE_TRACKER_UPDATE);
    }

    public static void openVideoCaptcha(Activity activity) {
        // The result comes back under REQUEST_CODE_VIDEO_CAPTCHA.
        startScreenForResult(activity, new VideoCaptchaActivity.Screen(), REQUEST_CODE_VIDEO_CAPTCHA);
    }

    public static void openVideoCaptcha(Fragment fragment) {
        // Fragment variant of the video captcha screen.
        startScreenForResult(fragment, new VideoCaptchaActivity.Screen(), REQUEST_CODE_VIDEO_CAPTCHA);
    }

    //endregion

    //region Streams

    public static void openStream(Fragment fragment, int streamId) {
        // There is only a fragment overload for opening a stream.
        startScreen(fragment, new ViewStreamActivity.Screen(streamId));
    }

    public static void openCreateStream(Activity activity) {
        // Opens stream creation, without a result.
        startScreen(activity, new CreateStreamActivity.Screen());
    }

    public static void openCreateStream(Fragment fragment) {
        startScreen(fragment, new CreateStreamActivity.Screen());
    }

    public static void openStreamBroadcastActivity(Activity activity, String caption) {
        // The caption is passed unchanged to the broadcast screen.
        startScreen(activity, new BroadcastStreamActivity.Screen(caption));
    }

    public static void openStreamBroadcastActivity(Fragment fragment, String caption) {
        startScreen(fragment, new BroadcastStreamActivity.Screen(caption));
    }

    public static void openStreamTutorial(Fragment fragment) {
        // Opens the stream tutorial from a fragment only.
        startScreen(fragment, new StreamTutorialActivity.Screen());
    }

    //endregion

    //region Web pages, support and the store

    public static void openWebView(Activity activity, String url, @StyleRes int themeResId) {
        // This WebActivity constructor takes the url first and then a style.
        startScreen(activity, new WebActivity.Screen(url, themeResId));
    }

    public static void openUniversalWebView(Fragment fragment, String url, @StringRes int titleResId) {
        // The other WebActivity constructor takes the title id first and then the url.
        startScreen(fragment, new WebActivity.Screen(titleResId, url));
    }

    /**
     * The page address is read through resourcesContext; the page is started from context.
     */
    public static void openUserAgreement(Context context, Context resourcesContext, @StringRes int titleResId) {
        startScreen(context, new WebActivity.Screen(titleResId, resourcesContext.getString(R.string.term_url_mobile)));
    }

    /**
     * Titled with the page's own title (no title id).
     */
    public static void openPrivacyPolicy(Activity activity) {
        startScreen(activity, new WebActivity.Screen(-1, activity.getString(R.string.privacy_policy_url)));
    }

    /**
     * The page offers the archive as a download, which the web screen hands to another app.
     */
    public static void openGdprDataDownloadActivity(Activity activity) {
        startScreen(activity, new WebActivity.Screen(R.string.gdpr_data_download,
                activity.getString(R.string.gdpr_data_download_url)));
    }

    public static void openElectionPromo(Activity activity, @StyleRes int themeResId) {
        // The address is read from the activity's resources.
        startScreen(activity, new WebActivity.Screen(activity.getString(R.string.election_promo_url), themeResId));
    }

    public static void openElectionPromo(Fragment fragment, @StyleRes int themeResId) {
        // Fragment.getString needs an attached fragment, otherwise it throws
        // IllegalStateException.
        startScreen(fragment, new WebActivity.Screen(fragment.getString(R.string.election_promo_url), themeResId));
    }

    public static void openElectionPromo(Fragment fragment, @StyleRes int themeResId, @StringRes int titleResId) {
        // The three-argument constructor also carries a title id.
        startScreen(fragment, new WebActivity.Screen(fragment.getString(R.string.election_promo_url), themeResId, titleResId));
    }

    public static void openSupport(Activity activity) {
        // Hands the link to IntentUtils.openLink and starts the returned intent, rather than the
        // in-app web screen used by openSupportScreen.
        activity.startActivity(IntentUtils.openLink(activity.getString(R.string.support_url)));
    }

    /**
     * The support page inside the app, for the screens of the universal design (sign in,
     * registration). Titled with the page's own title (no title id).
     */
    public static void openSupportScreen(Activity activity) {
        startScreen(activity, new WebActivity.Screen(-1, activity.getString(R.string.support_url)));
    }

    /**
     * Feedback goes to the support page.
     */
    public static void openFeedback(Activity activity) {
        openSupport(activity);
    }

    public static void openRateGooglePlay(Activity activity) {
        // Delegates to MambaUiUtils.
        MambaUiUtils.openGooglePlay(activity);
    }

    //endregion

    //region Starting a screen

    private static void startScreen(Context context, ActivityScreen screen) {
        // The intent is built from the same context that starts it.
        context.startActivity(screen.getIntent(context));
    }

    private static void startScreen(Fragment fragment, ActivityScreen screen) {
        // The fragment's activity builds the intent, and the fragment starts it.
        fragment.startActivity(screen.getIntent(fragment.getActivity()));
    }

    private static void startScreenForResult(Activity activity, ActivityScreen screen, int requestCode) {
        // The activity's onActivityResult receives requestCode.
        activity.startActivityForResult(screen.getIntent(activity), requestCode);
    }

    private static void startScreenForResult(Fragment fragment, ActivityScreen screen, int requestCode) {
        // The result is delivered to this fragment rather than to its activity.
        fragment.startActivityForResult(screen.getIntent(fragment.getActivity()), requestCode);
    }

    /**
     * With forResult the context must be an activity.
     */
    private static void startScreen(Context context, ActivityScreen screen, int requestCode, boolean forResult) {
        if (forResult) {
            // A context that is not an Activity throws ClassCastException here.
            startScreenForResult((Activity) context, screen, requestCode);
        } else {
            startScreen(context, screen);
        }
    }

    private static void startScreen(Fragment fragment, ActivityScreen screen, int requestCode, boolean forResult) {
        if (forResult) {
            startScreenForResult(fragment, screen, requestCode);
        } else {
            // Without a result the request code is ignored.
            startScreen(fragment, screen);
        }
    }

    private static void startScreen(android.support.v4.app.Fragment fragment, ActivityScreen screen, int requestCode, boolean forResult) {
        // The intent is built once from the support fragment's activity, before choosing how to
        // start it.
        final Intent intent = screen.getIntent(fragment.getActivity());
        if (forResult) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }

    //endregion
}
