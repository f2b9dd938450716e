/*
 * Declares the app's root Dagger graph, from which Dagger generates DaggerApplicationComponent,
 * merging the listed modules into one set of bindings. Injector creates it through the nested
 * Builder, passing the Application instance and an ApplicationModule. Objects that already exist
 * outside the graph, such as activities, services, workers, mediators and an exception, are passed
 * to a matching inject overload to get their @Inject members filled. The getters hand single
 * objects to code that pulls them directly. Two factory methods open child graphs that can use
 * every binding declared here.
 */
package ru.lorrevio.client.v2.injection.component;

import android.app.Application;
import android.content.Context;

import androidx.work.WorkManager;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Named;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.auth.AuthenticationService;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.model.response.exception.app.InvalidSecretException;
import ru.lorrevio.client.receiver.LocalNotificationReceiver;
import ru.lorrevio.client.service.SocialPhotosStatusService;
import ru.lorrevio.client.service.gcm.FcmMessageService;
import ru.lorrevio.client.service.gcm.GcmWorker;
import ru.lorrevio.client.service.location.AbstractLocationWorker;
import ru.lorrevio.client.service.location.DefaultLocationWorker;
import ru.lorrevio.client.ui.activity.GcmActivity;
import ru.lorrevio.client.ui.activity.LoginActivity;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.command.AdvProvidersInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ApplicationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckAuthInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.GenerateDeviceIdCommand;
import ru.lorrevio.client.v2.domain.social.SocialPhotosFetcher;
import ru.lorrevio.client.v2.injection.module.ApiModule;
import ru.lorrevio.client.v2.injection.module.ApplicationModule;
import ru.lorrevio.client.v2.injection.module.DataSourceModule;
import ru.lorrevio.client.v2.injection.module.InitializationModule;
import ru.lorrevio.client.v2.injection.module.UtilsModule;
import ru.lorrevio.client.v2.injection.module.activity.CommonActivitiesModule;
import ru.lorrevio.client.v2.injection.module.model.ViewModelModule;
import ru.lorrevio.client.v2.login_social.LoginSocialFragmentMediator;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.GdprActivateStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NotAuthorizedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.InstagramClientCreator;
import ru.lorrevio.client.v2.utils.ApplicationStatisticsManager;
import ru.lorrevio.client.v2.utils.ReminderUtils;
import ru.lorrevio.client.v2.utils.initialization.deeplink.MyLinkRedirection;
import ru.lorrevio.client.v2.utils.initialization.deeplink.SimpleRedirection;
import ru.lorrevio.client.v2.view.advertising.AdFragmentMediator;
import ru.lorrevio.client.v2.view.advertising.video.VideoShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.astrostar.AstrostarOrderFragmentMediator;
import ru.lorrevio.client.v2.view.astrostar.AstrostarPromoFragmentMediator;
import ru.lorrevio.client.v2.view.billing.flow.MobilePaymentFragmentMediator;
import ru.lorrevio.client.v2.view.captcha.TrackerBlockActivityMediator;
import ru.lorrevio.client.v2.view.captcha.TrackerUpdateMediator;
import ru.lorrevio.client.v2.view.captcha.video.VideoCaptchaActivityMediator;
import ru.lorrevio.client.v2.view.chat.ChatFragmentMediator;
import ru.lorrevio.client.v2.view.chat.ChatLocationActivityMediator;
import ru.lorrevio.client.v2.view.chat.photo.ChatAttachPhotoFragmentMediator;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragment;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragmentMediator;
import ru.lorrevio.client.v2.view.comet.ReceiverMediator;
import ru.lorrevio.client.v2.view.comet.SenderMediator;
import ru.lorrevio.client.v2.view.contacts.ContactsFragmentMediator;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageFragmentMediator;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationActivityMediator;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationFragmentMediator;
import ru.lorrevio.client.v2.view.encounters.EncountersFragmentMediator;
import ru.lorrevio.client.v2.view.encounters.EncountersSettingsFragmentMediator;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoListActivityMediator;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateActivityMediator;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateFragmentMediator;
import ru.lorrevio.client.v2.view.geo.GeoLocationFragmentMediator;
import ru.lorrevio.client.v2.view.geo.geolist.GeolistFragmentMediator;
import ru.lorrevio.client.v2.view.interests.InterestsFragmentMediator;
import ru.lorrevio.client.v2.view.login.LoginFragmentMediator;
import ru.lorrevio.client.v2.view.login.RestorePasswordFragmentMediator;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;
import ru.lorrevio.client.v2.view.onboarding.SocialAuthorizationFragmentMediator;
import ru.lorrevio.client.v2.view.password.VerifyPasswordActivityMediator;
import ru.lorrevio.client.v2.view.photoalbum.AlbumSettingsActivityMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivityMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewFragmentMediator;
import ru.lorrevio.client.v2.view.photoalbum.social.PhotoSocialLoadFragmentMediator;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineFragmentMediator;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineMediator;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.products.GetUpActivityMediator;
import ru.lorrevio.client.v2.view.products.TryVipFragmentMediator;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivityMediator;
import ru.lorrevio.client.v2.view.products.gift.GiftsFragmentMediator;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStubMediator;
import ru.lorrevio.client.v2.view.profile.ProfileFragmentMediator;
import ru.lorrevio.client.v2.view.profile.account.AccountFragmentMediator;
import ru.lorrevio.client.v2.view.profile.cards.CardsPresenter;
import ru.lorrevio.client.v2.view.profile.edit.AlbumsEditFragmentMediator;
import ru.lorrevio.client.v2.view.profile.edit.InterestsEditFragmentMediator;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivityMediator;
import ru.lorrevio.client.v2.view.profile.self_land.SelfProfileActivityStubMediator;
import ru.lorrevio.client.v2.view.profile.self_land.SelfProfileCardsFragmentMediator;
import ru.lorrevio.client.v2.view.realstatus.PhoneConfirmMediator;
import ru.lorrevio.client.v2.view.realstatus.RealStatusActivityMediator;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFormBuilderHelper;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFragmentMediator;
import ru.lorrevio.client.v2.view.reject.RejectContentActivityMediator;
import ru.lorrevio.client.v2.view.reject.RejectContentFragmentMediator;
import ru.lorrevio.client.v2.view.search.serp.SearchFragmentMediator;
import ru.lorrevio.client.v2.view.search.settings.SearchSettingsFragmentMediator;
import ru.lorrevio.client.v2.view.settings.SettingsActivityMediator;
import ru.lorrevio.client.v2.view.settings.main.SettingsMainFragmentMediator;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsFragmentMediator;
import ru.lorrevio.client.v2.view.settings.privacy.SettingsPrivacyFragmentMediator;
import ru.lorrevio.client.v2.view.settings.remove.DisableProfileSearchVisibilityFragmentMediator;
import ru.lorrevio.client.v2.view.settings.remove.ProfileRemovalFragmentMediator;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileActivityMediator;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileFragmentMediator;
import ru.lorrevio.client.v2.view.settings.vip.SettingsVipFragmentMediator;
import ru.lorrevio.client.v2.view.showcase.CoinsShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.showcase.VipShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.stream.broadcast.PremiumCommentsFragmentMediator;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivityMediator;
import ru.lorrevio.client.v2.view.stream.list.StreamListFragmentMediator;
import ru.lorrevio.client.v2.view.stream.list.StreamListSettingsActivityMediator;
import ru.lorrevio.client.v2.view.stream.profile.AuthorInfoFragmentMediator;
import ru.lorrevio.client.v2.view.stream.profile.ViewerInfoFragmentMediator;
import ru.lorrevio.client.v2.view.stream.view.ViewStreamFragmentMediator;
import ru.lorrevio.client.v2.view.stream.viewers.ViewersFragmentMediator;
import ru.lorrevio.client.v2.view.support.content.PhotoUploadService;
import ru.lorrevio.client.v2.view.support.gift.GiftActivityMediator;
import ru.lorrevio.client.v2.view.verification.VerificationActivityMediator;
import ru.lorrevio.client.v2.view.verification.VerificationBySocialFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationCapturePhotoFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationCodeFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationPasswordFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationPhoneFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationPhotoFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsPageFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivityMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator;
import ru.lorrevio.client.v2.view.vivacity.VivacityFragmentMediator;
import ru.lorrevio.client.v2.view.wamba2mamba.Wamba2MambaActivityMediator;

