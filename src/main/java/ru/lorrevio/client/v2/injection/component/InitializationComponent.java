/*
 * Declares the members-injection entry points of a Dagger subcomponent whose bindings come from
 * InitializationModule and are scoped to InitializationScope. Each inject call fills the @Inject
 * fields and methods of the passed object from this graph. Every command and activity mediator
 * injected through one component instance therefore shares that instance's single commands
 * provider and single initialization controller. A new component, built with a new
 * InitializationModule for another Activity, yields a fresh set of scoped objects.
 */
package ru.lorrevio.client.v2.injection.component;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

import ru.lorrevio.client.v2.domain.initialization.command.AdvProvidersInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ApplicationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.AppsFlyerInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.BranchIoInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckNonStoppedStreamInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.HoroscopeResetAvailabilityInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.InferStartScreenInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LaunchTypeDetectionInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LoadServerFeaturesCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LoadSystemSettingsInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ReminderNotificationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.StartPeriodicLocationService;
import ru.lorrevio.client.v2.domain.initialization.command.StartSingleLocationCheckCommand;
import ru.lorrevio.client.v2.domain.initialization.command.UpdateNotificationSubscriptionsCommand;
import ru.lorrevio.client.v2.injection.module.InitializationModule;
import ru.lorrevio.client.v2.injection.scope.InitializationScope;
import ru.lorrevio.client.v2.view.contacts.ContactsActivityMediator;
import ru.lorrevio.client.v2.view.home.HomeActivityMediator;
import ru.lorrevio.client.v2.view.login.LoginActivityMediator;
import ru.lorrevio.client.v2.view.onboarding.OnboardingActivityMediator;
import ru.lorrevio.client.v2.view.profile.account.AccountActivityMediator;
import ru.lorrevio.client.v2.view.registration.universal.RegistrationActivityMediator;
import ru.lorrevio.client.v2.view.reject.RejectContentActivityMediator;
import ru.lorrevio.client.v2.view.splash.SplashActivityMediator;
import ru.lorrevio.client.v2.view.vivacity.VivacityActivityMediator;

/**
 * Used for injection in classes which start initialization {@link ru.lorrevio.client.v2.domain.initialization.controller.IInitializationController}.
 * <p>
 * Activity that uses this Component, should provide scope Object {@link ru.lorrevio.client.v2.domain.initialization.command.provider.ICommandsProvider},
 * which returns Commands list for this Activity.
 */
@Subcomponent(
        modules = {
                InitializationModule.class
        }
)
@InitializationScope
public interface InitializationComponent {
    // The application-level command is injected from the same graph as the mediators, so it sees
    // the same scoped objects when it goes through the same component instance.
    void inject(ApplicationInitCommand obj);

    // Java picks among these overloads by the argument's static type, so each mediator must be
    // passed as its own class for its fields to be filled.
    void inject(SplashActivityMediator obj);

    void inject(OnboardingActivityMediator obj);

    void inject(RegistrationActivityMediator obj);

    void inject(AccountActivityMediator obj);

    void inject(HomeActivityMediator obj);

    void inject(ContactsActivityMediator obj);

    void inject(VivacityActivityMediator obj);

    void inject(LoginActivityMediator obj);

    void inject(RejectContentActivityMediator obj);

    // Commands from here on are injected the same way; a new command class with @Inject members
    // needs its own method here before this component can fill it.
    void inject(BranchIoInitCommand obj);

    void inject(LaunchTypeDetectionInitCommand obj);

    void inject(ReminderNotificationInitCommand obj);

    void inject(CheckNonStoppedStreamInitCommand obj);

    void inject(AppsFlyerInitCommand obj);

    void inject(LoadSystemSettingsInitCommand obj);

    void inject(LoadServerFeaturesCommand obj);

    // The @NotNull marker documents that a null command is not expected for this overload.
    void inject(@NotNull UpdateNotificationSubscriptionsCommand obj);

    void inject(InferStartScreenInitCommand obj);

    void inject(HoroscopeResetAvailabilityInitCommand obj);

    void inject(AdvProvidersInitCommand obj);

    // The parameter name differs from the other overloads, but the name has no effect on
    // injection.
    void inject(StartSingleLocationCheckCommand cmd);

    void inject(StartPeriodicLocationService cmd);

    // This LoginActivityMediator is fully qualified because another class with the same simple
    // name from the view.login package is already imported. The two are distinct types with
    // separate overloads.
    void inject(ru.lorrevio.client.v2.view.login.universal.LoginActivityMediator obj);
}
