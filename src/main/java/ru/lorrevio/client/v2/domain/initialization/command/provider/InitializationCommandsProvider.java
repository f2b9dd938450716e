/*
 * Maps each activity initialization stage to a freshly built list of commands, all bound to the
 * activity given at construction. provide dispatches on InitializationController's stage
 * constants: COLD_START_PHASE yields the launch commands, WARM_START_PHASE the session commands,
 * START_SCREEN_PHASE the post-login commands and LOGIN_SCREEN_PHASE a single reminder command. Any
 * other stage yields null. Only the warm-start list depends on settings, and they are read on each
 * provide call, so setSettings can come before or between calls and takes effect on the next one.
 */
package ru.lorrevio.client.v2.domain.initialization.command.provider;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrevio.client.v2.domain.initialization.command.AdMobInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.AppsFlyerInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.BranchIoInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckAuthInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckInvitationCoinsInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckNonStoppedStreamInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.CheckUnprocessedInvitationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.HoroscopeResetAvailabilityInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ICommand;
import ru.lorrevio.client.v2.domain.initialization.command.InferStartScreenInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LaunchTypeDetectionInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LoadServerFeaturesCommand;
import ru.lorrevio.client.v2.domain.initialization.command.LoadSystemSettingsInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.PromoPopupsInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ReminderNotificationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.StartPeriodicLocationService;
import ru.lorrevio.client.v2.domain.initialization.command.StartSingleLocationCheckCommand;
import ru.lorrevio.client.v2.domain.initialization.command.UpdateNotificationSubscriptionsCommand;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public class InitializationCommandsProvider implements ICommandsProvider {

    /**
     * The same activity reference is handed to every command this provider builds and is held for
     * the provider's whole lifetime.
     */
    private Activity activity;
    /**
     * Stays null until setSettings is called; WARM_START_PHASE then leaves out the start-screen
     * commands instead of failing.
     */
    private CommandsProviderSettings settings;

    public InitializationCommandsProvider(Activity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public List<ICommand> provide(int initStage) {
        // Values outside the four cases fall through to null, which callers must handle under the
        // @Nullable contract of ICommandsProvider.
        switch (initStage) {
            case InitializationController.COLD_START_PHASE:
                return createLaunchCommands();
            case InitializationController.WARM_START_PHASE:
                return createSessionCommands();
            case InitializationController.START_SCREEN_PHASE:
                return createPostLoginCommands();
            case InitializationController.LOGIN_SCREEN_PHASE:
                return createReminderCommands();
        }
        return null;
    }

    private List<ICommand> createReminderCommands() {
        // singletonList is immutable, unlike the other stages' lists, so callers must not add to
        // or remove from the LOGIN_SCREEN_PHASE result.
        List<ICommand> result = Collections.singletonList(new ReminderNotificationInitCommand(activity));

        return result;
    }

    /**
     * Every START_SCREEN_PHASE command gets the activity except
     * CheckUnprocessedInvitationInitCommand, which is built without it.
     */
    private List<ICommand> createPostLoginCommands() {
        // A new mutable list per call; the six commands are added in a fixed order, and that is
        // the order callers receive them in.
        List<ICommand> commands = new ArrayList<>();

        commands.add(new StartPeriodicLocationService(activity));
        commands.add(new PromoPopupsInitCommand(activity));
        commands.add(new CheckInvitationCoinsInitCommand(activity));
        commands.add(new CheckUnprocessedInvitationInitCommand());
        commands.add(new CheckNonStoppedStreamInitCommand(activity));
        commands.add(new UpdateNotificationSubscriptionsCommand(activity));

        return commands;
    }

    /**
     * Each call creates new command instances, so two COLD_START_PHASE requests never share a
     * command object.
     */
    private List<ICommand> createLaunchCommands() {
        // List order is Branch, AdMob, AppsFlyer, launch-type detection, then server features.
        List<ICommand> commands = new ArrayList<>();
        commands.add(new BranchIoInitCommand(activity));
        commands.add(new AdMobInitCommand(activity));
        commands.add(new AppsFlyerInitCommand(activity));
        commands.add(new LaunchTypeDetectionInitCommand(activity));
        commands.add(new LoadServerFeaturesCommand(activity));

        return commands;
    }

    /**
     * Always three commands, plus two when settings exist and ask for the start-screen check. With
     * new CommandsProviderSettings(true) the list has five entries; with false, or with no
     * settings at all, it has three.
     */
    private List<ICommand> createSessionCommands() {
        List<ICommand> commands = new ArrayList<>();

        commands.add(new StartSingleLocationCheckCommand(activity));
        commands.add(new CheckAuthInitCommand(activity));
        commands.add(new LoadSystemSettingsInitCommand(activity));
        // The null check lets WARM_START_PHASE be served before setSettings. When added, the two
        // start-screen commands always come together and after LoadSystemSettingsInitCommand.
        if (settings != null && settings.shouldCheckStartScreen()) {
            commands.add(new HoroscopeResetAvailabilityInitCommand(activity));
            commands.add(new InferStartScreenInitCommand(activity));
        }

        return commands;
    }

    @Override
    public void setSettings(ICommandsProviderSettings settings) {
        // isInstance also rejects null, so passing null throws instead of clearing the stored
        // settings.
        if (!CommandsProviderSettings.class.isInstance(settings)) {
            throw new IllegalArgumentException("Settings should be CommandsProviderSettings class instance");
        }
        // Replaces any earlier settings. Only WARM_START_PHASE reads them.
        this.settings = (CommandsProviderSettings) settings;
    }
}
