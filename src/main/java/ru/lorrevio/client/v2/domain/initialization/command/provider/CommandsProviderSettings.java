package ru.lorrevio.client.v2.domain.initialization.command.provider;

/**
 * Settings class for application commands providers
 */
public class CommandsProviderSettings implements ICommandsProviderSettings {
    /**
     * When true, InitializationCommandsProvider adds the horoscope-reset and start-screen commands
     * to WARM_START_PHASE.
     */
    private boolean checkStartScreen;

    public CommandsProviderSettings(boolean checkStartScreen) {
        this.checkStartScreen = checkStartScreen;
    }

    public boolean shouldCheckStartScreen() {
        return checkStartScreen;
    }
}
