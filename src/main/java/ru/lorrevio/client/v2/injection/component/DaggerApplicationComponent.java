/*
 * Builds the application's object graph and hands its objects to Android classes, mediators,
 * workers and commands that it does not construct itself. The Builder collects the modules and the
 * Application. build() checks the required ones, and the constructor runs initialize(), which
 * creates every provider in dependency order. Most providers are wrapped in DoubleCheck, so each
 * one yields a single shared instance for the life of this component. Getters expose some of those
 * instances, and each inject method copies provider results into the target's fields through that
 * type's MembersInjector. The streamer, initialization and feature-photo showcase subcomponents
 * are inner classes that use the outer providers alongside providers scoped to themselves.
 */
package ru.lorrevio.client.v2.injection.component;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;

import androidx.work.WorkManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.lorrevio.client.MambaApplication;
import ru.lorrevio.client.MambaApplication_MembersInjector;
import ru.lorrevio.client.android.MambaActivityManager;
import ru.lorrevio.client.android.MambaActivityManager_Factory;
import ru.lorrevio.client.android.notifications.NotificationBuilderFactory;
import ru.lorrevio.client.android.notifications.NotificationBuilderFactory_Factory;
import ru.lorrevio.client.android.notifications.NotificationChannelsController;
import ru.lorrevio.client.android.notifications.NotificationChannelsController_Factory;
import ru.lorrevio.client.android.notifications.NotificationController;
import ru.lorrevio.client.android.notifications.NotificationController_Factory;
import ru.lorrevio.client.android.notifications.NotificationIntentFactory;
import ru.lorrevio.client.android.notifications.NotificationIntentFactory_Factory;
import ru.lorrevio.client.android.notifications.NotificationResourcesProvider;
import ru.lorrevio.client.android.notifications.NotificationResourcesProvider_Factory;
import ru.lorrevio.client.api.retrofit.ApiFacade;
import ru.lorrevio.client.api.retrofit.ApiFacade_MembersInjector;
import ru.lorrevio.client.auth.AuthenticationService;
import ru.lorrevio.client.auth.AuthenticationService_MembersInjector;
import ru.lorrevio.client.gcm.GcmManager;
import ru.lorrevio.client.gcm.GcmManager_MembersInjector;
import ru.lorrevio.client.model.response.exception.app.InvalidSecretException;
import ru.lorrevio.client.model.response.exception.app.InvalidSecretException_MembersInjector;
import ru.lorrevio.client.receiver.LocalNotificationReceiver;
import ru.lorrevio.client.receiver.LocalNotificationReceiver_MembersInjector;
import ru.lorrevio.client.service.SocialPhotosStatusService;
import ru.lorrevio.client.service.SocialPhotosStatusService_MembersInjector;
import ru.lorrevio.client.service.gcm.FcmMessageService;
import ru.lorrevio.client.service.gcm.FcmMessageService_MembersInjector;
import ru.lorrevio.client.service.gcm.GcmWorker;
import ru.lorrevio.client.service.gcm.GcmWorker_MembersInjector;
import ru.lorrevio.client.service.location.AbstractLocationWorker;
import ru.lorrevio.client.service.location.AbstractLocationWorker_MembersInjector;
import ru.lorrevio.client.service.location.DefaultLocationWorker;
import ru.lorrevio.client.service.location.DefaultLocationWorker_MembersInjector;
import ru.lorrevio.client.ui.activity.GcmActivity;
import ru.lorrevio.client.ui.activity.GcmActivity_MembersInjector;
import ru.lorrevio.client.ui.activity.LoginActivity;
import ru.lorrevio.client.ui.activity.LoginActivity_MembersInjector;
import ru.lorrevio.client.ui.activity.SettingsFormActivity;
import ru.lorrevio.client.ui.activity.SettingsFormActivity_MembersInjector;
import ru.lorrevio.client.v2.billing.controllers.BillingController;
import ru.lorrevio.client.v2.billing.controllers.BillingController_Factory;
import ru.lorrevio.client.v2.controlles.BaseController;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController;
import ru.lorrevio.client.v2.controlles.advertising.AdvertisingController_Factory;
import ru.lorrevio.client.v2.controlles.advertising.PromoController;
import ru.lorrevio.client.v2.controlles.advertising.PromoController_Factory;
import ru.lorrevio.client.v2.controlles.advertising.VideoRewardAdvertisingController;
import ru.lorrevio.client.v2.controlles.advertising.VideoRewardAdvertisingController_Factory;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController;
import ru.lorrevio.client.v2.controlles.analytics.AnalyticsController_Factory;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController;
import ru.lorrevio.client.v2.controlles.astrostar.HoroscopeController_Factory;
import ru.lorrevio.client.v2.controlles.captcha.VideoCaptchaController;
import ru.lorrevio.client.v2.controlles.captcha.VideoCaptchaController_Factory;
import ru.lorrevio.client.v2.controlles.chat.ChatController;
import ru.lorrevio.client.v2.controlles.chat.ChatController_Factory;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController;
import ru.lorrevio.client.v2.controlles.complaint.ComplaintController_Factory;
import ru.lorrevio.client.v2.controlles.confirmation.email.EmailConfirmationController;
import ru.lorrevio.client.v2.controlles.confirmation.email.EmailConfirmationController_Factory;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController;
import ru.lorrevio.client.v2.controlles.contacts.ContactsController_Factory;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController;
import ru.lorrevio.client.v2.controlles.encounters.EncountersController_Factory;
import ru.lorrevio.client.v2.controlles.features.FeatureController;
import ru.lorrevio.client.v2.controlles.features.FeatureController_Factory;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController;
import ru.lorrevio.client.v2.controlles.gdpr.GdprController_Factory;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController;
import ru.lorrevio.client.v2.controlles.geo.GeoLocationController_Factory;
import ru.lorrevio.client.v2.controlles.geo.geolist.GeoListController;
import ru.lorrevio.client.v2.controlles.geo.geolist.GeoListController_Factory;
import ru.lorrevio.client.v2.controlles.interests.InterestsController;
import ru.lorrevio.client.v2.controlles.interests.InterestsController_Factory;
import ru.lorrevio.client.v2.controlles.invite.InvitationController;
import ru.lorrevio.client.v2.controlles.invite.InvitationController_Factory;
import ru.lorrevio.client.v2.controlles.login.LoginController;
import ru.lorrevio.client.v2.controlles.login.LoginController_Factory;
import ru.lorrevio.client.v2.controlles.login.RestorePasswordController;
import ru.lorrevio.client.v2.controlles.login.RestorePasswordController_Factory;
import ru.lorrevio.client.v2.controlles.login.TrackerController;
import ru.lorrevio.client.v2.controlles.login.TrackerController_Factory;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController;
import ru.lorrevio.client.v2.controlles.photoalbum.PhotoAlbumController_Factory;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController;
import ru.lorrevio.client.v2.controlles.photoline.PhotolineController_Factory;
import ru.lorrevio.client.v2.controlles.products.FeaturePhotoController_Factory;
import ru.lorrevio.client.v2.controlles.products.GetUpController;
import ru.lorrevio.client.v2.controlles.products.GetUpController_Factory;
import ru.lorrevio.client.v2.controlles.products.GiftsController;
import ru.lorrevio.client.v2.controlles.products.GiftsController_Factory;
import ru.lorrevio.client.v2.controlles.products.ProductsController;
import ru.lorrevio.client.v2.controlles.products.ProductsController_Factory;
import ru.lorrevio.client.v2.controlles.products.VipStatusController;
import ru.lorrevio.client.v2.controlles.products.VipStatusController_Factory;
import ru.lorrevio.client.v2.controlles.profile.AddPhotoPromoController;
import ru.lorrevio.client.v2.controlles.profile.AddPhotoPromoController_Factory;
import ru.lorrevio.client.v2.controlles.profile.ProfileController;
import ru.lorrevio.client.v2.controlles.profile.ProfileController_Factory;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController;
import ru.lorrevio.client.v2.controlles.profile.ProfileEditController_Factory;
import ru.lorrevio.client.v2.controlles.realstatus.PhoneConfirmController;
import ru.lorrevio.client.v2.controlles.realstatus.PhoneConfirmController_Factory;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController;
import ru.lorrevio.client.v2.controlles.realstatus.VerificationController_Factory;
import ru.lorrevio.client.v2.controlles.registration.RegistrationController;
import ru.lorrevio.client.v2.controlles.registration.RegistrationController_Factory;
import ru.lorrevio.client.v2.controlles.reject.RejectContentController;
import ru.lorrevio.client.v2.controlles.reject.RejectContentController_Factory;
import ru.lorrevio.client.v2.controlles.search.serp.SearchController;
import ru.lorrevio.client.v2.controlles.search.serp.SearchController_Factory;
import ru.lorrevio.client.v2.controlles.search.settings.SearchSettingsController;
import ru.lorrevio.client.v2.controlles.search.settings.SearchSettingsController_Factory;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController;
import ru.lorrevio.client.v2.controlles.settings.RemoveProfileController_Factory;
import ru.lorrevio.client.v2.controlles.settings.SettingsController;
import ru.lorrevio.client.v2.controlles.settings.SettingsController_Factory;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController;
import ru.lorrevio.client.v2.controlles.settings.SystemSettingsController_Factory;
import ru.lorrevio.client.v2.controlles.sockets.CometSocketsController;
import ru.lorrevio.client.v2.controlles.sockets.CometSocketsController_Factory;
import ru.lorrevio.client.v2.controlles.stream.BroadcastStreamController;
import ru.lorrevio.client.v2.controlles.stream.BroadcastStreamController_Factory;
import ru.lorrevio.client.v2.controlles.stream.CometMessagingController;
import ru.lorrevio.client.v2.controlles.stream.CometMessagingController_Factory;
import ru.lorrevio.client.v2.controlles.stream.StreamCometController;
import ru.lorrevio.client.v2.controlles.stream.StreamCometController_Factory;
import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController;
import ru.lorrevio.client.v2.controlles.stream.StreamCommentsController_Factory;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController;
import ru.lorrevio.client.v2.controlles.stream.StreamComplaintController_Factory;
import ru.lorrevio.client.v2.controlles.stream.StreamController;
import ru.lorrevio.client.v2.controlles.stream.StreamController_Factory;
import ru.lorrevio.client.v2.controlles.stream.StreamGlyphController;
import ru.lorrevio.client.v2.controlles.stream.StreamGlyphController_Factory;
import ru.lorrevio.client.v2.controlles.stream.TnsCounterController;
import ru.lorrevio.client.v2.controlles.stream.TnsCounterController_Factory;
import ru.lorrevio.client.v2.controlles.stream.ViewersController;
import ru.lorrevio.client.v2.controlles.stream.ViewersController_Factory;
import ru.lorrevio.client.v2.controlles.support.conversation.ConversationController;
import ru.lorrevio.client.v2.controlles.support.conversation.ConversationController_Factory;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController;
import ru.lorrevio.client.v2.controlles.support.gift.GiftController_Factory;
import ru.lorrevio.client.v2.controlles.support.migration.MigrationController;
import ru.lorrevio.client.v2.controlles.support.migration.MigrationController_Factory;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsController;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsController_Factory;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsStatisticsController;
import ru.lorrevio.client.v2.controlles.visitors.VisitorsStatisticsController_Factory;
import ru.lorrevio.client.v2.data.gateway.AccountGateway;
import ru.lorrevio.client.v2.data.gateway.AccountGateway_Factory;
import ru.lorrevio.client.v2.data.gateway.AppSettingsGateway;
import ru.lorrevio.client.v2.data.gateway.AppSettingsGateway_Factory;
import ru.lorrevio.client.v2.data.gateway.SessionSettingsGateway;
import ru.lorrevio.client.v2.data.gateway.SessionSettingsGateway_Factory;
import ru.lorrevio.client.v2.data.source.local.account.sp.AccountSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.AccountSharedPreferences_Factory;
import ru.lorrevio.client.v2.data.source.local.account.sp.AppSettingsSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.AppSettingsSharedPreferences_Factory;
import ru.lorrevio.client.v2.data.source.local.account.sp.InvitationSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.InvitationSharedPreferences_Factory;
import ru.lorrevio.client.v2.data.source.local.account.sp.PermissionPreferencesLocalSource;
import ru.lorrevio.client.v2.data.source.local.account.sp.PermissionPreferencesLocalSource_Factory;
import ru.lorrevio.client.v2.data.source.local.account.sp.ProfileSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.ProfileSharedPreferences_Factory;
import ru.lorrevio.client.v2.data.source.local.account.sp.SessionSettingsSharedPreferences;
import ru.lorrevio.client.v2.data.source.local.account.sp.SessionSettingsSharedPreferences_Factory;
import ru.lorrevio.client.v2.domain.gateway.IAccountGateway;
import ru.lorrevio.client.v2.domain.gateway.IAppSettingsGateway;
import ru.lorrevio.client.v2.domain.gateway.ISessionSettingsGateway;
import ru.lorrevio.client.v2.domain.initialization.command.AdvProvidersInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.AdvProvidersInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.ApplicationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ApplicationInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.AppsFlyerInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.AppsFlyerInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.BranchIoInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.BranchIoInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.CheckAuthInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckAuthInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.CheckNonStoppedStreamInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckNonStoppedStreamInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.GenerateDeviceIdCommand;
import ru.lorrevio.client.v2.domain.initialization.command.GenerateDeviceIdCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.HoroscopeResetAvailabilityInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.HoroscopeResetAvailabilityInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.InferStartScreenInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.InferStartScreenInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.LaunchTypeDetectionInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LaunchTypeDetectionInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.LoadServerFeaturesCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LoadServerFeaturesCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.LoadSystemSettingsInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LoadSystemSettingsInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.ReminderNotificationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ReminderNotificationInitCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.StartPeriodicLocationService;
import ru.lorrevio.client.v2.domain.initialization.command.StartPeriodicLocationService_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.StartSingleLocationCheckCommand;
import ru.lorrevio.client.v2.domain.initialization.command.StartSingleLocationCheckCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.UpdateNotificationSubscriptionsCommand;
import ru.lorrevio.client.v2.domain.initialization.command.UpdateNotificationSubscriptionsCommand_MembersInjector;
import ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider;
import ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController_Factory;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController_MembersInjector;
import ru.lorrevio.client.v2.domain.social.SocialPhotosFetcher;
import ru.lorrevio.client.v2.domain.social.SocialPhotosFetcher_MembersInjector;
import ru.lorrevio.client.v2.injection.module.ApiModule;
import ru.lorrevio.client.v2.injection.module.ApiModule_ProvideApi5Factory;
import ru.lorrevio.client.v2.injection.module.ApiModule_ProvideApi6Factory;
import ru.lorrevio.client.v2.injection.module.ApiModule_ProvideInstagramClientFactory;
import ru.lorrevio.client.v2.injection.module.ApiModule_ProvideTnsCounterClientFactory;
import ru.lorrevio.client.v2.injection.module.ApiModule_ProvideWambaStatisticsClientFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideActivityManagerFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideContextFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideLocationManagerFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideNotificationManagerCompatFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideNotificationManagerFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvidePackageNameFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideResourcesFactory;
import ru.lorrevio.client.v2.injection.module.ApplicationModule_ProvideWorkManagerFactory;
import ru.lorrevio.client.v2.injection.module.InitializationModule;
import ru.lorrevio.client.v2.injection.module.InitializationModule_ProvideActivityInitializationControllerFactory;
import ru.lorrevio.client.v2.injection.module.InitializationModule_ProvideCommandsProviderFactory;
import ru.lorrevio.client.v2.injection.module.StreamerModule;
import ru.lorrevio.client.v2.injection.module.StreamerModule_ProvideSettingsFactoryFactory;
import ru.lorrevio.client.v2.injection.module.StreamerModule_ProvideStreamerFactory;
import ru.lorrevio.client.v2.injection.module.UtilsModule;
import ru.lorrevio.client.v2.injection.module.UtilsModule_ProvideVideoUtilsFactory;
import ru.lorrevio.client.v2.injection.module.activity.CommonActivitiesModule_FeaturePhotoShowcaseActivity;
import ru.lorrevio.client.v2.injection.module.activity.FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment;
import ru.lorrevio.client.v2.login_social.LoginSocialFragmentMediator;
import ru.lorrevio.client.v2.login_social.LoginSocialFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager;
import ru.lorrevio.client.v2.network.MambaNetworkCallsManager_Factory;
import ru.lorrevio.client.v2.network.MambaNetworkManager;
import ru.lorrevio.client.v2.network.MambaNetworkManager_Factory;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.GdprActivateStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.GdprActivateStrategy_MembersInjector;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NotAuthorizedResolveErrorStrategy;
import ru.lorrevio.client.v2.network.api.error.resolve.custom.NotAuthorizedResolveErrorStrategy_MembersInjector;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider;
import ru.lorrevio.client.v2.network.api.feature.ApiFeatureProvider_Factory;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider;
import ru.lorrevio.client.v2.network.api.feature.DeviceIdProvider_Factory;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api5;
import ru.lorrevio.client.v2.network.api.retrofit.client.Api6;
import ru.lorrevio.client.v2.network.api.retrofit.client.InstagramClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.TnsCounterClient;
import ru.lorrevio.client.v2.network.api.retrofit.client.WambaStatistics;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.Api5ClientCreator_Factory;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.Api6ClientCreator_Factory;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.InstagramClientCreator;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.InstagramClientCreator_Factory;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.TnsCounterClientCreator_Factory;
import ru.lorrevio.client.v2.network.api.retrofit.client.creator.WambaStatisticsClientCreator_Factory;
import ru.lorrevio.client.v2.network.api.sockets.SocketsNetworkManager;
import ru.lorrevio.client.v2.network.api.sockets.SocketsNetworkManager_Factory;
import ru.lorrevio.client.v2.stream.IStreamer;
import ru.lorrevio.client.v2.stream.settings.DefaultStreamerSettingsFactory_Factory;
import ru.lorrevio.client.v2.stream.settings.IStreamerSettingsFactory;
import ru.lorrevio.client.v2.utils.ApplicationStatisticsManager;
import ru.lorrevio.client.v2.utils.ApplicationStatisticsManager_MembersInjector;
import ru.lorrevio.client.v2.utils.ReminderUtils;
import ru.lorrevio.client.v2.utils.ReminderUtils_MembersInjector;
import ru.lorrevio.client.v2.utils.initialization.deeplink.MyLinkRedirection;
import ru.lorrevio.client.v2.utils.initialization.deeplink.MyLinkRedirection_MembersInjector;
import ru.lorrevio.client.v2.utils.initialization.deeplink.SimpleRedirection;
import ru.lorrevio.client.v2.utils.initialization.deeplink.SimpleRedirection_MembersInjector;
import ru.lorrevio.client.v2.view.advertising.AdFragmentMediator;
import ru.lorrevio.client.v2.view.advertising.AdFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.advertising.video.VideoShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.advertising.video.VideoShowcaseFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.astrostar.AstrostarOrderFragmentMediator;
import ru.lorrevio.client.v2.view.astrostar.AstrostarOrderFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.astrostar.AstrostarPromoFragmentMediator;
import ru.lorrevio.client.v2.view.astrostar.AstrostarPromoFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.billing.flow.MobilePaymentFragmentMediator;
import ru.lorrevio.client.v2.view.billing.flow.MobilePaymentFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.captcha.TrackerBlockActivityMediator;
import ru.lorrevio.client.v2.view.captcha.TrackerBlockActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.captcha.TrackerUpdateMediator;
import ru.lorrevio.client.v2.view.captcha.TrackerUpdateMediator_MembersInjector;
import ru.lorrevio.client.v2.view.captcha.video.VideoCaptchaActivityMediator;
import ru.lorrevio.client.v2.view.captcha.video.VideoCaptchaActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.chat.ChatFragmentMediator;
import ru.lorrevio.client.v2.view.chat.ChatFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.chat.ChatLocationActivityMediator;
import ru.lorrevio.client.v2.view.chat.ChatLocationActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.chat.photo.ChatAttachPhotoFragmentMediator;
import ru.lorrevio.client.v2.view.chat.photo.ChatAttachPhotoFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragment;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragmentMediator;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.chat.sticker.ChatEmotionsFragment_MembersInjector;
import ru.lorrevio.client.v2.view.comet.ReceiverMediator;
import ru.lorrevio.client.v2.view.comet.ReceiverMediator_MembersInjector;
import ru.lorrevio.client.v2.view.comet.SenderMediator;
import ru.lorrevio.client.v2.view.comet.SenderMediator_MembersInjector;
import ru.lorrevio.client.v2.view.contacts.ContactsActivityMediator;
import ru.lorrevio.client.v2.view.contacts.ContactsActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.contacts.ContactsFragmentMediator;
import ru.lorrevio.client.v2.view.contacts.ContactsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageFragmentMediator;
import ru.lorrevio.client.v2.view.contacts.contactspage.ContactsPageFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationActivityMediator;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationFragmentMediator;
import ru.lorrevio.client.v2.view.email.confirmation.EmailConfirmationFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.encounters.EncountersFragmentMediator;
import ru.lorrevio.client.v2.view.encounters.EncountersFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.encounters.EncountersSettingsFragmentMediator;
import ru.lorrevio.client.v2.view.encounters.EncountersSettingsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoListActivityMediator;
import ru.lorrevio.client.v2.view.feature.FeaturePhotoListActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateActivityMediator;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateFragmentMediator;
import ru.lorrevio.client.v2.view.gdpr.GdprActivateFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.geo.GeoLocationFragmentMediator;
import ru.lorrevio.client.v2.view.geo.GeoLocationFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.geo.geolist.GeolistFragmentMediator;
import ru.lorrevio.client.v2.view.geo.geolist.GeolistFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.home.HomeActivityMediator;
import ru.lorrevio.client.v2.view.home.HomeActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.interests.InterestsFragmentMediator;
import ru.lorrevio.client.v2.view.interests.InterestsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.login.LoginActivityMediator;
import ru.lorrevio.client.v2.view.login.LoginActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.login.LoginFragmentMediator;
import ru.lorrevio.client.v2.view.login.LoginFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.login.RestorePasswordFragmentMediator;
import ru.lorrevio.client.v2.view.login.RestorePasswordFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter;
import ru.lorrevio.client.v2.view.menu.NavigationMenuPresenter_MembersInjector;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivityMediator;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.onboarding.SocialAuthorizationFragmentMediator;
import ru.lorrevio.client.v2.view.onboarding.SocialAuthorizationFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.password.VerifyPasswordActivityMediator;
import ru.lorrevio.client.v2.view.password.VerifyPasswordActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.photoalbum.AlbumSettingsActivityMediator;
import ru.lorrevio.client.v2.view.photoalbum.AlbumSettingsActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewActivityMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewFragmentMediator;
import ru.lorrevio.client.v2.view.photoalbum.PhotoViewFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.photoalbum.social.PhotoSocialLoadFragmentMediator;
import ru.lorrevio.client.v2.view.photoalbum.social.PhotoSocialLoadFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineFragmentMediator;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineMediator;
import ru.lorrevio.client.v2.view.photoline.RideOnPhotolineMediator_MembersInjector;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.products.FeaturePhotoShowcaseFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.products.GetUpActivityMediator;
import ru.lorrevio.client.v2.view.products.GetUpActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.products.TryVipFragmentMediator;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivityMediator;
import ru.lorrevio.client.v2.view.products.gift.GiftsActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.products.gift.GiftsFragmentMediator;
import ru.lorrevio.client.v2.view.products.gift.GiftsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStubMediator;
import ru.lorrevio.client.v2.view.profile.ProfileActivityStubMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.ProfileFragmentMediator;
import ru.lorrevio.client.v2.view.profile.ProfileFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.account.AccountActivityMediator;
import ru.lorrevio.client.v2.view.profile.account.AccountActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.account.AccountFragmentMediator;
import ru.lorrevio.client.v2.view.profile.account.AccountFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.cards.CardsPresenter;
import ru.lorrevio.client.v2.view.profile.cards.CardsPresenter_MembersInjector;
import ru.lorrevio.client.v2.view.profile.edit.AlbumsEditFragmentMediator;
import ru.lorrevio.client.v2.view.profile.edit.AlbumsEditFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.edit.InterestsEditFragmentMediator;
import ru.lorrevio.client.v2.view.profile.edit.InterestsEditFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivityMediator;
import ru.lorrevio.client.v2.view.profile.edit.ProfileEditActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.self_land.SelfProfileActivityStubMediator;
import ru.lorrevio.client.v2.view.profile.self_land.SelfProfileActivityStubMediator_MembersInjector;
import ru.lorrevio.client.v2.view.profile.self_land.SelfProfileCardsFragmentMediator;
import ru.lorrevio.client.v2.view.profile.self_land.SelfProfileCardsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.promo.PromoFactory;
import ru.lorrevio.client.v2.view.promo.PromoFactory_Factory;
import ru.lorrevio.client.v2.view.realstatus.PhoneConfirmMediator;
import ru.lorrevio.client.v2.view.realstatus.PhoneConfirmMediator_MembersInjector;
import ru.lorrevio.client.v2.view.realstatus.RealStatusActivityMediator;
import ru.lorrevio.client.v2.view.realstatus.RealStatusActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationActivityMediator;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFormBuilderHelper;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFormBuilderHelper_MembersInjector;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFragmentMediator;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.reject.RejectContentActivityMediator;
import ru.lorrevio.client.v2.view.reject.RejectContentActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.reject.RejectContentFragmentMediator;
import ru.lorrevio.client.v2.view.reject.RejectContentFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.search.serp.SearchFragmentMediator;
import ru.lorrevio.client.v2.view.search.serp.SearchFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.search.settings.SearchSettingsFragmentMediator;
import ru.lorrevio.client.v2.view.search.settings.SearchSettingsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.SettingsActivityMediator;
import ru.lorrevio.client.v2.view.settings.SettingsActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.main.SettingsMainFragmentMediator;
import ru.lorrevio.client.v2.view.settings.main.SettingsMainFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsController_Factory;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsFragmentMediator;
import ru.lorrevio.client.v2.view.settings.notifications.subscriptions.NotificationSubscriptionsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.privacy.SettingsPrivacyFragmentMediator;
import ru.lorrevio.client.v2.view.settings.privacy.SettingsPrivacyFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.remove.DisableProfileSearchVisibilityFragmentMediator;
import ru.lorrevio.client.v2.view.settings.remove.DisableProfileSearchVisibilityFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.remove.ProfileRemovalFragmentMediator;
import ru.lorrevio.client.v2.view.settings.remove.ProfileRemovalFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileActivityMediator;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileFragmentMediator;
import ru.lorrevio.client.v2.view.settings.remove.RestoreProfileFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.settings.vip.SettingsVipFragmentMediator;
import ru.lorrevio.client.v2.view.settings.vip.SettingsVipFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.showcase.CoinsShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.showcase.CoinsShowcaseFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.showcase.ShowcaseBaseMediator_MembersInjector;
import ru.lorrevio.client.v2.view.showcase.VipShowcaseFragmentMediator;
import ru.lorrevio.client.v2.view.showcase.VipShowcaseFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.splash.SplashActivityMediator;
import ru.lorrevio.client.v2.view.splash.SplashActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamFragmentMediator;
import ru.lorrevio.client.v2.view.stream.broadcast.BroadcastStreamFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.broadcast.PremiumCommentsFragmentMediator;
import ru.lorrevio.client.v2.view.stream.broadcast.PremiumCommentsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivityMediator;
import ru.lorrevio.client.v2.view.stream.list.StreamListActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.list.StreamListFragmentMediator;
import ru.lorrevio.client.v2.view.stream.list.StreamListFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.list.StreamListSettingsActivityMediator;
import ru.lorrevio.client.v2.view.stream.list.StreamListSettingsActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.profile.AuthorInfoFragmentMediator;
import ru.lorrevio.client.v2.view.stream.profile.AuthorInfoFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.profile.ViewerInfoFragmentMediator;
import ru.lorrevio.client.v2.view.stream.profile.ViewerInfoFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.view.ViewStreamFragmentMediator;
import ru.lorrevio.client.v2.view.stream.view.ViewStreamFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.stream.viewers.ViewersFragmentMediator;
import ru.lorrevio.client.v2.view.stream.viewers.ViewersFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.support.content.PhotoUploadService;
import ru.lorrevio.client.v2.view.support.content.PhotoUploadService_MembersInjector;
import ru.lorrevio.client.v2.view.support.gift.GiftActivityMediator;
import ru.lorrevio.client.v2.view.support.gift.GiftActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationActivityMediator;
import ru.lorrevio.client.v2.view.verification.VerificationActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationBySocialFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationBySocialFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationCapturePhotoFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationCapturePhotoFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationCodeFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationCodeFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationPasswordFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationPasswordFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationPhoneFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationPhoneFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.verification.VerificationPhotoFragmentMediator;
import ru.lorrevio.client.v2.view.verification.VerificationPhotoFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsPageFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorStatisticsPageFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivityMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorsActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator;
import ru.lorrevio.client.v2.view.visitors.VisitorsFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivityMediator;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivityMediator_MembersInjector;
import ru.lorrevio.client.v2.view.vivacity.VivacityFragmentMediator;
import ru.lorrevio.client.v2.view.vivacity.VivacityFragmentMediator_MembersInjector;
import ru.lorrevio.client.v2.view.wamba2mamba.Wamba2MambaActivityMediator;
import ru.lorrevio.client.v2.view.wamba2mamba.Wamba2MambaActivityMediator_MembersInjector;
import ru.lorrevio.client.v3.domain.controller.FeaturePhotoController;
import ru.lorrevio.client.v3.mvp.common.model.BaseViewModelFactory;
import ru.lorrevio.client.v3.mvp.common.model.BaseViewModelFactory_Factory;
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel;
import ru.lorrevio.client.v3.mvp.showcase.model.FeaturePhotoShowcaseViewModel_Factory;
import ru.lorrevio.client.v3.mvp.showcase.presenter.FeaturePhotoShowcaseScreenPresenter_Factory;
import ru.lorrevio.client.v3.mvp.showcase.presenter.FeaturePhotoShowcaseViewPresenter_Factory;
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseScreenPresenter;
import ru.lorrevio.client.v3.mvp.showcase.presenter.IFeaturePhotoShowcaseViewPresenter;
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseScreen;
import ru.lorrevio.client.v3.mvp.showcase.view.IFeaturePhotoShowcaseView;
import ru.lorrevio.client.v3.ui.common.MvpActivity_MembersInjector;
import ru.lorrevio.client.v3.ui.common.MvpFragment_MembersInjector;
import ru.lorrevio.client.v3.ui.common.MvpSimpleActivity_MembersInjector;
import ru.lorrevio.client.v3.ui.common.MvpSimpleFragment_MembersInjector;
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseActivity;
import ru.lorrevio.client.v3.ui.showcase.FeaturePhotoShowcaseFragment;