@Singleton
@Component(modules = {
        // Android and Dagger2
        AndroidSupportInjectionModule.class,
        // Our modules
        ApplicationModule.class,
        UtilsModule.class,
        DataSourceModule.class,
        CommonActivitiesModule.class,
        ViewModelModule.class,
        ApiModule.class
})
public interface ApplicationComponent extends AndroidInjector<MambaApplication> {


    // Dagger implements this builder behind DaggerApplicationComponent.builder(). Its build()
    // throws IllegalStateException if a required module or bound instance was never set, so
    // Injector sets both before building.
    @Component.Builder
    interface Builder {
        /**
         * Binds the passed object under the key Application, so anything injecting Application
         * gets this instance. Injector passes a MambaApplication, but the key stays Application,
         * so a request for MambaApplication itself is not served by this binding.
         */
        @BindsInstance Builder application(Application application);
        /**
         * Dagger creates a module on its own only when it has a usable no-argument constructor.
         * Injector instead passes one that it builds with the application.
         */
        Builder applicationModule(ApplicationModule applicationModule);
        ApplicationComponent build();
    }

    // Members-injection methods: Dagger fills the @Inject fields and methods of an object that
    // already exists, which suits objects made with new or by Android. The overload is chosen by
    // the argument's static type at the call site, and only members of that type and its
    // supertypes are filled.
    void inject(ApiFacade apiFacade);

