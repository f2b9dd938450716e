/*
 * Supplies the application-level initialization commands, and only for the APP_PHASE stage.
 * setSettings has to be given an ApplicationCommandsProviderSettings before provide is called,
 * because building the list reads the debug flag from those settings. Each successful call returns
 * a new mutable list holding fresh command instances.
 */
package ru.lorrevio.client.v2.domain.initialization.command.provider;

import android.app.Application;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.util.LogHelper;
import ru.lorrevio.client.v2.domain.initialization.command.AdvProvidersInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ApplicationInitCommand;
import ru.lorrevio.client.v2.domain.initialization.command.GenerateDeviceIdCommand;
import ru.lorrevio.client.v2.domain.initialization.command.ICommand;
import ru.lorrevio.client.v2.domain.initialization.controller.InitializationController;

public class ApplicationCommandsProvider implements ICommandsProvider {
    private static final String logTag = "ApplicationCommandsProvider";

    private Application application;
    private ApplicationCommandsProviderSettings settings;

    public ApplicationCommandsProvider(Application app) {
        application = app;
    }

    @Nullable
    @Override
    public List<ICommand> provide(int stage) {
        // Only APP_PHASE yields commands. Any other stage returns null, and so does APP_PHASE
        // before setSettings.
        switch (stage) {
            case InitializationController.APP_PHASE:
                if (settings == null) {
                    LogHelper.e(logTag, "You should set settings for normal application initialization!");
                    return null;
                }
                return createCommands();
        }
        return null;
    }

    /**
     * Called only after the null check in provide, so settings is non-null here. List order is
     * ApplicationInitCommand, GenerateDeviceIdCommand, AdvProvidersInitCommand.
     */
    private List<ICommand> createCommands() {
        List<ICommand> commands = new ArrayList<>();

        // The debug flag is read when the list is built, so a later setSettings affects only later
        // provide calls.
        commands.add(new ApplicationInitCommand(application, settings.isDebugMode()));

        commands.add(new GenerateDeviceIdCommand());
        commands.add(new AdvProvidersInitCommand());

        return commands;
    }

    @Override
    public void setSettings(ICommandsProviderSettings settings) {
        // isInstance is false for null as well, so a null argument throws here instead of leaving
        // the provider unconfigured.
        if (!ApplicationCommandsProviderSettings.class.isInstance(settings)) {
            throw new IllegalArgumentException("Settings should be ApplicationCommandsProviderSettings class instance");
        }
        this.settings = (ApplicationCommandsProviderSettings) settings;
    }
}