/**
 * Every Provider field is assigned once in initialize() and only read after that, so no field is
 * null once the constructor returns. Creating a DoubleCheck provider builds nothing: each object,
 * and the chain beneath it, is built on the first get() of its provider and cached from then on.
 * Fields whose type is a concrete *_Factory are not cached by this component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The root of the graph. Every SharedPreferences source and every Android system service below
   * is created from this Context, so it is assigned first in initialize().
   */
  private Provider<Context> provideContextProvider;

  private Provider<AccountSharedPreferences> accountSharedPreferencesProvider;

  private Provider<ProfileSharedPreferences> profileSharedPreferencesProvider;

  /**
   * Combines the account and profile preference sources. It is typed to the concrete gateway but
   * is handed out as IAccountGateway, and many factories receive it through a raw Provider cast
   * for that reason.
   */
  private Provider<AccountGateway> accountGatewayProvider;

  private Provider<AppSettingsSharedPreferences> appSettingsSharedPreferencesProvider;

  private Provider<AppSettingsGateway> appSettingsGatewayProvider;

  private Provider<SessionSettingsSharedPreferences> sessionSettingsSharedPreferencesProvider;

  /**
   * One of the three preference sources that sessionSettingsGatewayProvider combines, together
   * with session settings and invitation preferences.
   */
  private Provider<PermissionPreferencesLocalSource>
      permissionPreferencesLocalSourceProvider;

  private Provider<InvitationSharedPreferences> invitationSharedPreferencesProvider;

  /**
   * Combines three preference sources. Settings gateways, account gateways and the network-calls
   * manager are the dependencies most often injected from this class.
   */
  private Provider<SessionSettingsGateway> sessionSettingsGatewayProvider;

  /**
   * Has no inputs. It is shared by the Api5, Api6 and statistics client creators and by
   * FeatureController, so all of them see the same feature object.
   */
  private Provider<ApiFeatureProvider> apiFeatureProvider;

  /**
   * Built from the app settings gateway. The same cached instance is passed to the Api6 and
   * statistics client creators and injected into GenerateDeviceIdCommand.
   */
  private Provider<DeviceIdProvider> deviceIdProvider;

  /**
   * Held as the concrete factory type and not cached here. Its only use is as the creator input of
   * the cached Api6 provider.
   */
  private Api6ClientCreator_Factory api6ClientCreatorProvider;

  private Provider<Api6> provideApi6Provider;

  /**
   * Not cached. Unlike the Api6 creator it takes only the feature provider, with no device id.
   */
  private Api5ClientCreator_Factory api5ClientCreatorProvider;

  private Provider<Api5> provideApi5Provider;

  private Provider<TnsCounterClient> provideTnsCounterClientProvider;

  /**
   * The hub for most controllers. Nearly every controller below is created from this provider, so
   * the Api6, Api5 and TnsCounter clients it wraps are shared across all of them.
   */
  private Provider<MambaNetworkCallsManager> mambaNetworkCallsManagerProvider;

  private Provider<PhotoAlbumController> photoAlbumControllerProvider;

  /**
   * Assigned before the notification channels and login controllers, which both take it as an
   * input.
   */
  private Provider<NotificationSubscriptionsController>
      notificationSubscriptionsControllerProvider;

  private Provider<ProfileEditController> profileEditControllerProvider;

  private WambaStatisticsClientCreator_Factory wambaStatisticsClientCreatorProvider;

  private Provider<WambaStatistics> provideWambaStatisticsClientProvider;

  private InstagramClientCreator_Factory instagramClientCreatorProvider;

  private Provider<InstagramClient> provideInstagramClientProvider;

  /**
   * A second network entry point, built from the Api5, Api6, statistics and Instagram clients.
   * Gift and billing controllers and several services and redirections use it instead of, or
   * alongside, the calls manager.
   */
  private Provider<MambaNetworkManager> mambaNetworkManagerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  private Provider<NotificationChannelsController> notificationChannelsControllerProvider;

  private Provider<ActivityManager> provideActivityManagerProvider;

  /**
   * The package name comes from the Context through ApplicationModule. It feeds both the
   * activity-manager wrapper and the notification controller, and getPackageName() returns it.
   */
  private Provider<String> providePackageNameProvider;

  /**
   * Wraps the system ActivityManager together with the package name. GcmWorker and the
   * notification intent factory share this one instance.
   */
  private Provider<MambaActivityManager> mambaActivityManagerProvider;

  private Provider<NotificationIntentFactory> notificationIntentFactoryProvider;

  private Provider<NotificationBuilderFactory> notificationBuilderFactoryProvider;

  private Provider<NotificationManagerCompat> provideNotificationManagerCompatProvider;

  private Provider<NotificationResourcesProvider> notificationResourcesProvider;

  /**
   * Cached. Its first get() builds the whole notification chain: channels, activity manager,
   * intent and builder factories, resources and NotificationManagerCompat.
   */
  private Provider<NotificationController> notificationControllerProvider;

  /**
   * Created from ApplicationModule alone, with no Context input. The geo location controller and
   * FcmMessageService share it.
   */
  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<AdvertisingController> advertisingControllerProvider;

  private Provider<SearchController> searchControllerProvider;

  private Provider<AnalyticsController> analyticsControllerProvider;

  private Provider<RegistrationController> registrationControllerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<GeoLocationController> geoLocationControllerProvider;

  /**
   * Has the deepest dependency chain of the controllers: analytics, registration, subscriptions,
   * channels, session settings and geo location. For that reason it is assigned only after all of
   * them in initialize().
   */
  private Provider<LoginController> loginControllerProvider;

  private Provider<EncountersController> encountersControllerProvider;

  private Provider<VisitorsController> visitorsControllerProvider;

  private Provider<ContactsController> contactsControllerProvider;

  private Provider<InvitationController> invitationControllerProvider;

  private Provider<ProfileController> profileControllerProvider;

  private Provider<PromoController> promoControllerProvider;

  /**
   * Not cached. Each get() returns a fresh builder, so every FeaturePhotoShowcaseActivity
   * injection gets its own subcomponent with its own screen and presenter.
   */
  private Provider<CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent.Builder>
      featurePhotoShowcaseActivitySubcomponentBuilderProvider;

  private Provider<StreamCommentsController> streamCommentsControllerProvider;

  private Provider<StreamGlyphController> streamGlyphControllerProvider;

  private Provider<TnsCounterController> tnsCounterControllerProvider;

  private Provider<ViewersController> viewersControllerProvider;

  private Provider<PromoFactory> promoFactoryProvider;

  private Provider<RestorePasswordController> restorePasswordControllerProvider;

  private Provider<SettingsController> settingsControllerProvider;

  private Provider<ConversationController> conversationControllerProvider;

  private Provider<GetUpController> getUpControllerProvider;

  private Provider<MigrationController> migrationControllerProvider;

  private Provider<VideoCaptchaController> videoCaptchaControllerProvider;

  private Provider<TrackerController> trackerControllerProvider;

  private Provider<CometMessagingController> cometMessagingControllerProvider;

  private Provider<FeatureController> featureControllerProvider;

  /**
   * Not cached. It is read only by StreamerComponentImpl, to build the streamer settings factory.
   */
  private UtilsModule_ProvideVideoUtilsFactory provideVideoUtilsProvider;

  private Provider<AddPhotoPromoController> addPhotoPromoControllerProvider;

  /**
   * The v3 ProfileController, a different type from the v2 one held in profileControllerProvider.
   * Feature-photo showcase view models use this one, while the mediators use the v2 field.
   */
  private Provider<ru.lorrevio.client.v3.domain.controller.ProfileController>
      profileControllerProvider2;

  /**
   * The v3 FeaturePhotoController. The numeric suffixes run opposite to ProfileController: here
   * the v2 type is the one in featurePhotoControllerProvider2.
   */
  private Provider<FeaturePhotoController> featurePhotoControllerProvider;

  /**
   * Not cached. Each request for a FeaturePhotoShowcaseViewModel through the map below builds a
   * new view model, while the two controllers it receives are the cached ones.
   */
  private FeaturePhotoShowcaseViewModel_Factory featurePhotoShowcaseViewModelProvider;

  /**
   * Maps each ViewModel class to the provider that creates it. It is built with exactly one entry,
   * for FeaturePhotoShowcaseViewModel.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Cached once for the whole application. Both the showcase activity and the showcase fragment
   * subcomponents inject this same factory.
   */
  private Provider<BaseViewModelFactory> baseViewModelFactoryProvider;

  private Provider<VerificationController> verificationControllerProvider;

  private Provider<StreamController> streamControllerProvider;

  private Provider<HoroscopeController> horoscopeControllerProvider;

  private Provider<GiftController> giftControllerProvider;

  private Provider<BillingController> billingControllerProvider;

  private Provider<VideoRewardAdvertisingController> videoRewardAdvertisingControllerProvider;

  private Provider<PhotolineController> photolineControllerProvider;

  private Provider<ChatController> chatControllerProvider;

  private Provider<ProductsController> productsControllerProvider;

  private Provider<ComplaintController> complaintControllerProvider;

  /**
   * Has no inputs and is independent of the Retrofit clients. The comet sockets controller is its
   * only consumer here.
   */
  private Provider<SocketsNetworkManager> socketsNetworkManagerProvider;

  private Provider<CometSocketsController> cometSocketsControllerProvider;

  private Provider<SystemSettingsController> systemSettingsControllerProvider;

  /**
   * The v2 FeaturePhotoController. The feature photo showcase mediator, the list and visitors
   * activity mediators, and HomeActivityMediator all get this one instance.
   */
  private Provider<ru.lorrevio.client.v2.controlles.products.FeaturePhotoController>
      featurePhotoControllerProvider2;

  private Provider<InterestsController> interestsControllerProvider;

  private Provider<StreamComplaintController> streamComplaintControllerProvider;

  private Provider<GiftsController> giftsControllerProvider;

  private Provider<VipStatusController> vipStatusControllerProvider;

  private Provider<PhoneConfirmController> phoneConfirmControllerProvider;

  private Provider<RejectContentController> rejectContentControllerProvider;

  private Provider<GdprController> gdprControllerProvider;

  private Provider<SearchSettingsController> searchSettingsControllerProvider;

  private Provider<VisitorsStatisticsController> visitorsStatisticsControllerProvider;

  private Provider<EmailConfirmationController> emailConfirmationControllerProvider;

  private Provider<GeoListController> geoListControllerProvider;

  private Provider<StreamCometController> streamCometControllerProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already validated the
   * builder's modules.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder. applicationModule and application must be set on it before
   * build(), or build() throws IllegalStateException.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new one-entry map on each call. FeaturePhotoShowcaseActivity is the only activity
   * class mapped, and its value is the provider of fresh subcomponent builders. The raw cast is
   * needed because that provider's type is not the wildcard factory type the map declares.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      mapOfClassOfAndProviderOfFactoryOf() {
    return Collections
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            singletonMap(
                FeaturePhotoShowcaseActivity.class, (Provider) featurePhotoShowcaseActivitySubcomponentBuilderProvider);
  }

  /**
   * Each call wraps a new map in a new DispatchingAndroidInjector. Per the dagger.android
   * contract, injecting an activity class absent from the map throws IllegalArgumentException,
   * while maybeInject returns false.
   */
  private DispatchingAndroidInjector<Activity> dispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        mapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Unscoped: every call builds a new RemoveProfileController around the shared calls manager.
   * SettingsMain, ProfileRemoval and RestoreProfile mediators therefore each hold a distinct
   * instance.
   */
  private RemoveProfileController removeProfileController() {
    return RemoveProfileController_Factory.newRemoveProfileController(mambaNetworkCallsManagerProvider.get());
  }

  /**
   * Order matters: each create() call captures the provider objects it is given at that moment.
   * Assigning a field after something that uses it would pass null into that factory. For example,
   * promoControllerProvider reads the contacts, invitation, advertising and profile fields, so all
   * four must be assigned above it. Nothing is built here; objects appear on the first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The anonymous Provider's get() returns a new builder each time. Per the
    // AndroidInjector.Builder contract, create() calls seedInstance(activity) and then build().
    this.featurePhotoShowcaseActivitySubcomponentBuilderProvider = new Provider<CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent.Builder>() {
      @Override
      public CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent.Builder get() {
        return new FeaturePhotoShowcaseActivitySubcomponentBuilder();
      }
    };
    // ApplicationModule supplies the Context. The five preference sources, resources and the
    // system managers below are all derived from this provider.
    this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    this.accountSharedPreferencesProvider = DoubleCheck.provider(AccountSharedPreferences_Factory.create(provideContextProvider));
    this.profileSharedPreferencesProvider = DoubleCheck.provider(ProfileSharedPreferences_Factory.create(provideContextProvider));
    // The raw casts let a Provider of the concrete preference classes be passed where the factory
    // expects a different declared type, because Java generics are invariant. The same pattern
    // recurs wherever a gateway provider is passed as (Provider).
    this.accountGatewayProvider = DoubleCheck.provider(AccountGateway_Factory.create((Provider) accountSharedPreferencesProvider, (Provider) profileSharedPreferencesProvider));
    this.appSettingsSharedPreferencesProvider = DoubleCheck.provider(AppSettingsSharedPreferences_Factory.create(provideContextProvider));
    this.appSettingsGatewayProvider = DoubleCheck.provider(AppSettingsGateway_Factory.create((Provider) appSettingsSharedPreferencesProvider));
    this.sessionSettingsSharedPreferencesProvider = DoubleCheck.provider(SessionSettingsSharedPreferences_Factory.create(provideContextProvider));
    this.permissionPreferencesLocalSourceProvider = DoubleCheck.provider(PermissionPreferencesLocalSource_Factory.create(provideContextProvider));
    this.invitationSharedPreferencesProvider = DoubleCheck.provider(InvitationSharedPreferences_Factory.create(provideContextProvider));
    // Session settings depend on three sources assigned just above: session settings, permission
    // and invitation preferences. Reordering those lines would hand null providers to this
    // factory.
    this.sessionSettingsGatewayProvider = DoubleCheck.provider(SessionSettingsGateway_Factory.create((Provider) sessionSettingsSharedPreferencesProvider, (Provider) permissionPreferencesLocalSourceProvider, (Provider) invitationSharedPreferencesProvider));
    this.apiFeatureProvider = DoubleCheck.provider(ApiFeatureProvider_Factory.create());
    // The device id is read through the app settings gateway, so the gateway must be assigned
    // before this line and the device id shares its preferences.
    this.deviceIdProvider = DoubleCheck.provider(DeviceIdProvider_Factory.create((Provider) appSettingsGatewayProvider));
    // The Api6 creator receives both the feature provider and the device id, while the Api5
    // creator below receives only the feature provider.
    this.api6ClientCreatorProvider = Api6ClientCreator_Factory.create(apiFeatureProvider, deviceIdProvider);
    // The module method turns the creator into the Api6 client. DoubleCheck keeps one client for
    // the component's life.
    this.provideApi6Provider = DoubleCheck.provider(ApiModule_ProvideApi6Factory.create(builder.apiModule, api6ClientCreatorProvider));
    this.api5ClientCreatorProvider = Api5ClientCreator_Factory.create(apiFeatureProvider);
    this.provideApi5Provider = DoubleCheck.provider(ApiModule_ProvideApi5Factory.create(builder.apiModule, api5ClientCreatorProvider));
    // The TnsCounter creator factory is created inline and kept in no field, because nothing else
    // reads it.
    this.provideTnsCounterClientProvider = DoubleCheck.provider(ApiModule_ProvideTnsCounterClientFactory.create(builder.apiModule, TnsCounterClientCreator_Factory.create()));
    // Parameter order here is Api6, Api5, TnsCounter. MambaNetworkManager below takes Api5 before
    // Api6, so each argument list must follow its own factory's signature.
    this.mambaNetworkCallsManagerProvider = DoubleCheck.provider(MambaNetworkCallsManager_Factory.create(provideApi6Provider, provideApi5Provider, provideTnsCounterClientProvider));
    // The first of many controllers built only on the calls manager. Each one is cached, so every
    // mediator that injects it shares state through the same instance.
    this.photoAlbumControllerProvider = DoubleCheck.provider(PhotoAlbumController_Factory.create(mambaNetworkCallsManagerProvider));
    this.notificationSubscriptionsControllerProvider = DoubleCheck.provider(NotificationSubscriptionsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.profileEditControllerProvider = DoubleCheck.provider(ProfileEditController_Factory.create(mambaNetworkCallsManagerProvider));
    this.wambaStatisticsClientCreatorProvider = WambaStatisticsClientCreator_Factory.create(apiFeatureProvider, deviceIdProvider);
    // The statistics client creator takes the same feature and device-id providers as the Api6
    // creator, so both clients see one device id.
    this.provideWambaStatisticsClientProvider = DoubleCheck.provider(ApiModule_ProvideWambaStatisticsClientFactory.create(builder.apiModule, wambaStatisticsClientCreatorProvider));
    // The Instagram creator depends only on the account gateway, not on the feature or device-id
    // providers.
    this.instagramClientCreatorProvider = InstagramClientCreator_Factory.create((Provider) accountGatewayProvider);
    this.provideInstagramClientProvider = DoubleCheck.provider(ApiModule_ProvideInstagramClientFactory.create(builder.apiModule, instagramClientCreatorProvider));
    // Api5 comes first here, then Api6, statistics and Instagram. The first get() builds all four
    // clients if they do not exist yet.
    this.mambaNetworkManagerProvider = DoubleCheck.provider(MambaNetworkManager_Factory.create(provideApi5Provider, provideApi6Provider, provideWambaStatisticsClientProvider, provideInstagramClientProvider));
    this.provideResourcesProvider = DoubleCheck.provider(ApplicationModule_ProvideResourcesFactory.create(builder.applicationModule, provideContextProvider));
    this.provideNotificationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationManagerFactory.create(builder.applicationModule, provideContextProvider));
    // Takes the notification subscriptions controller assigned earlier in this method, plus
    // resources, the system NotificationManager and the account gateway.
    this.notificationChannelsControllerProvider = DoubleCheck.provider(NotificationChannelsController_Factory.create(provideResourcesProvider, (Provider) accountGatewayProvider, provideNotificationManagerProvider, notificationSubscriptionsControllerProvider));
    this.provideActivityManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideActivityManagerFactory.create(builder.applicationModule, provideContextProvider));
    this.providePackageNameProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageNameFactory.create(builder.applicationModule, provideContextProvider));
    this.mambaActivityManagerProvider = DoubleCheck.provider(MambaActivityManager_Factory.create(provideActivityManagerProvider, providePackageNameProvider));
    // The intent factory reuses the cached activity-manager wrapper and Context, so intents built
    // for notifications see the same package name.
    this.notificationIntentFactoryProvider = DoubleCheck.provider(NotificationIntentFactory_Factory.create(mambaActivityManagerProvider, (Provider) accountGatewayProvider, provideContextProvider));
    this.notificationBuilderFactoryProvider = DoubleCheck.provider(NotificationBuilderFactory_Factory.create(provideContextProvider));
    this.provideNotificationManagerCompatProvider = DoubleCheck.provider(ApplicationModule_ProvideNotificationManagerCompatFactory.create(builder.applicationModule, provideContextProvider));
    this.notificationResourcesProvider = DoubleCheck.provider(NotificationResourcesProvider_Factory.create(provideResourcesProvider));
    // Nine inputs, all assigned above. A first getNotificationController() call therefore builds,
    // for example, the channels controller, the activity-manager wrapper with the system
    // ActivityManager and package name, both notification factories and NotificationManagerCompat.
    this.notificationControllerProvider = DoubleCheck.provider(NotificationController_Factory.create(notificationChannelsControllerProvider, mambaActivityManagerProvider, notificationIntentFactoryProvider, notificationBuilderFactoryProvider, mambaNetworkCallsManagerProvider, provideNotificationManagerCompatProvider, (Provider) sessionSettingsGatewayProvider, notificationResourcesProvider, providePackageNameProvider));
    // The WorkManager comes from the module without the Context provider, so it is not tied to the
    // order of the Context-derived lines.
    this.provideWorkManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideWorkManagerFactory.create(builder.applicationModule));
    // The advertising controller takes Context, both settings-style gateways and the calls
    // manager. It is one of the four inputs of the promo controller.
    this.advertisingControllerProvider = DoubleCheck.provider(AdvertisingController_Factory.create(provideContextProvider, (Provider) appSettingsGatewayProvider, (Provider) accountGatewayProvider, mambaNetworkCallsManagerProvider));
    this.searchControllerProvider = DoubleCheck.provider(SearchController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) sessionSettingsGatewayProvider));
    this.analyticsControllerProvider = DoubleCheck.provider(AnalyticsController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider, (Provider) appSettingsGatewayProvider));
    // Registration takes the analytics controller assigned on the line above and the channels
    // controller, so both must precede it.
    this.registrationControllerProvider = DoubleCheck.provider(RegistrationController_Factory.create(analyticsControllerProvider, mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider, notificationChannelsControllerProvider, (Provider) sessionSettingsGatewayProvider, (Provider) appSettingsGatewayProvider));
    this.provideLocationManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationManagerFactory.create(builder.applicationModule, provideContextProvider));
    // Geo location combines the calls manager, the system LocationManager and WorkManager. It has
    // to exist before loginControllerProvider, which takes it.
    this.geoLocationControllerProvider = DoubleCheck.provider(GeoLocationController_Factory.create(mambaNetworkCallsManagerProvider, provideLocationManagerProvider, provideWorkManagerProvider));
    // Eight inputs including registration, subscriptions, channels and geo location. The video
    // reward and GDPR controllers below take this provider, so they must follow it.
    this.loginControllerProvider = DoubleCheck.provider(LoginController_Factory.create(analyticsControllerProvider, mambaNetworkCallsManagerProvider, registrationControllerProvider, notificationSubscriptionsControllerProvider, (Provider) accountGatewayProvider, notificationChannelsControllerProvider, (Provider) sessionSettingsGatewayProvider, geoLocationControllerProvider));
    this.encountersControllerProvider = DoubleCheck.provider(EncountersController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.visitorsControllerProvider = DoubleCheck.provider(VisitorsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.contactsControllerProvider = DoubleCheck.provider(ContactsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.invitationControllerProvider = DoubleCheck.provider(InvitationController_Factory.create(mambaNetworkCallsManagerProvider));
    this.profileControllerProvider = DoubleCheck.provider(ProfileController_Factory.create(mambaNetworkCallsManagerProvider));
    // Worked order check: contacts, invitation and profile are assigned just above, and
    // advertising earlier. Moving this line above any of them would pass null into the promo
    // factory.
    this.promoControllerProvider = DoubleCheck.provider(PromoController_Factory.create(contactsControllerProvider, invitationControllerProvider, advertisingControllerProvider, profileControllerProvider));
    this.verificationControllerProvider = DoubleCheck.provider(VerificationController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.streamControllerProvider = DoubleCheck.provider(StreamController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) sessionSettingsGatewayProvider));
    this.horoscopeControllerProvider = DoubleCheck.provider(HoroscopeController_Factory.create(mambaNetworkCallsManagerProvider));
    // Gift uses MambaNetworkManager rather than the calls manager, so its first get() builds the
    // four clients of that manager.
    this.giftControllerProvider = DoubleCheck.provider(GiftController_Factory.create(mambaNetworkManagerProvider));
    // Billing is the controller that takes both network entry points, along with the account and
    // session settings gateways.
    this.billingControllerProvider = DoubleCheck.provider(BillingController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider, (Provider) sessionSettingsGatewayProvider, mambaNetworkManagerProvider));
    // Depends on loginControllerProvider, so the first get() of this controller also builds the
    // whole login chain.
    this.videoRewardAdvertisingControllerProvider = DoubleCheck.provider(VideoRewardAdvertisingController_Factory.create(loginControllerProvider, (Provider) accountGatewayProvider, mambaNetworkCallsManagerProvider));
    this.photolineControllerProvider = DoubleCheck.provider(PhotolineController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.chatControllerProvider = DoubleCheck.provider(ChatController_Factory.create(mambaNetworkCallsManagerProvider));
    this.productsControllerProvider = DoubleCheck.provider(ProductsController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.complaintControllerProvider = DoubleCheck.provider(ComplaintController_Factory.create(mambaNetworkCallsManagerProvider));
    this.socketsNetworkManagerProvider = DoubleCheck.provider(SocketsNetworkManager_Factory.create());
    // Wraps the sockets manager assigned on the line above. The chat and contacts page mediators
    // share this one instance.
    this.cometSocketsControllerProvider = DoubleCheck.provider(CometSocketsController_Factory.create(socketsNetworkManagerProvider));
    this.systemSettingsControllerProvider = DoubleCheck.provider(SystemSettingsController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) sessionSettingsGatewayProvider));
    // The v2 FeaturePhotoController, stored in the field with suffix 2.
    this.featurePhotoControllerProvider2 = DoubleCheck.provider(FeaturePhotoController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.interestsControllerProvider = DoubleCheck.provider(InterestsController_Factory.create((Provider) accountGatewayProvider, (Provider) sessionSettingsGatewayProvider, mambaNetworkCallsManagerProvider));
    this.streamComplaintControllerProvider = DoubleCheck.provider(StreamComplaintController_Factory.create(mambaNetworkCallsManagerProvider));
    this.giftsControllerProvider = DoubleCheck.provider(GiftsController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.vipStatusControllerProvider = DoubleCheck.provider(VipStatusController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    this.phoneConfirmControllerProvider = DoubleCheck.provider(PhoneConfirmController_Factory.create(mambaNetworkCallsManagerProvider));
    // Takes no inputs. It is still cached, so every reject-content mediator shares one instance.
    this.rejectContentControllerProvider = DoubleCheck.provider(RejectContentController_Factory.create());
    // GDPR depends on the login controller, so it is built from the same cached login instance
    // that the mediators get.
    this.gdprControllerProvider = DoubleCheck.provider(GdprController_Factory.create(mambaNetworkCallsManagerProvider, loginControllerProvider));
    this.searchSettingsControllerProvider = DoubleCheck.provider(SearchSettingsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.visitorsStatisticsControllerProvider = DoubleCheck.provider(VisitorsStatisticsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.emailConfirmationControllerProvider = DoubleCheck.provider(EmailConfirmationController_Factory.create(mambaNetworkCallsManagerProvider));
    // No inputs and cached, like RejectContentController.
    this.geoListControllerProvider = DoubleCheck.provider(GeoListController_Factory.create());
    this.streamCometControllerProvider = DoubleCheck.provider(StreamCometController_Factory.create(mambaNetworkCallsManagerProvider));
    this.streamCommentsControllerProvider = DoubleCheck.provider(StreamCommentsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.streamGlyphControllerProvider = DoubleCheck.provider(StreamGlyphController_Factory.create(mambaNetworkCallsManagerProvider));
    // The TnsCounter controller also takes Context, unlike the other stream controllers built from
    // the calls manager alone.
    this.tnsCounterControllerProvider = DoubleCheck.provider(TnsCounterController_Factory.create(provideContextProvider, mambaNetworkCallsManagerProvider, (Provider) sessionSettingsGatewayProvider));
    this.viewersControllerProvider = DoubleCheck.provider(ViewersController_Factory.create(mambaNetworkCallsManagerProvider));
    // The promo factory depends only on Resources. It is injected into the contacts page mediator.
    this.promoFactoryProvider = DoubleCheck.provider(PromoFactory_Factory.create(provideResourcesProvider));
    this.restorePasswordControllerProvider = DoubleCheck.provider(RestorePasswordController_Factory.create(mambaNetworkCallsManagerProvider));
    this.settingsControllerProvider = DoubleCheck.provider(SettingsController_Factory.create(mambaNetworkCallsManagerProvider));
    this.conversationControllerProvider = DoubleCheck.provider(ConversationController_Factory.create(mambaNetworkCallsManagerProvider));
    // No inputs. GetUpActivityMediator is its only consumer here.
    this.getUpControllerProvider = DoubleCheck.provider(GetUpController_Factory.create());
    this.migrationControllerProvider = DoubleCheck.provider(MigrationController_Factory.create(mambaNetworkCallsManagerProvider));
    this.videoCaptchaControllerProvider = DoubleCheck.provider(VideoCaptchaController_Factory.create(mambaNetworkCallsManagerProvider));
    this.trackerControllerProvider = DoubleCheck.provider(TrackerController_Factory.create((Provider) accountGatewayProvider));
    this.cometMessagingControllerProvider = DoubleCheck.provider(CometMessagingController_Factory.create(mambaNetworkCallsManagerProvider));
    // Reads apiFeatureProvider, so the feature controller works on the same feature object as the
    // Api5, Api6 and statistics creators.
    this.featureControllerProvider = DoubleCheck.provider(FeatureController_Factory.create(mambaNetworkCallsManagerProvider, apiFeatureProvider, (Provider) appSettingsGatewayProvider));
    // Created without DoubleCheck, so this component does not cache its result. Each streamer
    // settings factory that asks for it gets whatever the module method returns.
    this.provideVideoUtilsProvider = UtilsModule_ProvideVideoUtilsFactory.create(builder.utilsModule);
    // AddPhotoPromo takes the v2 profile and photo album controllers plus both gateways.
    // HomeActivityMediator receives it only as a Lazy.
    this.addPhotoPromoControllerProvider = DoubleCheck.provider(AddPhotoPromoController_Factory.create(profileControllerProvider, photoAlbumControllerProvider, (Provider) accountGatewayProvider, (Provider) appSettingsGatewayProvider));
    // The fully qualified name selects the v3 ProfileController, which is distinct from the v2
    // profileControllerProvider.
    this.profileControllerProvider2 = DoubleCheck.provider(ru.lorrevio.client.v3.domain.controller.ProfileController_Factory.create(mambaNetworkCallsManagerProvider));
    this.featurePhotoControllerProvider = DoubleCheck.provider(ru.lorrevio.client.v3.domain.controller.FeaturePhotoController_Factory.create(mambaNetworkCallsManagerProvider, (Provider) accountGatewayProvider));
    // Not wrapped in DoubleCheck, so each request for this view model builds a new one from the
    // two cached v3 controllers.
    this.featurePhotoShowcaseViewModelProvider = FeaturePhotoShowcaseViewModel_Factory.create(profileControllerProvider2, featurePhotoControllerProvider);
    // builder(1) sizes the map for the single put that follows. Adding another ViewModel means
    // raising the count and adding a put for its provider.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(FeaturePhotoShowcaseViewModel.class, (Provider) featurePhotoShowcaseViewModelProvider).build();
    // Receives the provider of the whole map, so the view model factory never needs to know the
    // individual view model types.
    this.baseViewModelFactoryProvider = DoubleCheck.provider(BaseViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  /**
   * Delegates to injectMambaApplication. Most public inject methods below follow the same pattern,
   * handing off to a private helper that sets each field.
   */
  @Override
  public void inject(MambaApplication app) {
    injectMambaApplication(app);
  }

  /**
   * Returns the cached gateway under its interface type. The first call builds the account gateway
   * together with the account and profile preference sources.
   */
  @Override
  public IAccountGateway getAccountGateway() {
    return accountGatewayProvider.get();
  }

  @Override
  public IAppSettingsGateway getAppSettingsGateway() {
    return appSettingsGatewayProvider.get();
  }

  @Override
  public ISessionSettingsGateway getSessionSettingsGateway() {
    // The first call builds all three session-related preference sources, because the gateway
    // needs them together.
    return sessionSettingsGatewayProvider.get();
  }

  @Override
  public PhotoAlbumController getPhotoAlbumController() {
    return photoAlbumControllerProvider.get();
  }

  @Override
  public NotificationSubscriptionsController getNotificationSubscriptionsController() {
    return notificationSubscriptionsControllerProvider.get();
  }

  @Override
  public ProfileEditController getProfileEditController() {
    return profileEditControllerProvider.get();
  }

  /**
   * The first call builds the Api5, Api6, statistics and Instagram clients unless another path has
   * already created them.
   */
  @Override
  public MambaNetworkManager getNetworkManager() {
    return mambaNetworkManagerProvider.get();
  }

  @Override
  public NotificationChannelsController getNotificationChannelsController() {
    return notificationChannelsControllerProvider.get();
  }

  @Override
  public MambaActivityManager getMambaActivityManager() {
    return mambaActivityManagerProvider.get();
  }

  /**
   * Returns the same instance that services, workers, receivers and the chat mediator get
   * injected.
   */
  @Override
  public NotificationController getNotificationController() {
    return notificationControllerProvider.get();
  }

  /**
   * The package name comes from the cached Context-derived provider, so every caller sees the same
   * String instance.
   */
  @Override
  public String getPackageName() {
    return providePackageNameProvider.get();
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  /**
   * The same WorkManager that the geo location controller and FcmMessageService receive.
   */
  @Override
  public WorkManager getWorkManager() {
    return provideWorkManagerProvider.get();
  }

  @Override
  public void inject(SocialPhotosFetcher socialPhotoFetcher) {
    injectSocialPhotosFetcher(socialPhotoFetcher);
  }

  @Override
  public void inject(CardsPresenter cardsPresenter) {
    injectCardsPresenter(cardsPresenter);
  }

  @Override
  public void inject(AuthenticationService authenticationService) {
    injectAuthenticationService(authenticationService);
  }

  @Override
  public void inject(SocialPhotosStatusService socialPhotoStatusService) {
    injectSocialPhotosStatusService(socialPhotoStatusService);
  }

  @Override
  public void inject(PhotoUploadService photoUploadService) {
    injectPhotoUploadService(photoUploadService);
  }

  @Override
  public void inject(SimpleRedirection simpleRedirection) {
    injectSimpleRedirection(simpleRedirection);
  }

  @Override
  public void inject(MyLinkRedirection redirection) {
    injectMyLinkRedirection(redirection);
  }

  @Override
  public void inject(ReminderUtils reminderUtils) {
    injectReminderUtils(reminderUtils);
  }

  @Override
  public void inject(AdFragmentMediator adFragmentMediator) {
    injectAdFragmentMediator(adFragmentMediator);
  }

  @Override
  public void inject(SearchFragmentMediator searchFragmentMediator) {
    injectSearchFragmentMediator(searchFragmentMediator);
  }

  @Override
  public void inject(EncountersFragmentMediator encountersFragmentMediator) {
    injectEncountersFragmentMediator(encountersFragmentMediator);
  }

  @Override
  public void inject(VisitorsFragmentMediator visitorsFragmentMediator) {
    injectVisitorsFragmentMediator(visitorsFragmentMediator);
  }

  @Override
  public void inject(RegistrationFragmentMediator registrationFragmentMediator) {
    injectRegistrationFragmentMediator(registrationFragmentMediator);
  }

  @Override
  public void inject(StreamListFragmentMediator streamListFragmentMediator) {
    injectStreamListFragmentMediator(streamListFragmentMediator);
  }

  @Override
  public void inject(LoginFragmentMediator loginFragmentMediator) {
    injectLoginFragmentMediator(loginFragmentMediator);
  }

  @Override
  public void inject(AccountFragmentMediator accountFragmentMediator) {
    injectAccountFragmentMediator(accountFragmentMediator);
  }

  @Override
  public void inject(SelfProfileCardsFragmentMediator fragmentMediator) {
    injectSelfProfileCardsFragmentMediator(fragmentMediator);
  }

  @Override
  public void inject(CoinsShowcaseFragmentMediator coinsShowcaseFragmentMediator) {
    injectCoinsShowcaseFragmentMediator(coinsShowcaseFragmentMediator);
  }

  @Override
  public void inject(VivacityFragmentMediator vivacityFragmentMediator) {
    injectVivacityFragmentMediator(vivacityFragmentMediator);
  }

  @Override
  public void inject(VideoShowcaseFragmentMediator mediator) {
    injectVideoShowcaseFragmentMediator(mediator);
  }

  @Override
  public void inject(NotificationSubscriptionsFragmentMediator fragmentMediator) {
    injectNotificationSubscriptionsFragmentMediator(fragmentMediator);
  }

  @Override
  public void inject(ChatFragmentMediator chatFragmentMediator) {
    injectChatFragmentMediator(chatFragmentMediator);
  }

  @Override
  public void inject(FeaturePhotoShowcaseFragmentMediator featurePhotoShowcaseFragmentMediator) {
    injectFeaturePhotoShowcaseFragmentMediator(featurePhotoShowcaseFragmentMediator);
  }

  @Override
  public void inject(ProfileFragmentMediator profileFragmentMediator) {
    injectProfileFragmentMediator(profileFragmentMediator);
  }

  @Override
  public void inject(AuthorInfoFragmentMediator authorInfoFragmentMediator) {
    injectAuthorInfoFragmentMediator(authorInfoFragmentMediator);
  }

  @Override
  public void inject(ViewerInfoFragmentMediator fragmentMediator) {
    injectViewerInfoFragmentMediator(fragmentMediator);
  }

  @Override
  public void inject(PhotoSocialLoadFragmentMediator photoSocialLoadFragmentMediator) {
    injectPhotoSocialLoadFragmentMediator(photoSocialLoadFragmentMediator);
  }

  @Override
  public void inject(AlbumsEditFragmentMediator albumsEditFragmentMediator) {
    injectAlbumsEditFragmentMediator(albumsEditFragmentMediator);
  }

  @Override
  public void inject(
      RideOnPhotolineFragmentMediator rideOnPhotolineFragmentMediator) {
    injectRideOnPhotolineFragmentMediator(rideOnPhotolineFragmentMediator);
  }

  @Override
  public void inject(GiftsFragmentMediator giftsFragmentMediator) {
    injectGiftsFragmentMediator(giftsFragmentMediator);
  }

  @Override
  public void inject(VipShowcaseFragmentMediator vipShowcaseFragmentMediator) {
    injectVipShowcaseFragmentMediator(vipShowcaseFragmentMediator);
  }

  @Override
  public void inject(PhoneConfirmMediator phoneConfirmMediator) {
    injectPhoneConfirmMediator(phoneConfirmMediator);
  }

  @Override
  public void inject(RejectContentFragmentMediator rejectContentFragmentMediator) {
    injectRejectContentFragmentMediator(rejectContentFragmentMediator);
  }

  @Override
  public void inject(SearchSettingsFragmentMediator searchSettingsFragmentMediator) {
    injectSearchSettingsFragmentMediator(searchSettingsFragmentMediator);
  }

  @Override
  public void inject(
      VisitorStatisticsPageFragmentMediator visitorStatisticsPageFragmentMediator) {
    injectVisitorStatisticsPageFragmentMediator(visitorStatisticsPageFragmentMediator);
  }

  @Override
  public void inject(AstrostarOrderFragmentMediator astrostarOrderFragmentMediator) {
    injectAstrostarOrderFragmentMediator(astrostarOrderFragmentMediator);
  }

  @Override
  public void inject(AstrostarPromoFragmentMediator astrostarPromoFragmentMediator) {
    injectAstrostarPromoFragmentMediator(astrostarPromoFragmentMediator);
  }

  @Override
  public void inject(ChatAttachPhotoFragmentMediator chatAttachPhotoFragmentMediator) {
    injectChatAttachPhotoFragmentMediator(chatAttachPhotoFragmentMediator);
  }

  @Override
  public void inject(ChatEmotionsFragmentMediator chatEmotionsFragmentMediator) {
    injectChatEmotionsFragmentMediator(chatEmotionsFragmentMediator);
  }

  @Override
  public void inject(
      EmailConfirmationFragmentMediator emailConfirmationFragmentMediator) {
    injectEmailConfirmationFragmentMediator(emailConfirmationFragmentMediator);
  }

  @Override
  public void inject(GeolistFragmentMediator geolistFragmentMediator) {
    injectGeolistFragmentMediator(geolistFragmentMediator);
  }

  @Override
  public void inject(GeoLocationFragmentMediator geoLocationFragmentMediator) {
    injectGeoLocationFragmentMediator(geoLocationFragmentMediator);
  }

  @Override
  public void inject(InterestsEditFragmentMediator interestsFragmentMediator) {
    injectInterestsEditFragmentMediator(interestsFragmentMediator);
  }

  @Override
  public void inject(
      VisitorStatisticsFragmentMediator visitorStatisticsFragmentMediator) {
    injectVisitorStatisticsFragmentMediator(visitorStatisticsFragmentMediator);
  }

  @Override
  public void inject(
      VerificationBySocialFragmentMediator verificationBySocialFragmentMediator) {
    injectVerificationBySocialFragmentMediator(verificationBySocialFragmentMediator);
  }

  @Override
  public void inject(
      VerificationCodeFragmentMediator verificationCodeFragmentMediator) {
    injectVerificationCodeFragmentMediator(verificationCodeFragmentMediator);
  }

  @Override
  public void inject(VerificationFragmentMediator verificationFragmentMediator) {
    injectVerificationFragmentMediator(verificationFragmentMediator);
  }

  @Override
  public void inject(
      VerificationPhoneFragmentMediator verificationPhoneFragmentMediator) {
    injectVerificationPhoneFragmentMediator(verificationPhoneFragmentMediator);
  }

  @Override
  public void inject(InterestsFragmentMediator interestsFragmentMediator) {
    injectInterestsFragmentMediator(interestsFragmentMediator);
  }

  @Override
  public void inject(ViewStreamFragmentMediator viewStreamFragmentMediator) {
    injectViewStreamFragmentMediator(viewStreamFragmentMediator);
  }

  @Override
  public void inject(PremiumCommentsFragmentMediator premiumCommentsFragmentMediator) {
    injectPremiumCommentsFragmentMediator(premiumCommentsFragmentMediator);
  }

  @Override
  public void inject(ViewersFragmentMediator viewersFragmentMediator) {
    injectViewersFragmentMediator(viewersFragmentMediator);
  }

  @Override
  public void inject(MobilePaymentFragmentMediator mobilePaymentFragmentMediator) {
    injectMobilePaymentFragmentMediator(mobilePaymentFragmentMediator);
  }

  @Override
  public void inject(TryVipFragmentMediator tryVipFragmentMediator) {
    injectTryVipFragmentMediator(tryVipFragmentMediator);
  }

  @Override
  public void inject(ContactsPageFragmentMediator contactsPageFragmentMediator) {
    injectContactsPageFragmentMediator(contactsPageFragmentMediator);
  }

  @Override
  public void inject(ContactsFragmentMediator contactsFragmentMediator) {
    injectContactsFragmentMediator(contactsFragmentMediator);
  }

  @Override
  public void inject(
      EncountersSettingsFragmentMediator encountersSettingsFragmentMediator) {
    injectEncountersSettingsFragmentMediator(encountersSettingsFragmentMediator);
  }

  @Override
  public void inject(RestorePasswordFragmentMediator restorePasswordFragmentMediator) {
    injectRestorePasswordFragmentMediator(restorePasswordFragmentMediator);
  }

  @Override
  public void inject(SettingsVipFragmentMediator settingsVipFragmentMediator) {
    injectSettingsVipFragmentMediator(settingsVipFragmentMediator);
  }

  @Override
  public void inject(SettingsMainFragmentMediator settingsMainFragmentMediator) {
    injectSettingsMainFragmentMediator(settingsMainFragmentMediator);
  }

  @Override
  public void inject(
      SettingsPrivacyFragmentMediator settingsPrivacyFragmentMediator) {
    injectSettingsPrivacyFragmentMediator(settingsPrivacyFragmentMediator);
  }

  @Override
  public void inject(
      VerificationPasswordFragmentMediator verificationPasswordFragmentMediator) {
    injectVerificationPasswordFragmentMediator(verificationPasswordFragmentMediator);
  }

  @Override
  public void inject(
      ProfileRemovalFragmentMediator profileRemovalFragmentMediator) {
    injectProfileRemovalFragmentMediator(profileRemovalFragmentMediator);
  }

  @Override
  public void inject(
      DisableProfileSearchVisibilityFragmentMediator fragmentMediator) {
    injectDisableProfileSearchVisibilityFragmentMediator(fragmentMediator);
  }

  @Override
  public void inject(
      RestoreProfileFragmentMediator restoreProfileFragmentMediator) {
    injectRestoreProfileFragmentMediator(restoreProfileFragmentMediator);
  }

  @Override
  public void inject(PhotoViewFragmentMediator photoViewFragmentMediator) {
    injectPhotoViewFragmentMediator(photoViewFragmentMediator);
  }

  @Override
  public void inject(
      GdprActivateFragmentMediator gdprActivateFragmentMediator) {
    injectGdprActivateFragmentMediator(gdprActivateFragmentMediator);
  }

  @Override
  public void inject(
      VerificationPhotoFragmentMediator verificationPhotoFragmentMediator) {
    injectVerificationPhotoFragmentMediator(verificationPhotoFragmentMediator);
  }

  @Override
  public void inject(
      VerificationCapturePhotoFragmentMediator verificationCapturePhotoFragmentMediator) {
    injectVerificationCapturePhotoFragmentMediator(verificationCapturePhotoFragmentMediator);
  }

  @Override
  public void inject(LoginSocialFragmentMediator loginSocialFragmentMediator) {
    injectLoginSocialFragmentMediator(loginSocialFragmentMediator);
  }

  @Override
  public void inject(TrackerBlockActivityMediator trackerBlockActivityMediator) {
    injectTrackerBlockActivityMediator(trackerBlockActivityMediator);
  }

  @Override
  public void inject(ProfileEditActivityMediator profileEditActivityMediator) {
    injectProfileEditActivityMediator(profileEditActivityMediator);
  }

  @Override
  public void inject(
      AlbumSettingsActivityMediator albumSettingsActivityMediator) {
    injectAlbumSettingsActivityMediator(albumSettingsActivityMediator);
  }

  @Override
  public void inject(
      VerificationActivityMediator verificationActivityMediator) {
    injectVerificationActivityMediator(verificationActivityMediator);
  }

  @Override
  public void inject(
      EmailConfirmationActivityMediator emailConfirmationActivityMediator) {
    injectEmailConfirmationActivityMediator(emailConfirmationActivityMediator);
  }

  @Override
  public void inject(RealStatusActivityMediator realStatusActivityMediator) {
    injectRealStatusActivityMediator(realStatusActivityMediator);
  }

  @Override
  public void inject(RejectContentActivityMediator rejectContentActivityMediator) {
    injectRejectContentActivityMediator(rejectContentActivityMediator);
  }

  @Override
  public void inject(RideOnPhotolineMediator rideOnPhotolineMediator) {
    injectRideOnPhotolineMediator(rideOnPhotolineMediator);
  }

  @Override
  public void inject(FeaturePhotoListActivityMediator featurePhotoListActivityMediator) {
    injectFeaturePhotoListActivityMediator(featurePhotoListActivityMediator);
  }

  @Override
  public void inject(VisitorsActivityMediator visitorsActivityMediator) {
    injectVisitorsActivityMediator(visitorsActivityMediator);
  }

  @Override
  public void inject(GetUpActivityMediator getUpActivityMediator) {
    injectGetUpActivityMediator(getUpActivityMediator);
  }

  @Override
  public void inject(GiftsActivityMediator giftsActivityMediator) {
    injectGiftsActivityMediator(giftsActivityMediator);
  }

  @Override
  public void inject(GiftActivityMediator giftActivityMediator) {
    injectGiftActivityMediator(giftActivityMediator);
  }

  @Override
  public void inject(Wamba2MambaActivityMediator wamba2MambaActivityMediator) {
    injectWamba2MambaActivityMediator(wamba2MambaActivityMediator);
  }

  @Override
  public void inject(
      StreamListSettingsActivityMediator streamListSettingsActivityMediator) {
    injectStreamListSettingsActivityMediator(streamListSettingsActivityMediator);
  }

  @Override
  public void inject(VideoCaptchaActivityMediator mediator) {
    injectVideoCaptchaActivityMediator(mediator);
  }

  @Override
  public void inject(ChatLocationActivityMediator chatLocationActivityMediator) {
    injectChatLocationActivityMediator(chatLocationActivityMediator);
  }

  @Override
  public void inject(ProfileActivityStubMediator profileActivityStubMediator) {
    injectProfileActivityStubMediator(profileActivityStubMediator);
  }

  @Override
  public void inject(SelfProfileActivityStubMediator selfProfileActivityStubMediator) {
    injectSelfProfileActivityStubMediator(selfProfileActivityStubMediator);
  }

  @Override
  public void inject(TrackerUpdateMediator mediator) {
    injectTrackerUpdateMediator(mediator);
  }

  @Override
  public void inject(
      SocialAuthorizationFragmentMediator socialAuthorizationFragmentMediator) {
    injectSocialAuthorizationFragmentMediator(socialAuthorizationFragmentMediator);
  }

  @Override
  public void inject(
      RestoreProfileActivityMediator restoreProfileActivityMediator) {
    injectRestoreProfileActivityMediator(restoreProfileActivityMediator);
  }

  @Override
  public void inject(
      VerifyPasswordActivityMediator verifyPasswordActivityMediator) {
    injectVerifyPasswordActivityMediator(verifyPasswordActivityMediator);
  }

  @Override
  public void inject(GdprActivateActivityMediator gdprActivateActivityMediator) {
    injectGdprActivateActivityMediator(gdprActivateActivityMediator);
  }

  @Override
  public void inject(StreamListActivityMediator streamListActivityMediator) {
    injectStreamListActivityMediator(streamListActivityMediator);
  }

  @Override
  public void inject(SettingsActivityMediator settingsActivityMediator) {
    injectSettingsActivityMediator(settingsActivityMediator);
  }

  @Override
  public void inject(ChatEmotionsFragment chatEmotionsFragment) {
    injectChatEmotionsFragment(chatEmotionsFragment);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(GcmActivity gcmActivity) {
    injectGcmActivity(gcmActivity);
  }

  @Override
  public void inject(SettingsFormActivity settingsFormActivity) {
    injectSettingsFormActivity(settingsFormActivity);
  }

  @Override
  public void inject(ReceiverMediator receiverMediator) {
    injectReceiverMediator(receiverMediator);
  }

  @Override
  public void inject(SenderMediator senderMediator) {
    injectSenderMediator(senderMediator);
  }

  @Override
  public void inject(CheckAuthInitCommand checkAuthInitCommand) {
    injectCheckAuthInitCommand(checkAuthInitCommand);
  }

  @Override
  public void inject(ApplicationInitCommand applicationInitCommand) {
    injectApplicationInitCommand(applicationInitCommand);
  }

  @Override
  public void inject(AdvProvidersInitCommand advProvidersInitCommand) {
    injectAdvProvidersInitCommand(advProvidersInitCommand);
  }

  @Override
  public void inject(GenerateDeviceIdCommand generateDeviceIdCommand) {
    injectGenerateDeviceIdCommand(generateDeviceIdCommand);
  }

  @Override
  public void inject(InvalidSecretException invalidSecretException) {
    injectInvalidSecretException(invalidSecretException);
  }

  @Override
  public void inject(ApiFacade apiFacade) {
    injectApiFacade(apiFacade);
  }

  @Override
  public void inject(GcmManager gcmManager) {
    injectGcmManager(gcmManager);
  }

  @Override
  public void inject(
      ApplicationStatisticsManager applicationStatisticsManager) {
    injectApplicationStatisticsManager(applicationStatisticsManager);
  }

  @Override
  public void inject(NotAuthorizedResolveErrorStrategy errorStrategy) {
    injectNotAuthorizedResolveErrorStrategy(errorStrategy);
  }

  @Override
  public void inject(BaseController baseController) {
  }

  @Override
  public void inject(NavigationMenuPresenter navigationMenuPresenter) {
    injectNavigationMenuPresenter(navigationMenuPresenter);
  }

  @Override
  public void inject(
      ru.lorrevio.client.v2.view.login.universal.LoginFragmentMediator mediator) {
    injectLoginFragmentMediator2(mediator);
  }

  @Override
  public void inject(ru.lorrevio.client.v2.view.login.universal.RestorePasswordFragmentMediator mediator) {
    injectRestorePasswordFragmentMediator2(mediator);
  }

  @Override
  public void inject(RegistrationFormBuilderHelper fragmentMediator) {
    injectRegistrationFormBuilderHelper(fragmentMediator);
  }

  @Override
  public void inject(GdprActivateStrategy gdprActivateStrategy) {
    injectGdprActivateStrategy(gdprActivateStrategy);
  }

  @Override
  public void inject(InstagramClientCreator instagramClientCreator) {
  }

  @Override
  public void inject(PhotoViewActivityMediator photoViewActivityMediator) {
  }

  @Override
  public void inject(GcmWorker worker) {
    injectGcmWorker(worker);
  }

  @Override
  public void inject(AbstractLocationWorker worker) {
    injectAbstractLocationWorker(worker);
  }

  @Override
  public void inject(DefaultLocationWorker worker) {
    injectDefaultLocationWorker(worker);
  }

  @Override
  public void inject(LocalNotificationReceiver receiver) {
    injectLocalNotificationReceiver(receiver);
  }

  @Override
  public void inject(FcmMessageService service) {
    injectFcmMessageService(service);
  }

  /**
   * Each call creates a new StreamerComponentImpl with its own StreamerModule. As a result, the
   * streamer and the broadcast controller are shared only within one returned component.
   */
  @Override
  public StreamerComponent plusStreamerComponent() {
    return new StreamerComponentImpl();
  }

  /**
   * Each call creates a new subcomponent around the given module. InitializationComponentImpl
   * throws NullPointerException from Preconditions if the module is null.
   */
  @Override
  public InitializationComponent plusInitializationComponent(
      InitializationModule initializationModule) {
    return new InitializationComponentImpl(initializationModule);
  }

  /**
   * The activity injector is built fresh for this call. FeaturePhotoShowcaseActivity is the only
   * activity class it can dispatch.
   */
  private MambaApplication injectMambaApplication(MambaApplication instance) {
    MambaApplication_MembersInjector.injectMAndroidInjector(instance, dispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Both dependencies are application-wide singletons. The network manager's first get() may build
   * its four clients at this point.
   */
  private SocialPhotosFetcher injectSocialPhotosFetcher(SocialPhotosFetcher instance) {
    SocialPhotosFetcher_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    SocialPhotosFetcher_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    return instance;
  }

  /**
   * Gets only the account gateway, the same instance that getAccountGateway() returns.
   */
  private CardsPresenter injectCardsPresenter(CardsPresenter instance) {
    CardsPresenter_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private AuthenticationService injectAuthenticationService(AuthenticationService instance) {
    AuthenticationService_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The status service gets the notification controller as well, so injecting it can trigger the
   * first build of the notification chain.
   */
  private SocialPhotosStatusService injectSocialPhotosStatusService(
      SocialPhotosStatusService instance) {
    SocialPhotosStatusService_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    SocialPhotosStatusService_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    SocialPhotosStatusService_MembersInjector.injectMNotificationController(instance, notificationControllerProvider.get());
    return instance;
  }

  /**
   * Receives the same three singletons as SocialPhotosStatusService, so both services work on one
   * gateway, network manager and notification controller.
   */
  private PhotoUploadService injectPhotoUploadService(PhotoUploadService instance) {
    PhotoUploadService_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    PhotoUploadService_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    PhotoUploadService_MembersInjector.injectMNotificationController(instance, notificationControllerProvider.get());
    return instance;
  }

  private SimpleRedirection injectSimpleRedirection(SimpleRedirection instance) {
    SimpleRedirection_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Unlike SimpleRedirection, this redirection also gets the network manager.
   */
  private MyLinkRedirection injectMyLinkRedirection(MyLinkRedirection instance) {
    MyLinkRedirection_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    MyLinkRedirection_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    return instance;
  }

  private ReminderUtils injectReminderUtils(ReminderUtils instance) {
    ReminderUtils_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The advertising controller is shared with the search, encounters, photo view, video captcha
   * and ad-provider init injections.
   */
  private AdFragmentMediator injectAdFragmentMediator(AdFragmentMediator instance) {
    AdFragmentMediator_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
    return instance;
  }

  /**
   * Fetching the login controller here builds its whole chain on first use, including registration
   * and geo location.
   */
  private SearchFragmentMediator injectSearchFragmentMediator(SearchFragmentMediator instance) {
    SearchFragmentMediator_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
    SearchFragmentMediator_MembersInjector.injectMSearchController(instance, searchControllerProvider.get());
    SearchFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    SearchFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The encounters controller set here is the same instance that PhotoViewFragmentMediator
   * receives under the name rating controller.
   */
  private EncountersFragmentMediator injectEncountersFragmentMediator(
      EncountersFragmentMediator instance) {
    EncountersFragmentMediator_MembersInjector.injectMEncountersController(instance, encountersControllerProvider.get());
    EncountersFragmentMediator_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
    EncountersFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    EncountersFragmentMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    EncountersFragmentMediator_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    EncountersFragmentMediator_MembersInjector.injectMGeoLocationController(instance, geoLocationControllerProvider.get());
    return instance;
  }

  /**
   * The promo controller pulls in the contacts, invitation, advertising and v2 profile controllers
   * on its first get().
   */
  private VisitorsFragmentMediator injectVisitorsFragmentMediator(VisitorsFragmentMediator instance) {
    VisitorsFragmentMediator_MembersInjector.injectMController(instance, visitorsControllerProvider.get());
    VisitorsFragmentMediator_MembersInjector.injectMPromoController(instance, promoControllerProvider.get());
    VisitorsFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Registration and verification controllers are both cached, so a registration flow shares them
   * with the account and verification mediators.
   */
  private RegistrationFragmentMediator injectRegistrationFragmentMediator(
      RegistrationFragmentMediator instance) {
    RegistrationFragmentMediator_MembersInjector.injectMController(instance, registrationControllerProvider.get());
    RegistrationFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    return instance;
  }

  /**
   * The stream controller is shared with view-stream, stream list settings, broadcast and the
   * non-stopped-stream init command.
   */
  private StreamListFragmentMediator injectStreamListFragmentMediator(
      StreamListFragmentMediator instance) {
    StreamListFragmentMediator_MembersInjector.injectMStreamController(instance, streamControllerProvider.get());
    StreamListFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * This is the v2.view.login mediator. The universal LoginFragmentMediator, handled in
   * injectLoginFragmentMediator2, gets the same two singletons.
   */
  private LoginFragmentMediator injectLoginFragmentMediator(LoginFragmentMediator instance) {
    LoginFragmentMediator_MembersInjector.injectMController(instance, loginControllerProvider.get());
    LoginFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The gift controller here comes from the MambaNetworkManager path, while the other five
   * dependencies use the calls manager or preferences.
   */
  private AccountFragmentMediator injectAccountFragmentMediator(AccountFragmentMediator instance) {
    AccountFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    AccountFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    AccountFragmentMediator_MembersInjector.injectMHoroscopeController(instance, horoscopeControllerProvider.get());
    AccountFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    AccountFragmentMediator_MembersInjector.injectMGiftController(instance, giftControllerProvider.get());
    AccountFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private SelfProfileCardsFragmentMediator injectSelfProfileCardsFragmentMediator(
      SelfProfileCardsFragmentMediator instance) {
    SelfProfileCardsFragmentMediator_MembersInjector.injectMInvitationController(instance, invitationControllerProvider.get());
    SelfProfileCardsFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    SelfProfileCardsFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The ShowcaseBaseMediator injector runs first and sets billing and session settings. The
   * mediator's own injector then adds login, video reward and account gateway.
   */
  private CoinsShowcaseFragmentMediator injectCoinsShowcaseFragmentMediator(
      CoinsShowcaseFragmentMediator instance) {
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    CoinsShowcaseFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    CoinsShowcaseFragmentMediator_MembersInjector.injectMVideoRewardAdvertisingController(instance, videoRewardAdvertisingControllerProvider.get());
    CoinsShowcaseFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Five singletons. Visitors and photoline controllers are the same instances used by the
   * visitors and photoline mediators.
   */
  private VivacityFragmentMediator injectVivacityFragmentMediator(VivacityFragmentMediator instance) {
    VivacityFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    VivacityFragmentMediator_MembersInjector.injectMPhotolineController(instance, photolineControllerProvider.get());
    VivacityFragmentMediator_MembersInjector.injectMVisitorsController(instance, visitorsControllerProvider.get());
    VivacityFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    VivacityFragmentMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * Shares the video reward controller with CoinsShowcaseFragmentMediator, so state held by it is
   * visible to both.
   */
  private VideoShowcaseFragmentMediator injectVideoShowcaseFragmentMediator(
      VideoShowcaseFragmentMediator instance) {
    VideoShowcaseFragmentMediator_MembersInjector.injectMVideoRewardAdvertisingController(instance, videoRewardAdvertisingControllerProvider.get());
    return instance;
  }

  private NotificationSubscriptionsFragmentMediator injectNotificationSubscriptionsFragmentMediator(
      NotificationSubscriptionsFragmentMediator instance) {
    NotificationSubscriptionsFragmentMediator_MembersInjector.injectMNotificationSubscriptionsController(instance, notificationSubscriptionsControllerProvider.get());
    return instance;
  }

  /**
   * Ten dependencies. The field set by injectMSocketsController receives the comet sockets
   * controller, the same instance the contacts page uses.
   */
  private ChatFragmentMediator injectChatFragmentMediator(ChatFragmentMediator instance) {
    ChatFragmentMediator_MembersInjector.injectMChatController(instance, chatControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMContactsController(instance, contactsControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMProductsController(instance, productsControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMComplaintController(instance, complaintControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMSocketsController(instance, cometSocketsControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ChatFragmentMediator_MembersInjector.injectMNotificationController(instance, notificationControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
    ChatFragmentMediator_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * Uses the v2 feature photo controller and the v2 profile controller, not the v3 ones held by
   * the view model.
   */
  private FeaturePhotoShowcaseFragmentMediator injectFeaturePhotoShowcaseFragmentMediator(
      FeaturePhotoShowcaseFragmentMediator instance) {
    FeaturePhotoShowcaseFragmentMediator_MembersInjector.injectMController(instance, featurePhotoControllerProvider2.get());
    FeaturePhotoShowcaseFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    FeaturePhotoShowcaseFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Profile screens get the invitation controller too, the same one the self-profile and visitor
   * statistics mediators get.
   */
  private ProfileFragmentMediator injectProfileFragmentMediator(ProfileFragmentMediator instance) {
    ProfileFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMGiftController(instance, giftControllerProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMComplaintController(instance, complaintControllerProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMInterestsController(instance, interestsControllerProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMInvitationController(instance, invitationControllerProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ProfileFragmentMediator_MembersInjector.injectMSessionsSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * The complaint controller here is StreamComplaintController, not ComplaintController.
   * ViewerInfoFragmentMediator receives the same pair.
   */
  private AuthorInfoFragmentMediator injectAuthorInfoFragmentMediator(
      AuthorInfoFragmentMediator instance) {
    AuthorInfoFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    AuthorInfoFragmentMediator_MembersInjector.injectMComplaintController(instance, streamComplaintControllerProvider.get());
    return instance;
  }

  private ViewerInfoFragmentMediator injectViewerInfoFragmentMediator(ViewerInfoFragmentMediator instance) {
    ViewerInfoFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    ViewerInfoFragmentMediator_MembersInjector.injectMComplaintController(instance, streamComplaintControllerProvider.get());
    return instance;
  }

  /**
   * The controller field is filled with the photo album controller.
   */
  private PhotoSocialLoadFragmentMediator injectPhotoSocialLoadFragmentMediator(
      PhotoSocialLoadFragmentMediator instance) {
    PhotoSocialLoadFragmentMediator_MembersInjector.injectMController(instance, photoAlbumControllerProvider.get());
    PhotoSocialLoadFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private AlbumsEditFragmentMediator injectAlbumsEditFragmentMediator(
      AlbumsEditFragmentMediator instance) {
    AlbumsEditFragmentMediator_MembersInjector.injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    AlbumsEditFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Gets the same photoline controller that RideOnPhotolineMediator and VivacityFragmentMediator
   * receive.
   */
  private RideOnPhotolineFragmentMediator injectRideOnPhotolineFragmentMediator(
      RideOnPhotolineFragmentMediator instance) {
    RideOnPhotolineFragmentMediator_MembersInjector.injectMController(instance, photolineControllerProvider.get());
    RideOnPhotolineFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    RideOnPhotolineFragmentMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * Uses GiftsController, built from the calls manager. GiftController, built from the network
   * manager, is a different type.
   */
  private GiftsFragmentMediator injectGiftsFragmentMediator(GiftsFragmentMediator instance) {
    GiftsFragmentMediator_MembersInjector.injectMController(instance, giftsControllerProvider.get());
    return instance;
  }

  /**
   * As with the coins showcase, the shared base-mediator injector sets billing and session
   * settings before the VIP-specific fields.
   */
  private VipShowcaseFragmentMediator injectVipShowcaseFragmentMediator(
      VipShowcaseFragmentMediator instance) {
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    VipShowcaseFragmentMediator_MembersInjector.injectMVipController(instance, vipStatusControllerProvider.get());
    VipShowcaseFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private PhoneConfirmMediator injectPhoneConfirmMediator(PhoneConfirmMediator instance) {
    PhoneConfirmMediator_MembersInjector.injectMController(instance, phoneConfirmControllerProvider.get());
    PhoneConfirmMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The reject content controller has no inputs. The GDPR controller added alongside it depends on
   * the login chain.
   */
  private RejectContentFragmentMediator injectRejectContentFragmentMediator(
      RejectContentFragmentMediator instance) {
    RejectContentFragmentMediator_MembersInjector.injectMController(instance, rejectContentControllerProvider.get());
    RejectContentFragmentMediator_MembersInjector.injectMGdprController(instance, gdprControllerProvider.get());
    RejectContentFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private SearchSettingsFragmentMediator injectSearchSettingsFragmentMediator(
      SearchSettingsFragmentMediator instance) {
    SearchSettingsFragmentMediator_MembersInjector.injectMController(instance, searchSettingsControllerProvider.get());
    return instance;
  }

  /**
   * The controller field gets the visitors statistics controller. The sibling
   * VisitorStatisticsFragmentMediator gets only the invitation controller.
   */
  private VisitorStatisticsPageFragmentMediator injectVisitorStatisticsPageFragmentMediator(
      VisitorStatisticsPageFragmentMediator instance) {
    VisitorStatisticsPageFragmentMediator_MembersInjector.injectMController(instance, visitorsStatisticsControllerProvider.get());
    return instance;
  }

  private AstrostarOrderFragmentMediator injectAstrostarOrderFragmentMediator(
      AstrostarOrderFragmentMediator instance) {
    AstrostarOrderFragmentMediator_MembersInjector.injectMHoroscopeController(instance, horoscopeControllerProvider.get());
    return instance;
  }

  private AstrostarPromoFragmentMediator injectAstrostarPromoFragmentMediator(
      AstrostarPromoFragmentMediator instance) {
    AstrostarPromoFragmentMediator_MembersInjector.injectMHoroscopeController(instance, horoscopeControllerProvider.get());
    return instance;
  }

  private ChatAttachPhotoFragmentMediator injectChatAttachPhotoFragmentMediator(
      ChatAttachPhotoFragmentMediator instance) {
    ChatAttachPhotoFragmentMediator_MembersInjector.injectMChatController(instance, chatControllerProvider.get());
    return instance;
  }

  /**
   * Shares the single chat controller with the chat and attach-photo mediators.
   */
  private ChatEmotionsFragmentMediator injectChatEmotionsFragmentMediator(
      ChatEmotionsFragmentMediator instance) {
    ChatEmotionsFragmentMediator_MembersInjector.injectMController(instance, chatControllerProvider.get());
    return instance;
  }

  private EmailConfirmationFragmentMediator injectEmailConfirmationFragmentMediator(
      EmailConfirmationFragmentMediator instance) {
    EmailConfirmationFragmentMediator_MembersInjector.injectMController(instance, emailConfirmationControllerProvider.get());
    EmailConfirmationFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The geolist controller is built with no inputs.
   */
  private GeolistFragmentMediator injectGeolistFragmentMediator(GeolistFragmentMediator instance) {
    GeolistFragmentMediator_MembersInjector.injectMController(instance, geoListControllerProvider.get());
    return instance;
  }

  /**
   * Shares the geo location controller, and through it WorkManager and LocationManager, with the
   * encounters, settings and chat location mediators.
   */
  private GeoLocationFragmentMediator injectGeoLocationFragmentMediator(
      GeoLocationFragmentMediator instance) {
    GeoLocationFragmentMediator_MembersInjector.injectMController(instance, geoLocationControllerProvider.get());
    GeoLocationFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    GeoLocationFragmentMediator_MembersInjector.injectMSessionsSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * The edit screen and InterestsFragmentMediator use the same interests controller instance.
   */
  private InterestsEditFragmentMediator injectInterestsEditFragmentMediator(
      InterestsEditFragmentMediator instance) {
    InterestsEditFragmentMediator_MembersInjector.injectMController(instance, interestsControllerProvider.get());
    return instance;
  }

  /**
   * Receives only the invitation controller, not the visitors statistics controller.
   */
  private VisitorStatisticsFragmentMediator injectVisitorStatisticsFragmentMediator(
      VisitorStatisticsFragmentMediator instance) {
    VisitorStatisticsFragmentMediator_MembersInjector.injectMInvitationController(instance, invitationControllerProvider.get());
    return instance;
  }

  /**
   * Every verification mediator below receives the one cached verification controller, so data
   * kept by it is shared across the verification steps.
   */
  private VerificationBySocialFragmentMediator injectVerificationBySocialFragmentMediator(
      VerificationBySocialFragmentMediator instance) {
    VerificationBySocialFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    VerificationBySocialFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private VerificationCodeFragmentMediator injectVerificationCodeFragmentMediator(
      VerificationCodeFragmentMediator instance) {
    VerificationCodeFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    return instance;
  }

  private VerificationFragmentMediator injectVerificationFragmentMediator(
      VerificationFragmentMediator instance) {
    VerificationFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    VerificationFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private VerificationPhoneFragmentMediator injectVerificationPhoneFragmentMediator(
      VerificationPhoneFragmentMediator instance) {
    VerificationPhoneFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    return instance;
  }

  private InterestsFragmentMediator injectInterestsFragmentMediator(
      InterestsFragmentMediator instance) {
    InterestsFragmentMediator_MembersInjector.injectMInterestsController(instance, interestsControllerProvider.get());
    return instance;
  }

  /**
   * Eight dependencies. The complaint controller is again the stream-specific one, and TnsCounter
   * and system settings come from the app-wide providers.
   */
  private ViewStreamFragmentMediator injectViewStreamFragmentMediator(
      ViewStreamFragmentMediator instance) {
    ViewStreamFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMStreamController(instance, streamControllerProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMStreamCometController(instance, streamCometControllerProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMStreamCommentsController(instance, streamCommentsControllerProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMComplaintController(instance, streamComplaintControllerProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMStreamGlyphController(instance, streamGlyphControllerProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMTnsCounterController(instance, tnsCounterControllerProvider.get());
    ViewStreamFragmentMediator_MembersInjector.injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
    return instance;
  }

  private PremiumCommentsFragmentMediator injectPremiumCommentsFragmentMediator(
      PremiumCommentsFragmentMediator instance) {
    PremiumCommentsFragmentMediator_MembersInjector.injectMCommentsController(instance, streamCommentsControllerProvider.get());
    return instance;
  }

  private ViewersFragmentMediator injectViewersFragmentMediator(ViewersFragmentMediator instance) {
    ViewersFragmentMediator_MembersInjector.injectMViewersController(instance, viewersControllerProvider.get());
    return instance;
  }

  /**
   * The controller field holds the billing controller, the same instance that the showcase
   * mediators get through their base injector.
   */
  private MobilePaymentFragmentMediator injectMobilePaymentFragmentMediator(
      MobilePaymentFragmentMediator instance) {
    MobilePaymentFragmentMediator_MembersInjector.injectMController(instance, billingControllerProvider.get());
    return instance;
  }

  /**
   * Only the base showcase injector runs, so this mediator gets billing and session settings and
   * nothing else.
   */
  private TryVipFragmentMediator injectTryVipFragmentMediator(TryVipFragmentMediator instance) {
    ShowcaseBaseMediator_MembersInjector.injectMBillingController(instance, billingControllerProvider.get());
    ShowcaseBaseMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * The promo factory is the only consumer of the Resources-based PromoFactory. The promo
   * controller is the same one VisitorsFragmentMediator gets.
   */
  private ContactsPageFragmentMediator injectContactsPageFragmentMediator(
      ContactsPageFragmentMediator instance) {
    ContactsPageFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ContactsPageFragmentMediator_MembersInjector.injectMContactsController(instance, contactsControllerProvider.get());
    ContactsPageFragmentMediator_MembersInjector.injectMSocketsController(instance, cometSocketsControllerProvider.get());
    ContactsPageFragmentMediator_MembersInjector.injectMPromoController(instance, promoControllerProvider.get());
    ContactsPageFragmentMediator_MembersInjector.injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
    ContactsPageFragmentMediator_MembersInjector.injectMPromoFactory(instance, promoFactoryProvider.get());
    return instance;
  }

  /**
   * Receives the notification channels controller, the same instance that SettingsActivityMediator
   * and the subscriptions command use.
   */
  private ContactsFragmentMediator injectContactsFragmentMediator(ContactsFragmentMediator instance) {
    ContactsFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ContactsFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    ContactsFragmentMediator_MembersInjector.injectMContactsController(instance, contactsControllerProvider.get());
    ContactsFragmentMediator_MembersInjector.injectMNotificationChannelsController(instance, notificationChannelsControllerProvider.get());
    return instance;
  }

  private EncountersSettingsFragmentMediator injectEncountersSettingsFragmentMediator(
      EncountersSettingsFragmentMediator instance) {
    EncountersSettingsFragmentMediator_MembersInjector.injectMController(instance, encountersControllerProvider.get());
    return instance;
  }

  private RestorePasswordFragmentMediator injectRestorePasswordFragmentMediator(
      RestorePasswordFragmentMediator instance) {
    RestorePasswordFragmentMediator_MembersInjector.injectMController(instance, restorePasswordControllerProvider.get());
    return instance;
  }

  private SettingsVipFragmentMediator injectSettingsVipFragmentMediator(
      SettingsVipFragmentMediator instance) {
    SettingsVipFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    SettingsVipFragmentMediator_MembersInjector.injectMSettingsController(instance, settingsControllerProvider.get());
    return instance;
  }

  /**
   * removeProfileController() builds a new controller for this one injection, while the other five
   * dependencies are shared singletons.
   */
  private SettingsMainFragmentMediator injectSettingsMainFragmentMediator(
      SettingsMainFragmentMediator instance) {
    SettingsMainFragmentMediator_MembersInjector.injectMSettingsController(instance, settingsControllerProvider.get());
    SettingsMainFragmentMediator_MembersInjector.injectMGeoLocationController(instance, geoLocationControllerProvider.get());
    SettingsMainFragmentMediator_MembersInjector.injectMRemoveProfileController(instance, removeProfileController());
    SettingsMainFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    SettingsMainFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    SettingsMainFragmentMediator_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    return instance;
  }

  private SettingsPrivacyFragmentMediator injectSettingsPrivacyFragmentMediator(
      SettingsPrivacyFragmentMediator instance) {
    SettingsPrivacyFragmentMediator_MembersInjector.injectMSettingsController(instance, settingsControllerProvider.get());
    SettingsPrivacyFragmentMediator_MembersInjector.injectMGdprController(instance, gdprControllerProvider.get());
    return instance;
  }

  private VerificationPasswordFragmentMediator injectVerificationPasswordFragmentMediator(
      VerificationPasswordFragmentMediator instance) {
    VerificationPasswordFragmentMediator_MembersInjector.injectMController(instance, verificationControllerProvider.get());
    VerificationPasswordFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Like SettingsMain, this gets its own RemoveProfileController, so the two mediators do not
   * share one.
   */
  private ProfileRemovalFragmentMediator injectProfileRemovalFragmentMediator(
      ProfileRemovalFragmentMediator instance) {
    ProfileRemovalFragmentMediator_MembersInjector.injectMRemoveProfileController(instance, removeProfileController());
    ProfileRemovalFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    ProfileRemovalFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private DisableProfileSearchVisibilityFragmentMediator injectDisableProfileSearchVisibilityFragmentMediator(
      DisableProfileSearchVisibilityFragmentMediator instance) {
    DisableProfileSearchVisibilityFragmentMediator_MembersInjector.injectMSettingsController(instance, settingsControllerProvider.get());
    return instance;
  }

  /**
   * Receives a fresh RemoveProfileController built from the cached calls manager.
   */
  private RestoreProfileFragmentMediator injectRestoreProfileFragmentMediator(
      RestoreProfileFragmentMediator instance) {
    RestoreProfileFragmentMediator_MembersInjector.injectMRemoveProfileController(instance, removeProfileController());
    return instance;
  }

  /**
   * The rating controller field is filled with the encounters controller. The conversation
   * controller comes from the support conversation package.
   */
  private PhotoViewFragmentMediator injectPhotoViewFragmentMediator(PhotoViewFragmentMediator instance) {
    PhotoViewFragmentMediator_MembersInjector.injectMConversationController(instance, conversationControllerProvider.get());
    PhotoViewFragmentMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    PhotoViewFragmentMediator_MembersInjector.injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    PhotoViewFragmentMediator_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
    PhotoViewFragmentMediator_MembersInjector.injectMRatingController(instance, encountersControllerProvider.get());
    PhotoViewFragmentMediator_MembersInjector.injectMComplaintController(instance, complaintControllerProvider.get());
    return instance;
  }

  private GdprActivateFragmentMediator injectGdprActivateFragmentMediator(
      GdprActivateFragmentMediator instance) {
    GdprActivateFragmentMediator_MembersInjector.injectMGdprController(instance, gdprControllerProvider.get());
    return instance;
  }

  private VerificationPhotoFragmentMediator injectVerificationPhotoFragmentMediator(
      VerificationPhotoFragmentMediator instance) {
    VerificationPhotoFragmentMediator_MembersInjector.injectMController(instance, verificationControllerProvider.get());
    return instance;
  }

  private VerificationCapturePhotoFragmentMediator injectVerificationCapturePhotoFragmentMediator(
      VerificationCapturePhotoFragmentMediator instance) {
    VerificationCapturePhotoFragmentMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    return instance;
  }

  private LoginSocialFragmentMediator injectLoginSocialFragmentMediator(
      LoginSocialFragmentMediator instance) {
    LoginSocialFragmentMediator_MembersInjector.injectMController(instance, loginControllerProvider.get());
    return instance;
  }

  /**
   * The controller field receives the v2 ProfileController, and the GDPR controller alongside it
   * depends on login.
   */
  private TrackerBlockActivityMediator injectTrackerBlockActivityMediator(
      TrackerBlockActivityMediator instance) {
    TrackerBlockActivityMediator_MembersInjector.injectMController(instance, profileControllerProvider.get());
    TrackerBlockActivityMediator_MembersInjector.injectMGdprController(instance, gdprControllerProvider.get());
    return instance;
  }

  /**
   * Combines the v2 profile controller with the profile edit and interests controllers.
   * SettingsFormActivity shares the same edit controller.
   */
  private ProfileEditActivityMediator injectProfileEditActivityMediator(
      ProfileEditActivityMediator instance) {
    ProfileEditActivityMediator_MembersInjector.injectMProfileController(instance, profileControllerProvider.get());
    ProfileEditActivityMediator_MembersInjector.injectMProfileEditController(instance, profileEditControllerProvider.get());
    ProfileEditActivityMediator_MembersInjector.injectMInterestsController(instance, interestsControllerProvider.get());
    return instance;
  }

  private AlbumSettingsActivityMediator injectAlbumSettingsActivityMediator(
      AlbumSettingsActivityMediator instance) {
    AlbumSettingsActivityMediator_MembersInjector.injectMPhotoAlbumController(instance, photoAlbumControllerProvider.get());
    return instance;
  }

  private VerificationActivityMediator injectVerificationActivityMediator(
      VerificationActivityMediator instance) {
    VerificationActivityMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    VerificationActivityMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    return instance;
  }

  private EmailConfirmationActivityMediator injectEmailConfirmationActivityMediator(
      EmailConfirmationActivityMediator instance) {
    EmailConfirmationActivityMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  private RealStatusActivityMediator injectRealStatusActivityMediator(
      RealStatusActivityMediator instance) {
    RealStatusActivityMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  /**
   * DoubleCheck.lazy defers the login controller's get() until the mediator first calls get() on
   * the Lazy. Because the underlying provider is cached, that call returns the application-wide
   * instance.
   */
  private RejectContentActivityMediator injectRejectContentActivityMediator(
      RejectContentActivityMediator instance) {
    RejectContentActivityMediator_MembersInjector.injectMLoginController(instance, DoubleCheck.lazy(loginControllerProvider));
    return instance;
  }

  private RideOnPhotolineMediator injectRideOnPhotolineMediator(RideOnPhotolineMediator instance) {
    RideOnPhotolineMediator_MembersInjector.injectMController(instance, photolineControllerProvider.get());
    return instance;
  }

  private FeaturePhotoListActivityMediator injectFeaturePhotoListActivityMediator(
      FeaturePhotoListActivityMediator instance) {
    FeaturePhotoListActivityMediator_MembersInjector.injectMController(instance, featurePhotoControllerProvider2.get());
    return instance;
  }

  /**
   * The visitors activity mediator's controller field receives the v2 feature photo controller.
   */
  private VisitorsActivityMediator injectVisitorsActivityMediator(
      VisitorsActivityMediator instance) {
    VisitorsActivityMediator_MembersInjector.injectMController(instance, featurePhotoControllerProvider2.get());
    return instance;
  }

  /**
   * The GetUp controller has no inputs. The products controller is the one the chat mediator also
   * gets.
   */
  private GetUpActivityMediator injectGetUpActivityMediator(GetUpActivityMediator instance) {
    GetUpActivityMediator_MembersInjector.injectMGetUpController(instance, getUpControllerProvider.get());
    GetUpActivityMediator_MembersInjector.injectMProductsController(instance, productsControllerProvider.get());
    GetUpActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private GiftsActivityMediator injectGiftsActivityMediator(GiftsActivityMediator instance) {
    GiftsActivityMediator_MembersInjector.injectMController(instance, giftsControllerProvider.get());
    GiftsActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * GiftController, singular, built from MambaNetworkManager. The same instance is injected into
   * account and profile mediators.
   */
  private GiftActivityMediator injectGiftActivityMediator(GiftActivityMediator instance) {
    GiftActivityMediator_MembersInjector.injectMController(instance, giftControllerProvider.get());
    return instance;
  }

  /**
   * A Lazy is injected, so the migration controller and the calls manager behind it are not built
   * until the mediator asks for them.
   */
  private Wamba2MambaActivityMediator injectWamba2MambaActivityMediator(
      Wamba2MambaActivityMediator instance) {
    Wamba2MambaActivityMediator_MembersInjector.injectMMigrationControllerProvider(instance, DoubleCheck.lazy(migrationControllerProvider));
    return instance;
  }

  private StreamListSettingsActivityMediator injectStreamListSettingsActivityMediator(
      StreamListSettingsActivityMediator instance) {
    StreamListSettingsActivityMediator_MembersInjector.injectMStreamController(instance, streamControllerProvider.get());
    return instance;
  }

  /**
   * Shares the advertising controller with the ad, search and encounters mediators.
   */
  private VideoCaptchaActivityMediator injectVideoCaptchaActivityMediator(
      VideoCaptchaActivityMediator instance) {
    VideoCaptchaActivityMediator_MembersInjector.injectMVideoCaptchaController(instance, videoCaptchaControllerProvider.get());
    VideoCaptchaActivityMediator_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
    return instance;
  }

  private ChatLocationActivityMediator injectChatLocationActivityMediator(
      ChatLocationActivityMediator instance) {
    ChatLocationActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ChatLocationActivityMediator_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    ChatLocationActivityMediator_MembersInjector.injectMGeoLocationController(instance, geoLocationControllerProvider.get());
    return instance;
  }

  /**
   * ProfileActivityStubMediator and SelfProfileActivityStubMediator receive identical
   * dependencies, the account gateway and login controller.
   */
  private ProfileActivityStubMediator injectProfileActivityStubMediator(
      ProfileActivityStubMediator instance) {
    ProfileActivityStubMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    ProfileActivityStubMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  private SelfProfileActivityStubMediator injectSelfProfileActivityStubMediator(
      SelfProfileActivityStubMediator instance) {
    SelfProfileActivityStubMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    SelfProfileActivityStubMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  /**
   * The tracker controller depends only on the account gateway, so injecting it builds no network
   * client.
   */
  private TrackerUpdateMediator injectTrackerUpdateMediator(TrackerUpdateMediator instance) {
    TrackerUpdateMediator_MembersInjector.injectMController(instance, trackerControllerProvider.get());
    return instance;
  }

  private SocialAuthorizationFragmentMediator injectSocialAuthorizationFragmentMediator(
      SocialAuthorizationFragmentMediator instance) {
    SocialAuthorizationFragmentMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    SocialAuthorizationFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    SocialAuthorizationFragmentMediator_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    return instance;
  }

  private RestoreProfileActivityMediator injectRestoreProfileActivityMediator(
      RestoreProfileActivityMediator instance) {
    RestoreProfileActivityMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  /**
   * Gets verification, account and login. Its first use may build the login chain.
   */
  private VerifyPasswordActivityMediator injectVerifyPasswordActivityMediator(
      VerifyPasswordActivityMediator instance) {
    VerifyPasswordActivityMediator_MembersInjector.injectMVerificationController(instance, verificationControllerProvider.get());
    VerifyPasswordActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    VerifyPasswordActivityMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  private GdprActivateActivityMediator injectGdprActivateActivityMediator(
      GdprActivateActivityMediator instance) {
    GdprActivateActivityMediator_MembersInjector.injectMGdprController(instance, gdprControllerProvider.get());
    return instance;
  }

  private StreamListActivityMediator injectStreamListActivityMediator(
      StreamListActivityMediator instance) {
    StreamListActivityMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    StreamListActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private SettingsActivityMediator injectSettingsActivityMediator(SettingsActivityMediator instance) {
    SettingsActivityMediator_MembersInjector.injectMNotificationChannelsController(instance, notificationChannelsControllerProvider.get());
    return instance;
  }

  /**
   * Injects the fragment itself rather than a mediator, setting only the session settings gateway.
   */
  private ChatEmotionsFragment injectChatEmotionsFragment(ChatEmotionsFragment instance) {
    ChatEmotionsFragment_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * LoginActivity is passed to GcmActivity's injector first, so it receives the subscriptions
   * controller that injectGcmActivity sets, and then its own three fields.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    GcmActivity_MembersInjector.injectMNotificationSubscriptionsController(instance, notificationSubscriptionsControllerProvider.get());
    LoginActivity_MembersInjector.injectMController(instance, loginControllerProvider.get());
    LoginActivity_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    LoginActivity_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    return instance;
  }

  private GcmActivity injectGcmActivity(GcmActivity instance) {
    GcmActivity_MembersInjector.injectMNotificationSubscriptionsController(instance, notificationSubscriptionsControllerProvider.get());
    return instance;
  }

  /**
   * The controller field gets the profile edit controller, the one ProfileEditActivityMediator
   * also uses.
   */
  private SettingsFormActivity injectSettingsFormActivity(SettingsFormActivity instance) {
    SettingsFormActivity_MembersInjector.injectMController(instance, profileEditControllerProvider.get());
    SettingsFormActivity_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The receiver gets the comet messaging controller, not the sockets controller.
   */
  private ReceiverMediator injectReceiverMediator(ReceiverMediator instance) {
    ReceiverMediator_MembersInjector.injectMController(instance, cometMessagingControllerProvider.get());
    return instance;
  }

  /**
   * This injector method has no m prefix (injectCommentsController). It sets the stream comments
   * controller shared with the view-stream and premium comments mediators.
   */
  private SenderMediator injectSenderMediator(SenderMediator instance) {
    SenderMediator_MembersInjector.injectCommentsController(instance, streamCommentsControllerProvider.get());
    return instance;
  }

  private CheckAuthInitCommand injectCheckAuthInitCommand(CheckAuthInitCommand instance) {
    CheckAuthInitCommand_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    CheckAuthInitCommand_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * InitializationComponentImpl has its own copy of this helper that sets the same field from the
   * same outer provider, so either component yields the same gateway.
   */
  private ApplicationInitCommand injectApplicationInitCommand(ApplicationInitCommand instance) {
    ApplicationInitCommand_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    return instance;
  }

  private AdvProvidersInitCommand injectAdvProvidersInitCommand(AdvProvidersInitCommand instance) {
    AdvProvidersInitCommand_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
    AdvProvidersInitCommand_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * Receives the same DeviceIdProvider instance used by the Api6 and statistics client creators,
   * so a device id written through it is the one those creators read.
   */
  private GenerateDeviceIdCommand injectGenerateDeviceIdCommand(
      GenerateDeviceIdCommand instance) {
    GenerateDeviceIdCommand_MembersInjector.injectAppSettingsGateway(instance, appSettingsGatewayProvider.get());
    GenerateDeviceIdCommand_MembersInjector.injectDeviceIdProvider(instance, deviceIdProvider.get());
    return instance;
  }

  /**
   * An exception type whose login controller field is set from the shared login provider.
   */
  private InvalidSecretException injectInvalidSecretException(InvalidSecretException instance) {
    InvalidSecretException_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  private ApiFacade injectApiFacade(ApiFacade instance) {
    ApiFacade_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    return instance;
  }

  private GcmManager injectGcmManager(GcmManager instance) {
    GcmManager_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
    GcmManager_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    return instance;
  }

  private ApplicationStatisticsManager injectApplicationStatisticsManager(
      ApplicationStatisticsManager instance) {
    ApplicationStatisticsManager_MembersInjector.injectMNetworkManager(instance, mambaNetworkManagerProvider.get());
    return instance;
  }

  /**
   * Combines the account gateway with the login controller. The first get() of the latter builds
   * its full chain.
   */
  private NotAuthorizedResolveErrorStrategy injectNotAuthorizedResolveErrorStrategy(
      NotAuthorizedResolveErrorStrategy instance) {
    NotAuthorizedResolveErrorStrategy_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    NotAuthorizedResolveErrorStrategy_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
    return instance;
  }

  private NavigationMenuPresenter injectNavigationMenuPresenter(NavigationMenuPresenter instance) {
    NavigationMenuPresenter_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * The fully qualified names select the v2.view.login.universal mediator and its injector. It
   * gets the same login and account singletons as the plain LoginFragmentMediator.
   */
  private ru.lorrevio.client.v2.view.login.universal.LoginFragmentMediator injectLoginFragmentMediator2(
      ru.lorrevio.client.v2.view.login.universal.LoginFragmentMediator instance) {
    ru.lorrevio.client.v2.view.login.universal.LoginFragmentMediator_MembersInjector.injectMController(instance, loginControllerProvider.get());
    ru.lorrevio.client.v2.view.login.universal.LoginFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private ru.lorrevio.client.v2.view.login.universal.RestorePasswordFragmentMediator injectRestorePasswordFragmentMediator2(
      ru.lorrevio.client.v2.view.login.universal.RestorePasswordFragmentMediator instance) {
    ru.lorrevio.client.v2.view.login.universal.RestorePasswordFragmentMediator_MembersInjector.injectMController(instance, restorePasswordControllerProvider.get());
    ru.lorrevio.client.v2.view.login.universal.RestorePasswordFragmentMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  private RegistrationFormBuilderHelper injectRegistrationFormBuilderHelper(
      RegistrationFormBuilderHelper instance) {
    RegistrationFormBuilderHelper_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    return instance;
  }

  /**
   * Shares the feature controller with LoadServerFeaturesCommand, and through it the feature
   * object used by the API creators.
   */
  private GdprActivateStrategy injectGdprActivateStrategy(GdprActivateStrategy instance) {
    GdprActivateStrategy_MembersInjector.injectMFeatureController(instance, featureControllerProvider.get());
    return instance;
  }

  /**
   * The worker gets the activity-manager wrapper and the notification controller, so processing a
   * message can build the notification chain on first use.
   */
  private GcmWorker injectGcmWorker(GcmWorker instance) {
    GcmWorker_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
    GcmWorker_MembersInjector.injectMActivityManager(instance, mambaActivityManagerProvider.get());
    GcmWorker_MembersInjector.injectMNotificationController(instance, notificationControllerProvider.get());
    return instance;
  }

  /**
   * Both dependencies are injected as Lazy. The v2 profile controller and app settings gateway are
   * fetched only when the worker first calls get(), and the gateway needs a raw cast to fit the
   * Lazy's declared type.
   */
  private AbstractLocationWorker injectAbstractLocationWorker(AbstractLocationWorker instance) {
    AbstractLocationWorker_MembersInjector.injectProfileController(instance, DoubleCheck.lazy(profileControllerProvider));
    AbstractLocationWorker_MembersInjector.injectAppSettingsGateway(instance, DoubleCheck.lazy((Provider) appSettingsGatewayProvider));
    return instance;
  }

  /**
   * Runs the AbstractLocationWorker injector steps first, setting the same two Lazy fields, then
   * sets the LocationManager directly.
   */
  private DefaultLocationWorker injectDefaultLocationWorker(DefaultLocationWorker instance) {
    AbstractLocationWorker_MembersInjector.injectProfileController(instance, DoubleCheck.lazy(profileControllerProvider));
    AbstractLocationWorker_MembersInjector.injectAppSettingsGateway(instance, DoubleCheck.lazy((Provider) appSettingsGatewayProvider));
    DefaultLocationWorker_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  /**
   * The receiver gets the notification controller and session settings gateway, the same instances
   * the GCM worker and services use.
   */
  private LocalNotificationReceiver injectLocalNotificationReceiver(
      LocalNotificationReceiver instance) {
    LocalNotificationReceiver_MembersInjector.injectMNotificationController(instance, notificationControllerProvider.get());
    LocalNotificationReceiver_MembersInjector.injectMSessionGateway(instance, sessionSettingsGatewayProvider.get());
    return instance;
  }

  /**
   * The only dependency is WorkManager, so injecting the service builds neither the notification
   * nor the network chain.
   */
  private FcmMessageService injectFcmMessageService(FcmMessageService instance) {
    FcmMessageService_MembersInjector.injectWorkManager(instance, provideWorkManagerProvider.get());
    return instance;
  }

  /**
   * Collects the activity for one FeaturePhotoShowcaseActivity subcomponent. It is an inner class,
   * so the subcomponent it builds can read the outer component's providers.
   */
  final class FeaturePhotoShowcaseActivitySubcomponentBuilder extends CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent.Builder {
    private FeaturePhotoShowcaseActivity activity;

    private FeaturePhotoShowcaseActivitySubcomponentBuilder() {
    }

    @Override
    public CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent build() {
      // build() refuses to proceed without an activity, because the subcomponent wraps that
      // instance as its screen.
      if (activity == null) {
        throw new IllegalStateException(FeaturePhotoShowcaseActivity.class.getCanonicalName() + " must be set");
      }
      return new FeaturePhotoShowcaseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeaturePhotoShowcaseActivity instance) {
      // A null instance throws NullPointerException from Preconditions. A second call replaces the
      // first instance.
      this.activity = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Owns the streamer graph for one plusStreamerComponent() call. The settings factory, streamer
   * and broadcast controller are cached per instance of this class, while everything else comes
   * from the outer component.
   */
  final class StreamerComponentImpl implements StreamerComponent {
    private StreamerModule streamerModule;

    /**
     * Not cached, so the cached settings-factory provider built from it asks it for an object at
     * most once.
     */
    private DefaultStreamerSettingsFactory_Factory defaultStreamerSettingsFactoryProvider;

    private Provider<IStreamerSettingsFactory> provideSettingsFactoryProvider;

    private Provider<IStreamer> provideStreamerProvider;

    private Provider<BroadcastStreamController> broadcastStreamControllerProvider;

    private StreamerComponentImpl() {

      // Runs initialize(), which has no inputs of its own because all outside dependencies come
      // from the enclosing component.
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // A new StreamerModule per subcomponent, so two StreamerComponentImpl instances never share
      // a streamer.
      this.streamerModule = new StreamerModule();
      // Reads the outer Context and video utils providers. The video utils provider is uncached,
      // so each settings factory built here may receive its own utils object.
      this.defaultStreamerSettingsFactoryProvider = DefaultStreamerSettingsFactory_Factory.create(provideContextProvider, DaggerApplicationComponent.this.provideVideoUtilsProvider);
      this.provideSettingsFactoryProvider = DoubleCheck.provider(StreamerModule_ProvideSettingsFactoryFactory.create(streamerModule, defaultStreamerSettingsFactoryProvider));
      // Built from the cached settings factory, so one streamer per subcomponent uses one settings
      // factory.
      this.provideStreamerProvider = DoubleCheck.provider(StreamerModule_ProvideStreamerFactory.create(streamerModule, provideSettingsFactoryProvider));
      // Mixes the subcomponent's own streamer with the app-wide session settings, stream, stream
      // comet and system settings providers. Only the streamer is per-subcomponent.
      this.broadcastStreamControllerProvider = DoubleCheck.provider(BroadcastStreamController_Factory.create(provideStreamerProvider, (Provider) sessionSettingsGatewayProvider, streamControllerProvider, streamCometControllerProvider, systemSettingsControllerProvider));
    }

    @Override
    public void inject(BroadcastStreamFragmentMediator broadcastStreamFragmentMediator) {
      injectBroadcastStreamFragmentMediator(broadcastStreamFragmentMediator);
    }

    /**
     * The stream controller field gets BroadcastStreamController, not StreamController, and the
     * complaint controller comes from the outer stream-complaint provider.
     */
    private BroadcastStreamFragmentMediator injectBroadcastStreamFragmentMediator(
        BroadcastStreamFragmentMediator instance) {
      BroadcastStreamFragmentMediator_MembersInjector.injectMStreamController(instance, broadcastStreamControllerProvider.get());
      BroadcastStreamFragmentMediator_MembersInjector.injectMComplaintController(instance, streamComplaintControllerProvider.get());
      return instance;
    }
  }

  /**
   * Holds the modules and the Application until build(). Static, so it has no link to any
   * component instance.
   */
  static final class Builder implements ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private UtilsModule utilsModule;

    private Application application;

    private Builder() {
    }

    @Override
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module is
      // rejected here rather than in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // ApplicationModule is required because the Context and all system services come from it.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Nothing in this class assigns apiModule or utilsModule before build(), so build() creates
      // a default instance of each.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      // The Application must also be set, or build() throws IllegalStateException with the class's
      // canonical name.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Only here is the constructor reached, after every module field is non-null.
      return new DaggerApplicationComponent(this);
    }
  }

  /**
   * One instance per injected FeaturePhotoShowcaseActivity. Its screen and screen presenter are
   * cached for that activity, and it builds fragment subcomponents that see both its providers and
   * the outer ones.
   */
  final class FeaturePhotoShowcaseActivitySubcomponentImpl implements CommonActivitiesModule_FeaturePhotoShowcaseActivity.FeaturePhotoShowcaseActivitySubcomponent {
    private Provider<FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent.Builder>
        featurePhotoShowcaseFragmentSubcomponentBuilderProvider;

    /**
     * Wraps the single activity instance the builder was seeded with.
     */
    private Provider<FeaturePhotoShowcaseActivity> featurePhotoShowcaseActivityProvider;

    private Provider<IFeaturePhotoShowcaseScreen> provideScreenProvider;

    private FeaturePhotoShowcaseScreenPresenter_Factory featurePhotoShowcaseScreenPresenterProvider;

    private Provider<IFeaturePhotoShowcaseScreenPresenter>
        provideFeaturePhotoShowcaseScreenPresenterProvider;

    private FeaturePhotoShowcaseActivitySubcomponentImpl(
        FeaturePhotoShowcaseActivitySubcomponentBuilder builder) {

      initialize(builder);
    }

    /**
     * One entry: FeaturePhotoShowcaseFragment maps to the provider of fresh fragment subcomponent
     * builders. A new map is built on each call.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        mapOfClassOfAndProviderOfFactoryOf() {
      return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(FeaturePhotoShowcaseFragment.class, ((Provider) featurePhotoShowcaseFragmentSubcomponentBuilderProvider));
    }

    /**
     * Each call wraps a new map. The activity and every fragment injected through this
     * subcomponent each receive a separate injector object with the same one entry.
     */
    private DispatchingAndroidInjector<Fragment> dispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          mapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FeaturePhotoShowcaseActivitySubcomponentBuilder builder) {
      // Returns a new fragment builder per get(), so each fragment gets its own view and
      // presenter.
      this.featurePhotoShowcaseFragmentSubcomponentBuilderProvider = new Provider<FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent.Builder>() {
        @Override
        public FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent.Builder get() {
          return new FeaturePhotoShowcaseFragmentSubcomponentBuilder();
        }
      };
      this.featurePhotoShowcaseActivityProvider = InstanceFactory.create(builder.activity);
      // The screen is the activity itself, passed through a raw cast to
      // IFeaturePhotoShowcaseScreen. DoubleCheck keeps that one reference.
      this.provideScreenProvider = DoubleCheck.provider((Provider) featurePhotoShowcaseActivityProvider);
      this.featurePhotoShowcaseScreenPresenterProvider = FeaturePhotoShowcaseScreenPresenter_Factory.create(provideScreenProvider);
      // The screen presenter is cached for this subcomponent, so repeated injections of the same
      // activity through it would get the same presenter.
      this.provideFeaturePhotoShowcaseScreenPresenterProvider = DoubleCheck.provider((Provider) featurePhotoShowcaseScreenPresenterProvider);
    }

    @Override
    public void inject(FeaturePhotoShowcaseActivity activity) {
      injectFeaturePhotoShowcaseActivity(activity);
    }

    /**
     * Sets the app-wide view model factory and session settings, a fresh fragment injector, and
     * the presenter cached for this activity.
     */
    private FeaturePhotoShowcaseActivity injectFeaturePhotoShowcaseActivity(
        FeaturePhotoShowcaseActivity instance) {
      MvpActivity_MembersInjector.injectViewModelFactory(instance, baseViewModelFactoryProvider.get());
      MvpActivity_MembersInjector.injectSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
      MvpActivity_MembersInjector.injectFragmentInjector(instance, dispatchingAndroidInjectorOfFragment());
      MvpSimpleActivity_MembersInjector.<IFeaturePhotoShowcaseScreenPresenter>injectPresenter(instance, provideFeaturePhotoShowcaseScreenPresenterProvider.get());
      return instance;
    }

    /**
     * Collects the fragment for one fragment subcomponent. It is nested inside the activity
     * subcomponent, so it can reach the activity-level providers.
     */
    final class FeaturePhotoShowcaseFragmentSubcomponentBuilder extends FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent.Builder {
      private FeaturePhotoShowcaseFragment fragment;

      private FeaturePhotoShowcaseFragmentSubcomponentBuilder() {
      }

      @Override
      public FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent build() {
        // build() throws IllegalStateException if seedInstance was never called, because the
        // fragment is the view the presenter needs.
        if (fragment == null) {
          throw new IllegalStateException(FeaturePhotoShowcaseFragment.class.getCanonicalName() + " must be set");
        }
        return new FeaturePhotoShowcaseFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(FeaturePhotoShowcaseFragment instance) {
        // A null instance throws NullPointerException.
        this.fragment = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One instance per injected FeaturePhotoShowcaseFragment. The fragment serves as its own view,
     * and its presenter combines that view with the outer account gateway.
     */
    final class FeaturePhotoShowcaseFragmentSubcomponentImpl implements FeaturePhotoShowcaseActivityModule_FeaturePhotoShowcaseFragment.FeaturePhotoShowcaseFragmentSubcomponent {
      private Provider<FeaturePhotoShowcaseFragment> featurePhotoShowcaseFragmentProvider;

      private Provider<IFeaturePhotoShowcaseView> provideFeaturePhotoShowcaseViewProvider;

      private FeaturePhotoShowcaseViewPresenter_Factory
          featurePhotoShowcaseViewPresenterProvider;

      private Provider<IFeaturePhotoShowcaseViewPresenter>
          provideFeaturePhotoShowcaseViewPresenterProvider;

      private FeaturePhotoShowcaseFragmentSubcomponentImpl(
          FeaturePhotoShowcaseFragmentSubcomponentBuilder builder) {

        initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(
          final FeaturePhotoShowcaseFragmentSubcomponentBuilder builder) {
        // Wraps the fragment the builder was seeded with, so every provider below refers to this
        // one fragment.
        this.featurePhotoShowcaseFragmentProvider = InstanceFactory.create(builder.fragment);
        // The fragment becomes the IFeaturePhotoShowcaseView through a raw cast, the same pattern
        // the activity subcomponent uses for its screen.
        this.provideFeaturePhotoShowcaseViewProvider = DoubleCheck.provider((Provider) featurePhotoShowcaseFragmentProvider);
        // Reaches two levels out, to the application component, for the account gateway. The view
        // comes from this subcomponent.
        this.featurePhotoShowcaseViewPresenterProvider = FeaturePhotoShowcaseViewPresenter_Factory.create(provideFeaturePhotoShowcaseViewProvider, (Provider) DaggerApplicationComponent.this.accountGatewayProvider);
        this.provideFeaturePhotoShowcaseViewPresenterProvider = DoubleCheck.provider((Provider) featurePhotoShowcaseViewPresenterProvider);
      }

      @Override
      public void inject(FeaturePhotoShowcaseFragment fragment) {
        injectFeaturePhotoShowcaseFragment(fragment);
      }

      /**
       * The fragment injector comes from the enclosing activity subcomponent, while the view model
       * factory is the application-wide cached one.
       */
      private FeaturePhotoShowcaseFragment injectFeaturePhotoShowcaseFragment(
          FeaturePhotoShowcaseFragment instance) {
        MvpFragment_MembersInjector.injectFragmentInjector(instance, FeaturePhotoShowcaseActivitySubcomponentImpl.this.dispatchingAndroidInjectorOfFragment());
        MvpFragment_MembersInjector.injectViewModelFactory(instance, baseViewModelFactoryProvider.get());
        MvpSimpleFragment_MembersInjector.<IFeaturePhotoShowcaseViewPresenter>injectPresenter(instance, provideFeaturePhotoShowcaseViewPresenterProvider.get());
        return instance;
      }
    }
  }

  /**
   * Scopes a commands provider and an activity initialization controller to one
   * plusInitializationComponent() call. All other dependencies come from the outer component.
   */
  final class InitializationComponentImpl implements InitializationComponent {
    private InitializationModule initializationModule;

    private Provider<ICommandsProvider> provideCommandsProvider;

    /**
     * Held as the concrete factory and not cached. It is only handed to the module method that
     * yields the cached IInitializationController.
     */
    private InitializationController_Factory initializationControllerProvider;

    private Provider<IInitializationController> provideActivityInitializationControllerProvider;

    private InitializationComponentImpl(InitializationModule initializationModuleParam) {

      initialize(initializationModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InitializationModule initializationModuleParam) {
      // Preconditions.checkNotNull makes a null module fail here with NullPointerException, before
      // any provider is created.
      this.initializationModule = Preconditions.checkNotNull(initializationModuleParam);
      // Cached per subcomponent: every InitializationController made here, whether cached or
      // fresh, receives this one commands provider.
      this.provideCommandsProvider = DoubleCheck.provider( InitializationModule_ProvideCommandsProviderFactory.create(initializationModule));
      this.initializationControllerProvider = InitializationController_Factory.create(provideCommandsProvider);
      // The module gets the uncached controller factory, and DoubleCheck caches what it returns.
      // Only SplashActivityMediator is injected from this cached provider.
      this.provideActivityInitializationControllerProvider = DoubleCheck.provider( InitializationModule_ProvideActivityInitializationControllerFactory.create(initializationModule, initializationControllerProvider));
    }

    @Override
    public void inject(HoroscopeResetAvailabilityInitCommand command) {
      injectHoroscopeResetAvailabilityInitCommand(command);
    }

    @Override
    public void inject(InferStartScreenInitCommand command) {
      injectInferStartScreenInitCommand(command);
    }

    @Override
    public void inject(LaunchTypeDetectionInitCommand command) {
      injectLaunchTypeDetectionInitCommand(command);
    }

    @Override
    public void inject(ReminderNotificationInitCommand command) {
      injectReminderNotificationInitCommand(command);
    }

    @Override
    public void inject(LoadSystemSettingsInitCommand command) {
      injectLoadSystemSettingsInitCommand(command);
    }

    @Override
    public void inject(ApplicationInitCommand command) {
      injectApplicationInitCommand(command);
    }

    @Override
    public void inject(AdvProvidersInitCommand command) {
      injectAdvProvidersInitCommand(command);
    }

    @Override
    public void inject(AppsFlyerInitCommand command) {
      injectAppsFlyerInitCommand(command);
    }

    @Override
    public void inject(CheckNonStoppedStreamInitCommand command) {
      injectCheckNonStoppedStreamInitCommand(command);
    }

    @Override
    public void inject(UpdateNotificationSubscriptionsCommand command) {
      injectUpdateNotificationSubscriptionsCommand(command);
    }

    @Override
    public void inject(BranchIoInitCommand command) {
      injectBranchIoInitCommand(command);
    }

    @Override
    public void inject(LoadServerFeaturesCommand command) {
      injectLoadServerFeaturesCommand(command);
    }

    @Override
    public void inject(StartSingleLocationCheckCommand command) {
      injectStartSingleLocationCheckCommand(command);
    }

    @Override
    public void inject(StartPeriodicLocationService service) {
      injectStartPeriodicLocationService(service);
    }

    @Override
    public void inject(AccountActivityMediator accountActivityMediator) {
      injectAccountActivityMediator(accountActivityMediator);
    }

    @Override
    public void inject(ContactsActivityMediator contactsActivityMediator) {
      injectContactsActivityMediator(contactsActivityMediator);
    }

    @Override
    public void inject(VivacityActivityMediator vivacityActivityMediator) {
      injectVivacityActivityMediator(vivacityActivityMediator);
    }

    @Override
    public void inject(SplashActivityMediator splashActivityMediator) {
      injectSplashActivityMediator(splashActivityMediator);
    }

    @Override
    public void inject(LoginActivityMediator loginActivityMediator) {
      injectLoginActivityMediator(loginActivityMediator);
    }

    @Override
    public void inject(RegistrationActivityMediator registrationActivityMediator) {
    }

    @Override
    public void inject(RejectContentActivityMediator rejectContentActivityMediator) {
      injectRejectContentActivityMediator(rejectContentActivityMediator);
    }

    @Override
    public void inject(HomeActivityMediator homeActivityMediator) {
      injectHomeActivityMediator(homeActivityMediator);
    }

    @Override
    public void inject(
        ru.lorrevio.client.v2.view.login.universal.LoginActivityMediator loginActivityMediator) {
      injectLoginActivityMediator2(loginActivityMediator);
    }

    @Override
    public void inject(OnboardingActivityMediator onboardingActivityMediator) {
      injectOnboardingActivityMediator(onboardingActivityMediator);
    }

    /**
     * The init command helpers below mostly set one or two outer singletons. Their behaviour
     * therefore does not depend on which InitializationComponentImpl injects them.
     */
    private HoroscopeResetAvailabilityInitCommand injectHoroscopeResetAvailabilityInitCommand(
        HoroscopeResetAvailabilityInitCommand instance) {
      HoroscopeResetAvailabilityInitCommand_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
      return instance;
    }

    /**
     * Gets the calls manager directly, not a controller. It is one of two commands here, with
     * AppsFlyer, that read the account gateway.
     */
    private InferStartScreenInitCommand injectInferStartScreenInitCommand(
        InferStartScreenInitCommand instance) {
      InferStartScreenInitCommand_MembersInjector.injectMNetworkCallsManager(instance, mambaNetworkCallsManagerProvider.get());
      InferStartScreenInitCommand_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
      return instance;
    }

    private LaunchTypeDetectionInitCommand injectLaunchTypeDetectionInitCommand(
        LaunchTypeDetectionInitCommand instance) {
      LaunchTypeDetectionInitCommand_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
      return instance;
    }

    private ReminderNotificationInitCommand injectReminderNotificationInitCommand(
        ReminderNotificationInitCommand instance) {
      ReminderNotificationInitCommand_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
      return instance;
    }

    private LoadSystemSettingsInitCommand injectLoadSystemSettingsInitCommand(
        LoadSystemSettingsInitCommand instance) {
      LoadSystemSettingsInitCommand_MembersInjector.injectMSystemSettingsController(instance, systemSettingsControllerProvider.get());
      return instance;
    }

    /**
     * Same effect as the outer component's helper of the same name, reading the same app settings
     * provider.
     */
    private ApplicationInitCommand injectApplicationInitCommand(ApplicationInitCommand instance) {
      ApplicationInitCommand_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
      return instance;
    }

    /**
     * Mirrors the outer AdvProvidersInitCommand helper: the advertising controller and app
     * settings gateway are the same singletons either way.
     */
    private AdvProvidersInitCommand injectAdvProvidersInitCommand(AdvProvidersInitCommand instance) {
      AdvProvidersInitCommand_MembersInjector.injectMAdvertisingController(instance, advertisingControllerProvider.get());
      AdvProvidersInitCommand_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
      return instance;
    }

    /**
     * The analytics controller set here is the same one the registration and login controllers
     * were built with.
     */
    private AppsFlyerInitCommand injectAppsFlyerInitCommand(AppsFlyerInitCommand instance) {
      AppsFlyerInitCommand_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
      AppsFlyerInitCommand_MembersInjector.injectMAnalyticsController(instance, analyticsControllerProvider.get());
      return instance;
    }

    /**
     * Pairs the shared stream controller with session settings, the same two the stream list
     * mediators use.
     */
    private CheckNonStoppedStreamInitCommand injectCheckNonStoppedStreamInitCommand(
        CheckNonStoppedStreamInitCommand instance) {
      CheckNonStoppedStreamInitCommand_MembersInjector.injectMStreamController(instance, streamControllerProvider.get());
      CheckNonStoppedStreamInitCommand_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
      return instance;
    }

    /**
     * Shares the notification channels controller with the settings and contacts mediators.
     */
    private UpdateNotificationSubscriptionsCommand injectUpdateNotificationSubscriptionsCommand(
        UpdateNotificationSubscriptionsCommand instance) {
      UpdateNotificationSubscriptionsCommand_MembersInjector.injectNotificationChannelsController(instance, notificationChannelsControllerProvider.get());
      return instance;
    }

    private BranchIoInitCommand injectBranchIoInitCommand(BranchIoInitCommand instance) {
      BranchIoInitCommand_MembersInjector.injectMSessionsSettingsGateway(instance, sessionSettingsGatewayProvider.get());
      return instance;
    }

    /**
     * Receives the same feature controller as GdprActivateStrategy.
     */
    private LoadServerFeaturesCommand injectLoadServerFeaturesCommand(
        LoadServerFeaturesCommand instance) {
      LoadServerFeaturesCommand_MembersInjector.injectFeatureController(instance, featureControllerProvider.get());
      return instance;
    }

    /**
     * Geo location and app settings come from the outer providers, so the single check works on
     * the same WorkManager-backed controller as the periodic service.
     */
    private StartSingleLocationCheckCommand injectStartSingleLocationCheckCommand(
        StartSingleLocationCheckCommand instance) {
      StartSingleLocationCheckCommand_MembersInjector.injectGeoLocationController(instance, geoLocationControllerProvider.get());
      StartSingleLocationCheckCommand_MembersInjector.injectAppSettingsGateway(instance, appSettingsGatewayProvider.get());
      return instance;
    }

    private StartPeriodicLocationService injectStartPeriodicLocationService(
        StartPeriodicLocationService instance) {
      StartPeriodicLocationService_MembersInjector.injectMGeoLocationController(instance, geoLocationControllerProvider.get());
      return instance;
    }

    /**
     * Used only by initializationControllerProvider(). It sets the commands-provider field on a
     * controller already constructed with that same cached provider.
     */
    private InitializationController injectInitializationController(
        InitializationController instance) {
      InitializationController_MembersInjector.injectMCommandsProvider(instance, provideCommandsProvider.get());
      return instance;
    }

    /**
     * The initialization controller here is a fresh instance from
     * initializationControllerProvider(), not the cached one the splash mediator gets.
     */
    private AccountActivityMediator injectAccountActivityMediator(AccountActivityMediator instance) {
      AccountActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      AccountActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
      AccountActivityMediator_MembersInjector.injectMLoginController(instance, loginControllerProvider.get());
      return instance;
    }

    private ContactsActivityMediator injectContactsActivityMediator(
        ContactsActivityMediator instance) {
      ContactsActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      ContactsActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
      return instance;
    }

    private VivacityActivityMediator injectVivacityActivityMediator(
        VivacityActivityMediator instance) {
      VivacityActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      return instance;
    }

    /**
     * The only mediator given the cached provideActivityInitializationControllerProvider result.
     * The other mediators in this component each receive a newly built controller.
     */
    private SplashActivityMediator injectSplashActivityMediator(SplashActivityMediator instance) {
      SplashActivityMediator_MembersInjector.injectMHoroscopeController(instance, horoscopeControllerProvider.get());
      SplashActivityMediator_MembersInjector.injectMInitializationController(instance, provideActivityInitializationControllerProvider.get());
      SplashActivityMediator_MembersInjector.injectMAppSettingsGateway(instance, appSettingsGatewayProvider.get());
      return instance;
    }

    private LoginActivityMediator injectLoginActivityMediator(LoginActivityMediator instance) {
      LoginActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      return instance;
    }

    /**
     * Identical in effect to the outer helper: a Lazy over the shared login provider, resolved on
     * the mediator's first get().
     */
    private RejectContentActivityMediator injectRejectContentActivityMediator(
        RejectContentActivityMediator instance) {
      RejectContentActivityMediator_MembersInjector.injectMLoginController(instance, DoubleCheck.lazy(loginControllerProvider));
      return instance;
    }

    /**
     * Mixes a fresh initialization controller with shared singletons and a Lazy AddPhotoPromo
     * controller. That last one, with its profile and photo album inputs, is built only when first
     * used.
     */
    private HomeActivityMediator injectHomeActivityMediator(HomeActivityMediator instance) {
      HomeActivityMediator_MembersInjector.injectMHoroscopeController(instance, horoscopeControllerProvider.get());
      HomeActivityMediator_MembersInjector.injectMPhotoController(instance, DoubleCheck.lazy(addPhotoPromoControllerProvider));
      HomeActivityMediator_MembersInjector.injectMFeaturePhotoController(instance, featurePhotoControllerProvider2.get());
      HomeActivityMediator_MembersInjector.injectMAccountGateway(instance, accountGatewayProvider.get());
      HomeActivityMediator_MembersInjector.injectMSessionSettingsGateway(instance, sessionSettingsGatewayProvider.get());
      HomeActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      HomeActivityMediator_MembersInjector.injectMGeoLocationController(instance, geoLocationControllerProvider.get());
      return instance;
    }

    /**
     * The fully qualified name selects the universal LoginActivityMediator. Like the plain one, it
     * gets only a fresh initialization controller.
     */
    private ru.lorrevio.client.v2.view.login.universal.LoginActivityMediator injectLoginActivityMediator2(
        ru.lorrevio.client.v2.view.login.universal.LoginActivityMediator instance) {
      ru.lorrevio.client.v2.view.login.universal.LoginActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      return instance;
    }

    private OnboardingActivityMediator injectOnboardingActivityMediator(
        OnboardingActivityMediator instance) {
      OnboardingActivityMediator_MembersInjector.injectMInitializationController(instance, initializationControllerProvider());
      return instance;
    }

    /**
     * Each call constructs a new InitializationController with the cached commands provider, then
     * runs member injection on it. Account, Contacts, Vivacity, Login, Home, universal Login and
     * Onboarding mediators therefore each hold a separate controller that shares one commands
     * provider.
     */
    private InitializationController initializationControllerProvider() {
      return injectInitializationController(InitializationController_Factory.newInitializationController(provideCommandsProvider.get()));
    }
  }
}