    void inject(BaseController baseController);

    void inject(ApplicationInitCommand applicationInitCommand);

    void inject(AuthenticationService authenticationService);

    void inject(SocialPhotosStatusService socialPhotosStatusService);

    // Injection follows the declared parameter type, so a subclass instance passed here gets only
    // members declared on AbstractLocationWorker and its supertypes. A subclass with its own
    // @Inject members needs its own overload, like the one below.
    void inject(@NotNull AbstractLocationWorker locationWorker);

    void inject(@NotNull DefaultLocationWorker locationWorker);

    void inject(LocalNotificationReceiver localNotificationReceiver);

    // @NotNull from the JetBrains annotations marks the parameter as non-null for tools and for
    // Kotlin callers. Plain Java does not check it at run time.
    void inject(@NotNull FcmMessageService fcmMessageService);

    void inject(GcmWorker gcmWorker);

    void inject(GcmManager gcmManager);

    // An exception is created with new where it is thrown, not by the graph, so its injected
    // members stay null until this overload is called on the new instance.
    void inject(InvalidSecretException exception);

    void inject(SocialPhotosFetcher socialPhotosFetcher);

    // Activities are instantiated by Android, so their members can only be set this way, after
    // creation and before the injected fields are read.
    void inject(LoginActivity loginActivity);

    void inject(LoginSocialFragmentMediator loginSocialFragmentMediator);

    void inject(GcmActivity gcmActivity);

    void inject(SettingsFormActivity settingsFormActivity);

    // These commands are injected from the root graph, so bindings that exist only in the
    // initialization child component are not available to them through this overload.
    void inject(CheckAuthInitCommand checkAuthInitCommand);

    void inject(@NotNull GenerateDeviceIdCommand generateDeviceIdCommand);

    void inject(ApplicationStatisticsManager applicationStatisticsManager);

    void inject(ReminderUtils reminderUtils);

    // Error-resolving strategies and the client creator receive their collaborators this way.
    // Their injected fields hold Java's default null until inject has been called on them.
    void inject(GdprActivateStrategy gdprActivateStrategy);

    void inject(NotAuthorizedResolveErrorStrategy notAuthorizedResolveErrorStrategy);

    void inject(InstagramClientCreator instagramClientCreator);

    void inject(AdvProvidersInitCommand advProvidersInitCommand);

    // Redirection handlers get their members the same way. Each overload is keyed by its exact
    // class, so the two handlers need separate methods.
    void inject(MyLinkRedirection myLinkRedirection);

    void inject(SimpleRedirection simpleRedirection);

    /* Controllers */
    @Deprecated
    ProfileEditController getProfileEditController();

    // Provision methods like this one and its neighbours let code that is not injected pull a
    // single object from the graph. A @Singleton binding returns the same instance on every call,
    // and an unscoped one returns a new instance each time. The @Deprecated mark only makes the
    // compiler warn callers.
    @Deprecated
    PhotoAlbumController getPhotoAlbumController();

    // The builder binds only Application, and Dagger does not match a request for Context to that
    // subtype binding. So this Context must come from a Context binding declared in one of the
    // modules.
    @Deprecated
    Context getContext();

    @Deprecated
    MambaActivityManager getMambaActivityManager();

    @Deprecated
    IAppSettingsGateway getAppSettingsGateway();

    @Deprecated
    ISessionSettingsGateway getSessionSettingsGateway();

    @Deprecated
    IAccountGateway getAccountGateway();

    @Deprecated
    NotificationController getNotificationController();

    @Deprecated
    MambaNetworkManager getNetworkManager();

    @Deprecated
    WorkManager getWorkManager();

    @Deprecated
    NotificationChannelsController getNotificationChannelsController();

    // @Named makes the qualifier part of the binding key, so this getter resolves only a String
    // bound with the same name. An unqualified String binding would not match.
    @Deprecated
    @Named("package_name")
    String getPackageName();

    @Deprecated
    NotificationSubscriptionsController getNotificationSubscriptionsController();

    // Components
    InitializationComponent plusInitializationComponent(InitializationModule initializationModule);
    // Subcomponent factory methods: each call builds a new child component that can use all
    // bindings of this one plus its own. The initialization child needs an InitializationModule
    // instance because it is taken as an argument. The streamer child takes no argument, so Dagger
    // must be able to create any modules it lists without constructor arguments.
    StreamerComponent plusStreamerComponent();

    // Mediators for interests, registration, profile and photo screens, each needing an overload
    // for its exact type. If one declares @Inject fields but has no overload, a call with that
    // type either fails to compile or resolves to a supertype overload that leaves its own fields
    // null.
    void inject(InterestsFragmentMediator interestsFragmentMediator);
    void inject(RegistrationFragmentMediator registrationMediator);
    void inject(RegistrationFormBuilderHelper registrationFormBuilderHelper);
    void inject(AlbumsEditFragmentMediator albumsEditFragmentMediator);
    void inject(InterestsEditFragmentMediator interestsEditFragmentMediator);
    void inject(AccountFragmentMediator accountFragmentMediator);
    void inject(PhotoViewFragmentMediator photoViewFragmentMediator);
    void inject(PhotoViewActivityMediator photoViewActivityMediator);
    void inject(ProfileFragmentMediator profileFragmentMediator);
    // Presenters such as CardsPresenter are injected the same way, and only application-wide
    // bindings are available to them here.
    void inject(CardsPresenter cp);
    void inject(ProfileEditActivityMediator profileEditActivityMediator);
    void inject(ProfileActivityStubMediator profileActivityStubMediator);
    // These parameter names repeat those of other overloads, but only the parameter type
    // identifies the method. So the self-profile overloads stay distinct from the
    // ProfileFragmentMediator and ProfileActivityStubMediator ones.
    void inject(SelfProfileCardsFragmentMediator profileFragmentMediator);
    void inject(SelfProfileActivityStubMediator profileActivityStubMediator);
    void inject(PhotoSocialLoadFragmentMediator photoSocialLoadFragmentMediator);
    void inject(AdFragmentMediator adFragmentMediator);

    // Visitor screens: the activity and its fragments are separate targets with separate
    // overloads, since injecting one never fills the members of another.
    void inject(VisitorsFragmentMediator visitorsFragmentMediator);
    void inject(VisitorStatisticsFragmentMediator visitorStatisticsFragmentMediator);
    void inject(VisitorStatisticsPageFragmentMediator visitorStatisticsPageFragmentMediator);
    void inject(VisitorsActivityMediator visitorsActivityMediator);

    // Stream screens are injected from this root component, not from StreamerComponent. They get
    // only the bindings declared here, and anything bound solely inside the streamer child is not
    // visible through these overloads.
    void inject(ViewStreamFragmentMediator viewStreamFragmentMediator);
    void inject(ViewersFragmentMediator viewersFragmentMediator);
    void inject(ViewerInfoFragmentMediator viewerInfoFragmentMediator);
    void inject(AuthorInfoFragmentMediator authorInfoFragmentMediator);
    void inject(StreamListFragmentMediator streamListFragmentMediator);
    void inject(StreamListActivityMediator streamListActivityMediator);
    void inject(StreamListSettingsActivityMediator streamListSettingsActivityMediator);
    void inject(PremiumCommentsFragmentMediator premiumCommentsFragmentMediator);

    // Both mediators of this flow draw from the same graph, so any @Singleton binding they both
    // inject is a single shared instance.
    void inject(GdprActivateFragmentMediator gdprActivateFragmentMediator);
    void inject(GdprActivateActivityMediator gdprActivateActivityMediator);

    void inject(LoginFragmentMediator loginFragmentMediator);
    void inject(RestorePasswordFragmentMediator restorePasswordFragmentMediator);
    // Two pairs of classes share the simple names LoginFragmentMediator and
    // RestorePasswordFragmentMediator. Java can import only one class per simple name, so the
    // universal ones are written fully qualified. Dagger treats them as different types, so each
    // overload injects a different class, and removing one leaves that class with no way to be
    // injected through the component.
    void inject(ru.lorrevio.client.v2.view.login.universal.LoginFragmentMediator loginFragmentMediator);
    void inject(ru.lorrevio.client.v2.view.login.universal.RestorePasswordFragmentMediator restorePasswordFragmentMediator);

    // Search, geolocation and their settings screens. Each mediator receives its own instance of
    // every unscoped dependency, while singletons are shared among them.
    void inject(SearchFragmentMediator searchMediator);
    void inject(GeolistFragmentMediator geolistFragmentMediator);
    void inject(GeoLocationFragmentMediator geoLocationFragmentMediator);
    void inject(SearchSettingsFragmentMediator searchSettingsMediator);

    void inject(EncountersFragmentMediator encountersFragmentMediator);
    void inject(EncountersSettingsFragmentMediator encountersSettingsFragmentMediator);

    // Contacts and chat screens. ChatEmotionsFragment is a fragment injected directly rather than
    // through a mediator, so its own @Inject members are filled when an instance of it is passed
    // here.
    void inject(ContactsFragmentMediator contactsFragmentMediator);
    void inject(ContactsPageFragmentMediator contactsPageFragmentMediator);
    void inject(FeaturePhotoListActivityMediator featurePhotoListActivityMediator);
    void inject(ChatFragmentMediator chatFragmentMediator);
    void inject(ChatEmotionsFragment chatEmotionsFragment);
    void inject(ChatEmotionsFragmentMediator chatEmotionsFragmentMediator);
    void inject(NavigationMenuPresenter navigationMenuPresenter);
    void inject(EmailConfirmationActivityMediator emailConfirmationActivityMediator);
    void inject(EmailConfirmationFragmentMediator emailConfirmationFragmentMediator);
    // Settings screens: the activity mediator and each fragment mediator are separate injection
    // targets, so each must go through its own overload before its injected fields are used.
    void inject(SettingsActivityMediator settingsActivityMediator);
    void inject(SettingsMainFragmentMediator settingsMainFragmentMediator);
    void inject(SettingsPrivacyFragmentMediator settingsPrivacyFragmentMediator);
    void inject(NotificationSubscriptionsFragmentMediator notificationSubscriptionsFragmentMediator);
    void inject(ChatAttachPhotoFragmentMediator chatAttachPhotoFragmentMediator);
    void inject(ChatLocationActivityMediator chatLocationActivityMediator);
    // Gift screens: GiftsActivityMediator, GiftsFragmentMediator and GiftActivityMediator are
    // three distinct types with three overloads, and injecting one never fills the others.
    void inject(GiftsActivityMediator giftsActivityMediator);
    void inject(RideOnPhotolineFragmentMediator rideOnPhotolineFragmentMediator);
    void inject(GiftsFragmentMediator giftsFragmentMediator);
    void inject(RejectContentActivityMediator rejectContentActivityMediator);
    void inject(RejectContentFragmentMediator rejectContentFragmentMediator);
    void inject(GiftActivityMediator giftActivityMediator);
    // ReceiverMediator and SenderMediator get their members from the same singleton graph as the
    // screens, so a @Singleton binding they both use is one shared instance.
    void inject(ReceiverMediator receiverMediator);
    void inject(SenderMediator senderMediator);
    void inject(VerifyPasswordActivityMediator verifyPasswordActivityMediator);
    void inject(PhotoUploadService photoUploadService);
    void inject(SocialAuthorizationFragmentMediator socialAuthorizationFragmentMediator);
    // Verification flow: one activity mediator and several fragment mediators, each with its own
    // overload. A new step with @Inject members needs a new line here, or its fields stay unset.
    void inject(VerificationActivityMediator verificationActivityMediator);
    void inject(VerificationPhoneFragmentMediator verificationPhoneFragmentMediator);
    void inject(VerificationBySocialFragmentMediator verificationBySocialFragmentMediator);
    void inject(VerificationPasswordFragmentMediator verificationPasswordFragmentMediator);
    void inject(VerificationPhotoFragmentMediator verificationPhotoFragmentMediator);
    void inject(VerificationCapturePhotoFragmentMediator verificationCapturePhotoFragmentMediator);
    void inject(VerificationCodeFragmentMediator verificationCodeFragmentMediator);
    void inject(VerificationFragmentMediator verificationFragmentMediator);
    void inject(AlbumSettingsActivityMediator albumSettingsActivityMediator);
    void inject(GetUpActivityMediator getUpActivityMediator);
    void inject(FeaturePhotoShowcaseFragmentMediator featurePhotoShowcaseFragmentMediator);
    // Profile removal, search-visibility and restore screens. Their overloads differ only by
    // parameter type, which Java requires to be unique within this interface.
    void inject(ProfileRemovalFragmentMediator profileRemovalFragmentMediator);
    void inject(DisableProfileSearchVisibilityFragmentMediator disableProfileSearchVisibilityFragmentMediator);
    void inject(RestoreProfileFragmentMediator restoreProfileFragmentMediator);
    void inject(RestoreProfileActivityMediator restoreProfileActivityMediator);
    void inject(Wamba2MambaActivityMediator wamba2MambaActivityMediator);
    void inject(RealStatusActivityMediator realStatusActivityMediator);
    void inject(VivacityFragmentMediator vivacityFragmentMediator);
    void inject(AstrostarPromoFragmentMediator astrostarPromoFragmentMediator);
    void inject(AstrostarOrderFragmentMediator astrostarOrderFragmentMediator);
    void inject(MobilePaymentFragmentMediator mobilePaymentFragmentMediator);
    void inject(SettingsVipFragmentMediator settingsVipFragmentMediator);
    void inject(TryVipFragmentMediator tryVipFragmentMediator);
    // Captcha and tracker mediators are injected from the root graph like the screens, sharing its
    // singletons.
    void inject(TrackerBlockActivityMediator trackerBlockActivityMediator);
    void inject(VideoCaptchaActivityMediator videoCaptchaActivityMediator);
    void inject(TrackerUpdateMediator trackerUpdateMediator);
    void inject(RideOnPhotolineMediator rideOnPhotolineMediator);
    // Showcase mediators: each showcase type needs its own overload even when the screens look
    // alike, because Dagger matches the exact declared class.
    void inject(CoinsShowcaseFragmentMediator coinsShowcaseFragmentMediator);
    void inject(VipShowcaseFragmentMediator vipShowcaseFragmentMediator);
    void inject(VideoShowcaseFragmentMediator videoShowcaseFragmentMediator);
    // The last overload follows the same rule: calling inject with an instance of this type fills
    // its @Inject members from the application-wide graph.
    void inject(PhoneConfirmMediator phoneConfirmMediator);

}
